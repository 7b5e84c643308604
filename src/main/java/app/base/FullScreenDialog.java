/*
 * Dialog in the FullScreenDialog style that inflates a layout as its content, sizes its window and
 * binds views through ViewUtils.bind. Gravity and animation helpers act on the same window.
 * inflateLayout or inflateLayoutWithOptions should run before show so that content exists.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.library.chawloo.R;

import lib.view.ViewUtils;

public class FullScreenDialog extends Dialog {
    public static final int WRAP_CONTENT = -2;
    public static final int MATCH_PARENT = -1;

    public Activity activity;
    public LayoutInflater inflater;

    public FullScreenDialog(Activity activity) {
        super(activity, R.style.FullScreenDialog);
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
    }

    /**
     * anim is a style resource holding window animations, which is what setWindowAnimations
     * expects.
     */
    public void setAnimation(int anim) {
        Window window = getWindow();
        if (window != null) window.setWindowAnimations(anim);
    }

    public void inflateLayout(int layoutRes, int width, int height) {
        // Defaults to letting a touch outside the dialog cancel it.
        this.inflateLayoutWithOptions(layoutRes, width, height, true);
    }

    public void inflateLayoutWithOptions(int layoutRes, int width, int height, boolean canceled) {
        this.setCanceledOnTouchOutside(canceled);

        View view = this.inflater.inflate(layoutRes, null);
        this.setContentView(view);

        Window window = this.getWindow();
        // The window is sized after setContentView. width and height accept WRAP_CONTENT,
        // MATCH_PARENT or a pixel value.
        if (window != null) window.setLayout(width, height);

        ViewUtils.bind(this, view);
    }

    public void setGravity(int gravity) {
        Window window = this.getWindow();
        if (window != null) window.setGravity(gravity);
    }

    /**
     * Both overrides only call super.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
