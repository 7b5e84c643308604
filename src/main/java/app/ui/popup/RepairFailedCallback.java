/*
 * Route callback that runs the base RouteLostCallback handling once the router finds the
 * destination, then dismisses the RepairFailedPopup it was built with.
 */
package app.ui.popup;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;

import app.callback.RouteLostCallback;

public class RepairFailedCallback extends RouteLostCallback {

    public final RepairFailedPopup popup;

    public RepairFailedCallback(RepairFailedPopup repairFailedPopup, Context context) {
        super(context);
        popup = repairFailedPopup;
    }

    @Override
    public void onFound(Postcard postcard) {
        // Base handling runs first; the popup closes only after it returns.
        super.onFound(postcard);
        popup.dismiss();
    }
}
