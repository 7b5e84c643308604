/*
 * Tests the feeder settings screen and the screens it opens, for the feeder's owner, for a user
 * the feeder is shared with, and for a feeder the server no longer holds. Each test seeds the
 * server over HTTP with call, opens the settings through the feeder screen, works its switches,
 * popups and sub-screens, and checks the stored settings with feederInfo. FeedPlanTest also uses
 * its static helpers for signing in, binding a feeder, building the device intent, spaced taps,
 * reading the latest popup and sending raw requests. The @After method pauses any feeder screen so
 * its polling stops.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.activity.*;
import com.dordano.library.timepicker.WheelItemView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.ui.popup.BatteryTimesPopup;
import app.ui.popup.TimeRangePopup;

/** A feeder's settings and maintenance, as its owner and as a user it is shared with. */
public class FeederSettingTest extends AppTest {

    @Test
    public void ownerSetsUpFeederThenDeletesIt() throws IOException {
        // The bowl weight is set on the server before any screen opens, so calibration later reads
        // 12 grams.
        String device = pairedFeeder(this);
        server.setBowlWeight(device, 12);
        FeederSettingActivity settings = settingsScreen(device);
        // The home screen is found among the launched controllers; its feeder card must be present
        // before deletion is tested.
        Activity before = controllers.stream().map(c -> (Activity) c.get()).filter(a -> a instanceof MainActivity).findFirst().get();
        assertTrue(texts(before.getWindow().getDecorView()).contains("Smart Feeder W1"));

        tap(settings, R.id.rl_feeder_name);
        List<String> info = texts(followTo(DeviceInfoActivity.class).getWindow().getDecorView());
        // The list itself is the failure message, so a missing entry shows what was actually
        // listed.
        assertTrue(info.toString(), info.containsAll(List.of("Smart Feeder W1", "AA:BB:CC:DD:EE:01", settings.getString(R.string.online))));

        // The light may not run over midnight: the screen refuses 20:00-07:00 and sends 07:00-20:00.
        lightRange(settings, 20, 7);
        assertTrue(ShadowToast.showedToast("开始时间必须小于结束时间"));
        lightRange(settings, 7, 20);
        // Stored as minutes since midnight: 7 * 60 = 420 and 20 * 60 = 1200.
        waitUntil("light range saved", () -> settingsOf(device).getJSONArray("lightRange").equals(List.of(420, 1200)));
        // Both switches go off; with the light off the time row is hidden, and the server holds 0
        // for manual feeding and for light status.
        click(settings, R.id.tbv_manual);
        click(settings, R.id.tbv_light_turn);
        waitUntil("light off", () -> settings.rlTime.getVisibility() == View.GONE);
        assertEquals(List.of(0, 0), List.of(settingsOf(device).getIntValue("manualFeed"), settingsOf(device).getIntValue("lightStatus")));

        tap(settings, R.id.rl_feeder_remind);
        RemindItemSettingActivity remind = followTo(RemindItemSettingActivity.class);
        // The feed and battery reminders are switched off and the other two stay on, so the stored
        // flags read 0, 1, 1, 0.
        click(remind, R.id.tbv_feed);
        click(remind, R.id.tbv_battery);
        // Waits on the battery flag, the last change made.
        waitUntil("reminders saved", () -> settingsOf(device).getIntValue("electricityNotify") == 0);
        JSONObject notify = settingsOf(device);
        assertEquals(List.of(0, 1, 1, 0), List.of(notify.getIntValue("feedNotify"), notify.getIntValue("foodNotify"),
                notify.getIntValue("desiccantNotify"), notify.getIntValue("electricityNotify")));
        // Finishing the sub-screen leaves the settings screen in front for the next tap.
        remind.finish();

        tap(settings, R.id.rl_feeder_desiccant);
        ResetDesiccantActivity desiccant = followTo(ResetDesiccantActivity.class);
        // A confirmed reset makes the screen count 30 days again.
        tap(desiccant, R.id.btn_reset);
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        String thirtyDays = 30 + desiccant.getString(R.string.days);
        waitUntil("30 days", () -> text(desiccant, R.id.tv_desiccant_time).equals(thirtyDays));
        desiccant.finish();

        // Calibration: the weight in the bowl, then "reset" zeroes the weigher, which allows "calibrate".
        tap(settings, R.id.rl_feeder_calibration);
        CalibrationActivity calibration = followTo(CalibrationActivity.class);
        String twelveGrams = String.format(calibration.getString(R.string.current_weight), 12);
        waitUntil("weight", () -> text(calibration, R.id.tv_calibration_weight).equals(twelveGrams));
        // The popup this screen opens with is closed before the reset starts.
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        // Reset goes through two step popups, after which the calibrate button is enabled and the
        // server weighs 0.
        tap(calibration, R.id.btn_reset_weight);
        nextStep();
        nextStep();
        waitUntil("weigher reset", calibration.btnCalibration::isEnabled);
        assertEquals(0, ((Number) call(this, null, "GET", "provider-feeder-v2/feeder/weigh/" + device, null)).intValue());
        // Calibration takes three step popups; on success the button is disabled again, a toast
        // shows, and the server counts one calibration.
        tap(calibration, R.id.btn_calibration);
        nextStep();
        nextStep();
        nextStep();
        waitUntil("calibrated", () -> !calibration.btnCalibration.isEnabled());
        assertTrue(ShadowToast.showedToast(calibration.getString(R.string.calibration_successful)));
        assertEquals(1, server.deviceState(device).getIntValue("calibrationTimes"));
        calibration.finish();

        // The battery level is set directly on the device state, and the battery row's popup
        // formats it into battery_time.
        server.deviceState(device).put("electricity", 64);
        tap(settings, R.id.rl_feeder_battery);
        waitUntil("battery popup", () -> popup() instanceof BatteryTimesPopup);
        assertTrue(texts(popup().getContentView()).contains(String.format(settings.getString(R.string.battery_time), 64)));
        popup().dismiss();

        // Deleting after confirmation returns to the home screen with the card gone and leaves the
        // account's device list empty.
        tap(settings, R.id.rl_feeder_delete);
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        MainActivity home = followTo(MainActivity.class);
        idle();
        assertFalse(texts(home.getWindow().getDecorView()).contains("Smart Feeder W1"));
        assertEquals(0, ((List<?>) call(this, null, "GET", "provider-device-v2/user/device/list", null)).size());
    }

