package com.alvatec.platform.view.calendar.utils;

import org.joda.time.DateTimeConstants;

/**
 * Look and layout settings of a calendar.
 */
public class CalendarConfig {
    /** Joda day-of-week constant the weeks begin with. */
    public int firstDayOfWeek = DateTimeConstants.MONDAY;
    public int textColor = 0xFF333333;
    public int disabledTextColor = 0xFFCCCCCC;
    public int selectedTextColor = 0xFFFFFFFF;
    public int selectedColor = 0xFFFF8A00;
}
