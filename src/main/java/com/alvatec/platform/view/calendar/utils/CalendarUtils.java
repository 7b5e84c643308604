package com.alvatec.platform.view.calendar.utils;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class CalendarUtils {

    /** First day of the week holding date, for weeks beginning on firstDayOfWeek. */
    public static LocalDate getFirstDayOfWeek(LocalDate date, int firstDayOfWeek) {
        return date.minusDays((date.getDayOfWeek() - firstDayOfWeek + 7) % 7);
    }

    /** Number of whole weeks between the weeks holding date1 and date2. */
    public static int getIntervalWeek(LocalDate date1, LocalDate date2, int firstDayOfWeek) {
        int days = Days.daysBetween(getFirstDayOfWeek(date1, firstDayOfWeek), getFirstDayOfWeek(date2, firstDayOfWeek)).getDays();
        return Math.abs(days) / 7;
    }
}
