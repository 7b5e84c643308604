/*
 * Describes a feeding plan (copies, execution status, a list of PlanItem entries and a repeat
 * string) that can be passed between components as a Parcelable. The item list is written as a
 * typed list and rebuilt with PlanItem.CREATOR, so the Parcel constructor must read the fields in
 * the same order writeToParcel writes them.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class FeedPlan implements Parcelable {
    public int copies;
    /**
     * 执行状态
     */
    public int executedStatus;

    public List<PlanItem> items;
    public String repeat;

    public FeedPlan() {
    }

    public int getCopies() {
        return copies;
    }

    public int getExecutedStatus() {
        return executedStatus;
    }

    public List<PlanItem> getItems() {
        return items;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setCopies(int copies) {
        this.copies = copies;
    }

    public void setExecutedStatus(int executedStatus) {
        this.executedStatus = executedStatus;
    }

    public void setItems(List<PlanItem> items) {
        this.items = items;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    @Override
    public String toString() {
        return "FeedPlan{" +
                "copies=" + copies +
                ", executedStatus=" + executedStatus +
                ", items=" + items +
                ", repeat='" + repeat + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads copies, executedStatus, items and repeat in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.copies);
        dest.writeInt(this.executedStatus);
        // writeTypedList writes a null list as length -1, and createTypedArrayList turns that back
        // into null, so a missing item list comes back as null while an empty one comes back
        // empty.
        dest.writeTypedList(this.items);
        dest.writeString(this.repeat);
    }

    public FeedPlan(Parcel in) {
        this.copies = in.readInt();
        this.executedStatus = in.readInt();
        this.items = in.createTypedArrayList(PlanItem.CREATOR);
        this.repeat = in.readString();
    }

    /**
     * The platform looks up this static field by name to rebuild FeedPlan objects and arrays.
     */
    public static final Creator<FeedPlan> CREATOR = new Creator<FeedPlan>() {
        @Override
        public FeedPlan createFromParcel(Parcel source) {
            return new FeedPlan(source);
        }

        @Override
        public FeedPlan[] newArray(int size) {
            return new FeedPlan[size];
        }
    };
}
