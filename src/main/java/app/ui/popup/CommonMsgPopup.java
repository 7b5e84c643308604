/*
 * Shows a wrap-content popup with an image, a message and a close button; callers fill it through
 * the two setters or through the public views.
 */
package app.ui.popup;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatec.platform.R;

import com.bumptech.glide.Glide;
import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class CommonMsgPopup extends BasePopupWindow {

    public ImageView imageView;
    public TextView messageView;

    public CommonMsgPopup(BaseActivity activity) {
        super(activity);

        setupView(R.layout.popuwindow_common_msg,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        imageView = getContentView().findViewById(R.id.iv_img);
        messageView = getContentView().findViewById(R.id.tv_msg);
        getContentView().findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
        });
    }

    public void setImageResource(int img) {
        // Glide loads the drawable resource id into imageView and ties the request to the content
        // view's lifecycle.
        Glide.with(getContentView()).load(img).into(imageView);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }
}