    @Test
    public void sharedUserSeesFewerRowsAndLeavesTheShare() throws IOException {
        // The app's user is the one signed in; a second user, added only on the server, owns the
        // feeder.
        loggedInUser("amy", "secret1", "13800000001");
        String bobs = server.issueToken(server.addUser("bob", "secret2", "13800000002", null));
        String device = feederOf(this, bobs);
        // The owner's share call returns an id, which the app's user accepts with its own token.
        Object share = call(this, bobs, "POST", "provider-device-v2/device/share", "{deviceId:'" + device + "',username:'amy'}");
        call(this, null, "PUT", "provider-device-v2/device/share/receive/" + share, null);

        FeederSettingActivity settings = settingsScreen(device);
        // A shared user sees none of the battery, calibration, reminder and share rows, and the
        // delete row reads cancel_sharing instead.
        for (int row : new int[]{R.id.rl_feeder_battery, R.id.rl_feeder_calibration, R.id.rl_feeder_remind, R.id.rl_feeder_share}) {
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        }
        assertEquals(settings.getString(R.string.cancel_sharing), text(settings, R.id.tv_feeder_delete));
        // Leaving the share goes home with a success toast and empties the app user's device list.
        tap(settings, R.id.rl_feeder_delete);
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        followTo(MainActivity.class);
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.cancel_share_successful)));
        assertEquals(0, ((List<?>) call(this, null, "GET", "provider-device-v2/user/device/list", null)).size());
    }

    /** The firmware screen shows one panel or the other from the published version; settings for a feeder gone from the server fail. */
    @Test
    public void firmwarePanelsAndSettingForGoneFeeder() throws IOException {
        String device = pairedFeeder(this);
        FeederSettingActivity settings = settingsScreen(device);
        // With no newer firmware published, only the newest-version panel shows.
        tap(settings, R.id.rl_feeder_upgrade);
        FeederUpgradeActivity upToDate = followTo(FeederUpgradeActivity.class);
        waitUntil("newest", () -> upToDate.llNeedUpgrade.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, upToDate.llNewestVersion.getVisibility());
        upToDate.finish();

        // Once a later version is published, the other panel shows both the current and the new
        // version.
        server.publishFirmware("1.1.0");
        tap(settings, R.id.rl_feeder_upgrade);
        FeederUpgradeActivity upgrade = followTo(FeederUpgradeActivity.class);
        waitUntil("need upgrade", () -> upgrade.llNewestVersion.getVisibility() == View.GONE);
        assertTrue(texts(upgrade.llNeedUpgrade).containsAll(List.of(upgrade.getString(R.string.current_version) + " 1.0.0",
                upgrade.getString(R.string.new_version) + " 1.1.0")));
        upgrade.finish();

        // Unbound from another phone: a desiccant reset shows the server's message, and a switch flips back.
        tap(settings, R.id.rl_feeder_desiccant);
        ResetDesiccantActivity desiccant = followTo(ResetDesiccantActivity.class);
        // Unbinding happens after the desiccant screen is open, so that screen still holds the
        // feeder id.
        call(this, null, "PUT", "provider-device-v2/device/unbind/" + device, null);
        tap(desiccant, R.id.btn_reset);
        popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        // The server's error message is shown as a toast.
        waitUntil("refused", () -> ShadowToast.showedToast("Feeder not found"));
        desiccant.finish();
        // The switch started on and must return to on once the request for the unbound feeder
        // fails.
        click(settings, R.id.tbv_manual);
        waitUntil("switch back", settings.tbvManual::isToggleOn);
    }

    @After
    public void stopPolling() {
        stopPolling(this);
    }

    /** Leaves the feeder screens, whose state polling would otherwise go on into the next test. */
    static void stopPolling(AppTest t) {
        // Only feeder screens still running are paused; finished ones are left alone.
        t.controllers.stream().filter(c -> c.get() instanceof FeederMainActivity && !c.get().isFinishing()).forEach(c -> c.pause());
    }

    private FeederSettingActivity settingsScreen(String device) {
        FeederMainActivity feeder = feederScreen(this, device);
        // Settings open only after the feeder screen has loaded, and idle lets the settings screen
        // finish its first work before the test reads it.
        waitUntil("feeder loaded", () -> feeder.machineLoaded);
        tap(feeder, R.id.rl_system_setting);
        FeederSettingActivity settings = followTo(FeederSettingActivity.class);
        idle();
        return settings;
    }

    private void lightRange(FeederSettingActivity settings, int from, int to) {
        tap(settings, R.id.rl_feeder_light_time);
        TimeRangePopup range = (TimeRangePopup) popup();
        pick(range.startHourWheel, from);
        pick(range.startMinuteWheel, 0);
        pick(range.endHourWheel, to);
        pick(range.endMinuteWheel, 0);
        range.getContentView().findViewById(R.id.btn_save).performClick();
    }

    /** The user stops a wheel of the range picker on a row. */
    private static void pick(WheelItemView wheel, int row) {
        // The scroll moves the wheel, then the selection listener is called with the same row, as
        // a wheel stopping there would do.
        wheel.smoothScrollTo(row, false);
        wheel.listener.onSelected(wheel, row);
    }

    /** "Next step" on the step popup on top. */
    private void nextStep() {
        // idle runs the main looper so the next step's popup is up before the following call.
        popup().getContentView().findViewById(R.id.btn_next_step).performClick();
        idle();
    }

    private JSONObject settingsOf(String device) {
        // The checked IOException becomes an AssertionError so this can be used inside waitUntil
        // conditions, which cannot throw it.
        try {
            return feederInfo(this, device).getJSONObject("settings");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    // ---- shared with FeedPlanTest ----

    /** Signs a new user in with a pet and a feeder bound to it (as pairing leaves them); returns the feeder id. */
    static String pairedFeeder(AppTest t) throws IOException {
        t.loggedInUser("amy", "secret1", "13800000001");
        return feederOf(t, null);
    }

    /** A pet and a feeder bound to it for the user with this token (null: the app's user); returns the feeder id. */
    static String feederOf(AppTest t, String token) throws IOException {
        // The pet is created first; its id, the data of the reply, goes into the bind request,
        // whose data is the new feeder id.
        Object pet = call(t, token, "POST", "provider-pet-v2/pet", "{type:1,name:'Rex',categoryId:1,sex:1,birth:'20200101',weight:12,foodProductId:101}");
        return (String) call(t, token, "POST", "provider-device-v2/device/bind", "{clientId:'AA:BB:CC:DD:EE:01',petIds:[" + pet + "]}");
    }

    /** Starts the app (auto-login to the home) and opens the feeder's screen as its home card does. */
    static FeederMainActivity feederScreen(AppTest t, String device) {
        t.launch(SplashActivity.class, null);
        t.followTo(MainActivity.class);
        return t.launch(FeederMainActivity.class, withDevice(FeederMainActivity.class, device));
    }

    static Intent withDevice(Class<? extends Activity> screen, String device) {
        // The feeder screens read the device id from a Bundle stored under the extra bundle_name.
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", device);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("bundle_name", bundle);
    }

    static JSONObject feederInfo(AppTest t, String device) throws IOException {
        return (JSONObject) call(t, null, "GET", "provider-feeder-v2/feeder/info/" + device, null);
    }

    static PopupWindow popup() {
        // The newest popup window the shadow application saw, which may already be dismissed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a view whose handler drops a tap that follows another within 300 ms. */
    static void tap(AppTest t, Activity activity, int id) {
        // pause waits out the 300 ms window before the click.
        pause();
        t.click(activity, id);
    }

    private void tap(Activity activity, int id) {
        tap(this, activity, id);
    }


    /** A request to the stand-in server with this token (null: the app's user); returns the reply's data. */
    static Object call(AppTest t, String token, String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(t.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // A null token falls back to the token the app saved in MMKV, or to an empty header if
        // none is stored.
        c.setRequestProperty("Authorization", token != null ? token : t.mmkv().decodeString("token", ""));
        c.setRequestProperty("Content-Type", "application/json");
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // The body is parsed and written out again, so relaxed JSON with unquoted keys and
                // single quotes goes out as standard JSON.
                out.write(JSON.parseObject(json).toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws an IOException for an error status, which fails the test;
        // otherwise the reply's data field is returned as parsed.
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
        }
    }
}
