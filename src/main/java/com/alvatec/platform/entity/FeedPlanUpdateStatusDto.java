/*
 * Request body that carries the execution status for a device's feed plan; executedStatus is a raw
 * int and is zero when left unset.
 */
package com.alvatec.platform.entity;

public class FeedPlanUpdateStatusDto {
    public String deviceId; //deviceId 设备Id
    public int executedStatus; //executedStatus 任务执行状态

    public String getDeviceId() {
        return deviceId;
    }

    public int getExecutedStatus() {
        return executedStatus;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExecutedStatus(int executedStatus) {
        this.executedStatus = executedStatus;
    }
}
