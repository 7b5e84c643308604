/*
 * Stand-in for RangeSeekBar (library not available): a track with one thumb (mode 1) or two
 * thumbs (mode 2) the user drags between min and max; the thumbs stay minInterval apart.
 * Every change, by the user or by setProgress, is reported to the listener. Written from the
 * app's callers.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private static final int MODE_SINGLE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private float minInterval = 0;
    private float left = 0;
    private float right = 100;
    private int mode = 2;
    private OnRangeChangedListener listener;
    private Boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to View here. The library's RangeSeekBar reads its mode, range and
     * colours from them, so in this stub they keep their defaults until code sets them.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = Math.max(min, max);
        this.minInterval = minInterval;
        setProgress(left, right);
    }

    public void setProgress(float value) {
        setProgress(value, max);
    }

    public void setProgress(float leftValue, float rightValue) {
        apply(leftValue, rightValue, false);
    }

    public void setSeekBarMode(int mode) {
        this.mode = mode;
        if (single()) {
            right = max;
        }
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private boolean single() {
        return mode == MODE_SINGLE;
    }

    private void apply(float leftValue, float rightValue, boolean fromUser) {
        right = single() ? max : clamp(rightValue, min, max);
        left = clamp(leftValue, min, max);
        if (!single() && right - left < minInterval) {
            if (Boolean.FALSE.equals(draggingLeft)) {
                right = clamp(left + minInterval, min, max);
                left = Math.min(left, right - minInterval);
            } else {
                left = clamp(right - minInterval, min, max);
                right = Math.max(right, left + minInterval);
            }
        }
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, left, right, fromUser);
        }
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private float xOf(float value) {
        float span = max - min;
        float fraction = span == 0 ? 0 : (value - min) / span;
        return thumbRadius + fraction * (getWidth() - 2 * thumbRadius);
    }

    private float valueOf(float x) {
        float track = getWidth() - 2 * thumbRadius;
        float fraction = track <= 0 ? 0 : (x - thumbRadius) / track;
        return min + clamp(fraction, 0, 1) * (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (thumbRadius * 20), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbRadius, cy, getWidth() - thumbRadius, cy, paint);
        float from = single() ? xOf(min) : xOf(left);
        float to = single() ? xOf(left) : xOf(right);
        paint.setColor(Color.rgb(0xFF, 0x8C, 0x00));
        canvas.drawLine(from, cy, to, cy, paint);
        canvas.drawCircle(xOf(left), cy, thumbRadius, paint);
        if (!single()) {
            paint.setColor(Color.rgb(0x51, 0x5D, 0x8E));
            canvas.drawCircle(xOf(right), cy, thumbRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float value = valueOf(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the touch follows the finger; between equal ones, the one on
                // the side being touched.
                draggingLeft = single() || Math.abs(value - left) < Math.abs(value - right)
                        || (Math.abs(value - left) == Math.abs(value - right) && value <= left);
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, draggingLeft);
                }
                move(value);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft != null) {
                    move(value);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft != null) {
                    boolean wasLeft = draggingLeft;
                    draggingLeft = null;
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, wasLeft);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(float value) {
        if (draggingLeft) {
            apply(Math.min(value, single() ? max : right - minInterval), right, true);
        } else {
            apply(left, Math.max(value, left + minInterval), true);
        }
    }
}
