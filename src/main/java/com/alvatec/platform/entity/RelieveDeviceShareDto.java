/*
 * Carries a device id and a receiving user id as a plain data object with getters and setters;
 * receiveUserId stays 0 if it is never set.
 */
package com.alvatec.platform.entity;

public class RelieveDeviceShareDto {
  public String deviceId;
  public int receiveUserId;

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public int getReceiveUserId() {
    return receiveUserId;
  }

  public void setReceiveUserId(int receiveUserId) {
    this.receiveUserId = receiveUserId;
  }
}
