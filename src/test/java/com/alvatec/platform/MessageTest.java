/*
 * Robolectric tests exercise the message centre, the unread badge and push registration against
 * the test server. Messages are seeded through server helpers and API calls, and the app is
 * entered from the splash or from UmengSkipActivity. Results are checked in list rows and in
 * unread counts fetched straight from the API with unread(). The static helpers userCentre,
 * messageCentre and systemTab take the AppTest whose launch, followTo and waitUntil they call. The
 * controllers list lets a test pause, resume or destroy an activity it already holds. Push aliases
 * and tags are read from PushAgent's aliases map and its tag manager's tags.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvatec.platform.activity.ConnectDeviceActivity;
import com.alvatec.platform.activity.ConnectDeviceSuccessActivity;
import com.alvatec.platform.activity.FeedbackInfoActivity;
import com.alvatec.platform.activity.FeederMainActivity;
import com.alvatec.platform.activity.Login4PassWordActivity;
import com.alvatec.platform.activity.Login4PhoneActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.MessageCenterActivity;
import com.alvatec.platform.activity.MoreSettingActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.activity.WebViewActivity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.umeng.UmengSkipActivity;
import com.umeng.message.PushAgent;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;

import stubs.feeder.FeederStandIn;

/** Message centre, unread badge, push. */
public class MessageTest extends AppTest {

    /**
     * GET on this path returns the device unread count, used to check read state on the server
     * rather than on screen.
     */
    private static final String DEVICE_UNREAD = "provider-device-v2/device/message/unread/count";

    @Test
    public void messagesAreGroupedByDayReadOpenedAndAllMarkedReadOnLeaving() throws IOException {
        // loggedInUser returns the new user's id, which addresses the system message below.
        int amy = loggedInUser("amy", "secret1", "13800000001");
        String device = FeederSettingTest.feederOf(this, null);
        // Three alerts over two days, so the list shows two day headers.
        server.addDeviceMessage(device, "Food is low", "2024-03-04 20:00:00");
        server.addDeviceMessage(device, "Feeding failed", "2024-03-05 19:00:00");
        server.addDeviceMessage(device, "Food is low again", "2024-03-05 20:00:00");
        server.addSystemMessage(amy, "Welcome", "Hello", null, null);
        // The feedback id returned here lets the server attach a reply, which the system tab later
        // opens.
        String feedback = (String) FeederSettingTest.call(this, null, "POST", "provider-user-v2/feedback", "{content:'It jams'}");
        server.replyFeedback(feedback, "Please clean the chute");
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        // The badge lives on the user centre tab and only becomes visible once unread counts have
        // loaded.
        View badge = userCentre(main).findViewById(R.id.iv_message_count);
        waitUntil("badge", () -> badge.getVisibility() == View.VISIBLE);
        click(main, R.id.rl_system_message);
        MessageCenterActivity centre = followTo(MessageCenterActivity.class);

        RecyclerView alerts = centre.findViewById(R.id.rv_device_message);
        waitUntil("device messages", () -> alerts.getAdapter() != null);
        // Rows are grouped under date headers, newest day first: row 0 is the later day's header
        // and row 7 the earlier day's.
        assertEquals("2024/03/05", texts(alerts).get(0).substring(0, 10));
        assertEquals("2024/03/04", texts(alerts).get(7).substring(0, 10));
        // Opening the alert in row 4 marks it read, leaving two of the three alerts unread on the
        // server.
        ShareTest.clickItem(alerts, 4);
        waitUntil("read", () -> !ShareTest.row(alerts, 4).findViewById(R.id.v_is_read).isShown());
        assertEquals(2, unread(DEVICE_UNREAD));
        // The alert popup's detail action opens the feeder dashboard on that alert's day.
        FeederSettingTest.popup().getContentView().findViewById(R.id.tv_detail).performClick();
        assertEquals(new LocalDate(2024, 3, 4), followTo(FeederMainActivity.class).deviceDate);

        RecyclerView notices = systemTab(this, centre);
        ShareTest.clickItem(notices, 0);
        FeedbackInfoActivity info = followTo(FeedbackInfoActivity.class);
        waitUntil("reply", () -> text(info, R.id.tv_reply_content).equals("Please clean the chute"));
        waitUntil("read", () -> !ShareTest.row(notices, 0).findViewById(R.id.v_is_read).isShown());

        // Leaving and destroying the centre marks every message read on the server, checked by
        // summing both unread counts.
        click(centre, R.id.iv_back);
        controller(centre).pause().stop().destroy();
        waitUntil("all read", () -> unread(DEVICE_UNREAD) + unread("provider-user-v2/system/message/unread/count") == 0);
        // Resuming home reloads the counts, which hides the badge.
        controller(main).pause().resume();
        waitUntil("badge gone", () -> badge.getVisibility() == View.GONE);
    }

