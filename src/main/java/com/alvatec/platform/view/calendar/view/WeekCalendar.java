package com.alvatec.platform.view.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import d.b.h0;
import d.b.i0;

import g.f.a.r.a.a.CalendarAdapter;
import g.f.a.r.a.a.WeekAdapter;
import g.f.a.r.a.f.CalendarUtils;
import g.f.a.r.a.f.CalendarConfig;

import q.e.a.t;

/**
 * A calendar whose pages are single weeks, built by WeekAdapter.
 */
public class WeekCalendar extends BaseCalendar {

    public WeekCalendar(@h0 Context context, @i0 AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CalendarAdapter createAdapter(Context context, t start, t end, t initialDate, CalendarConfig config) {
        return new WeekAdapter(context, start, end, initialDate, config);
    }

    @Override
    public int getPosition(t date, t start, int firstDayOfWeek) {
        // A page index is the number of whole weeks from start to date, with weeks beginning on
        // firstDayOfWeek.
        return CalendarUtils.getIntervalWeek(date, start, firstDayOfWeek);
    }

    @Override
    public t plusWeeks(t date, int num) {
        return date.g1(num);
    }

}
