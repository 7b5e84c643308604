package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * Adds top spacing above every item except the one for which parent.getChildAdapterPosition(view) is 0, so the list
 * starts flush.
 */
public class TopSpacingExceptFirstDecoration extends RecyclerView.ItemDecoration {

    public int top;

    public TopSpacingExceptFirstDecoration(int top) {
        this.top = top;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 0;
        } else {
            outRect.top = top;
        }
    }
}
