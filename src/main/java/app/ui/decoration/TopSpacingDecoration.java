package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import d.b.h0;

/**
 * Adds top spacing above every item, the first included. The other sides are left unchanged.
 */
public class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    public int top;

    public TopSpacingDecoration(int top) {
        this.top = top;
    }

    @Override
    public void getItemOffsets(@h0 Rect outRect, @h0 View view, RecyclerView parent, @h0 RecyclerView.State state) {
        outRect.top = top;
    }
}
