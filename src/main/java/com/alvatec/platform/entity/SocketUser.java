/*
 * Holds connection details for one socket session: device and IMEI strings, login time and IP as
 * text, and ROM and software versions as ints. The getters and setters only read and write the
 * public fields, with no parsing or checks, so loginTime stays raw text.
 */
package com.alvatec.platform.entity;

public class SocketUser {
  public String device;
  public String imei;

  public String loginTime;
  public String ip;
  public int romVersion;
  public int softVersion;

  public String getDevice() {
    return device;
  }

  public void setDevice(String device) {
    this.device = device;
  }

  public String getImei() {
    return imei;
  }

  public void setImei(String imei) {
    this.imei = imei;
  }

  public String getLoginTime() {
    return loginTime;
  }

  public void setLoginTime(String loginTime) {
    this.loginTime = loginTime;
  }

  public String getIp() {
    return ip;
  }

  public void setIp(String ip) {
    this.ip = ip;
  }

  public int getRomVersion() {
    return romVersion;
  }

  public void setRomVersion(int romVersion) {
    this.romVersion = romVersion;
  }

  public int getSoftVersion() {
    return softVersion;
  }

  public void setSoftVersion(int softVersion) {
    this.softVersion = softVersion;
  }
}
