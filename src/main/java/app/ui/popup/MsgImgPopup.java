/*
 * Shows a full-screen popup with the message in the content view and the given time in the title
 * view, plus a close icon.
 */
package app.ui.popup;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class MsgImgPopup extends BasePopupWindow {
    public MsgImgPopup(BaseActivity activity,
                       String msg,
                       String time) {
        super(activity);

        setupView(R.layout.popuwindow_msg_img,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true);

        getContentView().findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });

        TextView textView = getContentView().findViewById(R.id.tv_content);
        textView.setText(msg);

        textView = getContentView().findViewById(R.id.tv_title);
        // The time string, not the message, fills the title view.
        textView.setText(time);
    }
}
