/*
 * Binds each DeviceEntity to an item_all_machine row, showing its name and description, and shows
 * its online flag twice: as the enabled state of the status icon and as an online or offline
 * label.
 */
package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class AllMachineAdapter extends BaseQuickAdapter<DeviceEntity, BaseViewHolder> {

    public AllMachineAdapter() {
        super(R.layout.item_all_machine);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceEntity item) {
        // Only an online value of exactly 1 counts as online; any other value, such as 0, gives a
        // disabled icon and the offline string.
        helper
                .setText(R.id.tv_machine_name, item.getName())
                .setText(R.id.tv_machine_desc, item.getDesc())
                .setEnabled(R.id.iv_online_status, item.getDeviceState().getOnline() == 1 ? true : false)
                .setText(R.id.tv_online_status, item.getDeviceState().getOnline() == 1 ? getContext().getString(R.string.online) : getContext().getString(R.string.offline));
    }
}
