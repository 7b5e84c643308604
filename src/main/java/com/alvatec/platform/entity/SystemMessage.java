/*
 * Holds one system message: ids, read state, display text, link targets and two timestamps kept as
 * raw text. Setters store the strings unchanged, and the two time getters convert them to Joda
 * DateTime values on demand, so a malformed timestamp only fails when it is read.
 */
package com.alvatec.platform.entity;

import android.text.TextUtils;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.DateTime;

/**
 * 系统消息实体
 */
public class SystemMessage {
    public int id;
    public int jump;
    public String params;
    public String androidPath;
    public int readStatus;
    public String title;
    public String body;
    public String created;
    public String url;
    public String executeTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getJump() {
        return jump;
    }

    public void setJump(int jump) {
        this.jump = jump;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getAndroidPath() {
        return androidPath;
    }

    public void setAndroidPath(String androidPath) {
        this.androidPath = androidPath;
    }

    /**
     * Only readStatus 1 counts as read; 0 or any other value reports unread.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Null or empty text gives null. Otherwise a fixed +0800 offset is appended and the result is
     * parsed as yyyy-MM-dd HH:mm:ssZ, so the stored local time is taken as UTC+8.
     */
    public DateTime getCreated() {
        if(TextUtils.isEmpty(created))
            return null;

        return DateTime.parse(created+"+0800",DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ"));
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExecuteTime(String executeTime) {
        this.executeTime = executeTime;
    }

    /**
     * Follows the same rule as getCreated: empty text gives null, and text not in yyyy-MM-dd
     * HH:mm:ss form makes Joda's parse throw.
     */
    public DateTime getExecuteTime() {
        if(TextUtils.isEmpty(executeTime))
            return null;

        return DateTime.parse(executeTime+"+0800",DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ"));
    }

}
