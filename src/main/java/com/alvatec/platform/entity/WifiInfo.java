/*
 * Holds one Wi-Fi access point's BSSID, signal value, SSID and IP, and implements Parcelable so it
 * can travel in Android bundles and intents. writeToParcel and the Parcel constructor must handle
 * the four fields in the same order. CREATOR is the hook Android uses to rebuild instances from
 * such a parcel.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiInfo implements Parcelable {
    public String bssid;
    public int rsq;
    public String ssid;
    public String ip;

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getRsq() {
        return rsq;
    }

    public void setRsq(int rsq) {
        this.rsq = rsq;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    @Override
    public String toString() {
        // The ip field is left out of this text.
        return "WifiInfo{" +
                "bssid='" + bssid + '\'' +
                ", rsq=" + rsq +
                ", ssid='" + ssid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order bssid, rsq, ssid, ip must match the read order in WifiInfo(Parcel);
        // reordering either side would put values into the wrong fields.
        parcel.writeString(bssid);
        parcel.writeInt(rsq);
        parcel.writeString(ssid);
        parcel.writeString(ip);
    }

    public WifiInfo(){}

    public WifiInfo(Parcel in) {
        bssid=in.readString();
        rsq=in.readInt();
        ssid=in.readString();
        ip=in.readString();
    }

    public static final Creator<WifiInfo> CREATOR = new Creator<WifiInfo>() {
        @Override
        public WifiInfo createFromParcel(Parcel in) {
            return new WifiInfo(in);
        }

        @Override
        public WifiInfo[] newArray(int size) {
            return new WifiInfo[size];
        }
    };

}
