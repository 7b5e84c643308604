/*
 * A wheel entry that holds an integer value and a group number; format() shows the value padded
 * with a leading 0.
 */
package com.dordano.library.wheel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class NumericWheelItem implements WheelItem {
    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;
    public static final int STATE_4 = 4;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ValueMode {

    }

    /**
     * 分组
     */
    public int group;
    public int value;

    public NumericWheelItem() {
    }

    public NumericWheelItem(int value) {
        this(0, value);
    }

    public NumericWheelItem(int group, int value) {
        this.group = group;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String format() {
        // Any value under 10 gets a leading "0": 7 gives "07" and 12 gives "12". The pattern is
        // plain %s, so the string passes through unchanged.
        return String.format(Locale.CHINA,
                getFormatPattern(),
                (value < 10 ? "0" : "") + value);
    }

    private String getFormatPattern() {
        String formatPattern = "%s";

        return formatPattern;
    }
}
