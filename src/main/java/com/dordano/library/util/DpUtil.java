package com.dordano.library.util;

import android.content.res.Resources;
import android.graphics.Paint;

/**
 * Screen-density and text-measure helpers for views; dp values use the system display density.
 */
public class DpUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Height of a line drawn with the paint, from ascent to descent. */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
}
