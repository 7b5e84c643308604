/*
 * Guides the user through resetting and then calibrating a device's weigher. initView reads
 * deviceId and calibrationTimes from the route bundle and shows the instructions popup unless a
 * stored MMKV flag suppresses it. It then asks FeederPresenter for the current bowl weight under a
 * loading dialog. The reset and calibrate buttons each open a chain of ImageContentPopup steps,
 * and the last step shows loading and calls the presenter. The presenter's callbacks update the
 * weight text, toggle the calibrate button and dismiss loading.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.view.banner.HeadBanner;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.ui.popup.CalibrationPopup;
import app.ui.popup.ImageContentPopup;
import app.feeder.presenter.FeederPresenter;
import app.util.Toasts;

@Route(path = "/app/CalibrationActivity")
public class CalibrationActivity extends BaseActivity {

    @BindView(R.id.main)
    public View main;
    @BindView(R.id.hb_calibration)
    public HeadBanner hbCalibration;
    @BindView(R.id.tv_calibration_weight)
    public TextView tvCalibrationWeight;
    @BindView(R.id.btn_calibration)
    public Button btnCalibration;
    @BindView(R.id.rl_calibration)
    public RelativeLayout rlCalibration;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;

    /**
     * Created in initView with this activity as its view; its results come back through the
     * overrides below.
     */
    public FeederPresenter presenter;

    /**
     * Device id from the bundle. It stays null without a bundle and is still passed to every
     * presenter call.
     */
    public String deviceId;
    /**
     * Keeps 10 only when no bundle arrives. A bundle without calibration_times sets it to 0,
     * because the getInt default used here is 0.
     */
    public int calibrationTimes = 10;

    @Autowired(name = "bundle_name")
    public Bundle bundle;
    /**
     * Holds whichever step popup is showing. Each step reassigns it, so the nested listeners act
     * on the latest popup.
     */
    public ImageContentPopup dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_calibration;
    }

    @Override
    public void initView() {
        if (bundle != null) {
            deviceId = bundle.getString("deviceId");
            calibrationTimes = bundle.getInt("calibration_times", 0);
        }
        presenter = new FeederPresenter(this);
        // Posted so the popup opens after the layout is attached, not during initView.
        tvCalibrationWeight.post(() -> {
            CalibrationPopup calibrationPopup = new CalibrationPopup(this, false);
            MMKV mmkv = MMKV.defaultMMKV();
            // A missing no_remind_calibration key counts as false, so the instructions show on the
            // first visit.
            if (!mmkv.decodeBool("no_remind_calibration", false)) {
                calibrationPopup.showAtLocation(main, Gravity.CENTER, -1, -1);
            }

        });
        // Stays up until a weight arrives in onBowlWeightLoaded or onBowlWeightFailed reports the device
        // offline.
        loadingDialog.setMessageResId(R.string.weighing);
        loadingDialog.showWaiting(true);
        // Posted after the popup task, so the weight request runs once that task has been handled.
        tvCalibrationWeight.post(() -> {
            presenter.loadBowlWeight(deviceId);
        });
    }

    @Override
    public void initData() {
        hbCalibration.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        // The right banner action reopens the instructions with the flag set to true, whatever the
        // stored no-remind flag says.
        hbCalibration.setRight(getString(R.string.weighing_instructions_banner));
        hbCalibration.rightClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                CalibrationPopup calibrationPopup = new CalibrationPopup(getCurrentActivity(), true);
                calibrationPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
            }
        };

        // Calibration is allowed only after a successful reset. onWeigherReset(true) enables this
        // button and onWeigherCalibrated(true) disables it again.
        btnCalibration.setEnabled(false);
    }

    @Override
    public void onWeigherCalibrated(Boolean aBoolean) {
        if (aBoolean) {
            Toasts.showShortResourceToastIn(context, R.string.calibration_successful);
            btnCalibration.setEnabled(false);
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onBowlWeightFailed(BaseErrorResult errorResult, int errType) {
        // The base handler runs first, and the offline text is then posted to the weight label.
        super.onBowlWeightFailed(errorResult, errType);
        loadingDialog.dismiss();
        tvCalibrationWeight.post(() -> {
            tvCalibrationWeight.setText(R.string.calibration_failed_offline);
        });
    }

    @Override
    public void onWeigherResetFailed(BaseErrorResult errorResult, int errType) {
        onCommandFailed(errorResult, errType);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onCalibrationFailed(BaseErrorResult errorResult, int errType) {
        // Loading closes before the base handler runs.
        loadingDialog.dismiss();
        super.onCalibrationFailed(errorResult, errType);
    }

    @Override
    public void onWeigherReset(Boolean aBoolean) {
        if (aBoolean) {
            Toasts.showShortResourceToastIn(context, R.string.successful_reset);
            tvDesc.setVisibility(View.GONE);
            btnCalibration.setEnabled(true);
            tvCalibrationWeight.setText(getString(R.string.current_weight_0g));
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onBowlWeightLoaded(Integer integer) {
        // The weight fills the current_weight format, so a value of 150 appears in that text as
        // 150.
        String s = String.format(getString(R.string.current_weight), integer);
        tvCalibrationWeight.post(() -> {
            tvCalibrationWeight.setText(s);
        });
        loadingDialog.dismiss();
    }

    @OnClick({R.id.btn_calibration, R.id.btn_reset_weight})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps before either chain starts.
        if (FastClickFilter.isFastClick()) return;
        switch (view.getId()) {
            case R.id.btn_calibration:
                // The instructions text takes calibrationTimes, for example 10.
                String s = String.format(getString(R.string.weighing_instructions_desc), calibrationTimes);
                dialog = new ImageContentPopup(this, s);
                // Three steps: instructions, empty bowl, then the weight-placement step whose
                // button starts calibration. Each step dismisses the previous popup and builds the
                // next one.
                dialog.setNextStepListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog = new ImageContentPopup(CalibrationActivity.this, getString(R.string.make_sure_no_food_in_bowl));
                        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
                        dialog.setNextStepListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                dialog = new ImageContentPopup(CalibrationActivity.this, getString(R.string.put_200g_weight_things));
                                dialog.setImage(getResources().getDrawable(R.mipmap.calibration_weight));
                                dialog.setNextStepText(getString(R.string.calibrate_now));
                                dialog.setNextStepListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Loading shows before the presenter call and stays until
                                        // onWeigherCalibrated or onCalibrationFailed.
                                        loadingDialog.setMessage(getString(R.string.calibration_in_progress));
                                        loadingDialog.showWaiting(true);
                                        presenter.calibrateWeigher(deviceId);
                                        dialog.dismiss();
                                    }
                                });
                                dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
                            }
                        });
                    }
                });
                dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
                break;
            case R.id.btn_reset_weight:
                // Two steps: make sure the device is stable, then the empty-bowl step whose button
                // starts the reset.
                dialog = new ImageContentPopup(this, getString(R.string.make_sure_stable));
                dialog.setNextStepListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        dialog = new ImageContentPopup(CalibrationActivity.this, getString(R.string.make_sure_no_food_in_bowl));
                        dialog.setNextStepText(getString(R.string.reset_immediately));
                        dialog.setNextStepListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadingDialog.setMessage(getString(R.string.resetting));
                                // Loading stays until onWeigherReset or onWeigherResetFailed
                                // closes it.
                                loadingDialog.showWaiting(true);
                                presenter.resetWeigher(deviceId);
                                dialog.dismiss();
                                // Only the reset chain clears the field after its last step.
                                dialog = null;
                            }
                        });
                        dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
                    }
                });
                dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
                break;
            default:
                break;
        }
    }
}
