package com.alvatec.platform.entity;

/**
 * Third-party binding state: type 0 with value 1 is a bound WeChat account.
 */
public class BindInfoEntity {
    public int type;
    public int value;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
