package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import d.b.h0;

/**
 * Applies top spacing to every item, and bottom spacing to every item except the one for which
 * parent.n0(view) is 0.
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
    public void getItemOffsets(@h0 Rect outRect, @h0 View view, RecyclerView parent, @h0 RecyclerView.State state) {
        if (parent.n0(view) == 0) {   // 如果是第一个 item，则取消底边距
            outRect.bottom = 0;
        } else {
            outRect.bottom = bottom;
        }
        // Unlike the bottom spacing, top spacing also applies to the first item.
        outRect.top = top;
    }

}
