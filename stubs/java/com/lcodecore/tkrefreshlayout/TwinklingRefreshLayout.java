/*
 * Stand-in for TwinklingRefreshLayout (library not available): a FrameLayout around one scrolling
 * child. Pulling down while the child is at its top refreshes; reaching the child's end (by
 * scrolling, or pulling up when it cannot scroll further) loads more, once until finishLoadmore().
 * The header/footer views show while a refresh/load is running. Written from the app's callers.
 */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class TwinklingRefreshLayout extends FrameLayout {
    private View headerView;
    private View bottomView;
    private View contentView;
    private RefreshListenerAdapter listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean armed;
    private final int pullDistance;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
    }

    public void setHeaderView(View header) {
        headerView = replace(headerView, header, Gravity.TOP, refreshing);
    }

    public void setBottomView(View bottom) {
        bottomView = replace(bottomView, bottom, Gravity.BOTTOM, loadingMore);
    }

    private View replace(View old, View view, int gravity, boolean shown) {
        if (old != null) {
            removeView(old);
        }
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    gravity | Gravity.CENTER_HORIZONTAL));
        }
        return view;
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        show(headerView, true);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void finishRefreshing() {
        refreshing = false;
        show(headerView, false);
    }

    public void finishLoadmore() {
        loadingMore = false;
        show(bottomView, false);
    }

    private void loadMore() {
        if (loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        show(bottomView, true);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private static void show(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (contentView == null && child != headerView && child != bottomView) {
            contentView = child;
            // Scrolled down onto the last item: load more.
            child.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
                if (y - oldY > 0 && !v.canScrollVertically(1)) {
                    loadMore();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                armed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (armed && contentView != null) {
                    // Here the refresh starts while the finger is still moving, once it passes
                    // three touch slops, and the header only turns visible. In the library the
                    // header follows the pull, and the refresh starts on release.
                    if (dy > pullDistance && !contentView.canScrollVertically(-1)) {
                        armed = false;
                        startRefresh();
                    } else if (dy < -pullDistance && !contentView.canScrollVertically(1)) {
                        armed = false;
                        loadMore();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
