package com.alvatec.platform.entity;

/**
 * A device share; userId is the sharer.
 */
public class ShareInfo {
    public int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
