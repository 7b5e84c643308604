/*
 * Holds one key's last accepted click time and rejects calls that come within 300 ms of it.
 */
package app.util;

import app.util.log.LogUtils;

public class ClickRecord {
    public String key;
    public long lastClickTime = 0L;
    public static final int MIN_INTERVAL_MS = 300;

    public ClickRecord(String key) {
        this.key = key;
    }

    public boolean isTooFrequent() {
        long current = new org.joda.time.DateTime().getMillis(); //当前时间戳
        // Starting from 0, the first call always passes; a blocked call keeps the old time, and a
        // gap of exactly 300 ms still blocks.
        long interval = current - lastClickTime;
        if (interval > MIN_INTERVAL_MS) {
            lastClickTime = current;
            return false;
        } else {
            LogUtils.d("防止用户快速点击");
            return true;
        }
    }

    public String getKey() {
        return key;
    }
}
