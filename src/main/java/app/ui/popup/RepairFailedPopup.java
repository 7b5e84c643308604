/*
 * Shows a full-screen repair-failure message with the given text. The sure button navigates to a
 * help page through the web view route. It passes a RepairFailedCallback so the popup closes only
 * when the route is found. Cancel dismisses directly.
 */
package app.ui.popup;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class RepairFailedPopup extends BasePopupWindow {

    public RepairFailedPopup(BaseActivity activity, String content) {
        super(activity);
        setupView(R.layout.popuwindow_repair_failed, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView tv = getContentView().findViewById(R.id.tv_content);
        tv.setText(content);
        getContentView().findViewById(R.id.btn_sure).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("webview_url", "https://h5.vendor.example/feeder/list.html");
            // The page title comes from the help_description string resource of the calling
            // activity.
            bundle.putString("webview_title", activity.getString(R.string.help_description));
            // The popup is dismissed once the route is found
            activity.navigateWithBundleAndCallback("/app/WebViewActivity", bundle, new RepairFailedCallback(this, activity));
        });
        getContentView().findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
    }

}
