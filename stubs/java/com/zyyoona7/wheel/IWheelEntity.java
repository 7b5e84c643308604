/*
 * Stand-in for the WheelView library's entity interface (library not available): an item that
 * supplies its own wheel text.
 */
package com.zyyoona7.wheel;

public interface IWheelEntity {
    String getWheelText();
}
