/*
 * Collects the router's Wi-Fi name and password while the phone is joined to the device's own
 * hotspot, then hands them on for pairing. Start-up registers a network-state receiver, creates
 * the WifiHelper and, once the layout has posted, asks through SettingWifiAPPermission for the
 * permissions that showCurrentWifi declares. deviceSsid and bssid are shared state:
 * showConnectedWifi fills them, clearConnectedWifi blanks the name, and the set-Wi-Fi click checks
 * and refreshes them. connectToDevice then writes the entered values and the hotspot name into the
 * injected bundle for the connect route. The receiver is unregistered in onDestroy.
 */
package com.alvatec.platform.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;
import com.luck.picture.lib.tools.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import app.util.log.LogUtils;
import app.base.BaseActivity;
import app.permission.SettingWifiAPPermission;
import app.ui.popup.ConfirmPopup;
import app.util.NetworkUtil;
import app.util.Toasts;
import app.feeder.core.util.WifiHelper;

/**
 * ap模式页面，输入wifi名称和密码，需要获取当前连接网络名，并跳转至wifi配对页面
 */
@RuntimePermissions
@Route(path = "/app/SettingWifiAPActivity")
public class SettingWifiAPActivity extends BaseActivity {

    @BindView(R.id.hb_wifi)
    public HeadBanner headBanner;
    @BindView(R.id.tv_wifi_name)
    public EditText etWifiName;
    @BindView(R.id.et_wifi_password)
    public EditText etPassword;
    @BindView(R.id.tv_change_wifi)
    public TextView tvChangeWifi;
    @BindView(R.id.iv_msg_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    @BindView(R.id.tv_second_msg)
    public TextView tvSecondMsg;
    @BindView(R.id.main)
    public View main;

    @Autowired(name = "bundle_name")
    public Bundle bundle;

    public String deviceSsid;// 设备wifi名称
    public String bssid;// 设备Mac地址
    /**
     * Set when the receiver is registered in initView, and checked so onDestroy unregisters only a
     * registered receiver.
     */
    public boolean receiverRegistered = false;
    public WifiHelper wifiHelper;
    /**
     * True whenever the password field holds any character, spaces included. A password of only
     * spaces counts as entered but is sent as an empty string after trimming.
     */
    public boolean passwordEntered;
    public boolean gpsEnabled;// 是否打开定位服务

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_wifi_ap;
    }

    @Override
    public void initView() {
        addToTempStack();
        // The network-state broadcast is sticky, so the receiver learns the current state soon
        // after registering, without waiting for a change.
        registerWifiReceiver();
        wifiHelper = new WifiHelper(this);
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
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every edit, so clearing the field sets it back to false.
                passwordEntered = s.length() > 0;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Read once before the permission request. showCurrentWifi decides on this value, not on a
        // fresh reading.
        gpsEnabled = NetworkUtil.isLocationEnabled(this);
        // 请求读取wifi名称所需的权限
        etWifiName.post(() -> SettingWifiAPPermission.requestWifiPermission(this));
    }

