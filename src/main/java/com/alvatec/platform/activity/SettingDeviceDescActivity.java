/*
 * Guides the user through powering the device before Wi-Fi setup. The next button is enabled only
 * while the confirmation box is checked. A tap on it forwards the injected bundle to the Wi-Fi
 * setup route for model 1 or the AP-mode route for model 2, chosen by "machine_model_id". The
 * video link adds a tutorial title to the same bundle and opens the video screen.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;

/**
 * 给设备上电、点击确认已经操作之后，开始引导用户到配网页面
 */
@Route(path = "/app/SettingDeviceDescActivity")
public class SettingDeviceDescActivity extends BaseActivity {

    @BindView(R.id.hb_machine_desc)
    public HeadBanner headBanner;
    @BindView(R.id.ckb_confirm_operation)
    public CheckBox ckbConfirm;
    @BindView(R.id.btn_machine_desc)
    public Button btnNext;

    @Autowired(name = "bundle_name")
    public Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_machine_desc;
    }

    @Override
    public void initView() {
        addToTempStack();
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

        // Ties the button's enabled state to the checkbox on every change. The button's state
        // before the first change comes from the layout.
        ckbConfirm.setOnCheckedChangeListener((buttonView, isChecked) -> btnNext.setEnabled(isChecked));
    }

    @OnClick({R.id.btn_machine_desc, R.id.tv_watch_video})
    public void onClick(View v) {
        // Skips the tap entirely whenever FastClickFilter.isFastClick() returns true.
        if (!FastClickFilter.isFastClick()) {
            switch (v.getId()) {
                case R.id.btn_machine_desc:
                    // A model id other than 1 or 2 matches neither branch, so the tap does
                    // nothing. This includes the 0 that getInt returns when the key is missing.
                    if (bundle.getInt("machine_model_id") == 1) {
                        navigateTo("/app/SettingWifiActivity", bundle, false);
                    } else if (bundle.getInt("machine_model_id") == 2) {// ap模式
                        navigateTo("/app/SettingWifiAPActivity", bundle, false);
                    }
                    break;
                case R.id.tv_watch_video:
                    // 跳转至录制的视频
                    bundle.putString("webview_title",getString(R.string.binding_tutorial));
                    // The title is written into the shared bundle, so it also travels with the
                    // bundle if the user later returns and presses next.
                    navigateTo("/app/VideoPlayActivity",bundle,false);
                    break;
            }
        }
    }


}
