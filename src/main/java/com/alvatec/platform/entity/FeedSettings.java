/*
 * Holds a feeder's settings: four notification switches, a light range array, a light switch and a
 * manual-feed value. It is Parcelable, so it can travel inside Android Parcels, for example nested
 * in FeederMachine. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, and the platform uses CREATOR to rebuild instances.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public class FeedSettings implements Parcelable {
    public int desiccantNotify; //desiccantNotify 干燥剂提醒
    public int electricityNotify; //electricityNotify 电池电量提醒
    public int feedNotify; //feedNotify 投喂提醒
    public int foodNotify; //foodNotify 猫粮提醒
    /**
     * Its length is not fixed by this class. It is stored and returned by reference, so a caller
     * that edits the returned array changes these settings.
     */
    public int[] lightRange; //lightRange 灯光范围
    public int lightStatus; //lightStatus 灯光开关
    public int manualFeed; //manualFeed 手动投喂

    public int getDesiccantNotify() {
        return desiccantNotify;
    }

    public int getElectricityNotify() {
        return electricityNotify;
    }

    public int getFeedNotify() {
        return feedNotify;
    }

    public int getFoodNotify() {
        return foodNotify;
    }

    public int[] getLightRange() {
        return lightRange;
    }

    public int getLightStatus() {
        return lightStatus;
    }

    public int getManualFeed() {
        return manualFeed;
    }

    public void setDesiccantNotify(int desiccantNotify) {
        this.desiccantNotify = desiccantNotify;
    }

    public void setElectricityNotify(int electricityNotify) {
        this.electricityNotify = electricityNotify;
    }

    public void setFeedNotify(int feedNotify) {
        this.feedNotify = feedNotify;
    }

    public void setFoodNotify(int foodNotify) {
        this.foodNotify = foodNotify;
    }

    public void setLightRange(int[] lightRange) {
        this.lightRange = lightRange;
    }

    public void setLightStatus(int lightStatus) {
        this.lightStatus = lightStatus;
    }

    public void setManualFeed(int manualFeed) {
        this.manualFeed = manualFeed;
    }

    @Override
    public String toString() {
        // Arrays.toString shows the array's contents rather than its identity hash.
        return "FeedSettings{" +
                "desiccantNotify=" + desiccantNotify +
                ", electricityNotify=" + electricityNotify +
                ", feedNotify=" + feedNotify +
                ", foodNotify=" + foodNotify +
                ", lightRange=" + Arrays.toString(lightRange) +
                ", lightStatus=" + lightStatus +
                ", manualFeed=" + manualFeed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. That order is the wire format, so an added or
     * reordered field must be changed the same way in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.desiccantNotify);
        dest.writeInt(this.electricityNotify);
        dest.writeInt(this.feedNotify);
        dest.writeInt(this.foodNotify);
        // writeIntArray records the length before the elements, and a null array is written as a
        // marker, so createIntArray later yields null again.
        dest.writeIntArray(this.lightRange);
        dest.writeInt(this.lightStatus);
        dest.writeInt(this.manualFeed);
    }

    public FeedSettings() {
    }

    /**
     * Reads in exactly the sequence writeToParcel wrote; a mismatch would shift every later value
     * into the wrong field.
     */
    public FeedSettings(Parcel in) {
        this.desiccantNotify = in.readInt();
        this.electricityNotify = in.readInt();
        this.feedNotify = in.readInt();
        this.foodNotify = in.readInt();
        this.lightRange = in.createIntArray();
        this.lightStatus = in.readInt();
        this.manualFeed = in.readInt();
    }

    public static final Parcelable.Creator<FeedSettings> CREATOR = new Parcelable.Creator<FeedSettings>() {
        @Override
        public FeedSettings createFromParcel(Parcel source) {
            return new FeedSettings(source);
        }

        @Override
        public FeedSettings[] newArray(int size) {
            return new FeedSettings[size];
        }
    };
}
