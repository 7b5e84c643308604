/*
 * Supplies the display text for one entry of a wheel picker.
 */
package com.dordano.library.wheel;

public interface WheelItem {
    /**
     * 格式化数据
     */
    String format();
}
