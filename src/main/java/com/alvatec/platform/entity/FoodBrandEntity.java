/*
 * Describes a food brand (name, icon, index text, product count, a deletion status, and start and
 * end ints) and makes it Parcelable so it can be passed between Android components. The field
 * order in writeToParcel is the format the Parcel constructor relies on, so both must change
 * together.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FoodBrandEntity implements Parcelable {

    public String created;
    public int delStatus;
    public String icon;
    public int id;
    public String index;
    public String name;
    public int productCount;
    /**
     * start and end are plain ints, and nothing checks that start is not greater than end.
     */
    public int start;
    public int end;

    public String getCreated() {
        return created;
    }

    public int getDelStatus() {
        return delStatus;
    }

    public int getEnd() {
        return end;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getProductCount() {
        return productCount;
    }

    public int getStart() {
        return start;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setStart(int start) {
        this.start = start;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings and five ints interleaved in declaration order, with end last even
     * though its getter is listed first; the order of the accessors plays no part in the format.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.created);
        dest.writeInt(this.delStatus);
        dest.writeString(this.icon);
        dest.writeInt(this.id);
        dest.writeString(this.index);
        dest.writeString(this.name);
        dest.writeInt(this.productCount);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
    }

    public FoodBrandEntity() {
    }

    /**
     * Reads back in the exact write order; reading an int where a string was written would shift
     * every later field.
     */
    public FoodBrandEntity(Parcel in) {
        this.created = in.readString();
        this.delStatus = in.readInt();
        this.icon = in.readString();
        this.id = in.readInt();
        this.index = in.readString();
        this.name = in.readString();
        this.productCount = in.readInt();
        this.start = in.readInt();
        this.end = in.readInt();
    }

    /**
     * newArray gives the platform a typed array of the requested size, filled with nulls, for
     * batches of parcelled brands.
     */
    public static final Parcelable.Creator<FoodBrandEntity> CREATOR = new Parcelable.Creator<FoodBrandEntity>() {
        @Override
        public FoodBrandEntity createFromParcel(Parcel source) {
            return new FoodBrandEntity(source);
        }

        @Override
        public FoodBrandEntity[] newArray(int size) {
            return new FoodBrandEntity[size];
        }
    };
}
