/*
 * Request body that cancels (status 1) or restores (status 0) one feed in a device's daily log,
 * identified by the log entry id and its time.
 */
package com.alvatec.platform.entity;

/**
 * Cancels (status 1) or restores (status 0) one feed of the day's log.
 */
public class FeedLogItemStatusDto {
    public String deviceId;
    public String logId;
    public int time;
    /**
     * The field takes any int and nothing here checks it, so only 0 and 1 carry the meanings given
     * above.
     */
    public int status;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
