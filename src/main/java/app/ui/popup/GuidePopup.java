/*
 * Full-screen three-step guide. Each press of btn_i_know advances step and calls showStep to
 * reveal that step's image and description. At step 3 the press goes to nextClickListener instead.
 * step starts at 1 and the constructor never calls showStep, so the first screen is whatever the
 * layout shows. The popup is made non-focusable and not closable by outside touches, its content
 * view's key listener returns false for every key, and nothing here dismisses it.
 */
package app.ui.popup;

import android.view.View;
import android.widget.LinearLayout;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

/**
 * 帮助弹窗
 */
public class GuidePopup extends BasePopupWindow {
    public int step = 1;
    /**
     * Used only at step 3. If it is null, presses there do nothing.
     */
    public View.OnClickListener nextClickListener;

    /**
     * 指导界面
     */
    public GuidePopup(BaseActivity activity) {
        super(activity);
        setupView(R.layout.popuwindow_guide, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);

        getContentView().findViewById(R.id.btn_i_know).setOnClickListener(v -> {
            if (step == 3) {
                if (nextClickListener != null) {
                    nextClickListener.onClick(v);
                }
                // step is already 3 here, so later presses keep calling nextClickListener.
                step = 3;
            } else {
                // The increment comes before showStep, so the first press shows step 2 and the
                // second shows step 3.
                step++;
                showStep(step);
            }
        });
        // Set after setupView, so the popup neither takes focus nor closes when the user touches
        // outside it.
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        getContentView().setOnKeyListener((v, keyCode, event) -> false);
    }

    /**
     * 第几步的逻辑
     */
    private void showStep(final int i) {
        // Each case shows one image and description pair and hides the other two. Hidden images
        // become INVISIBLE and keep their space, while descriptions become GONE. Values outside
        // 1–3 change nothing.
        switch (i) {
            case 1:
                getContentView().findViewById(R.id.iv_add).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.iv_add_desc).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.iv_device).setVisibility(View.INVISIBLE);
                getContentView().findViewById(R.id.iv_device_desc).setVisibility(View.GONE);
                getContentView().findViewById(R.id.iv_health).setVisibility(View.INVISIBLE);
                getContentView().findViewById(R.id.iv_health_desc).setVisibility(View.GONE);
                break;
            case 2:
                getContentView().findViewById(R.id.iv_add).setVisibility(View.INVISIBLE);
                getContentView().findViewById(R.id.iv_add_desc).setVisibility(View.GONE);
                getContentView().findViewById(R.id.iv_device).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.iv_device_desc).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.iv_health).setVisibility(View.INVISIBLE);
                getContentView().findViewById(R.id.iv_health_desc).setVisibility(View.GONE);
                break;
            case 3:
                getContentView().findViewById(R.id.iv_add).setVisibility(View.INVISIBLE);
                getContentView().findViewById(R.id.iv_add_desc).setVisibility(View.GONE);
                getContentView().findViewById(R.id.iv_device).setVisibility(View.INVISIBLE);
                getContentView().findViewById(R.id.iv_device_desc).setVisibility(View.GONE);
                getContentView().findViewById(R.id.iv_health).setVisibility(View.VISIBLE);
                getContentView().findViewById(R.id.iv_health_desc).setVisibility(View.VISIBLE);
                break;
        }
    }
}
