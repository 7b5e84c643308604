package app.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceEntity;

import g.b.a.c.a.f_2;

public class AllMachineAdapter extends f_2<DeviceEntity, BaseViewHolder> {

    public AllMachineAdapter() {
        super(R.layout.item_all_machine);
    }

    @Override
    public void K(BaseViewHolder helper, DeviceEntity item) {
        // getDeviceState() must be non-null. Online exactly 1 enables the icon and shows online
        // text; any other value shows offline.
        helper
                .setText(R.id.tv_machine_name, item.getName())
                .setText(R.id.tv_machine_desc, item.getDesc())
                .setEnabled(R.id.iv_online_status, item.getDeviceState().getOnline() == 1 ? true : false)
                .setText(R.id.tv_online_status, item.getDeviceState().getOnline() == 1 ? T().getString(R.string.online) : T().getString(R.string.offline));
    }
}
