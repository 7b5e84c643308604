/*
 * Sizes and fills a MsgView badge from a count by editing its RelativeLayout.LayoutParams, so the
 * view must sit in a RelativeLayout or the cast fails.
 */
package com.dordano.library.tablayout.helper;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.dordano.library.tablayout.widget.MsgView;

public class MsgViewUtils {
    /**
     * 设置MsgView为圆形, 宽高相同
     *
     * @param msgView
     * @param padding 宽高
     */
    public static void setSquareSize(MsgView msgView, int padding) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();

        // padding is a raw pixel value used for both sides, which gives a square view.
        params.width = padding;
        params.height = padding;

        msgView.setLayoutParams(params);
    }

    /**
     * 根据数字自适应调整MsgView的尺寸
     *
     * @param msgView
     * @param num     数字
     */
    public static void showMessageCount(MsgView msgView, int num) {
        if (msgView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msgView.getLayoutParams();

        DisplayMetrics displayMetrics = msgView.getResources().getDisplayMetrics();

        // The badge is made visible in every branch, including counts of zero or below.
        msgView.setVisibility(View.VISIBLE);

        // Zero or negative counts become a plain dot with no text and no stroke, 5dp across; at
        // density 2.0 that is 10 by 10 pixels.
        if (num <= 0) {
            msgView.setStrokeWidth(0);
            msgView.setText("");

            params.width = (int) (5 * displayMetrics.density);
            params.height = (int) (5 * displayMetrics.density);

            msgView.setLayoutParams(params);
        } else {
            params.height = (int) (18 * displayMetrics.density);

            // Counts 1 to 9 fit in an 18dp square (36px at density 2.0). Counts 10 to 99 wrap
            // their text with 6dp side padding. Counts of 100 and up show "99+" at the same
            // wrapped width.
            if (num < 10) {
                params.width = (int) (18 * displayMetrics.density);
                msgView.setText(String.valueOf(num));
            } else if (num < 100) {
                // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the width follows the text plus
                // padding.
                params.width = -2;
                msgView.setPadding(
                        (int) (6 * displayMetrics.density),
                        0,
                        (int) (6 * displayMetrics.density),
                        0);

                msgView.setText(String.valueOf(num));
            } else {
                params.width = -2;
                msgView.setPadding(
                        (int) (6 * displayMetrics.density),
                        0,
                        (int) (6 * displayMetrics.density),
                        0);

                msgView.setText("99+");
            }

            msgView.setLayoutParams(params);
        }
    }
}
