package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import d.b.h0;

/**
 * Adds a right gap after every item except the last, so the row ends flush.
 */
public class RightSpacingDecoration extends RecyclerView.ItemDecoration {

    public int right;

    public RightSpacingDecoration(int right) {
        this.right = right;
    }

    @Override
    public void getItemOffsets(@h0 Rect outRect, @h0 View view, @h0 RecyclerView parent, @h0 RecyclerView.State state) {
        outRect.right = right;
        // Requires the RecyclerView to have an adapter attached.
        if (parent.n0(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = 0;
        }
    }
}
