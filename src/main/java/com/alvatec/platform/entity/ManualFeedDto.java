/*
 * Request body for a manual feed on one device; copies is a plain int that is zero when left
 * unset, with no range check.
 */
package com.alvatec.platform.entity;

public class ManualFeedDto {
    public int copies; //copies 手动投食份数
    public String deviceId; //deviceId 设备Id

    public int getCopies() {
        return copies;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
