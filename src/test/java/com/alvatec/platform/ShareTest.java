/*
 * Exercises feeder sharing between accounts against the test server. The owner shares by username
 * or as a card, a receiver accepts from a system message, a share of a since-unbound feeder is
 * refused, and three receivers disable sharing. Setup goes partly through the UI and partly
 * through direct API calls made with FeederSettingTest.call. The server side is checked by reading
 * the share record back by id. The static helpers serve other tests too: row lays a list out so
 * its holders exist, clickItem taps a row or a child, and confirm presses the last popup's confirm
 * button.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.activity.DeviceShareActivity;
import com.alvatec.platform.activity.FeederMainActivity;
import com.alvatec.platform.activity.FeederSettingActivity;
import com.alvatec.platform.activity.ReceiveShareActivity;
import com.alvatec.platform.activity.ShareToFtActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Share a feeder, accept a shared feeder. */
public class ShareTest extends AppTest {

    /**
     * Path prefix for the device API calls.
     */
    private static final String DEVICE = "provider-device-v2/";

    /** The owner shares by username (an unknown one gets the server's message) and as a WeChat card. */
    @Test
    public void ownerSharesWithAnAccountAndToWeChat() throws IOException {
        // pairedFeeder gives the signed-in owner a feeder; bob is added as the receiver.
        String device = FeederSettingTest.pairedFeeder(this);
        int bob = server.addUser("bob", "pw123456", "13800000002", null);
        DeviceShareActivity share = shareScreen(device);
        click(share, R.id.rl_share_to_ft);
        ShareToFtActivity toFt = followTo(ShareToFtActivity.class);
        // An unknown username reaches the server and is refused; the toast carries the server's
        // message.
        type(toFt, R.id.et_share_account, "nobody");
        FeederSettingTest.tap(this, toFt, R.id.btn_share_to_ft);
        confirm();
        waitUntil("refused", () -> "No account has this username".equals(ShadowToast.getTextOfLatestToast()));
        // Surrounding spaces are expected to be ignored, since the share then shows up in bob's
        // messages.
        type(toFt, R.id.et_share_account, " bob ");
        FeederSettingTest.tap(this, toFt, R.id.btn_share_to_ft);
        confirm();
        waitUntil("sent", toFt::isFinishing);
        assertEquals("分享已发送", ShadowToast.getTextOfLatestToast());
        // bob's message list, read with his own token, holds the share. Its params JSON names the
        // shareId, which must resolve to this feeder.
        JSONObject sent = (JSONObject) FeederSettingTest.call(this, server.issueToken(bob), "GET", "provider-user-v2/user/system/message/list", null);
        assertEquals(device, feederOfShare(JSON.parseObject(sent.getJSONArray("records").getJSONObject(0).getString("params")).getString("shareId")));

        // Cleared first so the wait sees only the card from this click.
        ShareAction.lastShared = null;
        click(share, R.id.rl_share_to_wechat);
        waitUntil("card", () -> ShareAction.lastShared != null);
        String path = ShareAction.lastShared.path;
        assertTrue(path, path.matches("pages/device/receive-device-share/index\\?shareId=\\d+&modelId=1"));
        // The regex keeps the first run of digits: index?shareId=42&modelId=1 yields 42, the
        // shareId.
        assertEquals(device, feederOfShare(path.replaceAll("\\D+(\\d+).*", "$1")));
    }

    /** The receiver opens the share from its system message, accepts it and then uses the feeder as a shared user. */
    @Test
    public void receiverAcceptsFromTheSystemMessage() throws IOException {
        String amy = server.issueToken(server.addUser("amy", "pw123456", "13800000001", null));
        // amy owns the feeder; bob, signed in on the app, receives it.
        String device = FeederSettingTest.feederOf(this, amy);
        loggedInUser("bob", "pw123456", "13800000002");
        // The share is created through the API with amy's token, which leaves a system message for
        // bob.
        FeederSettingTest.call(this, amy, "POST", DEVICE + "device/share", "{deviceId:'" + device + "',username:'bob'}");
        ReceiveShareActivity receive = openShare();
        click(receive, R.id.btn_receive);
        waitUntil("accepted", receive::isFinishing);
        assertEquals("接收成功", ShadowToast.getTextOfLatestToast());

        FeederMainActivity feeder = FeederSettingTest.feederScreen(this, device);
        waitUntil("feeder", () -> feeder.machineLoaded);
        FeederSettingTest.tap(this, feeder, R.id.rl_system_setting);
        FeederSettingActivity setting = followTo(FeederSettingActivity.class);
        // As a shared user, bob does not see the share row, and the delete row shows different
        // text.
        assertEquals(View.GONE, setting.findViewById(R.id.rl_feeder_share).getVisibility());
        assertEquals("取消分享", text(setting, R.id.tv_feeder_delete));
    }

