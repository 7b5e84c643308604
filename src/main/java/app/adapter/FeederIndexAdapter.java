/*
 * Lists feeder devices using the fragment_index_feeder layout for each item, showing name,
 * description and online state. It registers the one-key manual button, so taps on it reach the
 * adapter's child click listener.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class FeederIndexAdapter extends BaseQuickAdapter<DeviceEntity, BaseViewHolder> {

    public FeederIndexAdapter() {
        super(R.layout.fragment_index_feeder);
        // Registering the id here is what makes the item-child click listener fire for that view;
        // the handler is set by the adapter's owner.
        addChildClickViewIds(R.id.tv_one_key_manual);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceEntity item) {

        helper.setText(R.id.tv_device_name, item.getName())
                .setText(R.id.tv_feeder_desc, item.getDesc())
                .setText(R.id.tv_online_status, item.getDeviceState().getOnline() == 1 ? getContext().getString(R.string.device_online) : getContext().getString(R.string.device_offline))
                .setEnabled(R.id.iv_online_status, item.getDeviceState().getOnline() == 1 ? true : false);

    }

}
