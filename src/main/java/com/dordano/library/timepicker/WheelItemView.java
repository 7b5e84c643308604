/*
 * Adds two thin separator lines to the wheel's drawing, one above and one below the middle row,
 * drawn after the rows so they sit on top. The lines are one dp thick, grey by default, and
 * setMaskLineColor recolours them.
 */
package com.dordano.library.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.dordano.library.wheel.WheelPicker;

/**
 * Wheel column with two lines marking the selected row.
 */
public class WheelItemView extends WheelView implements WheelPicker {
    public Paint maskPaint = new Paint();

    public WheelItemView(Context context) {
        this(context, null);
    }

    public WheelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0xFFE5E5E5);
        // A stroke width equal to density is one dp.
        maskPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setMaskLineColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The middle row spans itemHeight around half the view's height; for example, height 200
        // and itemHeight 40 put the lines at 80 and 120.
        float top = (getHeight() - getItemHeight()) / 2f;
        float bottom = top + getItemHeight();
        canvas.drawLine(0, top, getWidth(), top, maskPaint);
        canvas.drawLine(0, bottom, getWidth(), bottom, maskPaint);
    }
}
