package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * Applies top spacing to every item, and bottom spacing to every item except the one for which
 * parent.getChildAdapterPosition(view) is 0.
 */
public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    public int top, left, right, bottom;

    public EdgeSpacingDecoration(int top, int left, int right, int bottom) {
        this.top = top;
        this.left = left;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {   // 如果是第一个 item，则取消底边距
            outRect.bottom = 0;
        } else {
            outRect.bottom = bottom;
        }
        // Unlike the bottom spacing, top spacing also applies to the first item.
        outRect.top = top;
    }

}
