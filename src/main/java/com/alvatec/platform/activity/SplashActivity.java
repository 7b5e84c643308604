/*
 * Launch screen. It fetches app version info in the background and stores the tel-bind flag under
 * "wx_tel", records the package versionName, and fades the layout in over 400 ms. It posts
 * startFlow to run after setup. navigateNext routes a first launch to AdActivity and a missing
 * token to Login4PhoneActivity. With a stored token it sets autoLogin and refreshes the token, and
 * the device-load callbacks then move on to MainActivity. A refresh failure other than 401 or 403
 * falls back to fetching user info, and a failure there calls initUserData.
 */
package com.alvatec.platform.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AppVersionResponse;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.ui.popup.PrivacyPopup;
import app.ui.popup.PrivacyDisagreePopup;
import app.feeder.presenter.UserPresenter;
import app.util.ScreenUtils;
import app.util.Toasts;

import java.util.List;

@Route(path = "/app/SplashActivity")
public class SplashActivity extends BaseActivity {

    /**
     * True only once navigateNext starts an automatic login with a stored token. Both device
     * callbacks navigate only when it is set.
     */
    public boolean autoLogin = false;

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * 获取提示绑定手机版本信息
     */
    private void requestVersionInfo(){
        // The request runs on the IO scheduler and delivers results on the main thread. Navigation
        // does not wait for it: startFlow runs whether or not it has answered.
        RetrofitClient.createClient(1001).getApi().getAppVersion()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppVersionResponse>() {
                              @Override
                              public void onFailure(BaseErrorResult result, int code) {
                                  onCommandFailed(result, code);
                                  Toasts.showShortMessageToastIn(SplashActivity.this.context,result.getMessage());
                              }

                              @Override
                              public void onSuccess(BaseResult<AppVersionResponse> result) {
                                // The stored value changes only when data is present, so a
                                // response without data keeps the earlier value.
                                if(result.getData()!=null)
                                    MMKV.defaultMMKV().encode("wx_tel",result.getData().getTelBind());
                              }
                          }
                );

    }
    /**
     * 跳转下一页
     */
    private void navigateNext() {
        // A missing "is_first" key reads as true, so a fresh install is sent to AdActivity.
        boolean first = MMKV.defaultMMKV().decodeBool("is_first", true);
        if (first) {
            navigateWithFinish("/app/AdActivity", true);
        } else {
            // A missing token reads as "", which counts as empty and sends the user to the phone
            // login.
            String token = MMKV.defaultMMKV().decodeString("token", "");
            if (TextUtils.isEmpty(token)) {
                navigateWithFinish("/app/Login4PhoneActivity", true);
            } else {
                // Set before the refresh so that onDevicesLoaded and onDevicesLoadFailed continue to
                // MainActivity. Without it, those callbacks do not navigate.
                autoLogin = true;
                UserPresenter userPresenter = new UserPresenter(this, this);
                userPresenter.refreshToken(3);
            }
        }

    }

    public void startFlow() {
      //国内环境直接跳转下一页，国际环境需先确认隐私条款
      if (TextUtils.equals("domestic","domestic")) {
        navigateNext();
      } else {
        // A missing key reads as true, so the privacy dialog is shown until the flag holds false.
        boolean isShowPrivacy = MMKV.defaultMMKV().decodeBool("is_show_privacy", true);
        if (isShowPrivacy) {
          showPrivacyDialog();
          return;
        }
        navigateNext();
      }
    }

    @Override
    public void initView() {
        requestVersionInfo();
    }

    @Override
    public void initData() {
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // If the package lookup fails, no version is stored and the splash continues.
            info = manager.getPackageInfo(getPackageName(), 0);
            MMKV.defaultMMKV().encode("version", info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RelativeLayout relativeLayout = findViewById(R.id.activity_splash);
        // The fade runs from fully transparent to opaque. All listener callbacks are empty, so
        // nothing waits for the animation to end.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(400);// 设置动画显示时间
        relativeLayout.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        ScreenUtils.logSmallestWidth(this);
        // post defers startFlow to the main-thread queue, so it runs after initData returns rather
        // than during setup.
        relativeLayout.post(this::startFlow);
    }

    @Override
    public void onTokenRefreshFailed(BaseErrorResult error, int code) {
      super.onTokenRefreshFailed(error, code);
      onCommandFailed(error, code);
      // Codes 401 and 403 skip the fallback fetch of user info and go to the phone login.
      if ((code != 403) && (code != 401)) {
        UserPresenter userPresenter = new UserPresenter(this, this);
        userPresenter.fetchUserInfo(3);
      }
    }

    @Override
    public void onDevicesLoadFailed(BaseErrorResult error, int code) {
        super.onDevicesLoadFailed(error, code);
        if (autoLogin) {
            navigateWithFinish("/app/MainActivity", true);
        }
    }

    @Override
    public void onUserInfoFailed(BaseErrorResult error,int code) {
        super.onUserInfoFailed(error, code);
        // When user info cannot be fetched, local user data is initialised instead.
        initUserData();
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> deviceEntities) {
        super.onDevicesLoaded(deviceEntities);
        if (autoLogin) {
            navigateWithFinish("/app/MainActivity", true);
        }
    }

    /**
     * Shows the privacy popup full screen. After each dismissal it re-reads "is_show_privacy"
     * instead of using the value startFlow read. If the flag is still true after the first popup,
     * a second popup follows. If it is still true after that one, the splash finishes; otherwise
     * navigateNext runs.
     */
    private void showPrivacyDialog() {
        PrivacyPopup privacyPopCommon = new PrivacyPopup(this);
        privacyPopCommon.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        privacyPopCommon.setOnDismissListener(() -> {
            boolean isShowPrivacy = MMKV.defaultMMKV().decodeBool("is_show_privacy", true);
            if (isShowPrivacy) {
                PrivacyDisagreePopup privacyPopup = new PrivacyDisagreePopup(SplashActivity.this);
                privacyPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                privacyPopup.setOnDismissListener(() -> {
                    boolean isShowPrivacy2 = MMKV.defaultMMKV().decodeBool("is_show_privacy", true);
                    if (isShowPrivacy2) {
                        finish();
                    } else {
                        navigateNext();
                    }
                });
            } else {
                navigateNext();
            }
        });
    }
}
