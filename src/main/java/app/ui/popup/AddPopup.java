/*
 * Wrap-content popup with two rows, one to add a pet and one to add a machine. It registers itself
 * as the click handler for both rows and forwards each click to an AddActionListener held in a
 * public field. With a null listener, clicks do nothing, and onClick never dismisses the popup.
 */
package app.ui.popup;

import android.view.View;
import android.widget.LinearLayout;

import com.alvatec.platform.R;

import app.base.BaseActivity;
import app.base.BasePopupWindow;

/**
 * 添加按钮的弹窗
 */
public class AddPopup extends BasePopupWindow implements View.OnClickListener {
    public AddActionListener listener;

    /**
     * 加号弹窗的构造方法
     */
    public AddPopup(BaseActivity activity, AddActionListener listener) {
        super(activity);
        this.listener = listener;
        setupView(R.layout.popuwindow_home_add, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Both rows share this one handler. onClick tells them apart by view id, and any other id
        // falls through to default and is ignored.
        getContentView().findViewById(R.id.ll_add_pet).setOnClickListener(this);
        getContentView().findViewById(R.id.ll_add_machine).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_machine:
                if (listener != null) {
                    listener.onMachineAdd();
                }
                break;

            case R.id.ll_add_pet:
                if (listener != null) {
                    listener.onPetAdd();
                }
                break;
            default:

                break;
        }
    }

    /**
     * 加号点击事件
     */
    public interface AddActionListener {
        void onPetAdd();

        void onMachineAdd();
    }
}
