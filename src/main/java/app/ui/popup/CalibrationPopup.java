/*
 * Shows a full-screen calibration reminder that the close icon and the sure button both dismiss.
 * The no-remind button stores the no_remind_calibration flag in the default MMKV instance. When
 * that flag is set, or the caller passes isHide, the divider and the no-remind button are hidden.
 */
package app.ui.popup;

import android.view.View;
import android.view.ViewGroup;

import com.alvatec.platform.R;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class CalibrationPopup extends BasePopupWindow {


    public CalibrationPopup(BaseActivity activity, boolean isHide) {
        super(activity);
        setupView(R.layout.popuwindow_calibration, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        getContentView().findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        getContentView().findViewById(R.id.btn_sure).setOnClickListener(view -> dismiss());
        getContentView().findViewById(R.id.btn_no_remind).setOnClickListener(view -> {
            // Writing to the default MMKV instance lets the check below hide this button in every
            // popup built afterwards.
            MMKV.defaultMMKV().encode("no_remind_calibration", true);
            dismiss();
        });
        // The flag is read only at construction, so tapping no-remind changes later instances, not
        // this one's layout.
        if (MMKV.defaultMMKV().decodeBool("no_remind_calibration", false) || isHide) {
            getContentView().findViewById(R.id.base_line).setVisibility(View.GONE);
            getContentView().findViewById(R.id.btn_no_remind).setVisibility(View.GONE);
        }
    }


}
