/*
 * Stand-in for the WheelView library's wheel (library not available): a column showing the
 * selected item in the middle and two items above and below it. Dragging moves the selection row
 * by row, tapping a row selects it; the listener hears each choice the user makes.
 * Items show IWheelEntity.getWheelText(), others toString(). Written from the app's callers.
 */
package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelView<T> extends View {
    private static final int ROWS_AROUND = 2;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    private int selected;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLACK;
    private OnItemSelectedListener<T> listener;
    private float downY;
    private float lastY;
    private int startPosition;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16, true);
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        selected = Math.max(0, Math.min(selected, this.data.size() - 1));
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, false);
    }

    /**
     * The smooth flag is ignored and the jump is immediate, whereas the library scrolls to the row
     * with an animation when it is true.
     */
    public void setSelectedItemPosition(int position, boolean smooth) {
        if (position >= 0 && position < data.size()) {
            selected = position;
            invalidate();
        }
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setTextSize(float size, boolean isSp) {
        paint.setTextSize(isSp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setNormalItemTextColor(int color) {
        normalColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedColor = color;
        invalidate();
    }

    private String textOf(T item) {
        return String.valueOf(item instanceof IWheelEntity ? ((IWheelEntity) item).getWheelText() : item);
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (T item : data) {
            width = Math.max(width, paint.measureText(textOf(item)));
        }
        setMeasuredDimension(resolveSize((int) width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * (ROWS_AROUND * 2 + 1)), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float row = rowHeight();
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int i = -ROWS_AROUND; i <= ROWS_AROUND; i++) {
            int index = selected + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? selectedColor : normalColor);
            canvas.drawText(textOf(data.get(index)), getWidth() / 2f, centerY + i * row + baseline, paint);
        }
        paint.setColor(normalColor);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, paint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        float row = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                startPosition = selected;
                dragged = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                }
                // Dragging up brings the following items into the middle.
                int steps = (int) ((lastY - event.getY()) / row);
                // Only whole rows move, and lifting the finger stops the wheel at once, with no
                // fling or settling, unlike the library, which keeps scrolling with the finger's
                // speed.
                if (steps != 0) {
                    lastY -= steps * row;
                    selected = Math.max(0, Math.min(selected + steps, data.size() - 1));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    int target = selected + Math.round((event.getY() - getHeight() / 2f) / row);
                    setSelectedItemPosition(target);
                }
                // fall through: the row now in the middle is the choice
            case MotionEvent.ACTION_CANCEL:
                if (selected != startPosition && listener != null) {
                    listener.onItemSelected(this, data.get(selected), selected);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
