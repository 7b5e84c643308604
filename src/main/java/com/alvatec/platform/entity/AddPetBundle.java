/*
 * Gathers the values entered for a new pet (petType, name, breed, sex, petIsSz, birth, weight,
 * food brand and food) and carries them between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order. The three nested entities
 * are written as Parcelables and rebuilt by their own classes.
 */
package com.alvatec.platform.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AddPetBundle implements Parcelable {
    public int petType;
    public String petName;
    //宠物品种
    public PetTypeEntity petTypeEntity;
    public int petSex;
    public int petIsSz;
    public String birth;
    public float weight;
    //宠物食品品牌
    public FoodBrandEntity foodBrandEntity;
    //宠物食品
    public PetFoodEntity petFoodEntity;

    public AddPetBundle() {
    }


    public String getBirth() {
        return birth;
    }

    public FoodBrandEntity getFoodBrandEntity() {
        return foodBrandEntity;
    }

    public PetFoodEntity getPetFoodEntity() {
        return petFoodEntity;
    }

    public int getPetIsSz() {
        return petIsSz;
    }

    public String getPetName() {
        return petName;
    }

    public int getPetSex() {
        return petSex;
    }

    public int getPetType() {
        return petType;
    }

    public PetTypeEntity getPetTypeEntity() {
        return petTypeEntity;
    }

    public float getWeight() {
        return weight;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setFoodBrandEntity(FoodBrandEntity foodBrandEntity) {
        this.foodBrandEntity = foodBrandEntity;
    }

    public void setPetFoodEntity(PetFoodEntity petFoodEntity) {
        this.petFoodEntity = petFoodEntity;
    }

    public void setPetIsSz(int petIsSz) {
        this.petIsSz = petIsSz;
    }

    public void setPetName(String petName) {
        this.petName = petName;
    }

    public void setPetSex(int petSex) {
        this.petSex = petSex;
    }

    public void setPetType(int petType) {
        this.petType = petType;
    }

    public void setPetTypeEntity(PetTypeEntity petTypeEntity) {
        this.petTypeEntity = petTypeEntity;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the wire format. The Parcel constructor reads in exactly this sequence,
     * so adding or moving a field means changing both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.petType);
        dest.writeString(this.petName);
        // writeParcelable stores the class name ahead of the data and writes a null marker for a
        // null entity, so an unset breed, brand or food comes back as null.
        dest.writeParcelable(this.petTypeEntity, flags);
        dest.writeInt(this.petSex);
        dest.writeInt(this.petIsSz);
        dest.writeString(this.birth);
        dest.writeFloat(this.weight);
        dest.writeParcelable(this.foodBrandEntity, flags);
        dest.writeParcelable(this.petFoodEntity, flags);
    }

    /**
     * Rebuilds a bundle from data written by writeToParcel. Reading out of order would shift every
     * later value into the wrong field.
     */
    public AddPetBundle(Parcel in) {
        this.petType = in.readInt();
        this.petName = in.readString();
        // The entity's own class loader is passed so the class name stored in the parcel can be
        // resolved.
        this.petTypeEntity = in.readParcelable(PetTypeEntity.class.getClassLoader());
        this.petSex = in.readInt();
        this.petIsSz = in.readInt();
        this.birth = in.readString();
        this.weight = in.readFloat();
        this.foodBrandEntity = in.readParcelable(FoodBrandEntity.class.getClassLoader());
        this.petFoodEntity = in.readParcelable(PetFoodEntity.class.getClassLoader());
    }

    /**
     * The platform looks up this static field by name to recreate instances and arrays of this
     * type.
     */
    public static final Creator<AddPetBundle> CREATOR = new Creator<AddPetBundle>() {
        @Override
        public AddPetBundle createFromParcel(Parcel source) {
            return new AddPetBundle(source);
        }

        @Override
        public AddPetBundle[] newArray(int size) {
            return new AddPetBundle[size];
        }
    };
}