    /** Pulling down shows alerts that arrived since; pulling up adds the next page under the same day. */
    @Test
    public void pullDownRefreshesAndPullUpAddsTheNextPage() throws IOException {
        String device = FeederSettingTest.pairedFeeder(this);
        // Eleven alerts at minutes 10 to 20 of one hour; i always has two digits, so the times
        // stay well formed.
        for (int i = 10; i < 21; i++) {
            server.addDeviceMessage(device, "Alert " + i, "2024-03-05 20:" + i + ":00");
        }
        MessageCenterActivity centre = messageCentre(this);
        RecyclerView alerts = centre.findViewById(R.id.rv_device_message);
        waitUntil("first page", () -> alerts.getAdapter() != null);
        // The first page shows 11 adapter items.
        assertEquals(11, alerts.getAdapter().getItemCount());

        server.addDeviceMessage(device, "Alert 21", "2024-03-05 20:21:00");
        // A downward drag from y 100 to 400 is a pull-to-refresh.
        drag(centre.findViewById(R.id.refreshLayout), 100, 400);
        waitUntil("refreshed", () -> texts(alerts).contains("Alert 21"));
        ShareTest.row(alerts, 0);
        // An upward drag from 400 to 100 asks for the next page.
        drag(centre.findViewById(R.id.refreshLayout), 400, 100);
        waitUntil("next page", () -> alerts.getAdapter().getItemCount() == 13);
        // Only one date header after paging: the added alerts join the existing day instead of
        // starting a new group.
        assertEquals(1, texts(alerts).stream().filter(t -> t.startsWith("2024/")).count());
    }

    @Test
    public void withoutMessagesBothListsShowTheirEmptyState() {
        loggedInUser("amy", "secret1", "13800000001");
        MessageCenterActivity centre = messageCentre(this);
        ((ViewGroup) centre.findViewById(R.id.tl_message_type)).getChildAt(1).performClick();
        String none = centre.getString(R.string.no_messages);
        waitUntil("empty", () -> texts(centre.findViewById(R.id.vp_message)).equals(List.of(none, none)));
    }

    /** The push alias follows the account; a bound feeder adds its tags and its own alias. */
    @Test
    public void pushAliasFollowsLoginBindAndLogout() throws IOException {
        PushAgent push = PushAgent.getInstance(null);
        // Clears aliases and tags left on the agent from earlier tests so only this run's
        // registrations are asserted.
        push.aliases.clear();
        push.getTagManager().tags.clear();
        int id = server.addUser("tomcat01", "secret01", "13800000001", null);
        // Clearing both first-run flags lets the splash go straight to phone login.
        mmkv().encode("is_first", false);
        mmkv().encode("is_first_home", false);
        launch(SplashActivity.class, null);
        FeederSettingTest.tap(this, followTo(Login4PhoneActivity.class), R.id.tv_change_login_method);
        Login4PassWordActivity login = followTo(Login4PassWordActivity.class);
        type(login, R.id.et_input_username, "tomcat01");
        type(login, R.id.et_input_password, "secret01");
        FeederSettingTest.tap(this, login, R.id.btn_login);
        MainActivity main = followTo(MainActivity.class);
        // Logging in registers the account id as the UserId alias.
        assertEquals(String.valueOf(id), push.aliases.get("UserId"));

        FeederStandIn feeder = new FeederStandIn();
        // FeederStandIn is started before the connect screen runs and stopped once pairing has
        // succeeded.
        feeder.start();
        Pet pet = new Pet();
        pet.setId((Integer) FeederSettingTest.call(this, null, "POST", "provider-pet-v2/pet",
                "{type:1,name:'Rex',categoryId:1,sex:1,birth:'20200101',weight:12,foodProductId:101}"));
        // ConnectDeviceActivity reads the pet, model id and Wi-Fi details from a bundle under
        // bundle_name.
        Bundle bundle = new Bundle();
        bundle.putParcelable("pet", pet);
        bundle.putInt("machine_model_id", 2);
        bundle.putString("ssid", "HomeNet");
        bundle.putString("wifi_password", "secret88");
        launch(ConnectDeviceActivity.class, new Intent().putExtra("bundle_name", bundle));
        // Waits until the popup shown after the feeder answers is up, then confirms it.
        waitUntil("feeder answer", () -> FeederSettingTest.popup() != null && FeederSettingTest.popup().isShowing());
        ShareTest.confirm();
        // The success screen's bundle carries the newly bound device id.
        String device = followTo(ConnectDeviceSuccessActivity.class).bundle.getString("deviceId");
        feeder.stop();
        // Binding adds the DeviceId alias and both tags.
        assertEquals(device, push.aliases.get("DeviceId"));
        assertTrue(push.getTagManager().tags.containsAll(List.of("Feeder", "Device")));

        // Shows the user centre tab so the settings row can be tapped.
        userCentre(main);
        FeederSettingTest.tap(this, main, R.id.rl_setting);
        FeederSettingTest.tap(this, followTo(MoreSettingActivity.class), R.id.btn_log_out);
        ShareTest.confirm();
        followTo(Login4PhoneActivity.class);
        // Logout removes the UserId alias.
        assertFalse(push.aliases.containsKey("UserId"));
    }

