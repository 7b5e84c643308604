/*
 * Body of a partial pet update. Every field is boxed or a String so an unset field stays null, and
 * per the class comment null fields are left out of the request, so the server keeps their stored
 * values; only id must always be set. It refers to the breed and food by categoryId and
 * foodProductId instead of Pet's nested category and foodProduct objects.
 */
package com.alvatec.platform.entity;

/**
 * Partial pet update (PUT pet): id always, the other fields only when set (null ones are not sent).
 */
public class PetUpdateDto {
    public Integer id;
    public String name;
    public String avatar;
    public String birth;
    public Integer categoryId;
    public Integer sex;
    /**
     * Boxed like the others so null means leave unchanged, separate from an explicit 0.
     */
    public Integer sterilizationStatus;
    public Integer activeDegree;
    public Integer foodProductId;
    /**
     * Float rather than float, so an unset weight is null and not 0.
     */
    public Float weight;
    /**
     * Same "a,b[,c]" grams-per-meal text as Pet.feedRatio; nothing here checks its form.
     */
    public String feedRatio;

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

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getSterilizationStatus() {
        return sterilizationStatus;
    }

    public void setSterilizationStatus(Integer sterilizationStatus) {
        this.sterilizationStatus = sterilizationStatus;
    }

    public Integer getActiveDegree() {
        return activeDegree;
    }

    public void setActiveDegree(Integer activeDegree) {
        this.activeDegree = activeDegree;
    }

    public Integer getFoodProductId() {
        return foodProductId;
    }

    public void setFoodProductId(Integer foodProductId) {
        this.foodProductId = foodProductId;
    }

    public Float getWeight() {
        return weight;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public String getFeedRatio() {
        return feedRatio;
    }

    public void setFeedRatio(String feedRatio) {
        this.feedRatio = feedRatio;
    }
}
