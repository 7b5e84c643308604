/*
 * Shows read-only details of one feeder machine that arrives in the injected bundle under
 * "device": its name, MAC, version, online state, Wi-Fi SSID and IP. initView unpacks the machine
 * and initData writes its values into the text views. Both the bundle and its "device" entry must
 * be present before these methods run, because neither method checks for null.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;

/**
 * 设备信息
 * -->设备名称
 * -->设备MAC
 * -->设备版本
 * -->设备状态
 * -->wifi名称
 * -->ip地址
 */
@Route(path = "/app/DeviceInfoActivity")
public class DeviceInfoActivity extends BaseActivity {

    @BindView(R.id.hb_machine_info)
    public HeadBanner hbMachineInfo;
    @BindView(R.id.tv_feed_name_value)
    public TextView   tvFeedNameValue;
    @BindView(R.id.tv_feed_state_value)
    public TextView   tvFeedStateValue;
    @BindView(R.id.tv_feed_mac_value)
    public TextView   tvFeedMacValue;
    @BindView(R.id.tv_feed_version_value)
    public TextView   tvFeedVersionValue;
    @BindView(R.id.tv_wifi_name_value)
    public TextView   tvWifiNameValue;
    @BindView(R.id.tv_ip_value)
    public TextView   tvIpValue;

    /**
     * Taken from the bundle in initView and read by initData.
     */
    public FeederMachine machine;
    @Autowired(name = "bundle_name")
    public Bundle bundle;

    @Override
    public void initView() {
        machine = bundle.getParcelable("device");
    }

    @Override
    public void initData() {
        hbMachineInfo.setRightVisibility(false);
        // The back arrow only finishes this screen.
        hbMachineInfo.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                DeviceInfoActivity.this.finish();
            }
        };
        tvFeedNameValue.setText(machine.getName());
        tvFeedMacValue.setText(machine.getMac());
        tvFeedVersionValue.setText(machine.getVersion());
        // Shows online only when the device state exists and getOnline() returns 1. A missing
        // state or any other value shows offline.
        tvFeedStateValue.setText(machine.getDeviceState() != null && machine.getDeviceState().getOnline() == 1 ? getString(R.string.online) : getString(R.string.offline));
        // The SSID and the IP below fall back to an empty string when either the device state or
        // its Wi-Fi part is missing.
        tvWifiNameValue.setText(machine.getDeviceState() != null && machine.getDeviceState().getWifi() != null?machine.getDeviceState().getWifi().getSsid():"");
        tvIpValue.setText(machine.getDeviceState() != null && machine.getDeviceState().getWifi() != null?machine.getDeviceState().getWifi().getIp():"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_machine_info;
    }

}
