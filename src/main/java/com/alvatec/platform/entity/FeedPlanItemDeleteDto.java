/*
 * Carries the device and plan-item identifiers for a request that deletes one plan item; it is a
 * plain holder with public fields and matching accessors.
 */
package com.alvatec.platform.entity;

public class FeedPlanItemDeleteDto {
    public String deviceId; //deviceId 设备Id
    public String planItemId; //Id 任务计划Id

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlanItemId() {
        return planItemId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPlanItemId(String planItemId) {
        this.planItemId = planItemId;
    }
}
