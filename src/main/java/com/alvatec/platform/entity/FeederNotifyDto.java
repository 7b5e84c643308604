/*
 * Request body that sets the four notification switches for one device. The same four int fields
 * also appear in FeedSettings, but neither class converts to the other. Each field is a plain int
 * that defaults to zero when not set.
 */
package com.alvatec.platform.entity;

public class FeederNotifyDto {
    /**
     * Each notify value is sent as it is; this class applies no range check.
     */
    public int desiccantNotify; //desiccantNotify 干燥剂提醒
    public String deviceId; //deviceId 设备Id
    public int electricityNotify; //electricityNotify 电池电量提醒
    public int feedNotify; //feedNotify 投喂提醒
    public int foodNotify; //foodNotify 猫粮提醒

    public int getDesiccantNotify() {
        return desiccantNotify;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getElectricityNotify() {
        return electricityNotify;
    }

    public int getFeedNotify() {
        return feedNotify;
    }

    public int getFoodNotify() {
        return foodNotify;
    }

    public void setDesiccantNotify(int desiccantNotify) {
        this.desiccantNotify = desiccantNotify;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setElectricityNotify(int electricityNotify) {
        this.electricityNotify = electricityNotify;
    }

    public void setFeedNotify(int feedNotify) {
        this.feedNotify = feedNotify;
    }

    public void setFoodNotify(int foodNotify) {
        this.foodNotify = foodNotify;
    }
}
