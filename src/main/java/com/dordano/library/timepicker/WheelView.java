/*
 * The scroll position is held in offsetY, in pixels, where offsetY = i * getItemHeight() puts row
 * i in the middle. onDraw lays out the rows from it, and selectedIndex changes only when a scroll
 * settles exactly on a row, or directly through a non-animated smoothScrollTo. Touch moves offsetY
 * by hand, then hands over to an OverScroller for a fling or a snap. computeScroll copies the
 * scroller's position each frame and starts one more snap when a scroll ends between rows.
 * notifyWhenSettled decides whether the listener hears of the final row: user gestures set it, and
 * setSelectedIndex does not.
 */
package com.dordano.library.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.dordano.library.wheel.WheelItem;

/**
 * Vertical wheel column: showCount rows with the selected item in the middle. It scrolls by drag,
 * fling or a tap on a row, always comes to rest on a row, and reports a row the user stopped on
 * to its OnSelectedListener. Selecting from code reports nothing.
 */
public class WheelView extends View {

    public interface OnSelectedListener {
        void onSelected(WheelView view, int position);
    }

    public WheelItem[] items = new WheelItem[0];
    public int showCount = 5;
    public int itemVerticalSpace;
    public int textColor = 0xFF333333;
    public int totalOffsetX;
    public int selectedIndex;
    /** Scroll position in pixels; row i is in the middle at i * getItemHeight(). */
    public int offsetY;
    public boolean notifyWhenSettled;
    public float lastY;
    public float downY;
    public OnSelectedListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OverScroller scroller;
    public VelocityTracker velocityTracker;
    public int touchSlop;
    public int minFlingVelocity;
    public int maxFlingVelocity;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setItems(WheelItem[] datas) {
        items = datas == null ? new WheelItem[0] : datas;
        scroller.forceFinished(true);
        // Keeps the old selection if it still fits the new list, otherwise moves to the last item;
        // an empty list gives 0. Any running scroll is stopped without being reported.
        setSelectedIndex(Math.min(selectedIndex, Math.max(items.length - 1, 0)));
    }

