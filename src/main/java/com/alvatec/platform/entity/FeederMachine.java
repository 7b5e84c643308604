/*
 * Represents one feeder device: it extends DeviceEntity with a client id, a MAC address, nested
 * settings and feed plan, and a sign-up time stored as text. It is Parcelable: it writes the
 * DeviceEntity part first and then its own fields, and the Parcel constructor reads them back in
 * the same order, starting with super(in).
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.DateTime;

public class FeederMachine extends DeviceEntity implements Parcelable {
    public String clientId; //clientId 客户端Id
    public String mac; //mac mac地址
    public FeedSettings settings;
    public FeedPlan feedPlan; //feedPlan 该设备上面的投喂计划
    public String signupTime;

    public String getClientId() {
        return clientId;
    }

    public FeedPlan getFeedPlan() {
        return feedPlan;
    }

    public String getMac() {
        return mac;
    }

    public FeedSettings getSettings() {
        return settings;
    }

    /**
     * Uses the same conversion as FeedRecordItem.getCompletedTime: null for null or empty text;
     * otherwise the text plus +0800 is parsed with yyyy-MM-dd HH:mm:ssZ, and text in any other
     * form throws.
     */
    public DateTime getSignupTime() {
        if(TextUtils.isEmpty(signupTime)){
            return null;
        }
        return DateTime.parse(signupTime + "+0800",
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ssZ"));
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setFeedPlan(FeedPlan feedPlan) {
        this.feedPlan = feedPlan;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSettings(FeedSettings settings) {
        this.settings = settings;
    }

    public void setSignupTime(String signupTime) {
        this.signupTime = signupTime;
    }

    @Override
    public String toString() {
        return "FeederMachine{" +
                "clientId='" + clientId + '\'' +
                ", mac='" + mac + '\'' +
                ", settings=" + settings +
                ", feedPlan=" + feedPlan +
                ", signupTime=" + signupTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base-class part must come first because the Parcel constructor calls super(in)
        // before it reads clientId.
        super.writeToParcel(dest, flags);
        dest.writeString(this.clientId);
        dest.writeString(this.mac);
        // Nested objects are written along with their class name. A null settings object or plan
        // round-trips as null, and readParcelable needs a class loader that can find their
        // classes.
        dest.writeParcelable(this.settings, flags);
        dest.writeParcelable(this.feedPlan, flags);
        dest.writeString(this.signupTime);
    }

    public FeederMachine() {
    }

    public FeederMachine(Parcel in) {
        super(in);
        this.clientId = in.readString();
        this.mac = in.readString();
        this.settings = in.readParcelable(FeedSettings.class.getClassLoader());
        this.feedPlan = in.readParcelable(FeedPlan.class.getClassLoader());
        this.signupTime = in.readString();
    }

    public static final Parcelable.Creator<FeederMachine> CREATOR = new Parcelable.Creator<FeederMachine>() {
        @Override
        public FeederMachine createFromParcel(Parcel source) {
            return new FeederMachine(source);
        }

        @Override
        public FeederMachine[] newArray(int size) {
            return new FeederMachine[size];
        }
    };
}
