package com.dordano.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView whose items can be moved: in LONG_PRESS mode a long press picks an item up and lifting
 * the finger over another item hands both positions to the adapter's reorderItems.
 */
public class ChawGridView extends GridView {

    public enum Mode {
        /** Items stay where they are. */
        NONE,
        /** A long press starts moving an item. */
        LONG_PRESS
    }

    /** Adapter contract of a ChawGridView. */
    public interface DragAdapter {
        /** Moves the item at from to the position to. */
        void reorderItems(int from, int to);

        /** True keeps the item at position in place: it can't be picked up or replaced. */
        boolean isFixed(int position);
    }

    public Mode mode = Mode.NONE;
    public int dragPosition = INVALID_POSITION;
    public View dragView;

    public ChawGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemLongClickListener((parent, view, position, id) -> {
            ListAdapter adapter = getAdapter();
            if (mode != Mode.LONG_PRESS || !(adapter instanceof DragAdapter)
                    || ((DragAdapter) adapter).isFixed(position)) {
                return false;
            }
            dragPosition = position;
            dragView = view;
            view.setAlpha(0.5f);
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        });
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int from = dragPosition;
            int to = pointToPosition((int) ev.getX(), (int) ev.getY());
            dragView.setAlpha(1f);
            dragPosition = INVALID_POSITION;
            dragView = null;
            // The list view only learns that the gesture is over; the drop is handled here.
            ev.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(ev);
            DragAdapter adapter = (DragAdapter) getAdapter();
            if (action == MotionEvent.ACTION_UP && to != INVALID_POSITION && to != from && !adapter.isFixed(to)) {
                adapter.reorderItems(from, to);
            }
        }
        return true;
    }
}
