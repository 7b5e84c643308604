/*
 * Body of a partial update to the user's own profile. All fields start null and, per the class
 * comment, only those set are sent, so the server keeps the rest.
 */
package com.alvatec.platform.entity;

/**
 * Partial user update (PUT user): fields left null are not sent.
 */
public class UserUpdateDto {
    public String language;
    public String nickname;
    /**
     * Boxed so null can mean leave sex unchanged, apart from the unset value UserInfo stores.
     */
    public Integer sex;
    public String avatar;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
