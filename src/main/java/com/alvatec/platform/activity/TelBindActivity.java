/*
 * Lets a user bind a phone number by choosing an area code, requesting a verification code and
 * then submitting the number with that code. onViewClicked checks the input and calls either
 * sendVerificationCode or submitBind. Both build a BindContactDto from the phone field and the
 * current areaCode and send it through the client created with 1002. A successful bind asks the
 * presenter for user info, and the screen later moves to the main route from the device-load
 * callbacks. Backing out removes the stored tokens and returns to the phone login route instead.
 */
package com.alvatec.platform.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.BindContactDto;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.EnumUtil;
import com.alvatec.platform.view.banner.HeadBanner;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.ui.popup.AreaCodePopup;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;
import app.util.ValidationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Route(path = "/app/TelBindActivity")
public class TelBindActivity extends BaseActivity {

    @BindView(R.id.hb_bind_tel)
    public HeadBanner hbBindTel;

    @BindView(R.id.tv_area_code)
    public TextView tvAreaCode;

    @BindView(R.id.et_input_phone)
    public EditText etInputPhone;

    @BindView(R.id.et_input_code)
    public EditText etInputCode;

    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;

    /**
     * Starts as the CN entry from EnumUtil and is replaced whenever the area code popup reports a
     * choice. Both requests read it when they build the phone value, so the latest selection is
     * always the one sent.
     */
    public AreaCode areaCode;

    public UserPresenter presenter;

    /**
     * Created in initView, started on each accepted code request and cancelled in onDestroy.
     */
    public CodeCountDownTimer codeTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_tel;
    }

    @Override
    public void initView() {
        presenter = new UserPresenter(this, this);
        // 60 * 1000 ms with a 1000 ms interval gives a one-minute countdown that ticks once per
        // second, which is the seconds value onTick displays.
        codeTimer = new CodeCountDownTimer(60 * 1000, 1000);
        areaCode = new AreaCode(EnumUtil.AreaCode.CN.getName(), EnumUtil.AreaCode.CN.getValue());
    }

    @Override
    public void initData() {
        hbBindTel.setRightVisibility(false);
        // The banner's left button goes through onBackPressed, so it also clears the tokens and
        // opens the login route rather than only closing the screen.
        hbBindTel.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                onBackPressed();
            }
        };
    }

    @Override
    public void onBackPressed() {
        // Leaving without binding drops both "token" and "wx_token" from the default MMKV store
        // before the phone login route opens.
        MMKV.defaultMMKV().remove("token");
        MMKV.defaultMMKV().remove("wx_token");
        navigateWithFinish("/app/Login4PhoneActivity", true);
    }

    @OnClick({R.id.tv_area_code, R.id.tv_get_code, R.id.btn_bind})
    public void onViewClicked(View view) {
        // Returns without acting when FastClickFilter reports a repeated click. This sits on top
        // of the debouncing listeners that the view binding installs.
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // 选择区号
            case R.id.tv_area_code:
                // Dims the whole window to 0.4 alpha while the area code popup is open. The
                // popup's callback stores the chosen AreaCode and shows "+" before its code, for
                // example "+44" for code 44.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                PopupWindow pop = new AreaCodePopup(TelBindActivity.this, areaCode, code -> {
                    areaCode = code;
                    String content = "+" + areaCode.getCode();
                    tvAreaCode.setText(content);
                });
                pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                pop.setAnimationStyle(R.style.bottom_pop_anim);
                // 显示窗口
                pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;

            // 获取验证码
            case R.id.tv_get_code:
                String mobile = etInputPhone.getText().toString().trim();
                // 验证手机号输入合法性
                if (!ValidationUtils.isAnyPhoneNumber(mobile)) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_phone);
                    return;
                }
                // The countdown starts as soon as the number passes validation, before the request
                // answers. tvGetCode therefore stays unclickable for the full minute whether or
                // not sending succeeds.
                codeTimer.start();
                // The waiting dialog is closed either in sendVerificationCode's onSuccess or
                // through onBindError.
                loadingDialog.showWaiting(true);
                sendVerificationCode();
                break;

            // 绑定手机号
            case R.id.btn_bind:
                String tel = etInputPhone.getText().toString().trim();
                // 验证手机号输入合法性
                if (!ValidationUtils.isAnyPhoneNumber(tel)) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_phone);
                    return;
                }

                // 判空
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
     * 提交绑定
     */
    private void submitBind() {
        BindContactDto param = new BindContactDto();
        String tel = etInputPhone.getText().toString().trim();
        // onViewClicked is the only caller of submitBind, so this parse relies on the
        // isVerificationCode check done there.
        int code = Integer.parseInt(etInputCode.getText().toString().trim());
        param.setTel(areaCode.prefix(tel));
        param.setCode(code);

        // Work runs on the io scheduler and results arrive on the main thread, so the observer
        // callbacks can touch the presenter, views and loading dialog directly.
        RetrofitClient.createClient(1002).getApi().bindContact(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResult) {
                        // After binding, user info is reloaded; the screen closes only through
                        // onDevicesLoaded or onDevicesLoadFailed below.
                        presenter.fetchUserInfo(1);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int statusCode) {
                        onBindError(error, statusCode);
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void sendVerificationCode() {
        BindContactDto param = new BindContactDto();
        String tel = etInputPhone.getText().toString().trim();
        // Only the phone value is set for this request; submitBind uses the same DTO type and also
        // sets the code.
        param.setTel(areaCode.prefix(tel));

        RetrofitClient.createClient(1002).getApi().sendBindContactCode(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> baseResult) {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int statusCode) {
                        onBindError(error, statusCode);
                    }
                });
    }

    /**
     * Both requests share this failure path. The base class handles the error through
     * onCommandFailed first, then the server message is shown as a toast and the loading dialog is
     * closed.
     */
    private void onBindError(BaseErrorResult error, int statusCode) {
        onCommandFailed(error, statusCode);
        Toasts.showShortMessageToastIn(context, error.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onDevicesLoadFailed(BaseErrorResult error, int statusCode) {
        super.onDevicesLoadFailed(error, statusCode);
        navigateWithFinish("/app/MainActivity", true);
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> deviceEntities) {
        super.onDevicesLoaded(deviceEntities);
        navigateWithFinish("/app/MainActivity", true);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops any pending ticks, which would otherwise keep updating tvGetCode after
        // the activity is destroyed.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner, non-static class, so its callbacks can reach the enclosing activity's tvGetCode
     * and getString. It greys out and disables the label while counting, then restores it.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setTextColor(Color.parseColor("#FFC1C1C1"));
            tvGetCode.setClickable(false);
            // millisUntilFinished / 1000 truncates, so 42,700 ms left is formatted into
            // get_code_again_after as 42.
            String getCodeTime = String.format(getString(R.string.get_code_again_after), millisUntilFinished / 1000);
            tvGetCode.setText(getCodeTime);
        }

        @Override
        public void onFinish() {
            tvGetCode.setTextColor(Color.parseColor("#FFE7945E"));
            tvGetCode.setText(getString(R.string.get_verification_code_again));
            // Restores the colour, text and clickability so the user can ask for another code.
            tvGetCode.setClickable(true);
        }
    }
}
