/*
 * Request body shared by several account requests, each of which fills only the fields it needs.
 * code is an Integer rather than BindContactDto's int, so it can stay null when a request carries
 * no code.
 */
package com.alvatec.platform.entity;

/**
 * Body of the login, sign-up, code and password requests; tel may carry the area code.
 */
public class ContactDto {
    public String tel;
    public String email;
    public String username;
    public String password;
    public String newPassword;
    /**
     * The verification code as a number. ValidationUtils.isVerificationCode accepts only 1 to 9
     * digits, so such a code always fits.
     */
    public Integer code;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
