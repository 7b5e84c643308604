/*
 * Sets the same top spacing above every item, the first included, and sets no other side.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class TopSpacingDecoration extends RecyclerView.ItemDecoration {

    public int top;

    public TopSpacingDecoration(int top) {
        this.top = top;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = top;
    }
}
