/*
 * Last screen of the Wi-Fi setup flow: tapping start-use loads the device list through a new
 * DevicePresenter. When devices arrive, the bundle received under bundle_name is marked from_bind
 * and passed to the main feeder screen, then AppManager's finishAllTemp runs. A failed load only
 * shows the error message.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.AppManager;
import app.base.BaseActivity;
import app.feeder.presenter.DevicePresenter;
import app.util.Toasts;

import java.util.List;

@Route(path = "/app/SettingWifiSuccessActivity")
public class SettingWifiSuccessActivity extends BaseActivity {

    @BindView(R.id.hb_connect_success)
    public HeadBanner headBanner;

    public Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_wifi_success;
    }

    @Override
    public void initView() {
        addToTempStack();

        // Read straight from the intent rather than injected, and null when the starting screen
        // passed no bundle.
        bundle = getIntent().getBundleExtra("bundle_name");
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
    }


    @Override
    public void onDevicesLoadFailed(BaseErrorResult result, int requestCode) {
        super.onDevicesLoadFailed(result, requestCode);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> entities) {
        super.onDevicesLoaded(entities);
        // Without a bundle nothing is navigated to, yet finishAllTemp below still runs.
        if (bundle != null) {
            bundle.putBoolean("from_bind", true);
            navigateTo("/app/FeederMainActivity", bundle, false);
        }
        // Runs after navigateTo, so the next screen is already launched when finishAllTemp is
        // called.
        AppManager.getInstance().finishAllTemp();
    }

    @OnClick(R.id.btn_start_use)
    public void onClick(View view) {
        if (FastClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_start_use:
                // A fresh presenter for each tap, given this activity, whose onDevicesLoaded and
                // onDevicesLoadFailed overrides above react to the result.
                DevicePresenter presenter = new DevicePresenter(this);
                presenter.loadDevices();
                break;
            default:
                break;
        }
    }
}
