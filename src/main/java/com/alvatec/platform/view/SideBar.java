/*
 * Vertical strip of index letters drawn in equal-height rows. dispatchTouchEvent maps the touch y
 * to a row; when the row changes, it passes the letter to the listener, shows it in the optional
 * overlay TextView and highlights it. Lifting the finger clears the selection and background and
 * hides the overlay. setIndex swaps the letter set, which both drawing and touch mapping read.
 */
package com.alvatec.platform.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alvatec.platform.R;

public class SideBar extends View {
    public String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    /**
     * -1 means no letter is selected.
     */
    public int selectedIndex = -1;
    public Paint paint = new Paint();
    public TextView overlayTextView;
    public OnTouchingLetterChangedListener listener;

    public SideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedLetters = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Truncated scale of y to a row: height 540 with 27 letters maps y 100 to 5, which is "F".
        // A touch slightly above the top truncates to 0.
        final int targetIndex = (int) (y / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Makes the background transparent on release.
                setBackground(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (overlayTextView != null) {
                    overlayTextView.setVisibility(INVISIBLE);
                }
            break;
            default:
                // Every action except UP comes here, including DOWN, MOVE and CANCEL; staying on
                // the same row doesn't notify again.
                if (oldSelectedLetters == targetIndex) {
                    break;
                }
                // A touch above or below the rows is ignored and keeps the previous selection.
                if (targetIndex >= 0 && targetIndex < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[targetIndex]);
                    }
                    if (overlayTextView != null) {
                        overlayTextView.setText(letters[targetIndex]);
                        overlayTextView.setVisibility(View.VISIBLE);
                    }
                    selectedIndex = targetIndex;
                    invalidate();
                }
                break;
        }
        // The event is always consumed and super is never called, so this view's own onTouchEvent
        // and touch listeners are bypassed.
        return true;
    }

    public void setIndex(String[] letters) {
        // Must hold at least one letter: onDraw divides the height by its length.
        this.letters = letters;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();
        // Integer division; any leftover pixels stay empty at the bottom. 540 px over 27 letters
        // gives rows of 20.
        final int singleHeight = height / letters.length;
        for (int i= 0; i < letters.length; i++) {
            // These are set again on every pass because reset at the end of the loop clears them,
            // along with the highlight color and bold.
            paint.setColor(Color.rgb(24, 156, 232));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(30);
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.colorAccent));
                paint.setFakeBoldText(true);
            }
            final float x = width / 2.0f - paint.measureText(letters[i]) / 2.0f;
            // The baseline is the bottom of row i, so row 0 draws at y 20 with 20 px rows.
            final float y = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], x, y, paint);
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView overlayTextView) {
        this.overlayTextView = overlayTextView;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
