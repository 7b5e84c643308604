/*
 * Tests the feeder dashboard with Robolectric against the test server: the light switch, the plan
 * and settings entries, the offline and food warnings, the repair flow, cancelling a planned meal,
 * and the pager of day pages with its week calendar. Before each test the default time zone is set
 * to UTC+8 for both java.util and Joda-Time, and an RxJava schedule hook counts pending tasks;
 * after each test both are undone. open launches the dashboard and waits through settle until that
 * count drops to zero. Server data is seeded with call, which sends the request body exactly as
 * written.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.activity.FeedPlanActivity;
import com.alvatec.platform.activity.FeederMainActivity;
import com.alvatec.platform.activity.FeederSettingActivity;
import com.alvatec.platform.activity.WebViewActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import app.fragment.FeedFragment;

/** The feeder dashboard: live state and its popups, light, plan and settings entries, day pages of the feed log, repair. */
public class FeederTest extends AppTest {

    /**
     * Captured when the class loads, before begin changes the default, so end can restore it.
     */
    static final TimeZone LOCAL = TimeZone.getDefault();
    /**
     * Shared across tests; it goes up when RxJava schedules a task and down after the task has
     * run, even when the task throws.
     */
    static final AtomicInteger inFlight = new AtomicInteger();

    @Before
    public void setUp() {
        begin();
    }

    @After
    public void tearDown() {
        end();
    }

    /** The phone keeps the feeder's time zone (UTC+8), so both count the same "today"; the app's requests are counted. */
    static void begin() {
        zone(TimeZone.getTimeZone("GMT+08:00"));
        // Every Runnable scheduled through RxJava is wrapped, so the count covers all of the app's
        // Rx work.
        RxJavaPlugins.setScheduleHandler(run -> {
            inFlight.incrementAndGet();
            return () -> {
                try {
                    run.run();
                } finally {
                    inFlight.decrementAndGet();
                }
            };
        });
    }

    static void end() {
        // A null handler puts RxJava's scheduling back to its default.
        zone(LOCAL);
        RxJavaPlugins.setScheduleHandler(null);
    }

    /** Waits until every request the app made has come back and its result reached the screen. */
    static void settle(AppTest t) {
        // A count of 0 means nothing scheduled is still waiting or running.
        t.waitUntil("the app's requests", () -> inFlight.get() <= 0);
    }

    @Test
    public void dashboardTogglesLightAndOpensPlanAndSettings() throws IOException {
        String device = feederOfRex(this);
        FeederMainActivity a = open(device);
        // The light starts on; each click of the indication row flips both the icon and the stored
        // lightStatus.
        assertTrue(a.ivLightStatus.isEnabled());
        click(a, R.id.rl_indication_status);
        waitUntil("light off", () -> !a.ivLightStatus.isEnabled());
        assertEquals(0, settings(device).getIntValue("lightStatus"));
        // pause separates the two clicks on the same row.
        pause();
        click(a, R.id.rl_indication_status);
        waitUntil("light on", () -> a.ivLightStatus.isEnabled());
        assertEquals(1, settings(device).getIntValue("lightStatus"));
        // No loading dialog is left open after the requests.
        assertFalse(a.loadingDialog.isShowing());

        pause();
        click(a, R.id.rl_feeder_plan);
        // The plan screen is started for a result with request code 9005, and settings with a
        // plain start carrying the device id.
        ShadowActivity.IntentForResult plan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FeedPlanActivity.class.getName(), plan.intent.getComponent().getClassName());
        assertEquals(9005, plan.requestCode);
        pause();
        click(a, R.id.rl_system_setting);
        Intent setting = shadowOf(a).getNextStartedActivity();
        assertEquals(FeederSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(device, setting.getBundleExtra("bundle_name").getString("deviceId"));
    }

