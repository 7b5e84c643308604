/*
 * Shows a full-screen message with text, an image and a next-step button. The text comes from the
 * constructor, while setImage, setNextStepText and setNextStepListener fill in the rest after
 * construction. The next-step button forwards its click, after the rapid-click guard, to whatever
 * listener is stored at tap time. Only the close icon dismisses.
 */
package app.ui.popup;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class ImageContentPopup extends BasePopupWindow {

    public ImageView imageView;
    public Button nextStepButton;
    public View.OnClickListener nextStepListener;

    public ImageContentPopup(BaseActivity activity, String content) {
        super(activity);
        setupView(R.layout.popuwindow_img_content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        getContentView().findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        nextStepButton = getContentView().findViewById(R.id.btn_next_step);
        // The field is read on each click, so a listener set after construction is still used;
        // this handler does not dismiss the popup.
        nextStepButton.setOnClickListener(view -> {
            if (clickGuard.isRapidClick()) return;
            nextStepListener.onClick(view);
        });
        imageView = getContentView().findViewById(R.id.iv_msg);
        TextView tvContent = getContentView().findViewById(R.id.tv_content);
        tvContent.setText(content);

    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setNextStepListener(View.OnClickListener nextStepListener) {
        this.nextStepListener = nextStepListener;
    }

    public void setNextStepText(String text) {
        this.nextStepButton.setText(text);
    }
}
