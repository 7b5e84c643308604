/*
 * Builds a full-screen confirm dialog with a title, a body, cancel and confirm buttons and a close
 * icon. Callers set the texts, the visibility and the two listeners after construction. The cancel
 * and confirm buttons close the dialog only when their listener is set, while the close icon
 * always closes it.
 */
package app.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class ConfirmPopup extends BasePopupWindow {

    public TextView titleView;
    public TextView contentView;
    public TextView confirmView;

    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;

    public ConfirmPopup(BaseActivity activity) {
        super(activity);

        // Both dimensions are MATCH_PARENT, and the last setupView argument is false here, unlike
        // the other popups in this package.
        setupView(R.layout.popuwindow_confirm,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                false);

        getContentView().findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        titleView = getContentView().findViewById(R.id.tv_title);

        contentView = getContentView().findViewById(R.id.tv_content);

        TextView textView = getContentView().findViewById(R.id.tv_cancel);
        // With no cancelListener set, a tap on cancel does nothing and the dialog stays open; when
        // the listener is set, it runs first and the dialog is then dismissed.
        textView.setOnClickListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
                dismiss();
            }
        });

        confirmView = getContentView().findViewById(R.id.tv_confirm);
        // This follows the same rule as cancel: the dialog closes only when confirmListener is
        // non-null, and only after it has run.
        confirmView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(v);
                dismiss();
            }
        });
    }

    /**
     * 设置标题
     */
    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * 设置标题是否显示
     */
    public void setTitleVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden title takes up no layout space.
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置内容
     */
    public void setContentText(String content) {
        contentView.setText(content);
    }

    /**
     * 设置内容是否显示
     */
    public void setContentVisible(boolean visible) {
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setConfirmText(String text) {
        confirmView.setText(text);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
