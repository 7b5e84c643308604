/*
 * Drives the app with Robolectric through pairing a feeder with a pet, then checks both the
 * screens and the server's record of the binding. A new FeederStandIn runs for each test, and the
 * app's connect step talks to it. Tests move between screens with followTo and wait for
 * asynchronous loads with waitUntil. call then cross-checks the result over HTTP, using the token
 * the app stored at login. joinWifi sets the phone's network state before any step that reads it.
 * connect, relayUid and confirmPopup perform the steps that the AP screen, the system or the user
 * would otherwise take.
 */
package com.alvatec.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatec.platform.activity.AllDeviceActivity;
import com.alvatec.platform.activity.ChooseModelActivity;
import com.alvatec.platform.activity.ChoosePetBindActivity;
import com.alvatec.platform.activity.ConnectDeviceActivity;
import com.alvatec.platform.activity.ConnectDeviceSuccessActivity;
import com.alvatec.platform.activity.ConnectFailedActivity;
import com.alvatec.platform.activity.FeederMainActivity;
import com.alvatec.platform.activity.FeederSettingActivity;
import com.alvatec.platform.activity.MainActivity;
import com.alvatec.platform.activity.SettingDeviceDescActivity;
import com.alvatec.platform.activity.SettingWifiAPActivity;
import com.alvatec.platform.activity.SettingWifiActivity;
import com.alvatec.platform.activity.SettingWifiSuccessActivity;
import com.alvatec.platform.activity.SplashActivity;
import com.alvatec.platform.activity.VideoPlayActivity;
import com.alvatec.platform.database.ModelDao;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.service.UdpReceiverService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import app.permission.SettingWifiPermission;
import stubs.feeder.FeederStandIn;

/** Pairing a feeder (smart-config and soft-AP legs, timeout, refused bind) and re-configuring its Wi-Fi. */
public class PairingTest extends AppTest {

    /**
     * A fresh instance per test, so silence settings and reported ids never carry over from one
     * test to the next.
     */
    private FeederStandIn feeder;

    @Before
    public void startFeeder() throws IOException {
        feeder = new FeederStandIn();
        // Started before the test body, so it is already running when the connect screen opens.
        feeder.start();
    }

    @After
    public void stopFeeder() {
        // Runs after every test, whether it passed or failed.
        feeder.stop();
    }

    @Test
    public void smartConfigFeederIsBoundToThePetWhichIsThenNoLongerOffered() throws IOException, InterruptedException {
        int petId = userWithPet();
        MainActivity main = home();
        click(main, R.id.iv_add_device);
        SettingDeviceDescActivity desc = descOfModel(0);
        // The model list now holds two models. Row 0 leads to the Wi-Fi screen used for smart
        // config and row 1 to the AP screen.
        assertEquals(2, ModelDao.getInstance().getModelList().size());
        tap(desc.findViewById(R.id.tv_watch_video));
        VideoPlayActivity video = followTo(VideoPlayActivity.class);
        assertEquals(video.getString(R.string.binding_tutorial), video.player.getTitleTextView().getText().toString());
        joinWifi("HomeNet", "aa:bb:cc:dd:ee:ff");
        desc.ckbConfirm.setChecked(true);
        tap(desc.btnNext);
        SettingWifiActivity wifi = followTo(SettingWifiActivity.class);
        type(wifi, R.id.et_wifi_password, "secret88");
        tap(wifi.findViewById(R.id.btn_set_wifi));
        followTo(ConnectDeviceActivity.class);
        // Must come after the connect screen opens, which asks for UdpReceiverService. Robolectric
        // only records that request, so relayUid creates and starts the service itself.
        ServiceController<UdpReceiverService> listener = relayUid();
        AllDeviceActivity all = deviceListBoundTo(main, petId, followTo(ConnectDeviceSuccessActivity.class));
        // The app stops the listener once the feeder has answered; destroyed, it relays nothing more.
        Application app = RuntimeEnvironment.getApplication();
        // The app has asked to stop the listener. Robolectric only records that request, so the
        // controller is destroyed by hand on the next line.
        assertEquals(UdpReceiverService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        listener.destroy();
        Thread.sleep(500); // a datagram received just before is still relayed
        // The broadcast count from before the datagram is sent; any rise afterwards would mean the
        // destroyed service still relayed it.
        int relayed = shadowOf(app).getBroadcastIntents().size();
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] uid = "{\"uid\":\"0A1B2C3D4E5F\"}".getBytes(StandardCharsets.UTF_8);
            // The uid message goes to FeederStandIn.UID_PORT on loopback after the listener is
            // gone.
            socket.send(new DatagramPacket(uid, uid.length, new InetSocketAddress("127.0.0.1", FeederStandIn.UID_PORT)));
        }
        Thread.sleep(500);
        // The count is unchanged, so the datagram produced no broadcast.
        assertEquals(relayed, shadowOf(app).getBroadcastIntents().size());

