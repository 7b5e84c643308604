/*
 * Base ViewPager adapter for a paged calendar covering start to end. Subclasses build each page
 * view in createPage from the shared fields; instantiateItem adds that view to the pager and
 * destroyItem removes it. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged
 * makes the pager drop and rebuild every page, which is how a new selectedDate gets drawn.
 */
package com.alvatec.platform.view.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.joda.time.LocalDate;

import com.alvatec.platform.view.calendar.utils.CalendarConfig;

/**
 * Pages of a calendar between start and end. Each page is rebuilt when the selection changes.
 */
public abstract class CalendarAdapter extends PagerAdapter {

    public interface OnDateClickListener {
        void onDateClick(LocalDate date);
    }

    public Context context;
    public LocalDate start;
    public LocalDate end;
    /**
     * Pages read this only when they are built, so a change shows after notifyDataSetChanged.
     */
    public LocalDate selectedDate;
    public CalendarConfig config;
    /**
     * Optional; WeekAdapter's cells check it for null before calling it.
     */
    public OnDateClickListener onDateClickListener;

    public CalendarAdapter(Context context, LocalDate start, LocalDate end, LocalDate initialDate, CalendarConfig config) {
        this.context = context;
        this.start = start;
        this.end = end;
        this.selectedDate = initialDate;
        this.config = config;
    }

    public abstract View createPage(int position);

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = createPage(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the View that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    /**
     * Inclusive at both ends: dates equal to start or end count as in range. date, start and end
     * must be non-null.
     */
    public boolean isInRange(LocalDate date) {
        return !date.isBefore(start) && !date.isAfter(end);
    }
}
