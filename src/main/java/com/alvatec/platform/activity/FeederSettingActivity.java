/*
 * Shows and edits one feeder's settings. initView reads the device id and the cached FeederMachine
 * from the routed bundle. initData changes the rows for a non-owner and wires the two toggles, and
 * refreshViews paints the name, Wi-Fi SSID, desiccant days, toggle states and row visibility from
 * the cached machine. onResume asks the presenter for fresh data each time, and onMachineLoaded
 * replaces the cache and repaints. Row taps either open another route with values from the cache
 * or start a request; each request shows loadingDialog or loadingDialog2, and the matching
 * callback dismisses it. A failed toggle request flips the toggle and its boolean back, because
 * both change before the request is sent.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordano.library.customview.ToggleButtonView;
import com.alvatec.platform.R;
import com.alvatec.platform.database.UserInfoDao;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.FeedSettings;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.entity.LightingStatusDto;
import com.alvatec.platform.entity.LightingTimeDto;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.pet.dialog.WaitDialog;
import app.ui.popup.BatteryTimesPopup;
import app.ui.popup.ConfirmPopup;
import app.ui.popup.TimeRangePopup;
import app.feeder.presenter.DevicePresenter;
import app.feeder.presenter.FeederPresenter;
import app.util.Toasts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import app.pet.common.ExtraKeys;

/**
 * The launching intent must carry a "bundle_name" Bundle holding "deviceId" and "device", because
 * initView reads routeBundle with no null check.
 */
@Route(path = "/app/FeederSettingActivity")
public class FeederSettingActivity extends BaseActivity { // 投食机设置

    /**
     * Id sent with every request from this screen; initView reads it once, and a reloaded machine
     * never changes it.
     */
    public String deviceId;
    /**
     * Starts as the routed copy, and each non-null onMachineLoaded result replaces it. The row
     * handlers and the picker read it without null checks, so they need it set.
     */
    public FeederMachine feederMachine;
    public FeederPresenter presenter;
    /**
     * Set from the settings in refreshViews, flipped on tap and flipped back by
     * onLightStatusFailed; onLightStatusUpdated uses it to show or hide the time row.
     */
    public boolean lightOn;
    /**
     * Same lifecycle as lightOn, but for the manual-feed toggle; onManualFeedStatusFailed reverts
     * it.
     */
    public boolean manualFeedOn;
    /**
     * Holds the range just sent to the device. onLightTimeUpdated copies it into the cached
     * settings.
     */
    public int[] lightRange;
    /**
     * Shared by refreshViews and the desiccant row to parse desiccantInvalidTime. A string in
     * another pattern throws ParseException, and then no day count is shown or passed on.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault());
    /**
     * A second non-cancelable dialog used only for unbind and leave-share, so their callbacks
     * dismiss this one and not the inherited loadingDialog.
     */
    public WaitDialog loadingDialog2;

