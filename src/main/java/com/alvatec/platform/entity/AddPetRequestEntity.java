/*
 * A flat, Serializable set of pet fields in which breed and food are plain int ids (categoryId,
 * foodProductId), unlike AddPetBundle, which holds nested entity objects. Every field is public
 * and also has a plain getter and setter.
 */
package com.alvatec.platform.entity;

import java.io.Serializable;

public class AddPetRequestEntity implements Serializable{
    public int categoryId;
    public int foodProductId;
    public String name;
    public int sex;
    public int sterilizationStatus;
    public int type;
    /**
     * Weight is a float and birth is an unparsed string, as in AddPetBundle. Nothing here checks
     * their range or format.
     */
    public float weight;
    public String birth;


    public String getBirth() {
        return birth;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getFoodProductId() {
        return foodProductId;
    }

    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    public int getSterilizationStatus() {
        return sterilizationStatus;
    }

    public int getType() {
        return type;
    }

    public float getWeight() {
        return weight;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setFoodProductId(int foodProductId) {
        this.foodProductId = foodProductId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSterilizationStatus(int sterilizationStatus) {
        this.sterilizationStatus = sterilizationStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
