/*
 * Edits a nickname in a short popup and hands the trimmed text to the caller on save. An existing
 * nickname prefills the field; otherwise a hint asks the user to set one. A text watcher warns
 * with a toast past 18 characters. Save reports to the listener and then dismisses, while cancel
 * only dismisses.
 */
package app.ui.popup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;
import app.util.Toasts;

public class NicknameInputPopup extends BasePopupWindow {

    public NicknameInputPopup(BaseActivity baseActivity, String nickname, OnNicknameConfirmListener listener) {
        super(baseActivity);
        // Height comes from the dp_91 dimension rather than filling the screen.
        setupView(R.layout.popuwindow_nickname_input, ViewGroup.LayoutParams.MATCH_PARENT, baseActivity.getResources().getDimensionPixelOffset(R.dimen.dp_91), true);
        EditText et = getContentView().findViewById(R.id.et_name);
        // TextUtils.isEmpty treats both null and an empty string as no nickname, so either case
        // shows the hint instead.
        if (!TextUtils.isEmpty(nickname)) {
            et.setText(nickname);
        } else {
            et.setHint(R.string.please_set_nickname);
        }
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires on every change while the text has more than 18 characters. Input is not
                // cut, so the toast can repeat on each keystroke.
                if (charSequence.length() > 18) {
                    Toasts.showShortMessageToastIn(baseActivity, baseActivity.getString(R.string.nickname_up_to_18));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        getContentView().findViewById(R.id.btn_save).setOnClickListener(view -> {
            // Trimming turns "  ab  " into "ab", and whitespace-only input into an empty string.
            // Length is not checked here, so text over 18 characters is still passed on.
            listener.onNicknameConfirmed(et.getText().toString().trim());
            dismiss();
        });
        getContentView().findViewById(R.id.btn_cancel).setOnClickListener(view -> dismiss());
    }

   /**
    * Called once per save with the trimmed text, which may be empty.
    */
   public interface OnNicknameConfirmListener {
        void onNicknameConfirmed(String nickname);
    }

}
