/*
 * Runs device Wi-Fi provisioning, then links the device to the account, while a progress bar
 * advances on a timer. initView reads the injected bundle. For model 1 it runs an EsptouchTask on
 * a worker thread and posts the outcome to progressHandler. For model 2 it broadcasts the
 * credentials over UDP, and udpHandler waits for an "OK" reply. After an Esptouch success, a
 * UdpReceiverService broadcast with the matching MAC leads to a Wi-Fi reset when there is no pet,
 * or a feeder bind when there is one. The result callbacks push the bar to 100% and open a success
 * or failure screen, and about 90 seconds of ticks without a result opens the failure screen.
 */
package com.alvatec.platform.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.espressif.iot.esptouch.EsptouchTask;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.service.UdpReceiverService;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.AppManager;
import app.base.BaseActivity;
import app.callback.RouteLostCallback;
import app.ui.popup.ConfirmPopup;
import app.feeder.presenter.DevicePresenter;
import app.feeder.presenter.FeederPresenter;
import app.util.Toasts;
import app.util.UdpSendThread;

import app.util.log.LogUtils;

import java.util.Random;

/**
 * 连接设备页面
 */
@Route(path = "/app/ConnectDeviceActivity")
public class ConnectDeviceActivity extends BaseActivity {
    @BindView(R.id.hb_connect)
    public HeadBanner headBanner;
    @BindView(R.id.tv_progress)
    public TextView tvProgress;
    @BindView(R.id.pb_connect_progress)
    public ProgressBar progressBar;
    @BindView(R.id.iv_connecting_loading)
    public ImageView ivLoading;
    /**
     * Created only when machineModelId is 1, and onDestroy interrupts it under the same condition.
     */
    public EsptouchTask wifiConnector;
    public String ssid;
    public String bssid;
    public String wifiPassword;
    /**
     * Null when the bundle carries no pet; every success path then calls resetFeederWifi instead
     * of bindFeeder.
     */
    public Integer petId;
    /**
     * Read from the bundle with a default of 1: 1 starts Esptouch, 2 sends the UDP broadcast, and
     * any other value only starts the progress ticker.
     */
    public int machineModelId;
    public FeederPresenter presenter;
    public String deviceId;
    public String deviceSsid;
    public static final int UDP_PORT = 10500;
    /**
     * Read once when the class loads, from the app.udp.broadcast system property, falling back to
     * 255.255.255.255.
     */
    public static final String BROADCAST_ADDRESS = System.getProperty("app.udp.broadcast", "255.255.255.255");
    public MyReceiver receiver;
    /**
     * Makes message 110 register MyReceiver at most once, and lets onDestroy unregister only a
     * receiver that was registered.
     */
    public boolean receiverRegistered = false;
    /**
     * Filled by the ARouter injector from the bundle_name intent extra; initView closes the
     * activity when it is null.
     */
    @Autowired(name = "bundle_name")
    public Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_machine;
    }

    /**
     * Counts progress steps at one per second, so reaching 90 means roughly 90 seconds without a
     * result and triggers the timeout.
     */
    public int ticks = 0;

    /**
     * Runs on the main looper, so messages posted from other threads can update views here.
     * Message 1 advances the bar, 109 reports failure or timeout, and 110 starts
     * UdpReceiverService and listens for its broadcasts.
     */
    @SuppressLint("HandlerLeak")
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int progress = msg.arg1;
                    // An arg1 of 100 comes only from onDeviceBound and onWifiReset, because the
                    // ticker caps at 99. Removing the pending step-1 messages stops a later step
                    // from overwriting the 100%.
                    if (progress >= 100) {
                        progressHandler.removeMessages(1);
                        progressBar.setProgress(100);
                        tvProgress.setText("100%");
                        return;
                    }
                    // Checked before drawing, so the 91st step reports the timeout and schedules
                    // no further step.
                    if (ticks == 90) {
                        progressHandler.sendEmptyMessage(109);
                        return;
                    }
                    progressBar.setProgress(progress);
                    tvProgress.setText(progress + "%");

                    Message message = progressHandler.obtainMessage();
                    message.what = 1;
                    // Adds 0 to 7 percent per step and clamps at 99. For example, 95 plus 6 gives
                    // 101, which is stored as 99, so the bar waits at 99 until a result arrives.
                    progress += new Random().nextInt(8);
                    message.arg1 = progress >= 99 ? 99 : progress;
                    progressHandler.sendMessageDelayed(message, 1000);
                    ticks++;
                    break;
                // Both an Esptouch failure and the tick timeout end here, and the failure screen
                // shows the timeout description.
                case 109: // 配网失败或超时
                    Toasts.showShortMessageToastIn(getContext(), "配网失败");
                    Bundle bundle = new Bundle();
                    bundle.putString("failed_msg", getString(R.string.connect_failed_desc_out_time));
                    navigateTo("/app/ConnectFailedActivity",
                            bundle, true);
                    break;
                case 110://获取到信息
                    // The service is started only if it is not already running. MyReceiver then
                    // listens for the service's action, whose extras carry the device MAC.
                    if (!isServiceRunning(getContext(), UdpReceiverService.class.getName())) {
                        startService(new Intent(getContext(), UdpReceiverService.class));
                    }
                    if (!receiverRegistered) {
                        receiver = new MyReceiver();
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.alvatec.platform.service.UdpReceiverService");
                        registerReceiver(receiver, filter);
                        receiverRegistered = true;
                    }
                    break;

            }

        }
    };

    /**
     * Cleared by the first matching MAC, so repeated broadcasts cannot bind or reset twice.
     */
    public boolean awaitingDevice = true;

    /**
     * Set from the Esptouch result's BSSID, and compared upper-cased against each incoming
     * mac_address.
     */
    public String deviceMac;

    /**
     * Registered only by message 110, which follows an Esptouch success, so deviceMac is already
     * set when broadcasts arrive.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String mac = bundle.getString("mac_address");
                LogUtils.e("已获取机器端端发过来的数据。。。。。" + mac);
                // Only the stored side is upper-cased. A stored a1b2c3d4e5f6 matches an incoming
                // A1B2C3D4E5F6, but not an incoming a1b2c3d4e5f6.
                if (awaitingDevice && deviceMac.toUpperCase().equals(mac)) {
                    awaitingDevice = false;
                    if (petId == null) {
                        presenter.resetFeederWifi(deviceId);
                    } else { // 有宠物 请求绑定
                        new DevicePresenter(ConnectDeviceActivity.this).bindFeeder(mac, petId);
                    }
                    // The service is stopped as soon as the device is found; onDestroy stops it
                    // again in every case.
                    stopService(new Intent(context, UdpReceiverService.class));
                }
            }
        }
    }


    /**
     * Bound to the looper of the thread that constructs the activity; message 0 carries the String
     * reply from the model-2 UDP exchange.
     */
    public Handler udpHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String data = (String) msg.obj;
                LogUtils.d("================::" + data);
                // For example, "OK,ABC123" followed by a newline is trimmed and split into OK and
                // ABC123; any reply whose first token is not OK is ignored.
                String[] dataList = data.trim().split(",");
                if ("OK".equals(dataList[0])) {
                    ConfirmPopup dialog = new ConfirmPopup(getCurrentActivity());
                    dialog.setTitleText("请切换至家庭Wifi后点击确定");
                    dialog.setContentVisible(false);
                    dialog.setConfirmText("已连接");
                    dialog.setConfirmListener(v -> {
                        // The reply must have exactly two tokens, and the second goes to
                        // bindFeeder as the device id. A bare OK, or a reply with extra commas,
                        // routes to the failure screen.
                        if (dataList.length == 2) {
                            if (petId == null) {
                                presenter.resetFeederWifi(deviceId);
                            } else {
                                new DevicePresenter(ConnectDeviceActivity.this)
                                        .bindFeeder(dataList[1], petId);
                            }
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putString("failed_msg", "未获取到UID");
                            navigateTo("/app/ConnectFailedActivity",
                                    bundle, true);
                        }
                    });
                    // Cancelling the popup abandons provisioning by closing the activity.
                    dialog.setCancelListener(v -> finish());
                    dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
                }
            }
        }
    };

    /**
     * Builds the payload as length,ssid,length,password; for example, ssid Home with password
     * secret1 gives 4,Home,7,secret1. Both ssid and wifiPassword must be non-null, or length()
     * throws NullPointerException.
     */
    private void sendUdpBroadcast() {
        new UdpSendThread(udpHandler, BROADCAST_ADDRESS, UDP_PORT,
                ssid.length() + "," + ssid + "," + wifiPassword.length() + "," + wifiPassword)
                .start();
    }

    /**
     * Pushes the bar to 100%, then opens the success screen with the bound MAC passed as deviceId.
     */
    @Override
    public void onDeviceBound(String mac) {
        super.onDeviceBound(mac);
        Toasts.showShortMessageToastIn(getContext(), getString(R.string.bind_success));
        Message message = progressHandler.obtainMessage();
        message.what = 1;
        message.arg1 = 100;
        progressHandler.sendMessage(message);
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", mac);
        LogUtils.d("绑定的机器设备ID" + mac);
        navigateWithBundleAndCallback("/app/ConnectDeviceSuccessActivity", bundle, new RouteLostCallback(this) {
            @Override
            public void onArrival(Postcard postcard) {
                // Runs once the success screen is reached and closes the activities added with
                // addToTempStack, as initView does for this one.
                AppManager.getInstance().finishAllTemp();
            }
        });
    }

    /**
     * Bind failures and reset failures both pass the result's message on to ConnectFailedActivity.
     */
    @Override
    public void onDeviceBindFailed(BaseErrorResult result, int machineModelId) {
        super.onDeviceBindFailed(result, machineModelId);
        Bundle bundle = new Bundle();
        bundle.putString("failed_msg", result.getMessage());
        navigateTo("/app/ConnectFailedActivity",
                bundle, true);
    }

    @Override
    public void onWifiResetFailed(BaseErrorResult result, int machineModelId) {
        super.onWifiResetFailed(result, machineModelId);
        Bundle bundle = new Bundle();
        bundle.putString("failed_msg", result.getMessage());
        navigateTo("/app/ConnectFailedActivity",
                bundle, true);
    }

    /**
     * Completes the no-pet reset path: the same jump to 100%, then the incoming bundle is
     * forwarded unchanged to SettingWifiSuccessActivity.
     */
    @Override
    public void onWifiReset(Boolean data) {
        Toasts.showShortMessageToastIn(getContext(), getString(R.string.bind_success));
        Message message = progressHandler.obtainMessage();
        message.what = 1;
        message.arg1 = 100;
        progressHandler.sendMessage(message);
        navigateTo("/app/SettingWifiSuccessActivity", bundle, true);
    }

    @Override
    public void initView() {
        addToTempStack();
        // Without the bundle there are no credentials, so the activity closes. machineModelId
        // stays 0, so onDestroy skips interrupting wifiConnector, which was never created.
        if (bundle == null) {
            Toasts.showShortResourceToastIn(context, R.string.wifi_info_empty);
            finish();
            return;
        }
        Pet pet = bundle.getParcelable("pet");
        deviceId = bundle.getString("deviceId");
        machineModelId = bundle.getInt("machine_model_id", 1);
        if (pet != null) {
            petId = pet.getId();
        }
        presenter = new FeederPresenter(this);
        ssid = bundle.getString("ssid");
        bssid = bundle.getString("bssid");
        wifiPassword = bundle.getString("wifi_password");
        deviceSsid = bundle.getString("device_ssid");
        // 连接wifi
        if (machineModelId == 1) {
            // A null or empty password is passed to EsptouchTask as an empty string.
            if (TextUtils.isEmpty(wifiPassword)) {
                wifiConnector = new EsptouchTask(ssid, bssid, "", getContext());
            } else {
                wifiConnector = new EsptouchTask(ssid, bssid, wifiPassword, getContext());
            }
            wifiConnector.setEsptouchListener(result -> {
                // A null, unsuccessful or cancelled result counts as failure. Outcomes go to
                // progressHandler as message codes, so all view work runs on the main looper.
                if (result == null || !result.isSuc() || result.isCancelled()) {
                    progressHandler.sendEmptyMessage(109);
                } else {
                    deviceMac = result.getBssid();
                    progressHandler.sendEmptyMessage(110);
                }
            });
            // Makes Esptouch send its packets by broadcast rather than multicast.
            wifiConnector.setPackageBroadcast(true);
            // executeForResult blocks, so it runs on its own thread; onDestroy interrupts the
            // task.
            new Thread(() -> wifiConnector.executeForResult()).start();
        } else if (machineModelId == 2) {
            sendUdpBroadcast();
        }

        // Starts the ticker at 0% for every model; it runs until a 100 message or the timeout.
        Message msg = progressHandler.obtainMessage();
        msg.what = 1;
        msg.arg1 = 0;
        progressHandler.sendMessage(msg);
    }

    @Override
    public void initData() {
        headBanner.setRightVisibility(false);
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        // Loads the animated loading image and caches the decoded resource on disk.
        Glide.with(this).load(R.mipmap.loading).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivLoading);
        progressBar.setProgress(0);
        tvProgress.setText("0%");
    }

    @Override
    public void onDestroy() {
        // wifiConnector exists only for model 1.
        if (machineModelId == 1) {
            wifiConnector.interrupt();
        }
        stopService(new Intent(ConnectDeviceActivity.this, UdpReceiverService.class));
        if (receiverRegistered) {
            unregisterReceiver(receiver);
            receiverRegistered = false;
        }
        super.onDestroy();
        // Pending steps are dropped and the handler is nulled after super.onDestroy, so no delayed
        // tick runs against the destroyed views.
        progressHandler.removeCallbacksAndMessages(null);
        progressHandler = null;
    }
}
