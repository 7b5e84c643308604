package com.alvatec.platform.entity;

/**
 * Body of the contact binding and change requests (tel or email, code, token of the checked old contact).
 */
public class BindContactDto {
    public String tel;
    public String email;
    public String token;
    public int code;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
