/*
 * Joins year, month and day unpadded and unseparated, so month 1 day 12 reads the same as month 11
 * day 2.
 */
package app.util;

public class LunarFormatUtil {



    public static String format(org.joda.time.DateTime lunar) {
        StringBuilder builder = new StringBuilder();
        builder.append(lunar.year().get()).append(lunar.monthOfYear().get()).append(lunar.dayOfMonth().get());

        return builder.toString();
    }

}
