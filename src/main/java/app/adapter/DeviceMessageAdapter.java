package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceMessage;
import com.alvatec.platform.entity.DeviceMessageSection;

import d.b.h0;

import g.a.a.b_2;
import g.b.a.c.a.u_2;

import java.util.List;

/**
 * Header rows use item_device_message_head; message rows use the layout passed to C1.
 */
public class DeviceMessageAdapter extends u_2<DeviceMessageSection, BaseViewHolder> {

    public DeviceMessageAdapter(List<DeviceMessageSection> data) {
        super(R.layout.item_device_message_head, data);
        C1(R.layout.item_device_message);
    }

    @Override
    public void K(BaseViewHolder helper, DeviceMessageSection item) {
        // Message rows assume getObject() holds a DeviceMessage; anything else throws
        // ClassCastException.
        DeviceMessage message = (DeviceMessage) item.getObject();
        helper.setText(R.id.tv_message, message.getBody())
                .setText(R.id.tv_device_name, message.getDeviceName())
                .setVisible(R.id.v_is_read, !message.isRead())
                .setText(R.id.tv_message_time, message.getCreated().u0("HH:mm"));

        b_2.D(MyApplication.getAppContext()).m(R.mipmap.feeder_device).j1((ImageView) helper.getView(R.id.iv_device_img));
    }

    @Override
    public void A1(@h0 BaseViewHolder helper, @h0 DeviceMessageSection item) {
        //时间的处理交给外面
        if (item.getObject() instanceof String) {
            // Headers show their object only when it is a String; other header objects leave the
            // view unchanged.
            helper.setText(R.id.tv_message_date, (String) item.getObject());
        }
    }
}
