/*
 * Holds one device message as received, with the read flag kept as an int and the creation time
 * kept as text. isRead turns the flag into a boolean and getCreated turns the text into a Joda
 * DateTime for display.
 */
package com.alvatec.platform.entity;

import android.text.TextUtils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * A message of a device; readStatus 1 is read, created is "yyyy-MM-dd HH:mm:ss" without offset.
 */
public class DeviceMessage {
    public String id;
    public String deviceId;
    public String deviceName;
    public int modelId;
    public String body;
    public int readStatus;
    public String created;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    /**
     * Only readStatus 1 counts as read, so 0 and any other value give false.
     */
    public boolean isRead() {
        return readStatus == 1;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returns null for null or empty text. Otherwise it appends the fixed offset "+0800" before
     * parsing, so the wall-clock text is read as UTC+8 whatever the phone's zone is. Text in any
     * other layout makes DateTime.parse throw IllegalArgumentException.
     */
    public DateTime getCreated() {
        if (TextUtils.isEmpty(created))
            return null;

        return DateTime.parse(created + "+0800", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ"));
    }
}