    @Test
    public void offlineFeederWithoutFoodShowsBothPopups() throws IOException {
        String device = feederOfRex(this);
        // With the state set here, the dashboard shows the offline warning, the current day page
        // shows its offline label, and the food status opens the insufficient-food popup.
        server.setDeviceState(device, 0, 0, 0, 0);
        FeederMainActivity a = open(device);
        waitUntil("offline warning", () -> a.tvWaring.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.error_device_offline), a.tvWaring.getText().toString());
        assertEquals(View.VISIBLE, a.fragments.get(a.vpInfo.getCurrentItem()).tvOffline.getVisibility());
        a.tvWaring.performClick();
        idle();
        // The second and third texts of the popup.
        assertEquals(List.of(a.getString(R.string.device_offline), a.getString(R.string.device_offline_error_desc)),
                texts(latestPopup().getContentView()).subList(1, 3));
        click(a, R.id.iv_sufficient_status);
        assertTrue(texts(latestPopup().getContentView()).contains(a.getString(R.string.insufficient_food)));
    }

    @Test
    public void repairClearsTheFaultOrReportsThatItRemains() throws IOException {
        String device = feederOfRex(this);
        server.setDeviceState(device, 1, 1, 1, 0);
        FeederMainActivity a = open(device);
        waitUntil("fault warning", () -> a.tvWaring.getVisibility() == View.VISIBLE);
        assertEquals(a.getString(R.string.error_check), a.tvWaring.getText().toString());
        PopupWindow repair = repair(a, device);
        // Advancing the main looper by a minute lets the repair's timed steps run; the popup then
        // closes and the warning hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitUntil("repair done", () -> !repair.isShowing() && a.tvWaring.getVisibility() == View.GONE);
        // No further popup opened after a repair that succeeded.
        assertEquals(repair, latestPopup());

        // The fault is set again so the warning returns for a second repair.
        server.setDeviceState(device, 1, 1, 1, 0);
        waitUntil("fault warning", () -> a.tvWaring.getVisibility() == View.VISIBLE);
        PopupWindow again = repair(a, device);
        server.setDeviceState(device, 1, 1, 1, 0); // the barrel is still jammed
        // After the minute the app checks the state again, finds the fault, and opens a new popup
        // asking to check the barrel; its confirm button opens a web page screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitUntil("state check", () -> latestPopup() != again);
        View failed = latestPopup().getContentView();
        assertEquals(a.getString(R.string.please_check_equipment_barrel), ((TextView) failed.findViewById(R.id.tv_content)).getText().toString());
        failed.findViewById(R.id.btn_sure).performClick();
        idle();
        assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the repair popup from the warning and starts the repair; returns once the feeder has been told. */
    PopupWindow repair(FeederMainActivity a, String device) {
        a.tvWaring.performClick();
        idle();
        PopupWindow repair = latestPopup();
        repair.getContentView().findViewById(R.id.btn_next_step).performClick();
        // The wait ends once the server reports dcMotor as 0 after the repair is started.
        waitUntil("motor fix", () -> server.deviceState(device).getIntValue("dcMotor") == 0);
        return repair;
    }

    @Test
    public void plannedMealCanBeCancelledAndRestored() throws IOException {
        String device = feederOfRex(this);
        FeederMainActivity a = open(device);
        // Tomorrow is page 1; its first row is the plan's 08:00 breakfast of 10 portions, still
        // waiting to be fed.
        FeedFragment page = showDay(a, new LocalDate().plusDays(1), 1);
        page.rvFeedRecord.getChildAt(0).performClick();
        idle();
        View popup = latestPopup().getContentView();
        assertEquals(List.of("08:00", "Breakfast", String.format(a.getString(R.string.feeder_copies), 10), a.getString(R.string.wait_food)), texts(popup));
        // The popup's switch cancels the meal, stored as status 1, and a second press restores it
        // to status 0.
        popup.findViewById(R.id.tbv_feeder).performClick();
        waitUntil("cancelled", () -> page.feedRecord.getItems().get(0).getStatus() == 1);
        latestPopup().dismiss();

        page.rvFeedRecord.getChildAt(0).performClick();
        idle();
        popup = latestPopup().getContentView();
        assertEquals(a.getString(R.string.cancelled), texts(popup).get(3));
        popup.findViewById(R.id.tbv_feeder).performClick();
        waitUntil("restored", () -> page.feedRecord.getItems().get(0).getStatus() == 0);
    }

    @Test
    public void daysGoBackAtMostThirtyPagesAndTodayIsNextToLast() throws IOException {
        String device = feederOfRex(this);
        // Although signup was 45 days ago, the pager keeps 30 pages, with today at index 28 and
        // tomorrow last at 29; three days back is page 28 - 3 = 25.
        server.setSignupDaysAgo(device, 45);
        FeederMainActivity a = open(device);
        assertEquals(30, a.fragments.size());
        assertEquals(28, a.vpInfo.getCurrentItem());
        showDay(a, new LocalDate().minusDays(3), 25);
        // The banner date begins with the month and day in the MM月dd日 pattern, six characters
        // long.
        assertEquals(new LocalDate().minusDays(3).toString("MM月dd日"), text(a, R.id.tv_banner_date).substring(0, 6));
    }

    @Test
    public void swipingTheDayPagerShowsTheDayTheCalendarSelects() throws IOException {
        String device = feederOfRex(this);
        // A manual feeding is logged today, so today's page has an entry that tomorrow's page
        // lacks.
        call(this, "POST", "provider-feeder-v2/feed/log/item/manual", "{deviceId:'" + device + "',copies:2}");
        FeederMainActivity a = open(device);
        a.vpInfo.beginFakeDrag();
        // Dragging left by 60% of the width moves to the next page, and the calendar follows to
        // tomorrow.
        a.vpInfo.fakeDragBy(-a.vpInfo.getWidth() * 0.6f);
        a.vpInfo.endFakeDrag();
        // Idling for a second lets the page settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalDate tomorrow = new LocalDate().plusDays(1);
        assertEquals(tomorrow, a.weekCalendar.selectedDate);
        // The indexes show that a new signup has only two pages: today at 0 and tomorrow at 1.
        waitUntil("tomorrow's log", () -> dayOf(a.fragments.get(1)) == day(tomorrow));
        assertFalse(texts(a.fragments.get(1).getView()).contains("Manual"));
        assertTrue(texts(a.fragments.get(0).getView()).contains("Manual"));
    }

    /** Taps the day in the week calendar; waits until the page expected for it shows its log. */
    FeedFragment showDay(FeederMainActivity a, LocalDate day, int page) {
        dayCell(a, day).performClick();
        idle();
        assertEquals(page, a.vpInfo.getCurrentItem());
        FeedFragment fragment = a.fragments.get(page);
        // The page may still hold an earlier day or none at all; waiting on its day number makes
        // sure this day's log has arrived.
        waitUntil("log of " + day, () -> dayOf(fragment) == day(day));
        return fragment;
    }

    /** The calendar cell of a day, on whichever week page holds it. */
    static View dayCell(FeederMainActivity a, LocalDate day) {
        // Cells match when their text ends in a line break and the day of month; week pages are
        // searched in order and the first match wins, so a same-numbered day on an earlier page
        // would be picked.
        for (int p = 0; p < a.weekCalendar.getChildCount(); p++) {
            ViewGroup week = (ViewGroup) a.weekCalendar.getChildAt(p);
            for (int i = 0; i < week.getChildCount(); i++) {
                if (((TextView) week.getChildAt(i)).getText().toString().endsWith("\n" + day.getDayOfMonth())) return week.getChildAt(i);
            }
        }
        throw new AssertionError("no calendar cell for " + day);
    }

    static int day(LocalDate date) {
        // Joins year, month and day into one int of the form yyyyMMdd, the form the log's getDay
        // is compared with.
        return Integer.parseInt(date.toString("yyyyMMdd"));
    }

    static int dayOf(FeedFragment page) {
        // Stays 0 until the page has a log, so waits on the day keep going.
        return page.feedRecord == null ? 0 : page.feedRecord.getDay();
    }

    FeederMainActivity open(String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        // Unlike FeederSettingTest.feederScreen, this opens the dashboard directly, without the
        // splash and home screens, then waits for every request and requires the machine data to
        // be loaded.
        FeederMainActivity a = launch(FeederMainActivity.class, new Intent().putExtra("bundle_name", bundle));
        settle(this);
        assertTrue(a.machineLoaded);
        return a;
    }

    JSONObject settings(String device) throws IOException {
        return ((JSONObject) call(this, "GET", "provider-feeder-v2/feeder/info/" + device, null)).getJSONObject("settings");
    }


    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void zone(TimeZone zone) {
        // Joda-Time keeps its own default zone, so it is set separately from the JDK one.
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone));
    }

    /** Logs a new user in with the pet Rex and a feeder bound to Rex, its plan made from Rex; returns the feeder id. */
    static String feederOfRex(AppTest t) throws IOException {
        t.loggedInUser("amy", "secret1", "13800000001");
        Object pet = call(t, "POST", "provider-pet-v2/pet", "{type:1,name:'Rex',categoryId:1,sex:1,birth:'20200101',weight:12,foodProductId:101}");
        String device = (String) call(t, "POST", "provider-device-v2/device/bind", "{clientId:'AA:BB:CC:DD:EE:01',petIds:[" + pet + "]}");
        // Plan init builds the feeding plan whose 08:00 breakfast the meal test reads.
        call(t, "PUT", "provider-feeder-v2/feed/plan/init/" + device, "{}");
        return device;
    }

    /** A request to the stand-in server as the signed-in user; returns the reply's data. */
    static Object call(AppTest t, String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(t.server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // This always sends the app's stored token; unlike FeederSettingTest.call, there is no
        // token argument.
        c.setRequestProperty("Authorization", t.mmkv().decodeString("token", ""));
        c.setRequestProperty("Content-Type", "application/json");
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // The body is sent exactly as written, relaxed JSON included.
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("data");
        }
    }
}
