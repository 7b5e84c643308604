/*
 * Week-paged calendar built on BaseCalendar: it supplies a WeekAdapter for the pages, maps a date
 * to its page index by counting weeks from the start date, and moves dates by whole weeks.
 */
package com.alvatec.platform.view.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.platform.view.calendar.adapter.CalendarAdapter;
import com.alvatec.platform.view.calendar.adapter.WeekAdapter;
import com.alvatec.platform.view.calendar.utils.CalendarUtils;
import com.alvatec.platform.view.calendar.utils.CalendarConfig;

import org.joda.time.LocalDate;

public class WeekCalendar extends BaseCalendar {

    public WeekCalendar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CalendarAdapter createAdapter(Context context, LocalDate start, LocalDate end, LocalDate initialDate, CalendarConfig config) {
        return new WeekAdapter(context, start, end, initialDate, config);
    }

    /**
     * The index is the number of weeks from start to date, with week boundaries set by
     * firstDayOfWeek.
     */
    @Override
    public int getPosition(LocalDate date, LocalDate start, int firstDayOfWeek) {
        return CalendarUtils.getIntervalWeek(date, start, firstDayOfWeek);
    }

    /**
     * A negative num moves the date back.
     */
    @Override
    public LocalDate plusWeeks(LocalDate date, int num) {
        return date.plusWeeks(num);
    }

}
