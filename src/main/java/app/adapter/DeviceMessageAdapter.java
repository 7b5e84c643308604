/*
 * Shows device messages in a sectioned list, where header entries carry a preformatted date string
 * and normal entries carry a DeviceMessage. convert fills message rows with the body, the device
 * name, an unread dot, the creation time as hour and minute, and a fixed feeder image.
 * convertHeader only writes the date text. The caller groups the messages and formats the dates
 * before it builds the DeviceMessageSection entries.
 */
package app.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alvatec.platform.MyApplication;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceMessage;
import com.alvatec.platform.entity.DeviceMessageSection;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;

import java.util.List;

/**
 * Header rows use item_device_message_head; message rows use the layout passed to setNormalLayout.
 */
public class DeviceMessageAdapter extends BaseSectionQuickAdapter<DeviceMessageSection, BaseViewHolder> {

    public DeviceMessageAdapter(List<DeviceMessageSection> data) {
        super(R.layout.item_device_message_head, data);
        // Without this call message rows would have no layout; the header layout goes to the super
        // constructor instead.
        setNormalLayout(R.layout.item_device_message);
    }

    @Override
    public void convert(BaseViewHolder helper, DeviceMessageSection item) {
        // The cast assumes every non-header entry wraps a DeviceMessage; any other object throws
        // ClassCastException.
        DeviceMessage message = (DeviceMessage) item.getObject();
        helper.setText(R.id.tv_message, message.getBody())
                .setText(R.id.tv_device_name, message.getDeviceName())
                .setVisible(R.id.v_is_read, !message.isRead())
                .setText(R.id.tv_message_time, message.getCreated().toString("HH:mm"));

        // Every message row gets the same bundled feeder image, whatever the device.
        Glide.with(MyApplication.getAppContext()).load(R.mipmap.feeder_device).into((ImageView) helper.getView(R.id.iv_device_img));
    }

    @Override
    public void convertHeader(@NonNull BaseViewHolder helper, @NonNull DeviceMessageSection item) {
        //时间的处理交给外面
        if (item.getObject() instanceof String) {
            // A header whose object is not a String sets nothing, so a recycled view keeps its
            // earlier date text.
            helper.setText(R.id.tv_message_date, (String) item.getObject());
        }
    }
}
