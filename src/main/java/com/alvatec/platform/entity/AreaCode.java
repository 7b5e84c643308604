package com.alvatec.platform.entity;

import com.zyyoona7.wheel.IWheelEntity;

public class AreaCode implements IWheelEntity {
    public String area;
    /**
     * Held as an int, so a code cannot keep leading zeros.
     */
    public int code;

    public AreaCode(String area, int code) {
        this.area = area;
        this.code = code;
    }

    public AreaCode() {
    }

    public String getArea() {
        return area;
    }

    public int getCode() {
        return code;
    }

    /**
     * The number as the requests name it: any code other than 86 is prepended as bare digits, e.g.
     * code 1 and "5551234" give "15551234", while an 86 number goes as typed.
     */
    public String prefix(String tel) {
        return code != 86 ? code + tel : tel;
    }

    @Override
    public String getWheelText() {
        return area + "\t\t+" + code;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
