/*
 * Signs the user in with a phone number plus a verification code sent by text, or through WeChat.
 * It then follows the same token refresh and main-screen navigation as the password screen. The
 * chosen area code, kept in areaCode and changed through a bottom popup, is applied to the number
 * before both the code request and the login request. Tapping get-code starts a 60-second
 * CodeCountDownTimer that locks that view and shows the seconds left; a failed send cancels it
 * early. initView creates the presenter, the timer and the bus subscription, which later clicks,
 * callbacks and onDestroy all use.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AreaCode;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.ContactDto;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.EnumUtil;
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
import app.ui.popup.AreaCodePopup;
import app.util.Toasts;
import app.util.ValidationUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机登录
 */
@Route(path = "/app/Login4PhoneActivity")
public class Login4PhoneActivity extends BaseActivity {

    @BindView(R.id.tv_language)
    public TextView tvLanguage;
    @BindView(R.id.et_input_phone)
    public EditText etInputPhone;
    @BindView(R.id.et_input_code)
    public EditText etInputCode;
    @BindView(R.id.tv_area_code)
    public TextView tvAreaCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    /**
     * Created in initView; every login, code request and token refresh in this screen goes through
     * it.
     */
    public UserPresenter loginPresenter;

    /**
     * Starts as the CN entry in initView, is replaced by each popup selection, and is read by both
     * the get-code and login branches.
     */
    public AreaCode areaCode;
    /**
     * A single timer serves the screen; each get-code tap calls start again on the same instance,
     * which restarts the count from 60 seconds.
     */
    public CodeCountDownTimer countDownTimer;

