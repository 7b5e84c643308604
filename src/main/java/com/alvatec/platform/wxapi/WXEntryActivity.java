package com.alvatec.platform.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alvatec.platform.entity.EventMessage;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat callback screen. It keeps the authorisation code as "wx_token" and reports the result to
 * the login and profile screens as a "wx_login_result" event, then closes.
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("code");
        boolean success = !TextUtils.isEmpty(code);
        if (success) {
            MMKV.defaultMMKV().encode("wx_token", code);
        }
        EventBus.getDefault().post(new EventMessage<>("wx_login_result", success));
        finish();
    }
}
