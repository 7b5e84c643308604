/*
 * Shows a full-screen notice whose title and description are set after construction through
 * setTitleText and setDescText; the close icon and the sure button both only dismiss it.
 */
package app.ui.popup;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

public class SurePopup extends BasePopupWindow {

    /**
     * Kept as fields so the setters can change the text after the layout has been inflated.
     */
    public TextView tvTitle;
    public TextView tvDesc;

    public SurePopup(BaseActivity activity) {
        super(activity);
        setupView(R.layout.popuwindow_sure, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        getContentView().findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        tvTitle = getContentView().findViewById(R.id.tv_title);
        tvDesc = getContentView().findViewById(R.id.tv_desc);
        getContentView().findViewById(R.id.btn_sure).setOnClickListener(view -> dismiss());

    }

    public void setDescText(String descText) {
        this.tvDesc.setText(descText);
    }

    public void setTitleText(String text) {
        this.tvTitle.setText(text);
    }
}