    /**
     * Runs once the listed permissions are granted. With location on, a Wi-Fi connection fills
     * deviceSsid and bssid, and any other network type blanks deviceSsid. With location off, a
     * popup either opens location settings or, on cancel, shows a toast, and both choices close
     * this screen.
     */
    @NeedsPermission({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
    })
    public void showCurrentWifi() {
        if (gpsEnabled) {
            if (NetworkUtil.getNetworkType(this) != ConnectivityManager.TYPE_WIFI) {
                clearConnectedWifi();
            } else {
                showConnectedWifi();
            }
        } else {// 未开启定位服务
            ConfirmPopup confirmPopup = new ConfirmPopup(this);
            confirmPopup.setContentVisible(false);
            confirmPopup.setTitleText(getString(R.string.need_gps_confirm_open));
            confirmPopup.setCancelListener(v -> {
                Toasts.showShortMessageToastIn(context, getString(R.string.need_location_gps_open));
                finish();
            });
            confirmPopup.setConfirmListener(v -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                // Closes this screen right after opening location settings, so the screen must be
                // opened again to read the new location state.
                finish();
            });
            confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A plain denial ends the flow at once with a toast.
     */
    @OnPermissionDenied({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
    })
    public void onLocationPermissionDenied() {
        Toasts.showShortResourceToastIn(this, R.string.need_location_gps_open);
        finish();
    }

    /**
     * Used when the system will no longer prompt, so granting is only possible from the app's
     * details page in system settings. Confirm opens that page and closes this screen. Cancel only
     * shows a toast and leaves the screen open without a Wi-Fi reading.
     */
    @OnNeverAskAgain({
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
    })
    public void onLocationPermissionNeverAsk() {
        ConfirmPopup confirmPopup = new ConfirmPopup(this);
        confirmPopup.setTitleText(getString(R.string.need_gps_confirm_open));
        confirmPopup.setContentText(getString(R.string.need_location_gps_open));
        confirmPopup.setConfirmListener(v -> {
            // 跳转到应用详情页
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package" URI built from this app's package name selects this app's details page.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
            finish();
        });
        confirmPopup.setCancelListener(v -> Toasts.showShortMessageToastIn(context, getString(R.string.need_location_gps_open)));
        confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @OnClick({R.id.btn_set_wifi, R.id.tv_change_wifi})
    public void onClick(View v) {
        if (!FastClickFilter.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_set_wifi:
                    // Tests the cached values first. A non-Wi-Fi network, a name blanked after a
                    // disconnect, or a missing BSSID all stop here with a hint.
                    if (NetworkUtil.getNetworkType(context) != ConnectivityManager.TYPE_WIFI || TextUtils.isEmpty(deviceSsid) || TextUtils.isEmpty(bssid)) {
                        // 提示连接设备wifi
                        Toasts.showShortMessageToastIn(context, getString(R.string.please_connect_wifi_open_gps));
                    } else {
                        // The router name must be non-blank. The password may be empty and is
                        // confirmed further down.
                        if (TextUtils.isEmpty(etWifiName.getText().toString().trim())) {
                            Toasts.showShortMessageToastIn(context, "请输入Wifi名称");
                            return;
                        }
                        // 获取wifi信息
                        deviceSsid = wifiHelper.unquoteSsid(wifiHelper.getWifiInfo().getSSID());
                        // Both values were just re-read from the live connection rather than taken
                        // from the last broadcast, so the SSID test below sees the network joined
                        // right now.
                        bssid = wifiHelper.getWifiInfo().getBSSID();
                        // Only a network whose SSID contains "ALVATEC" is accepted as the
                        // device's hotspot.
                        if (!deviceSsid.contains("ALVATEC")) {
                            ToastUtils.s(this, "请确认是否连接设备Wifi");
                            return;
                        }
                        // 未输入密码时先确认是否继续
                        if (passwordEntered) {
                            connectToDevice();
                        } else {
                            ConfirmPopup confirmPopup = new ConfirmPopup(this);
                            confirmPopup.setTitleText(getString(R.string.no_password_confirm_wifi));
                            confirmPopup.setContentVisible(false);
                            // Confirming goes ahead with an empty password. Cancelling leaves the
                            // user on this screen to type one.
                            confirmPopup.setConfirmListener(v1 -> connectToDevice());
                            confirmPopup.setCancelListener(v1 -> {

                            });
                            confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }
                    break;
                case R.id.tv_change_wifi:
                    // 跳转到手机wifi界面
                    Intent intent = new Intent();
                    // Opens the system Wi-Fi picker. When the network changes, the registered
                    // receiver refreshes deviceSsid and bssid.
                    intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
                    startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Checks again because the popup path runs later, and by then a disconnect may have blanked
     * deviceSsid. It writes the trimmed router name, the password and the hotspot name into the
     * injected bundle, so a retry after returning overwrites the earlier values under the same
     * keys.
     */
    private void connectToDevice() {
        if (TextUtils.isEmpty(deviceSsid) || TextUtils.isEmpty(bssid)) {
            ToastUtils.s(SettingWifiAPActivity.this, "请连接设备wifi");
            return;
        }
        bundle.putString("ssid", etWifiName.getText().toString().trim());// 路由器wifi名称
        bundle.putString("wifi_password", etPassword.getText().toString().trim());// 路由器密码
        bundle.putString("device_ssid", deviceSsid);
        navigateTo("/app/ConnectDeviceActivity", bundle, false);
    }

    private void registerWifiReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // The providers-changed action is added to the filter only when isAndroid9OrAbove() holds.
        if (isAndroid9OrAbove()) {
            filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        context.registerReceiver(wifiStateReceiver, filter);
        receiverRegistered = true;
    }

    private void unregisterWifiReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
    }

    /**
     * For network-state changes, DISCONNECTED blanks the device name and CONNECTED re-reads the
     * SSID, BSSID and band. Other states, such as CONNECTING, leave the cached values alone.
     */
    public BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {//接收到Intent时调用的方法
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {//网络状态改变时触发
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {//断开wifi连接
                    LogUtils.d("wifi断开");
                    clearConnectedWifi();
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {//连接到wifi
                    showConnectedWifi();
                }
            }
            // This branch only logs the adapter being switched off or on and changes no state.
            if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
                int state = intent.getIntExtra("wifi_state", WifiManager.WIFI_STATE_DISABLED);

                if (state == WifiManager.WIFI_STATE_DISABLED) {
                    LogUtils.d("系统关闭wifi");
                } else if (state == WifiManager.WIFI_STATE_ENABLED) {
                    LogUtils.d("系统开启wifi");
                }
            }
        }
    };

    /**
     * Caches the SSID passed through wifiHelper.unquoteSsid and the BSSID of the current
     * connection. The second message is shown only while is5GHzWifi() returns true, and hidden
     * otherwise.
     */
    private void showConnectedWifi() {
        final WifiInfo info = wifiHelper.getWifiInfo();
        deviceSsid = wifiHelper.unquoteSsid(info.getSSID());
        bssid = info.getBSSID();
        LogUtils.d("连接到网络 " + deviceSsid);
        if (wifiHelper.is5GHzWifi()) {
            tvSecondMsg.setVisibility(View.VISIBLE);
        } else {
            tvSecondMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Blanks only the name and leaves bssid at its last value. The emptiness checks in onClick and
     * connectToDevice still fail on the blank name.
     */
    private void clearConnectedWifi() {
        deviceSsid = "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销wifi的广播
        unregisterWifiReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the request code and grant results to SettingWifiAPPermission in place of the
        // base implementation.
        SettingWifiAPPermission.handlePermissionResult(this, requestCode, grantResults);
    }

}
