/*
 * Describes one selectable language (display name, code and an int type) for use in a wheel picker
 * through IWheelEntity.
 */
package com.alvatec.platform.entity;

import com.zyyoona7.wheel.IWheelEntity;

public class Language implements IWheelEntity {
    public String languageName;
    public String languageCode;
    public int languageType;
    /**
     * Empty constructor for mappers that fill the fields afterwards.
     */
    public Language() {
    }

    public Language(String languageName, String languageCode, int languageType) {
        this.languageName = languageName;
        this.languageCode = languageCode;
        this.languageType = languageType;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    public int getLanguageType() {
        return languageType;
    }

    /**
     * The wheel shows only the display name, so two entries with the same name look alike even if
     * their codes differ.
     */
    @Override
    public String getWheelText() {
        return languageName;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }
}
