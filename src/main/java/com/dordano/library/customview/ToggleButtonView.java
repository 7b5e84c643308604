/*
 * Draws a switch from two values: toggleOn picks the track colour at once, while knobPosition
 * places the knob between the ends. setToggle sets the state and then either jumps the knob there
 * or slides it over 200 ms with a ValueAnimator that redraws each frame. toggleOn and toggleOff
 * always animate; setToggleOn and setToggleOff let the caller choose.
 */
package com.dordano.library.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track (orange when on, grey when off) with a white knob at the right
 * or left end. A click goes to the view's OnClickListener only; the app switches it with
 * toggleOn/toggleOff.
 */
public class ToggleButtonView extends View {
    public static final int COLOR_ON = 0xFFFF8A00;
    public static final int COLOR_OFF = 0xFFD9D9D9;

    public boolean toggleOn;
    /** Knob position, 0 at the off end and 1 at the on end. */
    public float knobPosition;
    public ValueAnimator animator;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public ToggleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void toggleOn() {
        setToggleOn(true);
    }

    public void toggleOff() {
        setToggleOff(true);
    }

    public void setToggleOn(boolean animate) {
        setToggle(true, animate);
    }

    public void setToggleOff(boolean animate) {
        setToggle(false, animate);
    }

    public void setToggle(boolean on, boolean animate) {
        toggleOn = on;
        // Cancelling stops an earlier slide from overwriting knobPosition. The new slide starts
        // wherever the knob is now, so reversing mid-way turns it back smoothly.
        if (animator != null) animator.cancel();
        float target = on ? 1f : 0f;
        if (animate) {
            animator = ValueAnimator.ofFloat(knobPosition, target).setDuration(200);
            animator.addUpdateListener(a -> {
                knobPosition = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            knobPosition = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius is half the inner height, so both ends of the track are half-circles.
        float radius = h / 2;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        paint.setColor(toggleOn ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob centre runs from radius to w - radius. For example, with w 100 and h 40 it sits
        // at 20 when off, 80 when on and 50 half-way, all plus left padding.
        float cx = getPaddingLeft() + radius + knobPosition * (w - 2 * radius);
        // The knob is 80% of the track's half-height, leaving a rim of track colour around it.
        canvas.drawCircle(cx, getPaddingTop() + radius, radius * 0.8f, paint);
    }
}
