/*
 * Joda-Time date arithmetic and small time-text helpers: day counts and age from LocalDate values,
 * GMT offset labels built from milliseconds via appendPadded, and conversion between minute or
 * second counts and "HH:mm" text. All methods are static and keep no state.
 */
package app.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.TimeZone;

import org.joda.time.Period;
import org.joda.time.PeriodType;

public class TimeUtil {
    /**
     * 获取两个时间的时间差
     *
     * @param t1
     * @param t2
     * @return
     */
    public static int daysBetween(org.joda.time.LocalDate t1, org.joda.time.LocalDate t2) {
        // Counts whole days from t1 to t2; the result is negative when t2 is earlier.
        return new Period(t1, t2, PeriodType.days()).getDays();
    }

    /**
     * 获取年龄
     *
     * @param birthDay 生日
     * @return 年龄
     * @throws IllegalArgumentException 生日不合法时
     */
    public static int getAge(org.joda.time.LocalDate birthDay) {
        org.joda.time.LocalDate now = new org.joda.time.LocalDate();
        if (now.isBefore(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = now.getYear();
        int monthNow = now.getMonthOfYear();
        int dayOfMonthNow = now.getDayOfMonth();

        int yearBirth = birthDay.getYear();
        int monthBirth = birthDay.getMonthOfYear();
        int dayOfMonthBirth = birthDay.getDayOfMonth();

        int age = yearNow - yearBirth;

        // Age drops by one until this year's birthday is reached, e.g. birth month 5 day 10 and
        // today month 5 day 9 give one year less.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                // monthNow<monthBirth
                age--;
            }
        }
        return age;
    }

    public static boolean isToday(org.joda.time.LocalDate time) {
        // True only when the date equals today's local date, zero whole days apart.
        return org.joda.time.Days.daysBetween(time, new org.joda.time.LocalDate()).getDays() == 0;
    }

    public static int daysUntil(org.joda.time.LocalDate birthDay) {
        org.joda.time.base.AbstractPartial now = new org.joda.time.LocalDate();
        if (now.isBefore(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        // Counts days from birthDay up to today; a future date throws above.
        return org.joda.time.Days.daysBetween(birthDay, now).getDays();
    }

    public static void appendPadded(StringBuilder buf, int maxWidth, int value) {
        String strValue = Integer.toString(value);
        // Zeros are added only up to maxWidth, so a value already as wide or wider is written
        // unchanged.
        int len = maxWidth - strValue.length();
        for (int i = 0; i < len; i++)
            buf.append('0');
        buf.append(strValue);
    }

    /**
     * 将时区偏差（毫秒）转换为 GMT8:00 这样的字符串
     *
     * @param isShowGMT
     * @param hasMinute
     * @param offset
     * @param colon
     * @return
     */
    public static String formatOffset(boolean isShowGMT, boolean hasMinute, int offset, String colon) {
        StringBuilder s = new StringBuilder(9);
        // Milliseconds become whole minutes, truncating toward zero, and the sign goes before
        // "GMT". With colon ":", 28800000 gives "GMT8:00" and -19800000 gives "-GMT5:30".
        int offset1 = offset / 60000;
        if (offset1 < 0) {
            s.append('-');
            offset1 = -offset1;
        }
        if (isShowGMT) {
            s.append("GMT");
        }
        appendPadded(s, 1, offset1 / 60);
        // Minutes are always appended; without hasMinute they follow the hours directly, as in
        // "GMT800".
        if (hasMinute) s.append(colon);
        appendPadded(s, 2, offset1 % 60);
        return s.toString();
    }

    /**
     * 将本地时区偏差转换为 GMT8:00 这样的字符串
     *
     * @param isShowGMT
     * @param hasMinute
     * @param colon
     * @return
     */
    public static String formatLocalOffset(boolean isShowGMT, boolean hasMinute, String colon) {
        TimeZone tz = TimeZone.getDefault();
        // getRawOffset leaves out daylight saving time.
        return formatOffset(isShowGMT, hasMinute, tz.getRawOffset(), colon);
    }

    /**
     * 将分钟数格式化为 HH:mm
     *
     * @param min
     * @return
     */
    public static String formatMinutes(int min) {
        // 125 gives "02:05"; hours are not wrapped at 24.
        int h = min / 60;
        int m = min % 60;
        DecimalFormat df = new DecimalFormat("00");//格式化小数
        return df.format(h) + ":" + df.format(m);
    }

    public static String formatSeconds(int sec) {
        int h = sec / 3600;
        // Leftover seconds are dropped: 3725 gives "01:02".
        int m = (sec % 3600) / 60;
        DecimalFormat df = new DecimalFormat("00");//格式化小数
        return df.format(h) + ":" + df.format(m);
    }

    public static int parseMinutes(String s) throws ParseException {
        int h, m;
        try {
            // "2:05" gives 125. A missing part or a non-number becomes a ParseException at offset
            // 0, and parts after the second are ignored.
            String[] all = s.split(":");
            h = Integer.parseInt(all[0]);
            m = Integer.parseInt(all[1]);
        } catch (Exception ex) {
            throw new ParseException("时间格式错误", 0);
        }

        return h * 60 + m;
    }

    public static int parseSeconds(String s) throws ParseException {
        int h, m;
        try {
            String[] all = s.split(":");
            h = Integer.parseInt(all[0]);
            m = Integer.parseInt(all[1]);
        } catch (Exception ex) {
            throw new ParseException("时间格式错误", 0);
        }
        // Only hours and minutes are read, so "1:02" gives 3720 seconds.
        return h * 3600 + m * 60;
    }
}
