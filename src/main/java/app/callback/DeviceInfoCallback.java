package app.callback;

import q.e.a.t;

/**
 * FeedRecordPopup calls getDeviceId on every toggle click, not once at construction.
 */
public interface DeviceInfoCallback {
    t getZone();

    /**
     * 获得当前device Id
     */
    String getDeviceId();
}
