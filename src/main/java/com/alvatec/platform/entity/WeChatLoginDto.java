package com.alvatec.platform.entity;

import com.tencent.mmkv.MMKV;

/**
 * Body of the WeChat login and bind requests: the WeChat auth code kept under MMKV "wx_token".
 */
public class WeChatLoginDto {
    public String code;

    public WeChatLoginDto() {
        this.code = MMKV.defaultMMKV().decodeString("wx_token", null);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