    /**
     * Dims the activity window to 0.4 alpha, then opens AreaCodePopup with the current selection.
     * Its callback replaces areaCode and shows the code with a plus sign, for example a code of 1
     * is shown as +1.
     */
    private void showAreaCodePopup() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        PopupWindow window = new AreaCodePopup(this, areaCode, data -> {
            areaCode = data;
            tvAreaCode.setText("+" + areaCode.getCode());
        });
        // The resize mode lets the popup shrink when the soft keyboard appears instead of being
        // covered by it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.bottom_pop_anim);
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, -2, -2);
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_phone;
    }

    /**
     * A failed device load still leads to the main screen, like the success callback, so a
     * completed login always leaves this screen.
     */
    @Override
    public void onDevicesLoadFailed(BaseErrorResult result, int errorHint) {
        super.onDevicesLoadFailed(result, errorHint);
        navigateWithFinish("/app/MainActivity", true);
    }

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
     * Shows the server's message and closes the waiting dialog so the user can correct the code
     * and try again.
     */
    @Override
    public void onLoginFailed(BaseErrorResult result, int errorHint) {
        Toasts.showShortMessageToastIn(context, result.getMessage());
        loadingDialog.dismiss();
    }

    /**
     * The token refresh with the argument 2 is what leads on to the device callbacks and
     * navigation.
     */
    @Override
    public void onLoginSucceeded(LoginResult loginResult) {
        super.onLoginSucceeded(loginResult);
        loginPresenter.refreshToken(2);
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so this restores the get-code view itself. It
     * uses the plain get_code text, whereas the natural finish shows the get-again text.
     */
    @Override
    public void onCodeSendFailed(BaseErrorResult result, int errorHint) {
        super.onCodeSendFailed(result, errorHint);
        Toasts.showShortMessageToastIn(context, result.getMessage());
        countDownTimer.cancel();
        tvGetCode.setTextColor(Color.parseColor("#FFE7945E"));
        tvGetCode.setText(R.string.get_code);
        tvGetCode.setClickable(true);
    }

    @Override
    public void initView() {
        checkAppVersion();
        loginPresenter = new UserPresenter(this, this);
        // Runs for 60000 ms, ticking every 1000 ms. Each tick shows the whole seconds left by
        // integer division, for example 42700 ms shows 42.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        EventBus.getDefault().register(this);
        // Defaults the area code to CN so a code can be requested before the popup is ever opened.
        areaCode = new AreaCode(EnumUtil.AreaCode.CN.getName(), EnumUtil.AreaCode.CN.getValue());
    }

    @Override
    public void initData() {
        loadingDialog.setMessageResId(R.string.logging_in);
        tvLanguage.post(() -> {
            tvLanguage.setText(LanguageManager.getInstance().getLanguageName());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            loadingDialog.dismiss();
        }
    }

    /**
     * POSTING runs this handler on the posting thread, so the UI calls below depend on the event
     * coming from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusEvent(EventMessage<Boolean> message) {
        if ("wx_login_result".equals(message.getType())) {
            if (message.getMsg()) {
                loginPresenter.loginWithWeChat();
            } else {
                // On a failed WeChat result, both stored tokens are removed before the failure is
                // reported, so a later login starts without them.
                MMKV.defaultMMKV().remove("wx_token");
                MMKV.defaultMMKV().remove("token");
                Toasts.showShortResourceToastIn(context, R.string.wechat_login_failed);
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the timer first so no later tick or finish touches tvGetCode after the activity
        // is gone, then unregisters from the bus before super.onDestroy.
        countDownTimer.cancel();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.ll_select_language, R.id.iv_wehchat_login, R.id.btn_login, R.id.tv_change_login_method, R.id.tv_area_code, R.id.tv_get_code})
    public void onViewClicked(View view) {
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_select_language:
                navigateWithFinish("/app/LanguageChangeActivity", false);
                break;
            case R.id.iv_wehchat_login:
                loadingDialog.setMessageResId(R.string.wechat_logging_in);
                loadingDialog.showWaiting(true);

                UMShareAPI mShareAPI = UMShareAPI.get(context);
                boolean install = mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                if (install) {
                    UMAuthListener authListener = new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                            Toasts.showShortResourceToastIn(context, R.string.authorization_error);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform, int action) {
                            Toasts.showShortResourceToastIn(context, R.string.cancel_authorization);
                            loadingDialog.dismiss();
                        }
                    };
                    mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    Toasts.showShortResourceToastIn(context, R.string.wechat_not_detected);
                }
                break;
            case R.id.btn_login:
                // Checks the phone number first, then the code. Each failed check leaves the
                // switch with only a toast, before any dialog is shown or request is sent.
                if (!ValidationUtils.isAnyPhoneNumber(etInputPhone.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_phone);
                    break;
                }
                if (!ValidationUtils.isVerificationCode(etInputCode.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_verification_code);
                    break;
                }
                loadingDialog.setMessage(getString(R.string.logging));
                loadingDialog.showWaiting(true);

                String code = etInputCode.getText().toString().trim();
                String number = etInputPhone.getText().toString().trim();
                ContactDto params = new ContactDto();
                // numbers with area code 86 are sent without the prefix
                params.setTel(areaCode.prefix(number));
                // Integer.parseInt throws for text that is not a decimal int, so this relies on
                // isVerificationCode accepting only text it can parse.
                params.setCode(Integer.parseInt(code));
                loginPresenter.loginWithPhoneCode(params);
                break;
            case R.id.tv_area_code:
                showAreaCodePopup();
                break;
            case R.id.tv_get_code:
                // The timer starts before the request is sent. If the send fails, onCodeSendFailed
                // cancels the timer and unlocks the view again.
                if (ValidationUtils.isAnyPhoneNumber(etInputPhone.getText().toString().trim())) {
                    countDownTimer.start();
                    String phone = etInputPhone.getText().toString().trim();
                    ContactDto dto = new ContactDto();
                    dto.setTel(areaCode.prefix(phone));
                    loginPresenter.sendLoginCode(dto);
                } else {
                    Toasts.showShortResourceToastIn(this, R.string.please_entry_correct_phone);
                }
                break;
            case R.id.tv_change_login_method:
                // Switches to the password screen; the password screen's own switch button leads
                // back to this route.
                navigateWithFinish("/app/Login4PassWordActivity", true);
                break;
            default:
                break;
        }
    }

    /**
     * An inner class, so it writes straight to the enclosing activity's tvGetCode. This is why
     * onDestroy cancels it.
     */
    public class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * At the end of the count, the view gets its active color back, shows the get-again text
         * and accepts taps again.
         */
        @Override
        public void onFinish() {
            Login4PhoneActivity.this.tvGetCode.setTextColor(Color.parseColor("#FFE7945E"));
            Login4PhoneActivity.this.tvGetCode.setText(getString(R.string.get_verification_code_again));
            Login4PhoneActivity.this.tvGetCode.setClickable(true);
        }

        /**
         * Every tick greys out the view, makes it unclickable and shows the whole seconds left in
         * the get_code_again_after format.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            Login4PhoneActivity.this.tvGetCode.setTextColor(Color.parseColor("#FFC1C1C1"));
            Login4PhoneActivity.this.tvGetCode.setClickable(false);
            String time = String.format(getString(R.string.get_code_again_after), millisUntilFinished / 1000);
            Login4PhoneActivity.this.tvGetCode.setText(time);
        }
    }

}
