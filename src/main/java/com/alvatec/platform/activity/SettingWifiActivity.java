/*
 * Screen where the user sees which Wi-Fi network the phone is on, types its password and moves on
 * to connecting a device. initView registers a broadcast receiver for network changes and creates
 * the WifiHelper. initData wires the password watcher, records whether location is enabled and
 * posts the Wi-Fi permission request through SettingWifiPermission. The ssid and bssid fields are
 * the shared state: updateWifiInfo fills them from WifiHelper, clearWifiInfo empties them, and the
 * set-Wi-Fi click refuses to go on while either is empty. Once its checks pass, goToConnectDevice
 * adds both values and the password to the incoming bundle and navigates on.
 */
package com.alvatec.platform.activity;

import app.util.log.LogUtils;
import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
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

import app.permission.SettingWifiPermission;
import app.base.BaseActivity;
import app.ui.popup.ConfirmPopup;
import app.util.NetworkUtil;
import app.util.Toasts;
import app.feeder.core.util.WifiHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

@Route(path = "/app/SettingWifiActivity")
@RuntimePermissions
public class SettingWifiActivity extends BaseActivity {

    @BindView(R.id.main)
    public View main;
    @BindView(R.id.hb_wifi)
    public HeadBanner headBanner;
    @BindView(R.id.tv_wifi_name)
    public TextView tvWifiName;
    @BindView(R.id.et_wifi_password)
    public EditText etPassword;
    /**
     * Set by the generated ARouter injector from the bundle_name extra; goToConnectDevice writes
     * into it, so it must be non-null before the set-Wi-Fi button is used.
     */
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    @BindView(R.id.iv_msg_icon)
    public ImageView ivIcon;
    @BindView(R.id.tv_msg)
    public TextView tvMsg;
    @BindView(R.id.tv_second_msg)
    public TextView tvSecondMsg;
    @BindView(R.id.tv_change_wifi)
    public TextView tvChangeWifi;

    public WifiHelper wifiHelper;

    /**
     * Name of the current network after WifiHelper.unquoteSsid, or empty after a disconnect; an
     * empty value blocks the set-Wi-Fi button.
     */
    public String ssid;

    public String bssid;

    /**
     * True while the password field holds at least one character; decides whether the no-password
     * confirmation appears before navigating.
     */
    public boolean hasPassword;

    /**
     * Location state read once in initData; showCurrentWifi uses this snapshot rather than
     * checking again.
     */
    public boolean gpsEnabled;

    public boolean receiverRegistered = false;