    @BindView(R.id.hb_machine_setting)
    public HeadBanner hbMachineSetting;
    @BindView(R.id.tv_feeder_name)
    public TextView tvFeederName;
    @BindView(R.id.rl_feeder_battery)
    public RelativeLayout rlFeederBattery;
    @BindView(R.id.tbv_manual)
    public ToggleButtonView tbvManual;
    @BindView(R.id.tbv_light_turn)
    public ToggleButtonView tbvLightTurn;
    @BindView(R.id.tv_feeder_wifi)
    public TextView tvFeederWifi;
    @BindView(R.id.rl_feeder_wifi)
    public RelativeLayout rlFeederWifi;
    @BindView(R.id.tv_feeder_desiccant)
    public TextView tvFeederDesiccant;
    @BindView(R.id.rl_feeder_light_time)
    public RelativeLayout rlTime;
    @BindView(R.id.rl_feeder_calibration)
    public RelativeLayout rlFeederCalibration;
    @BindView(R.id.rl_feeder_remind)
    public RelativeLayout rlFeederRemind;
    @BindView(R.id.rl_feeder_share)
    public RelativeLayout rlFeederShare;
    @BindView(R.id.tv_feeder_delete)
    public TextView tvFeederDelete;
    /**
     * True when the signed-in user is not the owner. initData sets it once; refreshViews and the
     * delete confirm read it.
     */
    public boolean shared = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feeder_setting;
    }

    /**
     * The ARouter injector fills this from the "bundle_name" extra.
     */
    @Autowired(name = "bundle_name")
    public Bundle routeBundle;

    @Override
    public void initView() {
        // getParcelable returns null when "device" is missing, and initData then dereferences
        // feederMachine through getOwnerUserId.
        deviceId = routeBundle.getString("deviceId");
        feederMachine = routeBundle.getParcelable("device");
        // Created with this activity, whose overridden on... callbacks below receive its results.
        presenter = new FeederPresenter(this);
    }

    @Override
    public void initData() {
        // Built here, before any tap can reach showDeleteConfirm, which uses it.
        loadingDialog2 = new WaitDialog(this);
        loadingDialog2.setCancelable(false);
        hbMachineSetting.setRightVisibility(false);
        hbMachineSetting.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        // When the current user is not the owner, the delete row becomes cancel-sharing and
        // owner-only rows are hidden. shared makes the delete confirm call leaveShare instead of
        // unbindDevice.
        if (UserInfoDao.getInstance().getUserInfo().getUserId() != feederMachine.getOwnerUserId()) {
            tvFeederDelete.setText(R.string.cancel_sharing);
            rlFeederBattery.setVisibility(View.GONE);
            rlFeederCalibration.setVisibility(View.GONE);
            rlFeederRemind.setVisibility(View.GONE);
            rlFeederShare.setVisibility(View.GONE);
            shared = true;
        }
        // Runs after shared is set, so refreshViews keeps the calibration row hidden for shared
        // users.
        refreshViews();
        // The toggle is flipped before the request is sent. manualFeedOn records the new state so
        // onManualFeedStatusFailed can flip it back.
        tbvManual.setOnClickListener(v -> {
            // The inherited loadingDialog is shown here; onManualFeedStatusSaved or
            // onManualFeedStatusFailed dismisses it.
            loadingDialog.setMessageResId(R.string.wait);
            loadingDialog.showWaiting(true);
            if (tbvManual.isToggleOn()) {
                tbvManual.toggleOff();
            } else {
                tbvManual.toggleOn();
            }
            manualFeedOn = tbvManual.isToggleOn();
            // Example: the toggle was off, the tap turns it on, manualFeedOn becomes true and 1 is
            // sent; an off toggle sends 0.
            presenter.setManualFeed(deviceId, manualFeedOn ? 1 : 0);
        });
        // The toggle is flipped optimistically here too. onLightStatusFailed reverts both the toggle and
        // lightOn.
        tbvLightTurn.setOnClickListener(v -> {
            loadingDialog.setMessageResId(R.string.wait);
            loadingDialog.showWaiting(true);
            if (tbvLightTurn.isToggleOn()) {
                tbvLightTurn.toggleOff();
            } else {
                tbvLightTurn.toggleOn();
            }
            lightOn = tbvLightTurn.isToggleOn();
            // The DTO carries value 1 for on and 0 for off. On success, onLightStatusUpdated shows
            // or hides the time row from lightOn.
            LightingStatusDto lightingStatusDto = new LightingStatusDto();
            lightingStatusDto.setDeviceId(deviceId);
            lightingStatusDto.setValue(lightOn ? 1 : 0);
            presenter.updateLightStatus(lightingStatusDto);
        });
    }

    /**
     * Does nothing when the cache is null. The settings override lightOn and manualFeedOn only
     * when present; otherwise the current booleans are applied again. It reads deviceState and its
     * wifi without null checks.
     */
    private void refreshViews() {
        if (feederMachine != null) {
            tvFeederName.setText(feederMachine.getName());
            tvFeederWifi.setText(feederMachine.getDeviceState().getWifi().getSsid());
            String desiccantTime = feederMachine.getDeviceState().getDesiccantInvalidTime();
            try {
                Date date = dateFormat.parse(desiccantTime);
                long sec = 0;
                if (date != null) {
                    // Seconds until the desiccant expires; the value is negative once it has
                    // passed. A null date leaves 0, which gives 1 day.
                    sec = (date.getTime() - System.currentTimeMillis()) / 1000;
                }
                // Integer division truncates toward zero, then 1 is added: 36 hours left is
                // 129600/3600/24 = 1, shown as 2; 10 hours left gives 0+1 = 1; 30 hours past gives
                // -1+1 = 0; 50 hours past gives -2+1 = -1, which the clamp raises to 0.
                int days = (int) (sec / 3600 / 24) + 1;
                if (days <= 0) {
                    days = 0;
                }
                tvFeederDesiccant.setText(String.format(getString(R.string.desiccant_time), days));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            FeedSettings feedSettings = feederMachine.getSettings();
            if (feedSettings != null) {
                lightOn = feedSettings.getLightStatus() == 1;
                manualFeedOn = feedSettings.getManualFeed() == 1;
            }
            // The light-time row is shown only while the light is on.
            if (lightOn) {
                tbvLightTurn.setToggleOn(true);
                rlTime.setVisibility(View.VISIBLE);
            } else {
                tbvLightTurn.setToggleOff(true);
                rlTime.setVisibility(View.GONE);
            }
            if (manualFeedOn) {
                tbvManual.setToggleOn(true);
            } else {
                tbvManual.setToggleOff(true);
            }
            // The calibration row is hidden when versionState is 1, and from shared users.
            rlFeederCalibration.setVisibility(feederMachine.getVersionState() == 1 || shared ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first start and on every return from a child screen, so onMachineLoaded repaints
        // with fresh data.
        presenter.getFeederMachine(deviceId);
    }

    /**
     * Handles every setting row. Most rows open a route with a bundle built from the cached
     * machine; the battery and delete rows start requests, and the light-time row opens a picker.
     */
    @OnClick({R.id.rl_feeder_battery, R.id.rl_feeder_wifi, R.id.rl_feeder_light_time,
            R.id.rl_feeder_calibration, R.id.rl_feeder_remind, R.id.rl_feeder_plan,
            R.id.rl_feeder_name, R.id.rl_feeder_desiccant, R.id.rl_feeder_delete,
            R.id.rl_feeder_share, R.id.rl_feeder_description, R.id.rl_feeder_upgrade})
    public void onViewClicked(View view) {
        // Drops a tap that FastClickFilter reports as too quick; this is on top of the debouncing
        // listener the binding installs.
        if (FastClickFilter.isFastClick()) {
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_feeder_name: // 投食机名字
                bundle = new Bundle();
                bundle.putParcelable("device", feederMachine);
                navigateTo("/app/DeviceInfoActivity", bundle, false);
                break;
            case R.id.rl_feeder_battery: // 投食机电池寿命
                // The count comes back through onBatteryLoaded, and both that path and onLightTimeFailed
                // dismiss the waiting dialog.
                loadingDialog.setMessage(getString(R.string.querying));
                loadingDialog.showWaiting(true);
                presenter.loadBattery(deviceId);
                break;
            case R.id.rl_feeder_wifi: // 投食机wifi
                bundle = new Bundle();
                bundle.putInt("machine_model_id", feederMachine.getModelId());
                bundle.putString("deviceId", feederMachine.getDeviceId());
                navigateTo("/app/SettingDeviceDescActivity", bundle, false);
                break;
            case R.id.rl_feeder_desiccant: // 干燥剂寿命
                bundle = new Bundle();
                // Uses the same day count as refreshViews. If parsing fails, the bundle leaves out
                // "desiccant_time" and carries only the device id.
                try {
                    Date date = dateFormat.parse(feederMachine.getDeviceState()
                            .getDesiccantInvalidTime());
                    long sec = 0;
                    if (date != null) {
                        sec = (date.getTime() - System.currentTimeMillis()) / 1000;
                    }
                    int days = (int) (sec / 3600 / 24) + 1;
                    if (days <= 0) {
                        days = 0;
                    }
                    bundle.putInt("desiccant_time", days);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                bundle.putString("deviceId", feederMachine.getDeviceId());
                navigateTo("/app/ResetDesiccantActivity", bundle, false);
                break;
            case R.id.rl_feeder_light_time: // 照明时间段
                showLightTimePicker();
                break;
            case R.id.rl_feeder_calibration: // 校准
                bundle = new Bundle();
                bundle.putString("deviceId", feederMachine.getDeviceId());
                bundle.putInt("calibration_times", feederMachine.getDeviceState().getCalibrationTimes());
                navigateTo("/app/CalibrationActivity", bundle, false);
                break;
            case R.id.rl_feeder_remind: // 定时提醒
                bundle = new Bundle();
                // The screen receives the cached FeedSettings as a Parcelable along with the id.
                bundle.putParcelable("feed_setting", feederMachine.getSettings());
                bundle.putString("deviceId", feederMachine.getDeviceId());
                navigateTo("/app/RemindItemSettingActivity", bundle, false);
                break;
            case R.id.rl_feeder_plan: // 投食计划
                bundle = new Bundle();
                bundle.putString("deviceId", feederMachine.getDeviceId());
                bundle.putParcelable("feed_plan", feederMachine.getFeedPlan());
                // Started for a result, so onActivityResult can store the edited plan under
                // ExtraKeys.requestCodeFeedPlan.
                navigateForResultWithBundle("/app/FeedPlanActivity",
                        ExtraKeys.requestCodeFeedPlan, bundle);
                break;
            case R.id.rl_feeder_share:
                bundle = new Bundle();
                bundle.putInt("machine_model_id", feederMachine.getModelId());
                bundle.putString("deviceId", feederMachine.getDeviceId());
                navigateTo("/app/DeviceShareActivity", bundle, false);
                break;
            case R.id.rl_feeder_delete:
                showDeleteConfirm();
                break;
            case R.id.rl_feeder_description:
                openHelpPage();
                break;
            case R.id.rl_feeder_upgrade:
                bundle = new Bundle();
                bundle.putString("version", feederMachine.getVersion());
                navigateTo("/app/FeederUpgradeActivity", bundle, false);
                break;
            default:
                break;
        }
    }

    /**
     * Confirming sends leaveShare for a shared user and unbindDevice for the owner. Both show
     * loadingDialog2, and device callbacks such as onShareLeft or onDeviceUnbindFailed dismiss it.
     */
    private void showDeleteConfirm() {
        ConfirmPopup confirmPopup = new ConfirmPopup(this);
        // The title matches the action: cancel sharing for a shared user, delete for the owner.
        if (shared) {
            confirmPopup.setTitleText(getString(R.string.confirm_cancel_share_device));
        } else {
            confirmPopup.setTitleText(getString(R.string.confirm_delete_device));
        }
        confirmPopup.setTitleVisible(false);
        confirmPopup.setConfirmListener(v -> {
            if (shared) {
                loadingDialog2.setMessageResId(R.string.cancel_sharing);
                loadingDialog2.showWaiting(true);
                // A new DevicePresenter bound to this activity sends the request, so the result
                // reaches this activity's overrides.
                new DevicePresenter(this).leaveShare(deviceId);
            } else {
                loadingDialog2.setMessage(getString(R.string.unbinding_device));
                loadingDialog2.showWaiting(true);
                new DevicePresenter(this).unbindDevice(deviceId);
            }
        });
        // Cancel sends no request and shows no dialog.
        confirmPopup.setCancelListener(v -> {
        });
        confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1,
                -1);
    }

    /**
     * Dims the window to alpha 0.4 while the range picker is open and restores 1 when it closes.
     * The picker opens at the cached light range, and a chosen range is sent only when its start
     * is below its end: 8 to 20 is sent, while 20 to 8 or 8 to 8 gets a toast.
     */
    private void showLightTimePicker() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        // getLightRange is called on the cached settings with no null check, so settings must be
        // present.
        PopupWindow timePicker = new TimeRangePopup(this, feederMachine.getSettings().getLightRange(),
                timeRange -> {
                    if (timeRange[0] >= timeRange[1]) {
                        Toasts.showShortMessageToastIn(getContext(), "开始时间必须小于结束时间");
                    } else {
                        loadingDialog.setMessageResId(R.string.wait);
                        loadingDialog.showWaiting(true);
                        LightingTimeDto lightingTimeDto = new LightingTimeDto();
                        lightingTimeDto.setDeviceId(deviceId);
                        lightingTimeDto.setStartTime(timeRange[0]);
                        lightingTimeDto.setStopTime(timeRange[1]);
                        // Stored only once the range passes the check, so a rejected pick never
                        // reaches the cache.
                        lightRange = timeRange;
                        presenter.updateLightingTime(lightingTimeDto);
                    }
                });
        timePicker.setAnimationStyle(R.style.bottom_pop_anim);
        timePicker.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        timePicker.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Undoes the dim from the top of this method whenever the picker closes.
        timePicker.setOnDismissListener(() -> {
            WindowManager.LayoutParams params1=getWindow().getAttributes();
            params1.alpha=1f;
            getWindow().setAttributes(params1);
        });
    }

    @Override
    public void onMachineLoaded(FeederMachine feederMachine) {
        // A null result is ignored, so the previous cache and views stay.
        if (feederMachine != null) {
            this.feederMachine = feederMachine;
            refreshViews();
        }
    }

    @Override
    public void onBatteryLoadFailed(BaseErrorResult errorResult, int errorCode) {
        super.onBatteryLoadFailed(errorResult, errorCode);
        loadingDialog.dismiss();
    }

    @Override
    public void onBatteryLoaded(Integer volume) {
        loadingDialog.dismiss();
        // A null count is shown as 0 in the popup.
        if (volume == null) {
            volume = 0;
        }
        BatteryTimesPopup timesPopup = new BatteryTimesPopup(this, volume);
        timesPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
    }

    @Override
    public void onLightTimeFailed(BaseErrorResult errorResult, int errorCode) {
        super.onLightTimeFailed(errorResult, errorCode);
        loadingDialog.dismiss();
    }

    @Override
    public void onLightTimeUpdated(Boolean isSuccess) {
        super.onLightTimeUpdated(isSuccess);
        loadingDialog.dismiss();
        // After a successful change, the cached settings get the range stored when the request was
        // sent, so the next picker opens with it.
        if (Boolean.TRUE.equals(isSuccess)) {
            feederMachine.getSettings().setLightRange(lightRange);
        }
    }

    @Override
    public void onLightStatusUpdated(Boolean isSuccess) {
        // On success the time row follows lightOn, which already holds the new state. When
        // isSuccess is false, only the dialog is dismissed.
        if (isSuccess) {
            if (lightOn) {
                rlTime.setVisibility(View.VISIBLE);
            } else {
                rlTime.setVisibility(View.GONE);
            }
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onShareLeft() {
        // After the base handling, finishes this screen and opens the main route.
        super.onShareLeft();
        loadingDialog2.dismiss();
        Toasts.showShortMessageToastIn(context, getString(R.string.cancel_share_successful));
        navigateWithFinish("/app/MainActivity", true);
    }

    @Override
    public void onManualFeedStatusFailed(BaseErrorResult errorResult, int errorCode) {
        super.onManualFeedStatusFailed(errorResult, errorCode);
        if (manualFeedOn) {
            tbvManual.toggleOff();
        } else {
            tbvManual.toggleOn();
        }
        manualFeedOn = !manualFeedOn;
        loadingDialog.dismiss();
    }

    @Override
    public void onLightStatusFailed(BaseErrorResult errorResult, int errorCode) {
        onCommandFailed(errorResult, errorCode);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
        if (lightOn) {
            tbvLightTurn.toggleOff();
        } else {
            tbvLightTurn.toggleOn();
        }
        lightOn = !lightOn;
        loadingDialog.dismiss();
    }

    @Override
    public void onManualFeedStatusSaved(Boolean isSuccess) {
        super.onManualFeedStatusSaved(isSuccess);
        loadingDialog.dismiss();
    }

    @Override
    public void onDeviceUnbindFailed(BaseErrorResult errorResult, int errorCode) {
        // The delete row stays usable after the error, because only loadingDialog2 closes.
        onCommandFailed(errorResult, errorCode);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
        loadingDialog2.dismiss();
    }

    @Override
    public void onDeviceUnbound(Boolean isSuccess, String name) {
        super.onDeviceUnbound(isSuccess, name);
        loadingDialog2.dismiss();
        new DevicePresenter(this).loadDevices();
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> devices) {
        // Reached after an unbind, through the reload in onDeviceUnbound; it finishes this screen
        // and opens the main route.
        super.onDevicesLoaded(devices);
        navigateWithFinish("/app/MainActivity", true);
    }

    @Override
    public void onLeaveShareFailed(BaseErrorResult errorResult, int errorCode) {
        onCommandFailed(errorResult, errorCode);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
        loadingDialog2.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == ExtraKeys.requestCodeFeedPlan && data != null) {
            feederMachine.setFeedPlan(data.getParcelableExtra("feed_plan"));
        }
    }
}
