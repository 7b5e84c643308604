package com.alvatec.platform.entity;

/**
 * Error reply of a request: the code and message of the error body, or of a transport failure.
 */
public class BaseErrorResult {
    public String code;
    public String message;
    public boolean success;

    public BaseErrorResult() {
    }

    public BaseErrorResult(String code, String message, boolean success) {
        this.code = code;
        this.message = message;
        this.success = success;
    }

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
}
