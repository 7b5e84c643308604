package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.activity.FeederMainActivity;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

/** The feeder dashboard: live state, light, day pages of the feed log, fault repair. */
public class FeederTest extends AppTest {

    @Test
    public void explore() throws IOException {
        String device = feederOfRex(this);
        call(this, "POST", "provider-feeder-v2/feed/log/item/manual", "{deviceId:'" + device + "',copies:2}");
        FeederMainActivity a = open(device);
        System.out.println("[f] " + texts(a.getWindow().getDecorView()));
        System.out.println("[f] light " + a.ivLightStatus.isEnabled());
        click(a, R.id.rl_indication_status);
        waitUntil("light off", () -> !a.ivLightStatus.isEnabled());
        System.out.println("[f] light " + a.ivLightStatus.isEnabled() + " " + server.deviceState(device));
        try { Thread.sleep(310); } catch (InterruptedException e) { }
        System.out.println("[f] t " + new org.joda.time.DateTime().getMillis() + " " + System.currentTimeMillis() + " " + android.os.SystemClock.uptimeMillis());
        click(a, R.id.rl_indication_status);
        System.out.println("[f] settings " + server.deviceState(device) + " dlg " + a.loadingDialog.isShowing());
        for (int i = 0; i < 30; i++) { idle(); try { Thread.sleep(100); } catch (InterruptedException e) { } }
        System.out.println("[f] after " + a.lightOn + " " + a.ivLightStatus.isEnabled() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + ((JSONObject) call(this, "GET", "provider-feeder-v2/feeder/info/" + device, null)).get("settings"));
    }

    FeederMainActivity open(String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        FeederMainActivity a = launch(FeederMainActivity.class, new Intent().putExtra("bundle_name", bundle));
        waitUntil("feeder info", () -> a.machineLoaded);
        return a;
    }

    /** The phone keeps the feeder's time zone (UTC+8), so "today" is the same day on both. */
    @Before
    public void feederZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        DateTimeZone.setDefault(DateTimeZone.forOffsetHours(8));
    }

    /** Logs a new user in with the pet Rex and a feeder bound to Rex, its plan made from Rex; returns the feeder id. */
    static String feederOfRex(AppTest t) throws IOException {
        t.loggedInUser("amy", "secret1", "13800000001");
        Object pet = call(t, "POST", "provider-pet-v2/pet", "{type:1,name:'Rex',categoryId:1,sex:1,birth:'20200101',weight:12,foodProductId:101}");
        String device = (String) call(t, "POST", "provider-device-v2/device/bind", "{clientId:'AA:BB:CC:DD:EE:01',petIds:[" + pet + "]}");
        call(t, "PUT", "provider-feeder-v2/feed/plan/init/" + device, "{}");
        return device;
    }

    /** A request to the stand-in server as the signed-in user; returns the reply's data. */
    static Object call(AppTest t, String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(t.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", t.mmkv().decodeString("token", ""));
        c.setRequestProperty("Content-Type", "application/json");
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(JSON.parseObject(json).toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
        }
    }
}
