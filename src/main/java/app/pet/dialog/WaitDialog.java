/*
 * Shows a full-screen wait message and closes it on its own once AppConfig.timeoutMillis15000 runs
 * out. showWaiting shows the dialog and starts the countdown. dismiss cancels the countdown,
 * restores the default wait text and clears the flag that isShowing reports in place of the
 * window's own state.
 */
package app.pet.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.library.chawloo.R;

import app.base.FullScreenDialog;
import app.pet.common.AppConfig;

/**
 * 请稍候对话框
 */
public class WaitDialog extends FullScreenDialog {

    private WaitDialog self;
    private TextView messageView;
    // 是否已展示给用户
    private boolean shown;

    private DismissTimer dismissTimer;

    public WaitDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_wait);
        messageView = findViewById(R.id.content);
        shown = false;
        dismissTimer = new DismissTimer(AppConfig.timeoutMillis15000, 1000L);
        self = this;
    }

    @Override
    public void dismiss() {
        shown = false;
        // Restores the default text so a later show does not keep an earlier custom message.
        setMessage(activity.getString(R.string.wait));
        dismissTimer.cancel();
        super.dismiss();
    }

    public void setMessageResId(@StringRes int messageResId) {
        messageView.setText(activity.getString(messageResId));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * With false the dialog still appears, but isShowing reports false and the timer will not
     * close it.
     */
    public void showWaiting(boolean isWaiting) {
        this.shown = isWaiting;
        show();
        dismissTimer.start();
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    // 超时后自动关闭对话框
    public class DismissTimer extends CountDownTimer {
        public DismissTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (self == null) {
                return;
            }
            // Closes only a dialog still flagged as shown whose activity is alive, so the timer
            // never dismisses through a finishing activity.
            if (self.shown && activity != null && !activity.isFinishing()) {
                self.dismiss();
            }
        }
    }

}
