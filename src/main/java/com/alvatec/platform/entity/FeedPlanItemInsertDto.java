/*
 * Request body for adding one meal to a device's feed plan. It carries the same name, time and
 * copies fields that PlanItem holds, plus the target device id in place of an item id.
 */
package com.alvatec.platform.entity;

/**
 * New item of a feed plan.
 */
public class FeedPlanItemInsertDto {
    public String deviceId;
    public String name;
    public int time;
    /**
     * Number of portions for the meal; nothing here bounds it.
     */
    public int copies;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }
}
