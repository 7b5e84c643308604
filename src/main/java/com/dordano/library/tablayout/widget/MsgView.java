/*
 * A text view styled once in its constructor as a badge: centred white 11 sp text on a red
 * GradientDrawable. setStrokeWidth adds a white outline of the given width to that same drawable.
 */
package com.dordano.library.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread badge: white text on a red rounded background with a white outline.
 */
public class MsgView extends AppCompatTextView {
    public GradientDrawable background = new GradientDrawable();

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(11);
        background.setColor(0xFFE53935);
        // GradientDrawable caps the radius at half the shorter side, so 100 dp gives fully round
        // ends on any badge up to 200 dp tall.
        background.setCornerRadius(100 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setStrokeWidth(int strokeWidth) {
        // The width is in pixels, as GradientDrawable.setStroke takes it, and it recolours nothing
        // else.
        background.setStroke(strokeWidth, Color.WHITE);
    }
}
