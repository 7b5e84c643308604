package com.alvatec.platform.entity;

/**
 * Reply of a login or sign-up: the session token and the user's id.
 */
public class LoginResult {
    public String token;
    public long userId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