        // A pet is fed by one feeder: once bound, the pet list for the next feeder leaves it out.
        tap(all.findViewById(R.id.btn_add_machine));
        ChooseModelActivity models = followTo(ChooseModelActivity.class);
        // The model list fills asynchronously; tapping a row before the adapter exists would find
        // no view holder.
        waitUntil("models", () -> models.modelAdapter != null);
        // Row 1 is the second model. The user's only pet is already bound, so the pet list for
        // that model must be empty.
        tapRow(models.rvModel, 1);
        assertTrue(followTo(ChoosePetBindActivity.class).pets.isEmpty());
    }

    @Test
    public void softApFeederIsBoundAfterTheUserConfirmsTheHomeWifi() throws IOException {
        int petId = userWithPet();
        MainActivity main = home();
        // The phone is on the home network whose name is typed on the AP screen below.
        joinWifi("HomeNet", "aa:bb:cc:dd:ee:ff");
        click(main, R.id.iv_add_device);
        SettingDeviceDescActivity desc = descOfModel(1);
        desc.ckbConfirm.setChecked(true);
        tap(desc.btnNext);
        SettingWifiAPActivity ap = followTo(SettingWifiAPActivity.class);
        type(ap, R.id.tv_wifi_name, "HomeNet");
        type(ap, R.id.et_wifi_password, "secret88");
        // Only the feeder's own hotspot will do.
        tap(ap.findViewById(R.id.btn_set_wifi));
        // While the phone is on the home network, tapping set starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // After joining the feeder's hotspot, the same tap goes on to the connect screen.
        joinWifi("ALVATEC-H1-0001", "02:1a:11:00:00:01");
        tap(ap.findViewById(R.id.btn_set_wifi));
        followTo(ConnectDeviceActivity.class);
        // The feeder's reply raises the popup, and confirming it leads to the success screen.
        confirmPopup();
        deviceListBoundTo(main, petId, followTo(ConnectDeviceSuccessActivity.class));
    }

    @Test
    public void feederThatNeverAnswersEndsOnTheFailureScreenAfter90Seconds() {
        loggedInUser("pairer", "abc12345", "13800000001");
        // A silent feeder never replies, so only the timeout can end the connect screen.
        feeder.setSilent(true);
        connect(new Bundle());
        // idleFor moves the main looper's clock on without real waiting. At 89 s no screen has
        // started yet, and the one more second below reaches 90 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ConnectFailedActivity failed = followTo(ConnectFailedActivity.class);
        // The timeout text tells this failure apart from the refused bind in the next test.
        assertEquals(failed.getString(R.string.connect_failed_desc_out_time), failed.tvDesc.getText().toString());
    }

    @Test
    public void bindRefusedByTheServerEndsOnTheFailureScreenWithItsMessage() throws IOException {
        Pet pet = new Pet();
        // The bundle carries the user's own pet, which connect passes on for the bind.
        pet.setId(userWithPet());
        Bundle bundle = new Bundle();
        bundle.putParcelable("pet", pet);
        connect(bundle);
        // The feeder's reported id is needed for the competing bind below, so wait until there is
        // one.
        waitUntil("feeder answer", () -> !feeder.getIds().isEmpty());
        String other = server.issueToken(server.addUser("owner2", "abc12345", "13800000002", null));
        // A second account binds the same clientId first, so the app's own bind after the popup is
        // refused.
        call(other, "POST", "provider-device-v2/device/bind", "{\"clientId\":\"" + feeder.getIds().get(0) + "\",\"petIds\":[]}");
        confirmPopup();
        ConnectFailedActivity failed = followTo(ConnectFailedActivity.class);
        // The server's refusal message is shown word for word.
        assertEquals("This feeder is bound to another account", failed.tvDesc.getText().toString());
    }

    @Test
    public void feederWifiIsConfiguredAgainFromItsSettings() throws IOException {
        loggedInUser("pairer", "abc12345", "13800000001");
        // Gives this clientId model 2 on the server, the same model id that connect uses for a
        // soft-AP feeder.
        server.setFeederModel("0A1B2C3D4E5F", 2);
        // The bind response's data is the device id, which is compared against the feeder screen's
        // bundle at the end.
        String device = (String) call(token(), "POST", "provider-device-v2/device/bind",
                "{\"clientId\":\"0A1B2C3D4E5F\",\"petIds\":[]}");
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        click(main, R.id.iv_device_list);
        AllDeviceActivity all = followTo(AllDeviceActivity.class);
        waitUntil("devices", () -> all.adapter != null);
        tapRow(all.rvMachine, 0);
        FeederMainActivity feederMain = followTo(FeederMainActivity.class);
        // The system settings row is tapped only after the feeder screen has loaded its machine.
        waitUntil("feeder", () -> feederMain.machineLoaded);
        tap(feederMain.findViewById(R.id.rl_system_setting));
        FeederSettingActivity settings = followTo(FeederSettingActivity.class);
        waitUntil("settings", () -> settings.feederMachine != null);
        // The feeder's hotspot is joined before the Wi-Fi row is tapped, because the AP screen
        // proceeds only on such a network.
        joinWifi("ALVATEC-H1-0002", "02:1a:11:00:00:02");
        tap(settings.findViewById(R.id.rl_feeder_wifi));
        SettingDeviceDescActivity desc = followTo(SettingDeviceDescActivity.class);
        desc.ckbConfirm.setChecked(true);
        tap(desc.btnNext);
        SettingWifiAPActivity ap = followTo(SettingWifiAPActivity.class);
        type(ap, R.id.tv_wifi_name, "NewHomeNet");
        type(ap, R.id.et_wifi_password, "secret99");
        tap(ap.findViewById(R.id.btn_set_wifi));
        followTo(ConnectDeviceActivity.class);
        confirmPopup();
        SettingWifiSuccessActivity done = followTo(SettingWifiSuccessActivity.class);
        tap(done.findViewById(R.id.btn_start_use));
        FeederMainActivity back = followTo(FeederMainActivity.class);
        // Reconfiguring the Wi-Fi returns to the same bound device; the bundle still carries the
        // deviceId the bind returned.
        assertEquals(device, back.getIntent().getBundleExtra("bundle_name").getString("deviceId"));
    }

    /** Creates the signed-in user and one pet on the stand-in server, as the pet screens would have. */
    private int userWithPet() throws IOException {
        loggedInUser("pairer", "abc12345", "13800000001");
        // The create response's data is the new pet's id, which fastjson parses as an Integer.
        return (Integer) call(token(), "POST", "provider-pet-v2/pet",
                "{\"name\":\"Bobo\",\"type\":1,\"categoryId\":1,\"sex\":1,\"weight\":10,\"birth\":\"2020-01-01\",\"foodProductId\":101}");
    }

    private Object call(String token, String method, String path, String json) throws IOException {
        // Sends a request to server.baseUrl() plus the path, with the raw token as the
        // Authorization header. It returns the reply's data field, which is an Integer, String or
        // JSONObject depending on the endpoint.
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod(method);
        http.setRequestProperty("Authorization", token);
        http.setRequestProperty("Content-Type", "application/json");
        // A body is written only when json is given; GET callers pass null.
        if (json != null) {
            http.setDoOutput(true);
            try (OutputStream out = http.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws an IOException here on an error status, so a failed request
        // fails the test.
        return JSON.parseObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).get("data");
    }

    private String token() {
        // The token the app saved in MMKV at login, or "" if there is none.
        return mmkv().decodeString("token", "");
    }

    private MainActivity home() {
        launch(SplashActivity.class, null);
        MainActivity main = followTo(MainActivity.class);
        // Waits until PetCache holds the one pet, so later pet lists and checks see it.
        waitUntil("pets", () -> app.pet.common.PetCache.getInstance().getPets().size() == 1);
        return main;
    }

    /** From the model list the Home add button opened: the model row, then the one pet. */
    private SettingDeviceDescActivity descOfModel(int row) {
        ChooseModelActivity models = followTo(ChooseModelActivity.class);
        waitUntil("models", () -> models.modelAdapter != null);
        tapRow(models.rvModel, row);
        // Row 0, because the user has exactly one pet.
        tapRow(followTo(ChoosePetBindActivity.class).rvPet, 0);
        return followTo(SettingDeviceDescActivity.class);
    }

    /** The device list from the Home header shows the bound feeder, on the pet, under the id the feeder reported. */
    private AllDeviceActivity deviceListBoundTo(MainActivity main, int petId, ConnectDeviceSuccessActivity success) throws IOException {
        String id = success.bundle.getString("deviceId");
        click(main, R.id.iv_device_list);
        AllDeviceActivity all = followTo(AllDeviceActivity.class);
        waitUntil("devices", () -> all.devices != null);
        // Exactly one device is listed, under the id the success screen received, and it is bound
        // to that single pet.
        assertEquals(1, all.devices.size());
        assertEquals(id, all.devices.get(0).getDeviceId());
        assertEquals(List.of(petId), all.devices.get(0).getPetIds());
        JSONObject device = (JSONObject) call(token(), "GET", "provider-device-v2/user/device/" + id, null);
        // The server's clientId for the device is the one id the feeder reported, so the binding
        // names the feeder that answered.
        assertEquals(feeder.getIds(), List.of(device.getString("clientId")));
        return all;
    }

    /** Opens the connect screen for a soft-AP feeder, as the AP settings screen would. */
    private void connect(Bundle bundle) {
        // Writes into the caller's bundle, so a pet the caller put there travels along. Model 2
        // and the home network credentials match what the AP screen would send.
        bundle.putInt("machine_model_id", 2);
        bundle.putString("ssid", "HomeNet");
        bundle.putString("wifi_password", "secret88");
        launch(ConnectDeviceActivity.class, new Intent(RuntimeEnvironment.getApplication(), ConnectDeviceActivity.class)
                .putExtra("bundle_name", bundle));
    }

    /** The phone on a 2.4 GHz Wi-Fi network, location on, the Wi-Fi permissions granted. */
    private void joinWifi(String ssid, String bssid) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted first, so no permission request interrupts the flow.
        shadowOf(app).grantPermissions(SettingWifiPermission.PERMISSIONS);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        // 2437 MHz lies in the 2.4 GHz band.
        shadowOf(info).setFrequency(2437);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The active network is a connected Wi-Fi network, so connectivity checks see Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        // The GPS provider is enabled, which is the "location on" part of the setup.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Runs UdpReceiverService once the app asks for it, as the system would. */
    private ServiceController<UdpReceiverService> relayUid() {
        Application app = RuntimeEnvironment.getApplication();
        waitUntil("UdpReceiverService start", () -> shadowOf(app).peekNextStartedService() != null);
        // Builds the service from the same intent the app sent, then calls onCreate and
        // onStartCommand with flags 0 and start id 0.
        return Robolectric.buildService(UdpReceiverService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 0);
    }

    /** Confirms the "switch back to home Wi-Fi" popup that the feeder's OK reply brings up. */
    private void confirmPopup() {
        // The popup appears only after the feeder's reply arrives asynchronously.
        waitUntil("confirm popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        // Runs the work the confirm click posted to the main looper.
        idle();
    }

    private void tapRow(RecyclerView list, int position) {
        // Idle first, so the adapter's data is bound before layout.
        idle();
        list.measure(0, 0);
        // Robolectric does not lay views out by itself, and findViewHolderForAdapterPosition
        // returns null for a row that was never laid out.
        list.layout(0, 0, 480, 800);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

}
