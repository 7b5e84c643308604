/*
 * Models one feed record for a device: totals for planned and successful copies, an eaten amount,
 * a day marker, and the list of per-feed entries held in items. It is a plain bean with public
 * fields and accessors, and nothing here keeps the totals consistent with the list.
 */
package com.alvatec.platform.entity;

import java.util.List;

public class FeedRecord {
    /**
     * Int codes in which both failure codes are negative, so a sign test separates them from
     * NORMAL and SUCCESS.
     */
    public static final int NORMAL = 0;
    public static final int SUCCESS = 1;
    public static final int FAILED = -1;
    public static final int FAILED_OUT_TIME = -2;

    public int copies; //copies 投喂总次数
    public String created; //created 记录生成时间
    public int day; //day 标注日期
    public String deviceId; //deviceId 设备Id

    public int eatAmount; //eatAmount 已经吃过的数量
    public String id; //id 投喂记录Id

    /**
     * Held by reference: the getter returns and the setter stores the same list object, so changes
     * made through either are shared. It stays null until set.
     */
    public List<FeedRecordItem> items; //items 每次投喂行为

    public int realCopies; //realCopies 成功的投喂总次数
    public int status; //status 记录状态

    public int getCopies() {
        return copies;
    }

    public String getCreated() {
        return created;
    }

    public int getDay() {
        return day;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getEatAmount() {
        return eatAmount;
    }

    public String getId() {
        return id;
    }

    public List<FeedRecordItem> getItems() {
        return items;
    }

    public int getRealCopies() {
        return realCopies;
    }

    public int getStatus() {
        return status;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEatAmount(int eatAmount) {
        this.eatAmount = eatAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<FeedRecordItem> items) {
        this.items = items;
    }

    public void setRealCopies(int realCopies) {
        this.realCopies = realCopies;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
