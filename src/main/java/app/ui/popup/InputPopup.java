/*
 * Full-width input popup, dp_152 tall. content is put in as a hint or as pre-filled text depending
 * on isHint. The save button passes the current text to the listener, if there is one, and then
 * dismisses. With isHint true the field starts empty, so saving without typing yields an empty
 * string.
 */
package app.ui.popup;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

/**
 * 输入框
 */
public class InputPopup extends BasePopupWindow {
    public InputPopup(BaseActivity activity, String content, boolean isHint, InputListener listener) {
        super(activity);
        setupView(R.layout.popuwindow_input, LinearLayout.LayoutParams.MATCH_PARENT, activity.getResources().getDimensionPixelOffset(R.dimen.dp_152), true);
        final EditText title = getContentView().findViewById(R.id.et_name);
        if (isHint) {
            title.setHint(content);
        } else {
            title.setText(content);
        }
        getContentView().findViewById(R.id.btn_save).setOnClickListener(v -> {
            if (listener != null) {
                listener.onInputConfirmed(title.getText().toString());
            }
            dismiss();
        });
    }

    public interface InputListener {
        void onInputConfirmed(String s);
    }
}
