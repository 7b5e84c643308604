/*
 * Request body pairing a device id with the manual-feed setting value; the int is sent as it was
 * set, with no validation here.
 */
package com.alvatec.platform.entity;

public class ManualStatusDto {
    public String deviceId; //deviceId 设备Id
    public int value; //value 手动状态
    public String getDeviceId() {
        return deviceId;
    }

    public int getValue() {
        return value;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
