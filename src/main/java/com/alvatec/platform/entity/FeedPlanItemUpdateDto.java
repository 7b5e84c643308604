/*
 * Holds the fields of a plan-item update request: which device and item, plus the item's new name,
 * trigger time and copy count. Every field is public and also has a getter and setter, so a
 * serializer can use either.
 */
package com.alvatec.platform.entity;

public class FeedPlanItemUpdateDto {
    public String deviceId; //deviceId 设备Id
    public String planItemId; //Id 任务计划Id
    public String name; //name 任务名称
    /**
     * Both int fields default to zero when never set, so an unset time or copy count cannot be
     * told apart from an explicit zero.
     */
    public int time; //time 任务触发时间
    public int copies; //copies 投喂次数

    public int getCopies() {
        return copies;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    public String getPlanItemId() {
        return planItemId;
    }

    public int getTime() {
        return time;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanItemId(String planItemId) {
        this.planItemId = planItemId;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
