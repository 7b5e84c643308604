/*
 * Settings screen. initData shows the stored app version and makes the header's left button close
 * the screen. Taps on each row go through one switch that routes to a screen, opens a page or
 * checks the version. Logout first asks for confirmation, then calls UserPresenter.logout. On
 * success it routes to the phone login screen and, once that arrives, finishes every activity.
 */
package com.alvatec.platform.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.view.banner.HeadBanner;
import com.tencent.mmkv.MMKV;

import app.base.AppManager;
import app.base.BaseActivity;
import app.callback.RouteLostCallback;
import app.ui.popup.ConfirmPopup;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;

@Route(path = "/app/MoreSettingActivity")
public class MoreSettingActivity extends BaseActivity {

    @BindView(R.id.hb_more)
    public HeadBanner hbMore;
    @BindView(R.id.tv_version)
    public TextView tvVersion;

    /**
     * finishAll runs in onArrival, so the activity stack is cleared only after the login screen
     * has been reached and the user is never left with no screen.
     */
    @Override
    public void onLogoutSucceeded() {
        super.onLogoutSucceeded();

        navigateWithCallback("/app/Login4PhoneActivity", new RouteLostCallback(this){
            @Override
            public void onArrival(Postcard postcard) {
                AppManager.getInstance().finishAll();
            }
        });
    }

    /**
     * Keeps the base handling, then runs the shared failure path and shows the server message.
     * errorResult must be non-null for the toast.
     */
    @Override
    public void onLoginFailed(BaseErrorResult errorResult, int code) {
        super.onLoginFailed(errorResult, code);
        onCommandFailed(errorResult, code);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        hbMore.setRightVisibility(false);
        hbMore.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                finish();
            }
        };

        // The version comes from MMKV with an empty default, so nothing stored shows just "V".
        tvVersion.setText("V" + MMKV.defaultMMKV().decodeString("version", ""));
    }

    @OnClick({R.id.rl_person_info, R.id.rl_language, R.id.rl_protocol, R.id.rl_help, R.id.rl_version_info, R.id.btn_log_out, R.id.rl_policy})
    public void onViewClicked(View view) {
        // Returns early when FastClickFilter reports a fast repeat. This is on top of the
        // debouncing listeners installed by the binding.
        if (FastClickFilter.isFastClick())
            return;

        switch (view.getId()) {
            case R.id.rl_person_info:
                navigateWithFinish("/app/PersonInfoActivity", false);
                break;
            case R.id.rl_language:
                navigateWithFinish("/app/LanguageChangeActivity", false);
                break;
            case R.id.rl_protocol:
                openUserAgreement();
                break;
            case R.id.rl_help:
                openHelpPage();
                break;
            case R.id.rl_version_info:
                checkAppVersion();
                break;
            case R.id.rl_policy:
                openPrivacyPolicy();
                break;
            case R.id.btn_log_out:
                // A fresh popup is created on each tap; confirming builds a new UserPresenter with
                // this activity as its callback target, so onLogoutSucceeded runs here.
                ConfirmPopup confirmPopup = new ConfirmPopup(this);
                confirmPopup.setTitleText(getString(R.string.confirm_logout));
                confirmPopup.setContentVisible(false);

                // Cancelling does nothing further.
                confirmPopup.setCancelListener(view1 -> {});

                // Only confirming calls logout. Cancelling does nothing further.
                confirmPopup.setConfirmListener(view12 -> {
                    UserPresenter userPresenter = new UserPresenter(this, this);
                    userPresenter.logout();
                });

                confirmPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, -2, -2);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_setting;
    }
}