    /** A notification click passes through its screen to the home; system messages open the pages their push_params name. */
    @Test
    public void notificationOpensHomeAndMessagesOpenPagesWithTheirParams() throws IOException {
        int amy = loggedInUser("amy", "secret1", "13800000001");
        String device = FeederSettingTest.feederOf(this, null);
        // Each system message names a page path and its push_params as JSON; the list shows the
        // later-added news first, then the feeder, as the clicks below rely on.
        server.addSystemMessage(amy, "Feeder", "Look", "/app/FeederMainActivity", "{\"deviceId\":\"" + device + "\"}");
        server.addSystemMessage(amy, "News", "Read", "/app/WebViewActivity", "{\"title\":\"News\",\"url\":\"" + server.baseUrl() + "news\"}");
        // The notification screen forwards to home and finishes itself.
        UmengSkipActivity skip = launch(UmengSkipActivity.class, null);
        followTo(MainActivity.class);
        assertTrue(skip.isFinishing());

        RecyclerView notices = systemTab(this, messageCentre(this));
        ShareTest.clickItem(notices, 0);
        WebViewActivity web = followTo(WebViewActivity.class);
        // The web view loads the url from push_params, and the title from push_params appears on
        // screen.
        assertEquals(server.baseUrl() + "news", shadowOf(web.mWebView).getLastLoadedUrl());
        assertTrue(texts(web.getWindow().getDecorView()).contains("News"));
        ShareTest.clickItem(notices, 1);
        FeederMainActivity feeder = followTo(FeederMainActivity.class);
        // The dashboard loads asynchronously; machineLoaded turns true once it is done.
        waitUntil("feeder", () -> feeder.machineLoaded);
        assertEquals(device, feeder.deviceId);
    }

    /**
     * Sends down, move and up at x 10, all stamped with the same time t; the single move makes the
     * gesture one jump from fromY to toY.
     */
    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    /**
     * Reads an unread count straight from the API and turns IOException into an unchecked
     * AssertionError, so it can be called inside the waitUntil conditions above.
     */
    private int unread(String path) {
        try {
            return (Integer) FeederSettingTest.call(this, null, "GET", path, null);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private ActivityController<?> controller(android.app.Activity a) {
        // Finds the controller that launched this activity; get() throws NoSuchElementException if
        // none did.
        return controllers.stream().filter(c -> c.get() == a).findFirst().get();
    }

    /** The main screen's last tab (the user centre) shown; its view. */
    static View userCentre(MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.tab_layout);
        // Clicks the last tab and idles so its page is attached before its views are looked up.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Returns the root view that contains the messages row.
        return main.findViewById(R.id.rl_system_message).getRootView();
    }

    /** From the start, the user centre's messages row. */
    static MessageCenterActivity messageCentre(AppTest t) {
        t.launch(SplashActivity.class, null);
        MainActivity main = t.followTo(MainActivity.class);
        userCentre(main);
        // The messages row sits on the user centre tab opened just above.
        t.click(main, R.id.rl_system_message);
        return t.followTo(MessageCenterActivity.class);
    }

    /** The system messages tab of the centre, once its list has loaded. */
    static RecyclerView systemTab(AppTest t, MessageCenterActivity centre) {
        ((ViewGroup) centre.findViewById(R.id.tl_message_type)).getChildAt(1).performClick();
        RecyclerView notices = centre.findViewById(R.id.rv_system_message);
        // Polls until the system list has an adapter, i.e. its data has arrived.
        t.waitUntil("system messages", () -> notices.getAdapter() != null);
        return notices;
    }
}
