/*
 * Holds one feedback entry and its reply: contact and content, device and app details, image lists
 * and the submitting users. The timestamps are stored as strings. getCreated and getReplyTime
 * parse them with Joda-Time as times at a fixed +08:00 offset, not in the device's own zone.
 */
package com.alvatec.platform.entity;

import java.util.List;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.DateTime;

public class FeedBackInfoEntity {
    public String appVersion;
    public String client;
    public String contact;
    public String content;
    public String created;
    public String deviceBrand;
    public String deviceModel;
    public String id;
    public List<String> images;
    public String reply;

    public List<String> replyImages;
    public String replyTime;
    public String sysVersion;
    /**
     * A list of UserInfo rather than a single object, alongside the plain userId.
     */
    public List<UserInfo> user;
    public int userId;


    public String getAppVersion() {
        return appVersion;
    }

    public String getClient() {
        return client;
    }

    public String getContact() {
        return contact;
    }

    public String getContent() {
        return content;
    }

    /**
     * Appends "+0800" and parses with yyyy-MM-dd HH:mm:ssZ. For example, a stored time of 12:30:00
     * becomes the instant 04:30:00 UTC, and the returned DateTime shows that instant in the
     * default zone. There is no null check, so a null created becomes "null+0800" and the parse
     * throws IllegalArgumentException, as it does for any text that does not fit the pattern.
     */
    public DateTime getCreated() {
        return DateTime.parse(created + "+0800", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ"));

    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }

    public String getReply() {
        return reply;
    }

    public List<String> getReplyImages() {
        return replyImages;
    }

    /**
     * Same fixed +0800 rule as getCreated; a null replyTime yields null.
     */
    public DateTime getReplyTime() {
        if (replyTime == null) {
            return null;
        }
        return DateTime.parse(replyTime + "+0800", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ"));
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public List<UserInfo> getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stores the raw text. Its format is only checked when getCreated parses it.
     */
    public void setCreated(String created) {
        this.created = created;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReplyImages(List<String> replyImages) {
        this.replyImages = replyImages;
    }

    /**
     * The text must fit the same yyyy-MM-dd HH:mm:ss layout as created for getReplyTime to parse
     * it.
     */
    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setUser(List<UserInfo> user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
