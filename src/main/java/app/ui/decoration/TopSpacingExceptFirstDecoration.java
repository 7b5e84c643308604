package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import d.b.h0;

/**
 * Adds top spacing above every item except the one for which parent.n0(view) is 0, so the list
 * starts flush.
 */
public class TopSpacingExceptFirstDecoration extends RecyclerView.ItemDecoration {

    public int top;

    public TopSpacingExceptFirstDecoration(int top) {
        this.top = top;
    }

    @Override
    public void getItemOffsets(@h0 Rect outRect, @h0 View view, RecyclerView parent, @h0 RecyclerView.State state) {
        if (parent.n0(view) == 0) {
            outRect.top = 0;
        } else {
            outRect.top = top;
        }
    }
}
