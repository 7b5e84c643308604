package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import d.b.h0;

/**
 * Gives every item bottom spacing. Only the item for which parent.n0(view) is 0 also gets
 * firstItemTop above it.
 */
public class FirstItemSpacingDecoration extends RecyclerView.ItemDecoration {

    public int firstItemTop;
    public int bottom;

    public FirstItemSpacingDecoration(int firstItemTop, int bottom) {
        this.firstItemTop = firstItemTop;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@h0 Rect outRect, @h0 View view, RecyclerView parent, @h0 RecyclerView.State state) {
        outRect.bottom = bottom;
        if (parent.n0(view) == 0) {
            outRect.top = firstItemTop;
        } else {
            outRect.top = 0;
        }
    }
}
