/*
 * Request body that sets one feeder's daily lighting window as start and stop minutes of day.
 */
package com.alvatec.platform.entity;

/**
 * Lighting period of a feeder, minutes of day.
 */
public class LightingTimeDto {
    public String deviceId;
    /**
     * Minutes after midnight, so 7:30 is 450; nothing here requires start to come before stop.
     */
    public int startTime;
    public int stopTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }
}
