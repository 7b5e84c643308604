package app.callback;

import org.joda.time.LocalDate;

/**
 * FeedRecordPopup calls getFeederDeviceId on every toggle click, not once at construction.
 */
public interface DeviceInfoCallback {
    LocalDate getSelectedDate();

    /**
     * 获得当前device Id
     */
    String getFeederDeviceId();
}
