/*
 * Builds one horizontal row of seven day cells for each week of the range. Each row starts at a
 * week start counted from start using config.firstDayOfWeek. A cell shows the weekday and day of
 * the month. Days outside start to end are greyed and get no click listener, and the day equal to
 * selectedDate gets a rounded colored background. A tap on an enabled cell passes its date to
 * onDateClickListener, if one is set.
 */
package com.alvatec.platform.view.calendar.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;

import com.alvatec.platform.view.calendar.utils.CalendarConfig;
import com.alvatec.platform.view.calendar.utils.CalendarUtils;

/**
 * One page per week: seven cells with the weekday and the day of the month. Days outside the
 * range are greyed and can't be tapped.
 */
public class WeekAdapter extends CalendarAdapter {

    public WeekAdapter(Context context, LocalDate start, LocalDate end, LocalDate initialDate, CalendarConfig config) {
        super(context, start, end, initialDate, config);
    }

    @Override
    public int getCount() {
        // One more than the week interval CalendarUtils reports, so an interval of 0 still yields
        // a single page.
        return CalendarUtils.getIntervalWeek(start, end, config.firstDayOfWeek) + 1;
    }

    @Override
    public View createPage(int position) {
        LinearLayout page = new LinearLayout(context);
        // Page 0 begins at the week start CalendarUtils gives for start; each later page is that
        // date plus position weeks.
        LocalDate first = CalendarUtils.getFirstDayOfWeek(start, config.firstDayOfWeek).plusWeeks(position);
        for (int i = 0; i < 7; i++) {
            // Final so the click lambda captures this cell's own date.
            final LocalDate date = first.plusDays(i);
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            // Short weekday name in the default locale, then the day of the month on a second
            // line.
            cell.setText(date.dayOfWeek().getAsShortText() + "\n" + date.getDayOfMonth());
            // In the first and last weeks, days before start or after end fall outside the range
            // and are disabled.
            boolean enabled = isInRange(date);
            cell.setEnabled(enabled);
            // The 8 dp corner radius is converted to pixels by the screen density, for example 16
            // px at density 2.0. A selected out-of-range day still gets this styling but no click
            // listener.
            if (date.equals(selectedDate)) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(config.selectedColor);
                background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
                cell.setBackground(background);
                cell.setTextColor(config.selectedTextColor);
            } else {
                cell.setTextColor(enabled ? config.textColor : config.disabledTextColor);
            }
            if (enabled) {
                cell.setOnClickListener(v -> {
                    if (onDateClickListener != null) onDateClickListener.onDateClick(date);
                });
            }
            // Zero width with weight 1 splits the row into seven equal columns.
            page.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        return page;
    }
}
