/*
 * Shows whether the feeder's firmware matches the latest published version. initView reads the
 * current version from the "bundle_name" bundle. onResume and the upgrade button both request
 * firmware info, and onFirmwareLoaded turns the result into one of two panels. A failed lookup
 * goes to both the base failure override and onCommandFailed.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
    /**
     * The feeder's firmware version, passed by the settings screen.
     */
    public String version;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feeder_upgrade;
    }

    @Override
    public void initView() {
        // Reads the bundle directly and accepts its absence, leaving version null.
        Bundle bundle = getIntent().getBundleExtra("bundle_name");
        if (bundle != null) {
            version = bundle.getString("version");
        }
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
        // Checks again each time the screen comes back to the front.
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
        // The newest-version panel shows while the feeder runs the published firmware; otherwise
        // the upgrade panel names both versions.
        boolean latest = firmwareInfo == null || TextUtils.equals(firmwareInfo.getVersion(), version);
        llNewestVersion.setVisibility(latest ? View.VISIBLE : View.GONE);
        llNeedUpgrade.setVisibility(latest ? View.GONE : View.VISIBLE);
        if (!latest) {
            tvCurrentVersion.setText(getString(R.string.current_version) + " " + version);
            tvVersionDesc.setText(getString(R.string.new_version) + " " + firmwareInfo.getVersion());
        }
    }

    @Override
    public void onFirmwareLoadFailed(BaseErrorResult errorResult, int errorCode) {
        super.onFirmwareLoadFailed(errorResult, errorCode);
        // Both the base override and onCommandFailed run for the same error.
        onCommandFailed(errorResult, errorCode);
    }
}
