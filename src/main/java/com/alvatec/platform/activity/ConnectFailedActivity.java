/*
 * Shows why connecting a device failed, using the failed_msg string from the injected bundle, and
 * closes when the banner's left button is tapped.
 */
package com.alvatec.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;

@Route(path = "/app/ConnectFailedActivity")
public class ConnectFailedActivity extends BaseActivity {
    @BindView(R.id.hb_connect_failed)
    public HeadBanner headBanner;
    @BindView(R.id.tv_failed_desc)
    public TextView tvDesc;

    @Autowired(name = "bundle_name")
    public Bundle bundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_connect_failed;
    }

    @Override
    public void initView() {
        // With no bundle, the description keeps its layout text. A bundle without failed_msg
        // passes null to setText.
        if (bundle != null) {
            tvDesc.setText(bundle.getString("failed_msg"));
        }
    }

    @Override
    public void initData() {
        // Tapping the banner's left button only closes this screen and returns to whatever is
        // below it in the back stack.
        headBanner.leftClickListener = new BaseActivity.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                finish();
            }
        };
        headBanner.setRightVisibility(false);
    }
}
