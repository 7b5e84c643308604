/*
 * Binds an email address to the signed-in account in two steps: the user first asks for a
 * verification code, then submits the email together with that code. onViewClicked checks the
 * input, shows the loading dialog and calls requestVerifyCode or submitBind. Both send a
 * BindContactDto to the API on an IO thread and handle the reply on the main thread. A successful
 * bind asks UserPresenter for user info, and both device-load callbacks then leave for the main
 * screen. Going back clears the stored tokens and returns to the phone login screen;
 * countDownTimer lives from initView to onDestroy.
 */
package com.alvatec.platform.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.BindContactDto;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.view.banner.HeadBanner;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;
import app.util.ValidationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Route(path = "/app/MailBoxBindActivity")
public class MailBoxBindActivity extends BaseActivity {

    @BindView(R.id.hb_bind_email)
    public HeadBanner hbBindEmail;
    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.et_input_code)
    public EditText etInputCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    /**
     * Created in initView (60 s, 1 s ticks), so it must not be used before initView runs; it is
     * cancelled in onDestroy.
     */
    public CodeCountDownTimer countDownTimer;

    @OnClick({R.id.tv_get_code, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (!ValidationUtils.isEmail(etEmail.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_valid_email);
                    return;
                }
                // The countdown starts as soon as the request is sent and is not cancelled if the
                // request fails, so the link stays disabled for the full minute in both cases.
                loadingDialog.showWaiting(true);
                countDownTimer.start();
                requestVerifyCode();
                break;
            case R.id.btn_bind:
                // The email is checked again because the field can be edited after the code was
                // sent, and the bind request reads it afresh.
                if (!ValidationUtils.isEmail(etEmail.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_valid_email);
                    return;
                }
                // The code must be digits that fit an int here because submitBind parses it with
                // Integer.parseInt.
                if (!ValidationUtils.isVerificationCode(etInputCode.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_verification_code);
                    return;
                }
                loadingDialog.showWaiting(true);
                submitBind();
                break;
        }
    }

    /**
     * Reads both fields again at submit time rather than reusing the email the code was sent to.
     * Parsing drops leading zeros: "012345" is sent as 12345.
     */
    private void submitBind() {
        BindContactDto bindContactDto = new BindContactDto();
        bindContactDto.setEmail(etEmail.getText().toString().trim());
        bindContactDto.setCode(Integer.parseInt(etInputCode.getText().toString().trim()));
        // Uses the same client selector as requestVerifyCode, so both calls go through one
        // configured client.
        RetrofitClient.createClient(1002).getApi()
                .bindContact(bindContactDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onFailure(BaseErrorResult errorResult, int code) {
                        showErrorAndDismiss(errorResult, code);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // The Boolean in the result is not inspected; any response routed to
                        // onSuccess moves on to fetching user info.
                        showNextStepDialog();
                    }
                });
    }

    /**
     * Shows no dialog itself; it only starts a user-info fetch with argument 2 and leaves the
     * loading dialog up until a later callback handles it.
     */
    private void showNextStepDialog() {
        new UserPresenter(this, this).fetchUserInfo(2);
    }

    /**
     * Sends only the email. On success it just dismisses the loading dialog, and the countdown
     * started in onViewClicked keeps running.
     */
    private void requestVerifyCode() {
        BindContactDto bindContactDto = new BindContactDto();
        bindContactDto.setEmail(etEmail.getText().toString().trim());

        RetrofitClient.createClient(1002).getApi()
                .sendBindContactCode(bindContactDto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onFailure(BaseErrorResult errorResult, int code) {
                        showErrorAndDismiss(errorResult, code);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Shared failure path for both requests. errorResult must be non-null because its message is
     * read for the toast. Dismissing last lets the user retry.
     */
    private void showErrorAndDismiss(BaseErrorResult errorResult, int code) {
        onCommandFailed(errorResult, code);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());

        loadingDialog.dismiss();
    }

    /**
     * Loading devices can fail, but the user still goes to the main screen, the same as in
     * onDevicesLoaded.
     */
    @Override
    public void onDevicesLoadFailed(BaseErrorResult errorResult, int code) {
        super.onDevicesLoadFailed(errorResult, code);
        navigateWithFinish("/app/MainActivity", true);
    }

    /**
     * Same steps as showErrorAndDismiss, used when the user-info fetch after a successful bind
     * fails; the user stays on this screen.
     */
    @Override
    public void onUserInfoFailed(BaseErrorResult errorResult, int code) {
        onCommandFailed(errorResult, code);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());

        loadingDialog.dismiss();
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> devices) {
        super.onDevicesLoaded(devices);
        navigateWithFinish("/app/MainActivity", true);
    }

    /**
     * Inner class so it can reach tvGetCode and getString of the enclosing activity. While it
     * ticks the link is grey and cannot be clicked; onFinish restores it.
     */
    public class CodeCountDownTimer extends CountDownTimer
    {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            tvGetCode.setTextColor(Color.parseColor("#FFE7945E"));
            tvGetCode.setText(getString(R.string.get_verification_code_again));
            tvGetCode.setClickable(true);
        }

        @Override
        public void onTick(long l) {
            tvGetCode.setTextColor(Color.parseColor("#FFC1C1C1"));
            tvGetCode.setClickable(false);
            // Integer division truncates: with l = 59400 the text shows 59. The string resource
            // needs one placeholder that takes these whole seconds.
            String str = String.format(getString(R.string.get_code_again_after), l / 1000);
            tvGetCode.setText(str);
        }
    }

    @Override
    public void initView() {
        // 60000 ms total with a tick every 1000 ms, so the link counts down from about 60 to 1
        // before onFinish re-enables it.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    public void initData() {
        hbBindEmail.setRightVisibility(false);
        hbBindEmail.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                onBackPressed();
            }
        };
    }

    /**
     * Both "token" and "wx_token" are removed from the default MMKV store, so leaving this screen
     * logs the user out. The header's left button routes here too.
     */
    @Override
    public void onBackPressed() {
        MMKV.defaultMMKV().remove("token");
        MMKV.defaultMMKV().remove("wx_token");
        navigateWithFinish("/app/Login4PhoneActivity", true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_mail_box;
    }

    @Override
    public void onDestroy() {
        // Cancelled before super.onDestroy so no later tick or finish touches tvGetCode once the
        // activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
