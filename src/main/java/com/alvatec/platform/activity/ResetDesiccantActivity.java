/*
 * A screen that shows how many days the feeder's desiccant has left and lets the user reset that
 * count. initView takes the day count and device id from the bundle, and initData wires the back
 * button and prints the count. A reset tap first passes a fast-click filter, then asks for
 * confirmation in a popup. Confirming sends the reset request for deviceId, and success redraws
 * the label at 30 days.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.feeder.presenter.FeederPresenter;
import app.ui.popup.ConfirmPopup;
import app.util.Toasts;

import java.util.Date;

/**
 * 干燥剂重置页面
 */
@Route(path = "/app/ResetDesiccantActivity")
public class ResetDesiccantActivity extends BaseActivity {

    @BindView(R.id.hb_desiccant)
    public HeadBanner hbDesiccant;
    @BindView(R.id.tv_desiccant_time)
    public TextView tvDesiccantTime;
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    /**
     * Stays 0 when no bundle arrives or the bundle lacks desiccant_time.
     */
    public int desiccantTime = 0;
    public String deviceId;

    private void showDesiccantTime() {
        // Joins the number with the localized days string, e.g. 30 followed by the days text.
        String formattedTime = desiccantTime + getString(R.string.days);
        tvDesiccantTime.setText(formattedTime);
    }

    @Override
    public void onDesiccantReset(Date time) {
        Toasts.showShortResourceToastIn(context, R.string.successful_reset);
        // After a reset, the label always shows 30 days, whatever time value was passed in.
        desiccantTime = 30;
        showDesiccantTime();
    }

    @Override
    public void onDesiccantResetFailed(BaseErrorResult error, int command) {
        // The shared command-failure handling runs first, and then the server's message is shown
        // as a toast.
        onCommandFailed(error, command);
        Toasts.showShortMessageToastIn(context, error.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_desiccant;
    }

    @Override
    public void initView() {
        if (bundle != null) {
            desiccantTime = bundle.getInt("desiccant_time", 0);
            deviceId = bundle.getString("deviceId");
        }
    }

    @Override
    public void initData() {
        hbDesiccant.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        hbDesiccant.setRightVisibility(false);
        showDesiccantTime();
    }


    @OnClick(R.id.btn_reset)
    public void onViewClicked() {
        // Drops taps that come too soon after the last one, so two popups don't stack up.
        if (FastClickFilter.isFastClick()) {
            return;
        }
        ConfirmPopup confirmPopup = new ConfirmPopup(this);
        confirmPopup.setContentText(getString(R.string.desiccant_time_after_reset));
        confirmPopup.setTitleText(getString(R.string.reset_desiccant));
        confirmPopup.setCancelListener(view -> {
        });
        confirmPopup.setConfirmListener(view -> {
            // A new presenter is built for each confirmed reset. deviceId may be null if no bundle
            // was passed.
            new FeederPresenter(this).resetDesiccantTime(deviceId);
        });

        confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -1, -1);
    }
}
