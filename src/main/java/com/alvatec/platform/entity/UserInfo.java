/*
 * The signed-in user's profile, parsed from JSON. Because it extends LitePalSupport, it can be
 * stored as a LitePal database row through the inherited save and query methods. Fields are plain
 * public values with no checks.
 */
package com.alvatec.platform.entity;

import org.litepal.crud.LitePalSupport;

/**
 * The signed-in user, filled from JSON and kept in LitePal. sex: 1 male, 2 female, else unset.
 */
public class UserInfo extends LitePalSupport {
    /**
     * The server's user id, which is separate from the row id that LitePal keeps for the stored
     * record.
     */
    public int userId;
    public String username;
    public String nickname;
    public String avatar;
    public String email;
    public String tel;
    /**
     * Plain int, so a profile with no sex given reads as 0.
     */
    public int sex;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
