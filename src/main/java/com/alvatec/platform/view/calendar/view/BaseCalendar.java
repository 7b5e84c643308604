package com.alvatec.platform.view.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import org.joda.time.LocalDate;

import com.alvatec.platform.view.calendar.adapter.CalendarAdapter;
import com.alvatec.platform.view.calendar.utils.CalendarConfig;

/**
 * Paged calendar over a date range. One date is selected at a time; choosing a date (a tap, a
 * swipe to another page, selectDate or jumpToDate) moves to its page and tells the listener.
 */
public abstract class BaseCalendar extends ViewPager {

    public interface OnCalendarChangedListener {
        void onCalendarChange(BaseCalendar calendar, int year, int month, LocalDate date);
    }

    public CalendarConfig config = new CalendarConfig();
    public CalendarAdapter adapter;
    public LocalDate startDate;
    public LocalDate endDate;
    public LocalDate selectedDate;
    public OnCalendarChangedListener onCalendarChangedListener;

    public BaseCalendar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe keeps the weekday: the same day so many pages on, within the range.
                int pages = position - getPosition(selectedDate, startDate, config.firstDayOfWeek);
                if (pages != 0) {
                    selectDate(clamp(plusWeeks(selectedDate, pages)), true);
                }
            }
        });
    }

    public abstract CalendarAdapter createAdapter(Context context, LocalDate start, LocalDate end, LocalDate initialDate, CalendarConfig config);

    public abstract int getPosition(LocalDate date, LocalDate start, int firstDayOfWeek);

    public abstract LocalDate plusWeeks(LocalDate date, int num);

    /** Shows start to end and selects today, or the nearer end of the range. */
    public void setDateRange(LocalDate start, LocalDate end) {
        startDate = start;
        endDate = end;
        selectedDate = clamp(new LocalDate());
        adapter = createAdapter(getContext(), start, end, selectedDate, config);
        adapter.onDateClickListener = date -> selectDate(date, true);
        setAdapter(adapter);
        setCurrentItem(getPosition(selectedDate, startDate, config.firstDayOfWeek), false);
    }

    /** Selects a date of the range and shows its page; notify tells the listener. */
    public void selectDate(LocalDate date, boolean notify) {
        if (adapter == null || !adapter.isInRange(date)) return;
        selectedDate = date;
        adapter.selectedDate = date;
        adapter.notifyDataSetChanged();
        setCurrentItem(getPosition(date, startDate, config.firstDayOfWeek));
        if (notify && onCalendarChangedListener != null) {
            onCalendarChangedListener.onCalendarChange(this, date.getYear(), date.getMonthOfYear(), date);
        }
    }

    /** Selects the date given as "yyyy-MM-dd". */
    public void jumpToDate(String date) {
        selectDate(LocalDate.parse(date), true);
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        onCalendarChangedListener = listener;
    }

    public LocalDate clamp(LocalDate date) {
        return date.isBefore(startDate) ? startDate : date.isAfter(endDate) ? endDate : date;
    }
}
