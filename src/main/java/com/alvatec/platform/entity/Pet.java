/*
 * Carries a pet record both as JSON and, as a Parcelable, between Android components. Birth stays
 * as text and is only parsed when read, and the parsed getter is kept out of JSON serialization.
 * The breed and food product nest as their own Parcelables. The list-state flags choose and add
 * travel in the Parcel with the data. Two label methods map the activity and weight codes to
 * localized strings through a Context.
 */
package com.alvatec.platform.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alvatec.platform.R;

import org.joda.time.LocalDate;

/**
 * A pet of the user. birth travels as "yyyy-MM-dd" text and is read as a date.
 */
public class Pet implements Parcelable {
    /**
     * Boxed so a pet without an id can hold null; writeToParcel uses writeValue so that null
     * survives the Parcel.
     */
    public Integer id;
    public String name;
    public String avatar;
    /** 1 dog, 2 cat */
    public int type;
    public int sex;
    /** 1 sterilized; null in a partial pet that leaves it unchanged */
    public Integer sterilizationStatus;
    public String birth;
    public float weight;
    /** 0 ideal, 1 too light, 2 too heavy (as judged by the server) */
    public int weightStatus;
    /**
     * The nested breed and categoryId are separate fields, and nothing here keeps categoryId equal
     * to category.id.
     */
    public PetTypeEntity category;
    public int categoryId;
    /**
     * As with category, foodProductId is not kept in step with foodProduct.id by this class.
     */
    public PetFoodEntity foodProduct;
    public int foodProductId;
    /** grams a day */
    public int feedAmount;
    /** grams per meal, "a,b[,c]" */
    public String feedRatio;
    /** 0 normal, 1 active, 2 lazy; null in a partial pet that leaves it unchanged */
    public Integer activeDegree;
    /** list state: selected */
    public boolean choose;
    /** list state: the "add pet" tile */
    public boolean add;

    /**
     * Needed alongside the Parcel constructor so reflection-based JSON parsing can create an empty
     * instance.
     */
    public Pet() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public Integer getSterilizationStatus() {
        return sterilizationStatus;
    }

    public void setSterilizationStatus(Integer sterilizationStatus) {
        this.sterilizationStatus = sterilizationStatus;
    }

    /**
     * Marked not to serialize, so the LocalDate this getter returns is not written into JSON.
     */
    @JSONField(serialize = false)
    public LocalDate getBirth() {
        // Returns null for null or empty text. Otherwise LocalDate.parse reads ISO text, so
        // "yyyy-MM-dd" works and any other layout throws IllegalArgumentException.
        return birth == null || birth.isEmpty() ? null : LocalDate.parse(birth);
    }

    /**
     * Stores the text as given; it is not checked until getBirth parses it.
     */
    public void setBirth(String birth) {
        this.birth = birth;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getWeightStatus() {
        return weightStatus;
    }

    public void setWeightStatus(int weightStatus) {
        this.weightStatus = weightStatus;
    }

    public PetTypeEntity getCategory() {
        return category;
    }

    public void setCategory(PetTypeEntity category) {
        this.category = category;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public PetFoodEntity getFoodProduct() {
        return foodProduct;
    }

    public void setFoodProduct(PetFoodEntity foodProduct) {
        this.foodProduct = foodProduct;
    }

    public int getFoodProductId() {
        return foodProductId;
    }

    public void setFoodProductId(int foodProductId) {
        this.foodProductId = foodProductId;
    }

    public int getFeedAmount() {
        return feedAmount;
    }

    public void setFeedAmount(int feedAmount) {
        this.feedAmount = feedAmount;
    }

    public String getFeedRatio() {
        return feedRatio;
    }

    public void setFeedRatio(String feedRatio) {
        this.feedRatio = feedRatio;
    }

    public Integer getActiveDegree() {
        return activeDegree;
    }

    public void setActiveDegree(Integer activeDegree) {
        this.activeDegree = activeDegree;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isAdd() {
        return add;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    /**
     * Maps 1 to active, 2 to lazy, and 0 or any other value to normal. The switch unboxes
     * activeDegree, so this needs it set: a null value throws NullPointerException.
     */
    public String getActiveDegreeStr(Context context) {
        switch (activeDegree) {
            case 1:
                return context.getString(R.string.activity_active);
            case 2:
                return context.getString(R.string.activity_lazy);
            default:
                return context.getString(R.string.activity_normal);
        }
    }

    /**
     * Maps 1 to light, 2 to heavy, and 0 or any other value to ideal. weightStatus is a primitive,
     * so there is no null case.
     */
    public String getWeightLabelStr(Context context) {
        switch (weightStatus) {
            case 1:
                return context.getString(R.string.pet_weight_light);
            case 2:
                return context.getString(R.string.pet_weight_heavy);
            default:
                return context.getString(R.string.pet_weight_ideal);
        }
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type, so a null id comes back null; the boxed
        // sterilizationStatus and activeDegree are written the same way for that reason.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.type);
        dest.writeInt(this.sex);
        dest.writeValue(this.sterilizationStatus);
        dest.writeString(this.birth);
        dest.writeFloat(this.weight);
        dest.writeInt(this.weightStatus);
        // Nested objects are written with their class name and read back with their own class
        // loaders; a null category or food product comes back null.
        dest.writeParcelable(this.category, flags);
        dest.writeInt(this.categoryId);
        dest.writeParcelable(this.foodProduct, flags);
        dest.writeInt(this.foodProductId);
        dest.writeInt(this.feedAmount);
        dest.writeString(this.feedRatio);
        dest.writeValue(this.activeDegree);
        // Each boolean travels as one byte, 1 for true, and is read back as true for any nonzero
        // byte.
        dest.writeByte(this.choose ? (byte) 1 : (byte) 0);
        dest.writeByte(this.add ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in writeToParcel's order. The casts of readValue results hold because those
     * slots were written as Integer or null.
     */
    public Pet(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.avatar = in.readString();
        this.type = in.readInt();
        this.sex = in.readInt();
        this.sterilizationStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        this.birth = in.readString();
        this.weight = in.readFloat();
        this.weightStatus = in.readInt();
        this.category = in.readParcelable(PetTypeEntity.class.getClassLoader());
        this.categoryId = in.readInt();
        this.foodProduct = in.readParcelable(PetFoodEntity.class.getClassLoader());
        this.foodProductId = in.readInt();
        this.feedAmount = in.readInt();
        this.feedRatio = in.readString();
        this.activeDegree = (Integer) in.readValue(Integer.class.getClassLoader());
        this.choose = in.readByte() != 0;
        this.add = in.readByte() != 0;
    }

    /**
     * Android looks up this exact field name to rebuild a Pet from a Parcel and to allocate arrays
     * of it.
     */
    public static final Creator<Pet> CREATOR = new Creator<Pet>() {
        @Override
        public Pet createFromParcel(Parcel source) {
            return new Pet(source);
        }

        @Override
        public Pet[] newArray(int size) {
            return new Pet[size];
        }
    };
}
