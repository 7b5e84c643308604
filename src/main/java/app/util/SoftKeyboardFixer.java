/*
 * attach creates an instance whose global layout listener, registered on the first child of the
 * activity's content frame, resizes that child whenever the visible window height changes. The
 * child's layout params must be FrameLayout.LayoutParams.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时调整内容视图的高度，避免底部被覆盖。
 */
public class SoftKeyboardFixer {

    public View contentView;
    public int lastVisibleHeight;
    public FrameLayout.LayoutParams contentParams;

    public static void attach(Activity activity) {
        new SoftKeyboardFixer(activity);
    }

    public SoftKeyboardFixer(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this::adjustHeight);
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    private int computeVisibleHeight() {
        //获取view可视区域的高度
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    private void adjustHeight() {
        int nowVisibleHeight = computeVisibleHeight();

        //比较上一次可视高度，发生变化时，计算出contentView需要调整的高度
        if (nowVisibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight(); //应用布局高度
            int heightDiff = rootViewHeight - nowVisibleHeight; //获得键盘高度
            // A hidden part above a quarter of the root height counts as a keyboard. With root
            // 2000 and visible 1200 the difference is 800 > 500, so the height becomes 1200;
            // visible 1950 restores 2000.
            if (heightDiff > rootViewHeight / 4) {  //键盘显示
                contentParams.height = rootViewHeight - heightDiff;
            } else {
                contentParams.height = rootViewHeight; //键盘隐藏
            }
            contentView.requestLayout();
            lastVisibleHeight = nowVisibleHeight;
        }

    }
}
