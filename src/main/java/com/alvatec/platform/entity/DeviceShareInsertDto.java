package com.alvatec.platform.entity;

/**
 * Share of a device to an account (username) or through WeChat (no username).
 */
public class DeviceShareInsertDto {
    public String deviceId;
    public String username;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
