/*
 * Shows data items as horizontal pages of a RecyclerView that snaps one page at a time, with
 * indicator dots along the bottom. With looping on and at least two items, the page count is
 * multiplied so that page p shows item p % size, and resetPages starts in the middle so both
 * directions can be swiped. currentItem is updated when a scroll settles and drives the dots. A
 * main-looper Handler runs turnTask every turningTime ms while turning is set; touches and window
 * detachment pause it.
 */
package com.dordano.library.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dordano.library.banner.holder.CBViewHolderCreator;
import com.dordano.library.banner.holder.Holder;
import com.dordano.library.banner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged banner: one page per data item, shown through the holders of a CBViewHolderCreator, with
 * a row of indicator dots. It can loop and turn pages by itself at a fixed interval.
 */
public class ConvenientBanner<T> extends FrameLayout {
    /** Pages a looping banner offers on each side of the first one. */
    public static final int LOOP_PAGES = 1000;

    public CBLoopViewPager viewPager;
    public LinearLayoutManager layoutManager;
    public LinearLayout indicatorLayout;
    public CBViewHolderCreator creator;
    public List<T> data = new ArrayList<>();
    public int[] indicatorIds;
    public OnItemClickListener onItemClickListener;
    public boolean canLoop;
    public boolean turning;
    public long turningTime;
    public int currentItem;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // Advances one page and reschedules itself; past the last page it scrolls back to page
            // 0. Rescheduling stops once turning is cleared or there are fewer than two pages.
            if (turning && getPageCount() > 1) {
                int next = currentItem + 1 < getPageCount() ? currentItem + 1 : 0;
                viewPager.smoothScrollToPosition(next);
                handler.postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        viewPager.setLayoutManager(layoutManager);
        // PagerSnapHelper makes a drag or fling come to rest on a single page.
        new PagerSnapHelper().attachToRecyclerView(viewPager);
        viewPager.setAdapter(new PageAdapter());
        viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once scrolling is idle, the fully visible page is the current one; if no
                    // such page is found, currentItem keeps its old value.
                    View page = layoutManager.findViewByPosition(layoutManager.findFirstCompletelyVisibleItemPosition());
                    if (page != null) {
                        currentItem = layoutManager.getPosition(page);
                        updateIndicator();
                    }
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        // 8 dp in pixels, which lifts the dot row off the bottom edge.
        int margin = (int) (8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        addView(indicatorLayout, params);
    }

    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
        resetPages();
        // There is one dot per item, so new data needs the dots rebuilt once indicators have been
        // set.
        if (indicatorIds != null) setPageIndicator(indicatorIds);
        return this;
    }

    /**
     * @param indicatorIds drawables of a dot: [0] for other pages, [1] for the current page
     */
    public ConvenientBanner<T> setPageIndicator(int[] indicatorIds) {
        this.indicatorIds = indicatorIds;
        indicatorLayout.removeAllViews();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        // Makes one dot per item in the current data list. When called before setPages it makes
        // none, and setPages rebuilds them later from the stored ids.
        for (int i = 0; i < data.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicatorLayout.addView(dot, params);
        }
        updateIndicator();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner<T> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        resetPages();
        return this;
    }

    public ConvenientBanner<T> startTurning(long turningTime) {
        this.turningTime = turningTime;
        turning = true;
        // Removing the task first keeps a single pending task, so calling startTurning twice
        // doesn't double the speed.
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, turningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        handler.removeCallbacks(turnTask);
    }

    public int getPageCount() {
        // For example, 3 looping items give 3 * 1000 * 2 = 6000 pages. One item, or looping off,
        // gives just the item count.
        return canLoop && data.size() > 1 ? data.size() * LOOP_PAGES * 2 : data.size();
    }

    /** Rebuilds the pages and shows the first item, in the middle of the pages when looping. */
    public void resetPages() {
        // The page count depends on canLoop and data, so the adapter is refreshed before the
        // position is computed.
        viewPager.getAdapter().notifyDataSetChanged();
        // Looping with 3 items starts at page 3000, which shows item 0 (3000 % 3) and has 3000
        // pages before it. Non-looping or empty data starts at 0.
        currentItem = getPageCount() > data.size() ? data.size() * LOOP_PAGES : 0;
        viewPager.scrollToPosition(currentItem);
        updateIndicator();
    }

    public void updateIndicator() {
        if (indicatorIds == null || data.isEmpty()) return;
        // Maps the page to its item; page 3001 with 3 items lights dot 1 with indicatorIds[1].
        int selected = currentItem % data.size();
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(indicatorIds[i == selected ? 1 : 0]);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the turning that onDetachedFromWindow paused, because turning stays true across
        // a detach.
        if (turning) startTurning(turningTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending task while the view is off-window, leaving turning set for when it is
        // attached again.
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    /** A finger on the banner holds the turning; it goes on when the finger lifts. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turnTask);
                // Lifting the finger restarts the full interval, so the next turn comes
                // turningTime after release.
                handler.postDelayed(turnTask, turningTime);
            }
        }
        // Touches still reach the pager, so the user can swipe while turning is paused.
        return super.dispatchTouchEvent(ev);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class PageAdapter extends RecyclerView.Adapter<Holder<T>> {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            // The creator's holders are treated as Holder<T>; updateUI then receives items from
            // data.
            return (Holder<T>) creator.createHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
            // Looping pages repeat the items. Page 4 with 3 items binds item 1, and a click
            // reports that item index, not the page position.
            final int index = position % data.size();
            holder.updateUI(data.get(index));
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(index);
            });
        }

        @Override
        public int getItemCount() {
            // Without a creator there are no pages, since onCreateViewHolder needs its layout id.
            return creator == null ? 0 : getPageCount();
        }
    }
}
