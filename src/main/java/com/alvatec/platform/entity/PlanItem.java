/*
 * One meal of a feed plan as the server returns it, with its id, meal tag, time of day and number
 * of portions. It is Parcelable so plan items can be handed between screens.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One meal of a feed plan: name (meal tag), time of day and portions.
 */
public class PlanItem implements Parcelable {
    public String id;
    public String name;
    /**
     * Same name and int type as FeedPlanItemInsertDto.time, so an item's values can be copied
     * straight into an insert request.
     */
    public int time;
    public int copies;

    public PlanItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCopies() {
        return copies;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, time, copies must match the Parcel constructor; writeString keeps a
        // null id or name as null.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.time);
        dest.writeInt(this.copies);
    }

    /**
     * Reads in writeToParcel's order.
     */
    public PlanItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.time = in.readInt();
        this.copies = in.readInt();
    }

    public static final Creator<PlanItem> CREATOR = new Creator<PlanItem>() {
        @Override
        public PlanItem createFromParcel(Parcel source) {
            return new PlanItem(source);
        }

        @Override
        public PlanItem[] newArray(int size) {
            return new PlanItem[size];
        }
    };
}
