/*
 * A plain holder for one app-version record: id, platform, version string, download url, notes, a
 * creation time and several integer status values. Every field is public and has a matching getter
 * and setter, so a JSON mapper can fill it through either.
 */
package com.alvatec.platform.entity;

public class AppVersionResponse {
    public int id;
    public int platform;
    public String version;
    public String url;
    /**
     * 是否强制更新
     */
    public int force;
    public String description;
    /**
     * Kept as raw text. Nothing here parses it, unlike FeedBackInfoEntity, which turns its
     * timestamps into DateTime.
     */
    public String created;
    public int publishStatus;
    public int examineStatus;
    public int telBind;

    public String getCreated() {
        return created;
    }

    public String getDescription() {
        return description;
    }

    public int getExamineStatus() {
        return examineStatus;
    }

    /**
     * Returned as the raw int. Callers decide which values count as a forced update.
     */
    public int getForce() {
        return force;
    }

    public int getId() {
        return id;
    }

    public int getPlatform() {
        return platform;
    }

    public int getPublishStatus() {
        return publishStatus;
    }

    public int getTelBind() {
        return telBind;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExamineStatus(int examineStatus) {
        this.examineStatus = examineStatus;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setTelBind(int telBind) {
        this.telBind = telBind;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
