/*
 * Spaces a two-column grid and picks the column from the parity of the adapter position. Inner
 * sides get half the space, so the two neighbours' halves add up to one full gap. With
 * includeEdge, position 0 gets no insets and the rest shift by one, so odd positions form the left
 * column. Without it, even positions do.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int space;
    public boolean includeEdge;

    public GridSpacingDecoration(int space, boolean includeEdge) {
        this.space = space;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();
        if (includeEdge) {
            // the first item spans the full width and gets no spacing
            if (pos == 0) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            } else {
                // Example with space 20: position 1 gets left 20 and right 10, and position 2 gets
                // left 10 and right 20. The gap between them is 20, matching the outer edges.
                int remainder = pos % 2;
                if (remainder == 0) {
                    outRect.right = space;
                    outRect.left = outRect.right / 2;
                } else {
                    outRect.left = space;
                    outRect.right = outRect.left / 2;
                }
                // Positions 1 and 2 form the first row after position 0 and get the full top
                // space. Later rows get half, so two stacked rows share one full gap.
                if (pos == 1 || pos == 2) {
                    outRect.top = space;
                } else {
                    outRect.top = space / 2;
                }
                // && binds tighter than ||, so the full bottom goes to the last item, and to the
                // one before it when that one is odd. Example: with count 5, positions 3 and 4
                // both get 20 when space is 20.
                if (pos == count - 2 && remainder != 0 || pos == count - 1) {
                    outRect.bottom = space;
                } else {
                    outRect.bottom = space / 2;
                }
            }
        } else {
            int remainder = pos % 2;
            if (remainder == 0) {
                outRect.left = space;
                outRect.right = outRect.left / 2;
            } else {
                outRect.right = space;
                outRect.left = outRect.right / 2;
            }
            if (pos == 0 || pos == 1) {
                outRect.top = space;
            } else {
                outRect.top = space / 2;
            }
            // Same rule with the columns swapped: the second-to-last item gets the full bottom
            // only when it is even.
            if (pos == count - 2 && remainder == 0 || pos == count - 1) {
                outRect.bottom = space;
            } else {
                outRect.bottom = space / 2;
            }
        }
    }
}
