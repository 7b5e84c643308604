/*
 * A wheel entry that displays its text exactly as given, with no formatting.
 */
package com.dordano.library.wheel;

public class StringWheelItem implements WheelItem {
    public String text;

    public StringWheelItem(String text) {
        this.text = text;
    }

    @Override
    public String format() {
        return text;
    }
}
