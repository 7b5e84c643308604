/*
 * Shows a full-screen popup for choosing how many food portions to add, then confirming that
 * count. The count field starts at 1. A CopiesPopup opened from the count label replaces the count
 * whenever it reports a choice, and it also rewrites the label. Confirm passes the current count
 * to the caller's listener without dismissing. Cancel runs the caller's click listener, and the
 * close icon dismisses.
 */
package app.ui.popup;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class AddFoodPopup extends BasePopupWindow {
    /**
     * Confirm reports this value; only the picker callback below changes it after construction.
     */
    public int count = 1;

    public AddFoodPopup(BaseActivity activity, View.OnClickListener onClickListener, OnCountConfirmListener onCountConfirmListener) {
        super(activity);
        setupView(R.layout.popuwindow_add_food, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        Button btnCancel = getContentView().findViewById(R.id.btn_cancel);
        Button btnConfirm = getContentView().findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(onClickListener);
        // Confirm leaves dismissal to the listener; this popup stays open after reporting.
        btnConfirm.setOnClickListener(view -> {
            if (clickGuard.isRapidClick()) return;
            onCountConfirmListener.onCountConfirmed(count);
        });
        getContentView().findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        TextView tvCount = getContentView().findViewById(R.id.tv_select_count);
        tvCount.setOnClickListener(v -> {
            if (!clickGuard.isRapidClick()) {
                // Returning here keeps a picker from being shown over an activity that is
                // finishing or already destroyed.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                CopiesPopup popupWindow = new CopiesPopup(activity, count -> {
                    // Storing the picked count makes a later confirm report it; the label is
                    // refilled with the feeder_copies format string and the same number.
                    this.count = count;
                    tvCount.setText(String.format(activity.getString(R.string.feeder_copies), count));
                });
                // Show the picker right below the tapped view
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // With Gravity.TOP the y offset counts from the top of the decor view. A label at
                // screen y 400 and 60 px tall puts the picker at 460.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, location[1] + v.getHeight());
            }
        });
    }

   /**
    * Receives the count when a confirm tap gets past the rapid-click guard.
    */
   public interface OnCountConfirmListener {
        void onCountConfirmed(int count);
    }

}
