package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * Gives every item bottom spacing. Only the item for which parent.getChildAdapterPosition(view) is 0 also gets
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
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.bottom = bottom;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = firstItemTop;
        } else {
            outRect.top = 0;
        }
    }
}
