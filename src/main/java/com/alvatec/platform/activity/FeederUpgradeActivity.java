package com.alvatec.platform.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.FirmwareInfo;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.feeder.presenter.FeederPresenter;

/**
 * Firmware upgrade screen for the feeder. It reloads the firmware info every time it comes to the
 * front.
 */
@Route(path = "/app/FeederUpgradeActivity")
public class FeederUpgradeActivity extends BaseActivity { // 投食机固件升级

    @BindView(R.id.hb_feeder_upgrade)
    public HeadBanner hbFeederUpgrade;
    @BindView(R.id.feeder_version)
    public TextView feederVersion;
    @BindView(R.id.ll_newest_version)
    public LinearLayout llNewestVersion;
    @BindView(R.id.ll_need_upgrade)
    public LinearLayout llNeedUpgrade;
    @BindView(R.id.tv_current_version)
    public TextView tvCurrentVersion;
    @BindView(R.id.tv_version_desc)
    public TextView tvVersionDesc;

    public FeederPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feeder_upgrade;
    }

    @Override
    public void initView() {
        presenter = new FeederPresenter(this);
    }

    @Override
    public void initData() {
        hbFeederUpgrade.setRightVisibility(false);
        hbFeederUpgrade.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching in onResume refreshes the shown version after returning from elsewhere.
        presenter.getFirmwareInfo();
    }

    @OnClick(R.id.btn_upgrade_immediately)
    public void onViewClicked() {
        // No upgrade request exists: each tap checks the published firmware again.
        presenter.getFirmwareInfo();
    }

    @Override
    public void onFirmwareLoaded(FirmwareInfo firmwareInfo) {
        super.onFirmwareLoaded(firmwareInfo);
    }

    /**
     * Runs the base failure handling and then the generic command failure handling.
     */
    @Override
    public void onVersionFailed(BaseErrorResult errorResult, int errorCode) {
        super.onVersionFailed(errorResult, errorCode);
        onCommandFailed(errorResult, errorCode);
    }
}