    /** A share whose feeder was unbound meanwhile: accepting shows the server's message and the screen stays. */
    @Test
    public void acceptingAShareOfAnUnboundFeederShowsTheServersMessage() throws IOException {
        String amy = server.issueToken(server.addUser("amy", "pw123456", "13800000001", null));
        String device = FeederSettingTest.feederOf(this, amy);
        loggedInUser("bob", "pw123456", "13800000002");
        FeederSettingTest.call(this, amy, "POST", DEVICE + "device/share", "{deviceId:'" + device + "',username:'bob'}");
        // The feeder is unbound before bob accepts, so the accept fails.
        FeederSettingTest.call(this, amy, "PUT", DEVICE + "device/unbind/" + device, null);
        ReceiveShareActivity receive = openShare();
        click(receive, R.id.btn_receive);
        waitUntil("refused", () -> "This feeder is no longer available".equals(ShadowToast.getTextOfLatestToast()));
        // A refused accept leaves the screen open.
        assertFalse(receive.isFinishing());
    }

    /** Three users sharing the feeder close both share entries; removing one (after confirming) opens them again. */
    @Test
    public void threeReceiversCloseSharingUntilOneIsRemoved() throws IOException {
        String device = FeederSettingTest.pairedFeeder(this);
        for (String name : new String[]{"bob", "cat", "dan"}) {
            String token = server.issueToken(server.addUser(name, "pw123456", null, null));
            // The share call's return value is the share id used in the receive path, which each
            // receiver accepts with their own token.
            Object share = FeederSettingTest.call(this, null, "POST", DEVICE + "device/share", "{deviceId:'" + device + "',username:'" + name + "'}");
            FeederSettingTest.call(this, token, "PUT", DEVICE + "device/share/receive/" + share, null);
        }
        DeviceShareActivity share = shareScreen(device);
        RecyclerView friends = share.findViewById(R.id.rv_share_friends);
        waitUntil("shared users", () -> friends.getAdapter() != null);
        assertEquals(3, friends.getAdapter().getItemCount());
        // With three receivers the list has three rows and both share entries are disabled.
        assertFalse(share.findViewById(R.id.rl_share_to_ft).isEnabled() || share.findViewById(R.id.rl_share_to_wechat).isEnabled());

        // The row's remove button only opens a confirmation; confirm() performs the removal.
        clickItem(friends, 0, R.id.tv_remove_share);
        confirm();
        waitUntil("removed", () -> friends.getAdapter().getItemCount() == 2);
        assertEquals("已删除用户 bob", ShadowToast.getTextOfLatestToast());
        // Going down to two receivers enables both share entries again.
        assertTrue(share.findViewById(R.id.rl_share_to_ft).isEnabled() && share.findViewById(R.id.rl_share_to_wechat).isEnabled());

        // The first row of the reloaded list is cat now.
        clickItem(friends, 0, R.id.tv_remove_share);
        confirm();
        waitUntil("removed again", () -> friends.getAdapter().getItemCount() == 1);
        assertEquals("已删除用户 cat", ShadowToast.getTextOfLatestToast());
    }

    private String feederOfShare(String shareId) throws IOException {
        // Reads the share record by id and returns its feeder id.
        return ((JSONObject) FeederSettingTest.call(this, null, "GET", DEVICE + "device/share/" + shareId, null)).getString("deviceId");
    }

    /** The owner's share screen, from the feeder's settings. */
    private DeviceShareActivity shareScreen(String device) {
        FeederMainActivity feeder = FeederSettingTest.feederScreen(this, device);
        // machineLoaded must be true before the settings row is tapped.
        waitUntil("feeder", () -> feeder.machineLoaded);
        FeederSettingTest.tap(this, feeder, R.id.rl_system_setting);
        FeederSettingTest.tap(this, followTo(FeederSettingActivity.class), R.id.rl_feeder_share);
        return followTo(DeviceShareActivity.class);
    }

    /** The share in the user's first system message, opened from the message centre, with the sharer shown. */
    private ReceiveShareActivity openShare() {
        // Opens the first row of the system-message tab, so the share must be in the first
        // message.
        clickItem(MessageTest.systemTab(this, MessageTest.messageCentre(this)), 0);
        ReceiveShareActivity receive = followTo(ReceiveShareActivity.class);
        // The sharer's name arrives by request, so this wait also ensures the screen has loaded.
        waitUntil("sharer", () -> text(receive, R.id.tv_share_from).equals("来自 amy 的分享"));
        return receive;
    }

    /** Presses the confirm button of the confirmation shown last. */
    static void confirm() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Takes the application's latest popup, so it must be called right after the tap that
        // shows the confirmation.
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        // Idling the main looper runs whatever the confirm posted.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Taps a row of a list (or the view with the given id inside it) as the user would. */
    static void clickItem(RecyclerView list, int position, int... child) {
        View row = row(list, position);
        (child.length > 0 ? row.findViewById(child[0]) : row).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A row of the list, laid out tall enough to hold every row. */
    static View row(RecyclerView list, int position) {
        // An exact 320 by 2000 px layout makes the list bind holders for every row that fits. A
        // position beyond that has no holder, and the return line then throws a
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
