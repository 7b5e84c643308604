/*
 * A breed entry for the A-Z breed list. It holds server data (id, name, avatar, grouping text)
 * together with list state: the selection flag and the start and end of the search highlight. All
 * of it is written into a Parcel, so a breed passed along, including as Pet.category, keeps its
 * list state too.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Pet breed (category). index is the text the A-Z list groups by; choose, start and end are list
 * state (selection and the highlighted search range).
 */
public class PetTypeEntity implements Parcelable {
    public int id;
    public String name;
    public String avatar;
    /**
     * Grouping text for the A-Z list, compared as a String.
     */
    public String index;
    public boolean choose;
    /**
     * Highlight bounds within name for a search match. Nothing here checks that they lie inside
     * name or that start is at most end.
     */
    public int start;
    public int end;

    public PetTypeEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is id, name, avatar, index, choose byte, start, end. The Parcel constructor must read
     * in the same order, and Pet depends on this pairing when it nests a category.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.index);
        // The boolean goes as one byte, 1 for true, and is read back as true for any nonzero byte.
        dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
        dest.writeInt(this.start);
        dest.writeInt(this.end);
    }

    /**
     * Reads in writeToParcel's order; a mismatch would shift every later field.
     */
    public PetTypeEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.index = in.readString();
        this.choose = in.readByte() != 0;
        this.start = in.readInt();
        this.end = in.readInt();
    }

    public static final Creator<PetTypeEntity> CREATOR = new Creator<PetTypeEntity>() {
        @Override
        public PetTypeEntity createFromParcel(Parcel source) {
            return new PetTypeEntity(source);
        }

        @Override
        public PetTypeEntity[] newArray(int size) {
            return new PetTypeEntity[size];
        }
    };
}