    public void setSelectedIndex(int index) {
        smoothScrollTo(index, false);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Moves to the row at index, sliding there when animation is true. */
    public void smoothScrollTo(int index, boolean animation) {
        // Clamps into the list; with no items, min gives -1 and max lifts it to 0.
        index = Math.max(0, Math.min(index, items.length - 1));
        if (animation) {
            scrollToRow(index, false);
        } else {
            // Stops any running scroll so computeScroll can't move offsetY or notify afterwards.
            scroller.forceFinished(true);
            selectedIndex = index;
            offsetY = index * getItemHeight();
            invalidate();
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(float textSize) {
        paint.setTextSize(textSize);
        // Row height depends on text size, so offsetY is recomputed to keep the selected row in
        // the middle.
        offsetY = selectedIndex * getItemHeight();
        requestLayout();
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setItemVerticalSpace(int itemSpace) {
        itemVerticalSpace = itemSpace;
        // Spacing also changes row height, so offsetY is recomputed as in setTextSize.
        offsetY = selectedIndex * getItemHeight();
        requestLayout();
        invalidate();
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
        requestLayout();
    }

    public void setTotalOffsetX(int offset) {
        totalOffsetX = offset;
        invalidate();
    }

    public boolean isCyclic() {
        // Always false: touch and scrolls clamp to the first and last rows.
        return false;
    }

    public int getItemHeight() {
        // Row height is text size plus spacing; for example, 16 sp at scaledDensity 3 is 48 px,
        // plus itemVerticalSpace.
        return (int) paint.getTextSize() + itemVerticalSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for showCount rows plus padding; resolveSize lets an exact or smaller parent limit
        // win.
        int height = resolveSize(getItemHeight() * showCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        // totalOffsetX moves the text column left of centre by that many pixels.
        float x = getWidth() / 2f - totalOffsetX;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // drawText places text on a baseline, so this shifts each line by half its
        // ascent-plus-descent to centre the glyphs on y.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        int middle = Math.round(offsetY / (float) itemHeight);
        // Draws only the rows near the middle: showCount / 2 on each side plus one more, so rows
        // partly scrolled in at the edges appear. With showCount 5 and middle 7, that is rows 4 to
        // 10.
        for (int i = middle - showCount / 2 - 1; i <= middle + showCount / 2 + 1; i++) {
            if (i < 0 || i >= items.length) continue;
            // Row i sits at i * itemHeight, shifted up by offsetY; at offsetY = i * itemHeight it
            // lands on centerY.
            float y = centerY + i * itemHeight - offsetY;
            // Rows fade with their distance from the middle.
            float distance = Math.min(Math.abs(y - centerY) / (itemHeight * (showCount / 2f + 0.5f)), 1f);
            paint.setColor(textColor);
            // Alpha falls linearly to 30% at showCount / 2 + 0.5 rows away. With showCount 5, a
            // row two rows off (distance 2/3) keeps about 53% of textColor's alpha.
            paint.setAlpha((int) (Color.alpha(textColor) * (1f - 0.7f * distance)));
            canvas.drawText(items[i].format(), x, y + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel returns false, so the events go elsewhere.
        if (items.length == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        // The largest scroll position, which puts the last row in the middle.
        int maxOffset = (items.length - 1) * getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                // Keeps parent scroll containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises offsetY so later rows rise. The clamp stops the
                // first and last rows from passing the middle.
                offsetY = (int) Math.max(0, Math.min(maxOffset, offsetY + lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                // Moving less than touchSlop between down and up counts as a tap, and the row
                // nearest the tap is picked. For example, offsetY 80, height 200, itemHeight 40
                // and a tap at y 180 give (80 + 180 - 100) / 40 = row 4.
                if (Math.abs(event.getY() - downY) < touchSlop) {
                    // A tap moves the tapped row to the middle.
                    scrollToRow(Math.round((offsetY + event.getY() - getHeight() / 2f) / getItemHeight()), true);
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    notifyWhenSettled = true;
                    // The velocity is negated because dragging down shows earlier rows, which
                    // lowers offsetY. The fling may stop between rows, and computeScroll then
                    // snaps it.
                    scroller.fling(0, offsetY, 0, -velocity, 0, 0, 0, maxOffset);
                    postInvalidateOnAnimation();
                } else {
                    // A slow release snaps to the nearest row and reports it.
                    scrollToRow(Math.round(offsetY / (float) getItemHeight()), true);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP falls through to here as well, so the tracker is recycled after an up
                // or a cancel.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    public void scrollToRow(int index, boolean notify) {
        index = Math.max(0, Math.min(index, items.length - 1));
        // Stores whether computeScroll reports the row when this scroll ends.
        notifyWhenSettled = notify;
        // startScroll takes a distance, so it slides from offsetY to the row's position over 250
        // ms.
        scroller.startScroll(0, offsetY, 0, index * getItemHeight() - offsetY, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // There is nothing to copy once the scroller has finished.
        if (!scroller.computeScrollOffset()) return;
        offsetY = scroller.getCurrY();
        if (scroller.isFinished()) {
            int index = Math.round(offsetY / (float) getItemHeight());
            // A scroll that ends off a row snaps onward; for example, offsetY 95 with itemHeight
            // 40 rounds to row 2 and slides to 80, keeping the notify flag.
            if (offsetY != index * getItemHeight()) {
                // A fling stops anywhere; slide on to the nearest row.
                scrollToRow(index, notifyWhenSettled);
                return;
            }
            // Only a scroll resting exactly on a row sets selectedIndex and may notify. The flag
            // is then cleared so the next scroll starts without it.
            selectedIndex = index;
            if (notifyWhenSettled && listener != null) listener.onSelected(this, index);
            notifyWhenSettled = false;
        }
        // Each invalidate leads to another computeScroll, which keeps the animation going until
        // the scroller finishes.
        invalidate();
    }
}
