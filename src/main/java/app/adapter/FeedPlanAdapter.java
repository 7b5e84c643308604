/*
 * Renders each PlanItem of a feeding plan as a row with its time, its name and its number of
 * portions.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.PlanItem;

import app.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class FeedPlanAdapter extends BaseQuickAdapter<PlanItem, BaseViewHolder> {

    public FeedPlanAdapter() {
        super(R.layout.item_feed_plan);
    }

    @Override
    public void convert(BaseViewHolder helper, PlanItem item) {
        String timeStr = TimeUtil.formatSeconds(item.getTime());
        // feeder_copies is a format string whose placeholder takes the copy count, so its
        // specifier has to match the type returned by getCopies().
        String format = String.format(getContext().getString(R.string.feeder_copies), item.getCopies());
        helper.setText(R.id.tv_feed_time, timeStr)
                .setText(R.id.tv_feed_name, item.getName())
                .setText(R.id.tv_feed_count, format);
    }
}
