/*
 * Shows a device message with the device name as the title and the body as the content. The close
 * and back controls just dismiss the popup. The detail control may open the feeder screen for that
 * device first, and it closes the popup on every path.
 */
package app.ui.popup;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatec.platform.R;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.DeviceMessage;

import app.base.BaseActivity;
import app.base.BasePopupWindow;
import app.pet.common.PetCache;
import app.util.Toasts;

import java.util.List;

import org.joda.time.LocalDate;

public class DeviceMessagePopup extends BasePopupWindow {

    public DeviceMessagePopup(BaseActivity activity,
                              DeviceMessage message) {
        super(activity);

        setupView(R.layout.popuwindow_device_message,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        TextView textView = getContentView().findViewById(R.id.tv_msg_title);
        textView.setText(message.getDeviceName());
        textView = getContentView().findViewById(R.id.tv_msg_content);
        textView.setText(message.getBody());

        getContentView().findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        getContentView().findViewById(R.id.tv_back).setOnClickListener(v -> {
            dismiss();
        });

        getContentView().findViewById(R.id.tv_detail).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Navigation is tried only when getModelId() is 1; for any other model the detail tap
            // just closes the popup.
            if (message.getModelId() == 1) {
                List<DeviceEntity> devices = PetCache.getInstance().getDevices();
                boolean changed = false;
                // The flag becomes true when the message's device id equals the id of any device
                // in PetCache. Each cached device must have a non-null id for equals() to be
                // called on it.
                for (DeviceEntity device : devices) {
                    if (device.getDeviceId().equals(message.getDeviceId())) {
                        changed = true;
                        break;
                    }
                }

                if (changed) {
                    bundle.putString("deviceId", message.getDeviceId());
                    // The message's creation time is turned into a joda LocalDate, so the target
                    // screen gets a calendar date without a time of day.
                    bundle.putSerializable("device_date", new LocalDate(message.getCreated()));
                    activity.navigateTo("/app/FeederMainActivity", bundle, false);
                }
                else {
                    Toasts.showShortMessageToastIn(activity, activity.getString(R.string.device_unbind_error));
                }
            }

            // This runs after either branch, so the popup closes whether navigation happened, a
            // toast was shown or nothing was done.
            dismiss();
        });
    }
}
