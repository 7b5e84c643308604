/*
 * Shows the feeding records of one day and picks a status icon for each. The DeviceInfoCallback
 * supplies the selected date, whose start is added to each record's minute offset to give an
 * absolute time, and pending records earlier than now are marked as errors. Status 1 and 2 give
 * the error icon; status 0 looks at executedStatus and, for executed records, at errCode.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.FeedRecordItem;

import androidx.annotation.Nullable;

import app.callback.DeviceInfoCallback;
import app.util.TimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class FeedRecordAdapter extends BaseQuickAdapter<FeedRecordItem, BaseViewHolder> {
    /**
     * It is queried on every bind, so a new selected date takes effect when rows are bound again.
     */
    public DeviceInfoCallback timeSource;

    public FeedRecordAdapter(DeviceInfoCallback zone) {
        super(R.layout.item_feeder_record);
        this.timeSource = zone;

    }

    @Override
    public void convert(BaseViewHolder helper, FeedRecordItem item) {
        // Joda's LocalDate.toDate() gives midnight of the selected date in the default time zone.
        LocalDate zone = timeSource.getSelectedDate();
        // The label is built from the raw minute offset alone, independent of the selected date.
        String timeStr = TimeUtil.formatMinutes(item.getTime());
        // item.getTime() counts minutes; toDate().getTime() is cut to whole minutes first. E.g.
        // 1,680,000,000,000 ms is 28,000,000 min; with 480 that is 28,000,480 min.
        long unixMinute = item.getTime() + zone.toDate().getTime() / 60 / 1000;
        // The result is back in milliseconds and still aligned to a whole minute, so it compares
        // with the current time truncated the same way.
        long realTimeStamp = unixMinute * 60 * 1000;

        // Status values other than 0, 1 and 2 set no icon, and a recycled view keeps whatever it
        // last showed.
        if (item.getStatus() == 2) {
            helper.setImageResource(R.id.iv_feed_status, R.drawable.ic_feed_error);
        } else if (item.getStatus() == 1) {
            helper.setImageResource(R.id.iv_feed_status, R.drawable.ic_feed_error);
        } else if (item.getStatus() == 0) {
            // executedStatus 1 shows the normal icon with no time check; values outside 0 to 2 set
            // no icon.
            if (item.getExecutedStatus() == 1) {
                helper.setImageResource(R.id.iv_feed_status, R.drawable.ic_feed_normal);
            } else if (item.getExecutedStatus() == 0) {
                // The current time is truncated to the minute, so a record due in the current
                // minute counts as not yet run and gets the normal icon.
                long currentTimeStamp = new LocalDateTime().toDate().getTime() / 60 / 1000 * 60 * 1000;
                if (realTimeStamp >= currentTimeStamp) {
                    //未执行
                    helper.setImageResource(R.id.iv_feed_status, R.drawable.ic_feed_normal);
                } else {
                    helper.setImageResource(R.id.iv_feed_status, R.drawable.ic_feed_error);
                }
            } else if (item.getExecutedStatus() == 2) {
                //执行结果，是否成功还需判断errcode
                if (item.getErrCode() == 0) {
                    helper.setImageResource(R.id.iv_feed_status, R.drawable.ic_feed_success);
                } else {
                    helper.setImageResource(R.id.iv_feed_status, R.drawable.ic_feed_error);
                }
            }
        }
        // The text fields are set for every status, after the icon has been chosen.
        String format = String.format(getContext().getString(R.string.feeder_copies), item.getCopies());
        helper.setText(R.id.tv_feed_time, timeStr)
                .setText(R.id.tv_feed_desc, item.getName())
                .setText(R.id.tv_feed_count, format);
    }

    @Nullable
    @Override
    public FeedRecordItem getItem(int position) {
        return super.getItem(position);
    }
}
