package com.alvatec.platform.entity;

/**
 * Envelope of every REST reply: code, message and the payload in data.
 */
public class BaseResult<T> {
    public String code;
    public String message;
    public T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
