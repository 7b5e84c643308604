/*
 * Runs a repair dialog with a warning, an image, an action button and a progress label. After
 * startRepair the label counts up as a simulated percentage driven by delayed main-thread
 * messages. setActions must supply both listeners before the button is tapped or the count reaches
 * 100. dismiss() drops any pending tick so the count stops once the dialog closes.
 */
package app.ui.popup;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatec.platform.R;

import androidx.annotation.NonNull;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

import java.util.Random;

/**
 * 修复页面弹框
 */

public class RepairPopup extends BasePopupWindow {

    /**
     * Each message with what == 1 carries the current percentage in arg1. The handler shows that
     * value and, unless it is 100, schedules the next tick 500 ms later.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                int progress = msg.arg1;
                if (progress == 99) {
                    progressHandler.removeMessages(1);
                }
                String text = host.getString(R.string.repairing) + progress + "%";
                progressText.setText(text);

                if (progress == 100) {
                    progressHandler.removeMessages(1);
                } else {
                    Message message = progressHandler.obtainMessage();
                    message.what = 1;
                    // Each tick adds a random step from 0 to 9, so the count may stay the same for
                    // a tick, and reaching 100 takes at least 11 ticks after the start.
                    progress += new Random().nextInt(10);
                    // The finish callback fires when the next value is computed, one tick before
                    // 100% is displayed, and the value is clamped so the label never passes 100.
                    // For example, 95 plus 7 becomes 100.
                    if (progress >= 100) {
                        repairListener.onRepairFinished();
                        progress = 100;
                    }
                    message.arg1 = progress;
                    progressHandler.sendMessageDelayed(message, 500);
                }
            }
        }
    };

    public Button actionButton;
    public ImageView imageView;
    public TextView progressText;

    public View.OnClickListener actionListener;
    public RepairListener repairListener;

    public interface RepairListener {
        void onRepairFinished();
    }

    public RepairPopup(BaseActivity activity,
                       String warning) {
        super(activity);

        setupView(R.layout.popuwindow_repair,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        getContentView().findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        actionButton = getContentView().findViewById(R.id.btn_next_step);
        actionButton.setOnClickListener(v -> {
            // actionListener is called without a null check, so it must be set through setActions
            // before the button can be tapped.
            actionListener.onClick(v);
        });

        imageView = getContentView().findViewById(R.id.iv_msg);
        TextView textView = getContentView().findViewById(R.id.tv_content);
        textView.setText(warning);

        progressText = getContentView().findViewById(R.id.tv_rebuild_text);
    }

    /**
     * Shows either the action button or the progress label, never both. The progress text is
     * applied only when the label is shown.
     */
    public void setButtonState(boolean actionVisible, String progress) {
        if (actionVisible) {
            actionButton.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.GONE);
        }
        else {
            actionButton.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(progress);
        }
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setActions(View.OnClickListener actionListener, RepairListener repairListener) {
        this.actionListener = actionListener;
        this.repairListener = repairListener;
    }

    public void setButtonText(String text) {
        actionButton.setText(text);
    }

    /**
     * Hides the button, shows 0% at once, then sends the first tick with arg1 = 0 immediately,
     * which starts the chain of delayed ticks.
     */
    public void startRepair() {
        actionButton.setVisibility(View.GONE);
        progressText.setVisibility(View.VISIBLE);
        String text = host.getString(R.string.repairing) + 0 + "%";
        progressText.setText(text);
        Message message = progressHandler.obtainMessage();
        message.what = 1;
        message.arg1 = 0;
        progressHandler.sendMessage(message);
    }

    @Override
    public void dismiss() {
        // A null token removes every pending message, so no tick can update the label or call
        // onRepairFinished after the dialog has closed.
        progressHandler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
