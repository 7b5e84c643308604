/*
 * Shows a full-screen notice whose text is the battery_time format string filled with the given
 * times value; the close icon and the sure button both only dismiss it.
 */
package app.ui.popup;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class BatteryTimesPopup extends BasePopupWindow {
    public BatteryTimesPopup(BaseActivity activity, int times) {
        super(activity);
        setupView(R.layout.popuwindow_battery_times, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ((TextView) getContentView().findViewById(R.id.tv_times)).setText(String.format(activity.getString(R.string.battery_time), times));
        getContentView().findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        getContentView().findViewById(R.id.btn_sure).setOnClickListener(view -> dismiss());
    }
}
