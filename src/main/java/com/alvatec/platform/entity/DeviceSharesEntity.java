/*
 * A plain record of one share receiver: the receiving user's id, nickname, avatar and the time the
 * share was received. That time is kept as an unparsed string.
 */
package com.alvatec.platform.entity;

public class DeviceSharesEntity {
    public String avatar;
    public String nickName;
    public String receiveShareTime;
    public int receiveUserId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getReceiveShareTime() {
        return receiveShareTime;
    }

    public int getReceiveUserId() {
        return receiveUserId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReceiveShareTime(String receiveShareTime) {
        this.receiveShareTime = receiveShareTime;
    }

    public void setReceiveUserId(int receiveUserId) {
        this.receiveUserId = receiveUserId;
    }
}
