/*
 * Signs the user in with a username and password, or through WeChat, then refreshes the token. It
 * opens the main screen when the presenter reports that the device list has either loaded or
 * failed. Clicks go through onViewClicked, which starts either presenter.loginWithUsernamePassword
 * or the WeChat authorization. The presenter answers through the overridden callbacks, and the
 * WeChat path continues through the wx_login_result bus event. The shared loadingDialog is shown
 * when a login starts and is dismissed on failures, cancellations and cancelled activity results.
 * initView must run before any click or bus event, because it creates the presenter and the bus
 * subscription that onDestroy removes.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.ContactDto;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.EventMessage;
import com.alvatec.platform.entity.LoginResult;
import com.tencent.mmkv.MMKV;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.feeder.presenter.UserPresenter;
import app.language.LanguageManager;
import app.util.Toasts;
import app.util.ValidationUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import app.pet.common.ExtraKeys;

/**
 * 密码登录
 */
@Route(path = "/app/Login4PassWordActivity")
public class Login4PassWordActivity extends BaseActivity {

    @BindView(R.id.et_input_username)
    public EditText etInputUsername;
    @BindView(R.id.et_input_password)
    public EditText etInputPassword;
    @BindView(R.id.tv_language)
    public TextView tvLanguage;

    /**
     * Created in initView with this activity passed as both arguments; it is null until then, so
     * every click branch and bus event that uses it depends on initView having run.
     */
    public UserPresenter presenter;

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_password;
    }

    /**
     * A failed device load still leads to the main screen, by the same navigateWithFinish call as
     * a successful load below, so a login is never stuck on this screen after the token refresh.
     */
    @Override
    public void onDevicesLoadFailed(BaseErrorResult result, int errorHint) {
        super.onDevicesLoadFailed(result, errorHint);
        navigateWithFinish("/app/MainActivity", true);
    }

    /**
     * Reports the failure through onCommandFailed, shows the server's message and closes the
     * waiting dialog so the form can be submitted again.
     */
    @Override
    public void onUserInfoFailed(BaseErrorResult result, int errorHint) {
        onCommandFailed(result, errorHint);
        Toasts.showShortMessageToastIn(context, result.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> entities) {
        super.onDevicesLoaded(entities);
        navigateWithFinish("/app/MainActivity", true);
    }

    @Override
    public void onWeChatLoginFailed(BaseErrorResult result, int errorHint) {
        super.onWeChatLoginFailed(result, errorHint);
        Toasts.showShortMessageToastIn(context, result.getMessage());
        loadingDialog.dismiss();
    }

    /**
     * The password login and the WeChat login above both end the same way on failure: the server's
     * message is shown as a toast and the waiting dialog is closed.
     */
    @Override
    public void onLoginFailed(BaseErrorResult result, int errorHint) {
        super.onLoginFailed(result, errorHint);
        Toasts.showShortMessageToastIn(context, result.getMessage());
        loadingDialog.dismiss();
    }

    /**
     * After a successful login, records one flag about the typed password and then asks the
     * presenter to refresh the token with the argument 2; navigation happens later, in the device
     * callbacks.
     */
    @Override
    public void onLoginSucceeded(LoginResult loginResult) {
        super.onLoginSucceeded(loginResult);
        // Stores true under user_pwd_invalid when the trimmed password text fails
        // ValidationUtils.isValidFormat, and false when it passes; the field is read again here,
        // so it must still hold what was submitted.
        MMKV.defaultMMKV().encode("user_pwd_invalid", !ValidationUtils.isValidFormat(etInputPassword.getText().toString().trim()));
        presenter.refreshToken(2);
    }

    @Override
    public void initView() {
        addToTempStack();
        presenter = new UserPresenter(this, this);
        // Registration here is paired with the unregister in onDestroy. EventBus rejects a second
        // register of the same subscriber, so initView must run only once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        loadingDialog.setMessage(getString(R.string.logging_in));
        // Posting to the view queues the update on the UI thread, so the current language name is
        // set after the present layout pass rather than during initData.
        tvLanguage.post(() -> {
            tvLanguage.setText(LanguageManager.getInstance().getLanguageName());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result closes the waiting dialog, whatever the request code, including a
        // return from the sign-up screen opened for ExtraKeys.requestCodeSignUp.
        if (resultCode == RESULT_CANCELED) {
            loadingDialog.dismiss();
        }
    }

    /**
     * POSTING runs this handler on the thread that posted the event, so the toast and dialog calls
     * below depend on the event being posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusEvent(EventMessage<Boolean> message) {
        if ("wx_login_result".equals(message.getType())) {
            // A true payload continues the WeChat login through the presenter. A false payload
            // removes both stored tokens, so no partial WeChat session is left, then reports the
            // failure and closes the dialog.
            if (message.getMsg()) {
                presenter.loginWithWeChat();
            } else {
                MMKV.defaultMMKV().remove("wx_token");
                MMKV.defaultMMKV().remove("token");
                Toasts.showShortMessageToastIn(context, getString(R.string.wechat_login_failed));
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so that no bus event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.iv_wehchat_login, R.id.tv_sign_in, R.id.tv_change_login_method, R.id.tv_forget_password, R.id.btn_login, R.id.ll_select_language})
    public void onViewClicked(View view) {
        // Returns early when FastClickFilter reports a rapid repeat click, so one tap cannot start
        // two logins.
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_wehchat_login:
                loadingDialog.setMessage(getString(R.string.wechat_logging_in));
                // The waiting dialog is shown before the WeChat install check, with its message
                // switched to the WeChat text.
                loadingDialog.showWaiting(true);

                UMShareAPI mShareAPI = UMShareAPI.get(context);
                boolean install = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                if (install) {
                    // onStart and onComplete do nothing. In this class the login continues only
                    // through onBusEvent, while error and cancel end the attempt here with a toast
                    // and a closed dialog.
                    UMAuthListener authListener = new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            Toasts.showShortMessageToastIn(context, getString(R.string.authorization_error));
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            Toasts.showShortMessageToastIn(context, getString(R.string.cancel_authorization));
                            loadingDialog.dismiss();
                        }
                    };
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    Toasts.showShortResourceToastIn(context, R.string.wechat_not_detected);
                }
                break;
            case R.id.tv_sign_in:
                navigateForResult("/app/SignUpActivity", ExtraKeys.requestCodeSignUp);
                break;
            case R.id.tv_change_login_method:
                navigateWithFinish("/app/Login4PhoneActivity", false);
                break;
            case R.id.btn_login:
                // The trimmed fields go into the ContactDto as typed, with no local check; the
                // server's rejection comes back through onLoginFailed.
                loadingDialog.showWaiting(true);
                String username = etInputUsername.getText().toString().trim();
                String password = etInputPassword.getText().toString().trim();

                ContactDto param = new ContactDto();
                param.setUsername(username);
                param.setPassword(password);
                presenter.loginWithUsernamePassword(param);
                break;
            case R.id.ll_select_language:
                navigateWithFinish("/app/LanguageChangeActivity", false);
                break;
            case R.id.tv_forget_password:
                navigateWithFinish("/app/ForgetPasswordActivity", false);
                break;
            default:
                break;
        }
    }

}
