/*
 * Popup base class that inflates a layout as its content, sizes it and binds its views through
 * ViewUtils.bind. It keeps the host activity and a ClickGuard for subclasses.
 */
package app.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import lib.view.ViewUtils;
import app.util.ClickGuard;

public class BasePopupWindow extends PopupWindow {
    /**
     * These hold the same values as the layout params WRAP_CONTENT (-2) and MATCH_PARENT (-1), so
     * they can be passed straight to setupView.
     */
    public static final int WRAP_CONTENT = -2;
    public static final int MATCH_PARENT = -1;

    public BaseActivity host;

    public LayoutInflater inflater;

    public ClickGuard clickGuard;

    public BasePopupWindow(BaseActivity activity) {
        super(activity);
        this.host = activity;
        this.inflater = activity.layoutInflater;

        this.clickGuard = new ClickGuard();
    }

    public void showPopup(int layoutRes) {
        // Only builds the content at wrap-content size and makes it focusable. It does not display
        // the window, which callers must still do.
        this.setupView(layoutRes, WRAP_CONTENT, WRAP_CONTENT, true);
    }

    public void setupView(int layoutRes, int width, int height, boolean focusable) {
        View view = this.inflater.inflate(layoutRes, null);
        this.setContentView(view);

        this.setWidth(width);
        this.setHeight(height);
        this.setFocusable(focusable);

        ViewUtils.bind(this, view);

        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // On older platform versions a PopupWindow handles outside touches only when it has a
        // background, so an empty drawable is set.
        this.setBackgroundDrawable(new BitmapDrawable(host.getResources(), (Bitmap) null));
    }
}
