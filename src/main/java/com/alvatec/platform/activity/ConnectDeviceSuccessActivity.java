/*
 * Shows the bind-success screen, where the user can generate a feeding plan automatically or go
 * and create one by hand. The automatic path calls initFeedPlan with the bundle's deviceId. On
 * success, onFeedPlanInitialised reloads devices through DevicePresenter, and onDevicesLoaded tags
 * the bundle with from_bind and opens FeederMainActivity. Back, from the banner or the system,
 * opens the same main screen with the received bundle.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.feeder.presenter.DevicePresenter;
import app.feeder.presenter.FeederPresenter;
import app.util.Toasts;

import java.util.List;

@Route(path = "/app/ConnectDeviceSuccessActivity")
public class ConnectDeviceSuccessActivity extends BaseActivity {
    @BindView(R.id.hb_connect_success)
    public HeadBanner headBanner;
    public FeederPresenter presenter;
    /**
     * Set by either plan button, and written into the bundle as from_bind only when devices load.
     */
    public boolean fromBind = false;
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_success;
    }


    @Override
    public void onDevicesLoaded(List<DeviceEntity> devices) {
        super.onDevicesLoaded(devices);
        // Writes into the injected bundle, so the bundle must be non-null; the loaded device list
        // is not passed on.
        bundle.putBoolean("from_bind", fromBind);
        navigateTo("/app/FeederMainActivity", bundle, true);
    }

    @Override
    public void initView() {
        addToTempStack();
        presenter = new FeederPresenter(this);
    }

    @Override
    public void initData() {
        headBanner.setRightVisibility(false);
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so system back always routes to the feeder main screen instead of
        // only closing this one.
        navigateTo("/app/FeederMainActivity", bundle, true);
    }

    @OnClick({R.id.btn_one_key_created, R.id.btn_manual_created})
    public void onViewClicked(View view) {
        // Ignores rapid repeat taps before any request or navigation starts.
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_one_key_created:
                // The waiting dialog stays up during plan generation and is dismissed in
                // onFeedPlanInitFailed.
                loadingDialog.setMessageResId(R.string.generating_feeding_plan);
                loadingDialog.showWaiting(true);
                fromBind = true;
                presenter.initFeedPlan(bundle.getString("deviceId"));
                break;
            case R.id.btn_manual_created:
                fromBind = true;
                navigateTo("/app/CreatePlanActivity", bundle, false);
                break;
        }
    }


    @Override
    public void onFeedPlanInitialised() {
        super.onFeedPlanInitialised();
        // A created plan is followed by a device reload, whose result arrives in onDevicesLoaded.
        new DevicePresenter(this).loadDevices();
    }

    @Override
    public void onFeedPlanInitFailed(BaseErrorResult result, int machineModelId) {
        super.onFeedPlanInitFailed(result, machineModelId);
        onCommandFailed(result, machineModelId);
        Toasts.showShortMessageToastIn(context, result.getMessage());
        loadingDialog.dismiss();
    }
}