    /**
     * Registered without a handler, so onReceive runs on the main thread only after initView
     * returns; by then wifiHelper, which is created after registration, exists for updateWifiInfo.
     */
    public BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // A disconnect empties ssid and bssid, so the set-Wi-Fi button then shows its
                // connect-Wi-Fi toast instead of navigating; any other state, such as CONNECTING,
                // changes nothing.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    LogUtils.d("wifi断开");
                    clearWifiInfo();
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    updateWifiInfo();
                }
            }
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    LogUtils.d("系统关闭wifi");
                } else if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                    LogUtils.d("系统开启wifi");
                }
            }

        }
    };

    /**
     * Forwards ssid, bssid and the trimmed password to ConnectDeviceActivity in the bundle this
     * screen received. On a 5 GHz network the user must confirm a warning first; the Wi-Fi
     * permissions were already granted through SettingWifiPermission when the screen opened.
     */
    private void goToConnectDevice() {
        // Both branches put the same three extras and navigate; the 5 GHz branch only defers that
        // until the warning is confirmed, and cancelling leaves the screen as it is.
        if (wifiHelper.is5GHzWifi()) {
            ConfirmPopup popup2 = new ConfirmPopup(SettingWifiActivity.this);
            popup2.setTitleText(getString(R.string.not_support_5G));
            popup2.setContentVisible(false);
            popup2.setConfirmListener(v -> {
                bundle.putString("ssid", ssid);
                bundle.putString("bssid", bssid);
                // Trimmed, so leading or trailing spaces in the field are not forwarded.
                bundle.putString("wifi_password", etPassword.getText().toString().trim());
                navigateTo("/app/ConnectDeviceActivity", bundle, false);
            });
            popup2.setCancelListener(v -> {
            });
            popup2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
        } else {
            bundle.putString("ssid", ssid);
            bundle.putString("bssid", bssid);
            bundle.putString("wifi_password", etPassword.getText().toString().trim());
            navigateTo("/app/ConnectDeviceActivity", bundle, false);
        }
    }

    private void registerWifiReceiver() {
        final IntentFilter wifiStateChangeFilter = new IntentFilter();
        wifiStateChangeFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        if (isAndroid9OrAbove()) {
            wifiStateChangeFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        }
        context.registerReceiver(wifiReceiver, wifiStateChangeFilter);
        receiverRegistered = true;
    }

    private void unregisterWifiReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    private void updateWifiInfo() {
        // Takes ssid and bssid from WifiHelper's current WifiInfo rather than from the broadcast's
        // extras, so the receiver and showCurrentWifi produce the same values.
        WifiInfo wifiInfo = wifiHelper.getWifiInfo();
        ssid = wifiHelper.unquoteSsid(wifiInfo.getSSID());
        bssid = wifiInfo.getBSSID();
        LogUtils.d("连接到网络 " + ssid);
        boolean is5G = wifiHelper.is5GHzWifi();

        tvWifiName.setText(ssid);
        // The second message line appears only on a 5 GHz network and is hidden otherwise,
        // matching the warning goToConnectDevice raises.
        if (is5G) {
            tvSecondMsg.setVisibility(View.VISIBLE);
        } else {
            tvSecondMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Empty strings rather than null, so the TextUtils.isEmpty checks in onClick cover both this
     * state and fields never filled; the hint takes the place of the blank name.
     */
    private void clearWifiInfo() {
        ssid = "";
        bssid = "";
        tvWifiName.setText("");
        tvWifiName.setHint(R.string.please_connect_wifi);
    }

    /**
     * Requires all five location and Wi-Fi permissions; the two handlers below declare the same
     * set, so they cover refusals of this request.
     */
    @NeedsPermission({
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
    })
    public void showCurrentWifi() {
        if (gpsEnabled) {
            // With location on, the network name is shown only when NetworkUtil.getNetworkType
            // returns 1; any other value clears it.
            if (NetworkUtil.getNetworkType(SettingWifiActivity.this) != 1) {
                clearWifiInfo();
            } else {
                updateWifiInfo();
            }
        } else {
            // With location off, the user either gets a toast and leaves, or is sent to the system
            // location settings; both paths finish this screen, so it must be opened again
            // afterwards.
            ConfirmPopup popup2 = new ConfirmPopup(SettingWifiActivity.this);
            popup2.setContentVisible(false);
            popup2.setTitleText(getString(R.string.need_gps_confirm_open));
            popup2.setCancelListener(v -> {
                Toasts.showShortMessageToastIn(context, getString(R.string.need_location_gps_open));
                SettingWifiActivity.this.finish();
            });
            popup2.setConfirmListener(v -> {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
                finish();
            });
            popup2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
        }
    }

    @OnPermissionDenied({
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
    })
    public void onLocationPermissionDenied() {
        Toasts.showShortResourceToastIn(SettingWifiActivity.this, R.string.need_location_gps_open);
        finish();
    }


    @OnNeverAskAgain({
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_MULTICAST_STATE
    })
    public void onLocationPermissionNeverAskAgain() {
        ConfirmPopup popup2 = new ConfirmPopup(SettingWifiActivity.this);
        popup2.setTitleText(getString(R.string.need_gps_confirm_open));
        popup2.setContentText(getString(R.string.need_location_gps_open));
        popup2.setConfirmListener(v -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package URI for this app makes the settings screen open on this app's details
            // page, where the permissions can be granted by hand.
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            SettingWifiActivity.this.startActivity(intent);
            finish();
        });
        popup2.setCancelListener(v -> {
            Toasts.showShortMessageToastIn(context, getString(R.string.need_location_gps_open));
        });
        popup2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_wifi;
    }

    @Override
    public void initView() {
        addToTempStack();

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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputed on every edit, so emptying the field sets it back to false.
                hasPassword = charSequence.length() > 0;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Read before the permission request is posted, so showCurrentWifi sees this value
        // whenever it runs.
        gpsEnabled = NetworkUtil.isLocationEnabled(SettingWifiActivity.this);

        // Posted through a view so the permission request runs after initData returns instead of
        // during setup.
        tvWifiName.post(() -> {
            SettingWifiPermission.requestWifiPermission(this);
        });

    }

    @OnClick({R.id.btn_set_wifi, R.id.tv_change_wifi})
    public void onClick(View view) {
        // A second guard on top of the binding's debouncing listener; a click judged too fast is
        // dropped.
        if (FastClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_set_wifi:
                // Goes on only when getNetworkType returns 1 and both ssid and bssid are
                // non-empty; after a disconnect, for example, ssid is empty, so the toast shows
                // and nothing navigates.
                if (NetworkUtil.getNetworkType(context) != 1 || TextUtils.isEmpty(ssid) || TextUtils.isEmpty(bssid)) {
                    Toasts.showShortMessageToastIn(context, getString(R.string.please_connect_wifi_open_gps));
                    return;
                }
                if (hasPassword) {
                    goToConnectDevice();
                } else {
                    // With an empty password field the user must confirm first; confirm reuses
                    // goToConnectDevice, so on 5 GHz a second popup can follow.
                    ConfirmPopup popup2 = new ConfirmPopup(SettingWifiActivity.this);
                    popup2.setTitleText(getString(R.string.no_password_confirm_wifi));
                    popup2.setContentVisible(false);
                    popup2.setConfirmListener(v -> goToConnectDevice());
                    popup2.setCancelListener(v -> {
                    });
                    popup2.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                }
                break;
            case R.id.tv_change_wifi:
                Intent intent = new Intent();
                // Opens the system Wi-Fi picker; the newly joined network reaches this screen
                // through the receiver's CONNECTED branch, not through an activity result.
                intent.setAction(android.net.wifi.WifiManager.ACTION_PICK_WIFI_NETWORK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded by receiverRegistered, so a screen destroyed before registration does not try to
        // unregister.
        unregisterWifiReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        SettingWifiPermission.handlePermissionResult(this, requestCode, grantResults);
    }
}
