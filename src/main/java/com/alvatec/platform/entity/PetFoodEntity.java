/*
 * A food product and its brand list, parceled so it can be passed between components and nested
 * inside Pet. The choosed selection flag is written into the Parcel along with the data.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Food product with its brand(s); choosed is the list selection.
 */
public class PetFoodEntity implements Parcelable {
    public int id;
    public String name;
    /**
     * Typed list, so FoodBrandEntity has to provide the CREATOR that the Parcel constructor uses
     * to rebuild it.
     */
    public List<FoodBrandEntity> foodBrand;
    public boolean choosed;

    public PetFoodEntity() {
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

    public List<FoodBrandEntity> getFoodBrand() {
        return foodBrand;
    }

    public void setFoodBrand(List<FoodBrandEntity> foodBrand) {
        this.foodBrand = foodBrand;
    }

    public boolean isChoosed() {
        return choosed;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // writeTypedList writes a null list as length -1, and createTypedArrayList turns that back
        // into null, so an absent brand list stays absent.
        dest.writeTypedList(this.foodBrand);
        dest.writeByte(this.choosed ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in writeToParcel's order: id, name, brands, then the selection byte.
     */
    public PetFoodEntity(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.foodBrand = in.createTypedArrayList(FoodBrandEntity.CREATOR);
        this.choosed = in.readByte() != 0;
    }

    public static final Creator<PetFoodEntity> CREATOR = new Creator<PetFoodEntity>() {
        @Override
        public PetFoodEntity createFromParcel(Parcel source) {
            return new PetFoodEntity(source);
        }

        @Override
        public PetFoodEntity[] newArray(int size) {
            return new PetFoodEntity[size];
        }
    };
}
