/*
 * Lets the user bind a phone number, or change the bound one, using a verification code. A
 * non-empty bind_contact extra puts the screen in change mode with the number locked, and a
 * non-empty tel_token extra reopens the number field and area picker for the follow-up step.
 * Get-code starts a 60-second countdown and sends one of three code requests. Confirm either binds
 * the number and reloads user info, or checks the change code and reopens this route with the
 * returned token. A RESULT_OK from that second screen, or loaded user info, finishes this one with
 * RESULT_OK.
 */
package com.alvatec.platform.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AreaCode;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.BindContactDto;
import com.alvatec.platform.entity.EnumUtil;
import com.alvatec.platform.entity.UserInfo;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.Nullable;

import app.base.BaseActivity;
import app.callback.RouteLostCallback;
import app.network.ApiService;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.ui.popup.AreaCodePopup;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;
import app.util.ValidationUtils;
import app.pet.common.ExtraKeys;

/**
 * description:绑定手机号activity
 */
@Route(path = "/app/BindPhoneActivity")
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.btn_phone_confirm)
    public Button btnConfirm;
    @BindView(R.id.hb_phone)
    public HeadBanner headBanner;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_area_code)
    public TextView tvAreaCode;
    @BindView(R.id.rl_area_code)
    public RelativeLayout rlAreaCode;
    @BindView(R.id.v_line)
    public View line;

    /**
     * Created in initView and started on each get-code click; onDestroy cancels it.
     */
    public CodeCountDownTimer countDownTimer;
    /**
     * True when the route passed a bind_contact number. It selects the change path in onClick and
     * requestVerificationCode and skips the phone-format check.
     */
    public boolean isBindingContact = false;
    /**
     * Token from the tel_token extra, sent with the new-number code request in the token flow.
     */
    public String telToken;
    /**
     * Consulted only when isBindingContact is false, where it chooses sendNewContactCode over
     * sendBindContactCode.
     */
    public boolean isTokenFlow = false;

    /**
     * Filled by ARouter's autowired injection from the "bundle_name" extra. initView reads it
     * without a null check, so every route to this screen must supply it.
     */
    @Autowired(name = "bundle_name")
    public Bundle bundle;
    /**
     * Starts as the EnumUtil.AreaCode.CN entry and is replaced by the picker. It prefixes the
     * typed number in the bind and token requests, but not in the change-code check.
     */
    public AreaCode areaCode;

    /**
     * An inner class, so its callbacks can update tvGetCode directly. It locks the get-code label
     * for the countdown and unlocks it at the end.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the clickable state and the retry label once the full countdown has run.
         */
        @Override
        public void onFinish() {
            tvGetCode.setTextColor(Color.parseColor("#FFE7945E"));
            tvGetCode.setText(getString(R.string.get_verification_code_again));
            tvGetCode.setClickable(true);
        }

        /**
         * Re-applies the locked state on every tick. The label shows whole seconds by integer
         * division, so 59,400 ms left reads as 59.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetCode.setTextColor(Color.parseColor("#FFC1C1C1"));
            tvGetCode.setClickable(false);
            String s = String.format(getString(R.string.get_code_again_after), millisUntilFinished / 1000);
            tvGetCode.setText(s);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        addToTempStack();
        String contact = bundle.getString("bind_contact");
        telToken = bundle.getString("tel_token");
        // Change mode: the stored number fills the field read-only, and the area picker and its
        // divider are hidden.
        if (!TextUtils.isEmpty(contact)) {
            headBanner.setTitle(getString(R.string.change_phone_number));
            btnConfirm.setText(getString(R.string.next_step));
            rlAreaCode.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            etPhone.setText(contact);
            etPhone.setEnabled(false);
            isBindingContact = true;
        }
        // Checked after the block above, so a token reopens the number field and area picker even
        // if bind_contact was also passed; isBindingContact is not cleared.
        if (!TextUtils.isEmpty(telToken)) {
            isTokenFlow = true;
            etPhone.setEnabled(true);
            rlAreaCode.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
        }
        // 60,000 ms in total with a 1,000 ms interval gives one label update per second for a
        // minute.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
        areaCode = new AreaCode(EnumUtil.AreaCode.CN.getName(), EnumUtil.AreaCode.CN.getValue());
    }

    @Override
    public void initData() {
        // The banner's back arrow just closes the screen without setting a result.
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        headBanner.setRightVisibility(false);
    }

    @OnClick({R.id.btn_phone_confirm, R.id.tv_get_code, R.id.rl_area_code})
    public void onClick(View v) {
        // Drops rapid repeat taps before any branch runs.
        if (FastClickFilter.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_phone_confirm:
                // A number being changed is the stored one, area code included, and can't be edited.
                if (!isBindingContact && !ValidationUtils.isAnyPhoneNumber(etPhone.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_phone);
                    return;
                }
                // Checked in both modes, and always before either submit method parses the code
                // with Integer.parseInt.
                if (!ValidationUtils.isVerificationCode(etCode.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_verification_code);
                    return;
                }
                // Shown before the request. handleError dismisses it on failure; on success it
                // closes in onUserInfoLoaded or when navigateWithToken's route arrives.
                loadingDialog.showWaiting(true);
                if (isBindingContact){
                    submitChangePhone();
                }else{
                    submitNewPhone();

                }
                break;
            case R.id.tv_get_code:
                // Same rule as confirm: change mode sends no number, so its format is not checked.
                if (!isBindingContact && !ValidationUtils.isAnyPhoneNumber(etPhone.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_phone);
                    return;
                }
                // The countdown starts before the request is sent, and handleError does not cancel
                // it.
                countDownTimer.start();
                loadingDialog.showWaiting(true);
                requestVerificationCode();
                break;
            case R.id.rl_area_code:
                // Dims the whole window to 40% opacity behind the picker.
                WindowManager.LayoutParams attributes = getWindow().getAttributes();
                attributes.alpha = 0.4f;
                getWindow().setAttributes(attributes);
                AreaCodePopup areaCodePopup = new AreaCodePopup(this, areaCode, new AreaCodePopup.AreaCodeSelectListener() {
                    @Override
                    public void onAreaCodeSelected(AreaCode code) {
                        // The pick replaces areaCode, and the label shows its code with a plus
                        // sign, so code 44 reads as "+44".
                        areaCode = code;
                        String codeS = "+"+areaCode.getCode();
                        tvAreaCode.setText(codeS);
                    }
                });
                areaCodePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                areaCodePopup.setAnimationStyle(R.style.bottom_pop_anim);
                areaCodePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, -2, -2);
                break;
            default:
                break;
        }
    }

    /**
     * Binds a new number by sending the area-prefixed number and the parsed code to bindContact.
     * On success it reloads user info so that onUserInfoLoaded can finish with RESULT_OK.
     */
    private void submitNewPhone() {
        BindContactDto contactDto = new BindContactDto();
        contactDto.setTel(areaCode.prefix(etPhone.getText().toString().trim()));
        // The request carries the code as a number, so leading zeros are lost: "0123" becomes 123.
        contactDto.setCode(Integer.parseInt(etCode.getText().toString().trim()));
        // The request runs on an RxJava io thread and its callbacks return on the main thread, so
        // they can touch views and the loading dialog.
        RetrofitClient.createClient(1002)
                .getApi()
                .bindContact(contactDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onFailure(BaseErrorResult errorResult, int errType) {
                        handleError(errorResult,errType);

                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        showSuccessDialog();
                    }
                });

    }

    /**
     * Fetches user info through a new UserPresenter that uses this activity as its callback. The
     * result arrives in onUserInfoLoaded, which ends the bind path.
     */
    private void showSuccessDialog() {
        UserPresenter userPresenter =new UserPresenter(this,this);
        userPresenter.fetchUserInfo(0x03);
    }

    /**
     * Checks the change-mode code against the stored number exactly as shown, with no area prefix.
     * The response data is a token for the next step.
     */
    private void submitChangePhone() {
        BindContactDto contactDto = new BindContactDto();
        contactDto.setTel(etPhone.getText().toString().trim());
        contactDto.setCode(Integer.parseInt(etCode.getText().toString().trim()));
        RetrofitClient.createClient(1002)
                .getApi()
                .checkContactChangeCode(contactDto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onFailure(BaseErrorResult errorResult, int errType) {
                        handleError(errorResult,errType);
                    }

                    @Override
                    public void onSuccess(BaseResult<String> result) {
                        navigateWithToken(result.getData());
                    }
                });

    }

    private void navigateWithToken(String data) {
        // The new bundle holds only tel_token, so the next screen opens in the token flow rather
        // than in change mode.
        Bundle bundle = new Bundle();
        bundle.putString("tel_token", data);
        // Opens this same route for a result under ExtraKeys.requestCodeContactChange. The loading
        // dialog closes on arrival, and onActivityResult handles what comes back.
        navigateForResultWithBundleAndCallback("/app/BindPhoneActivity",
                bundle, ExtraKeys.requestCodeContactChange, new RouteLostCallback(this) {
                    @Override
                    public void onArrival(Postcard postcard) {
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Picks the code request by mode, checking change mode first, so a screen with both flags set
     * uses sendChangeContactCode.
     */
    private void requestVerificationCode() {
        ApiService api = RetrofitClient.createClient(1002)
                .getApi();
        if (isBindingContact) {
            // Change mode sends only the channel string "tel" and no number.
            api.sendChangeContactCode("tel")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onFailure(BaseErrorResult errorResult, int errType) {
                            handleError(errorResult,errType);

                        }

                        @Override
                        public void onSuccess(BaseResult<Boolean> result) {
                            onCodeSent();
                        }
                    });
        }else if (isTokenFlow){
            // Token flow: sends the token from the previous screen plus the new area-prefixed
            // number.
            BindContactDto contactDto =new BindContactDto();
            contactDto.setToken(telToken);
            contactDto.setTel(areaCode.prefix(etPhone.getText().toString().trim()));
            api.sendNewContactCode(contactDto)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onFailure(BaseErrorResult errorResult, int errType) {
                            handleError(errorResult,errType);

                        }

                        @Override
                        public void onSuccess(BaseResult<Boolean> result) {
                            onCodeSent();
                        }
                    });
        }else {
            // Plain bind: sends only the area-prefixed number.
            BindContactDto contactDto = new BindContactDto();
            contactDto.setTel(areaCode.prefix(etPhone.getText().toString().trim()));
            api.sendBindContactCode(contactDto)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onFailure(BaseErrorResult errorResult, int errType) {
                            handleError(errorResult,errType);
                        }

                        @Override
                        public void onSuccess(BaseResult<Boolean> result) {
                            onCodeSent();
                        }
                    });

        }

    }

    /**
     * Only the loading dialog closes here; the click had already started the countdown.
     */
    private void onCodeSent() {
        loadingDialog.dismiss();
    }

    /**
     * Shared failure path for every request. The base handler runs first, then the server's
     * message is shown and the loading dialog closes.
     */
    private void handleError(BaseErrorResult errorResult, int errType) {
        onCommandFailed(errorResult, errType);
        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, is passed up and closes this screen. So a
        // finished token step also closes the change screen beneath it.
        if (resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling before super stops pending ticks from updating tvGetCode after the activity
        // is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onUserInfoLoaded(int loadWay, UserInfo userInfo) {
        // End of the bind path. After the base class handles the user info, this screen returns
        // RESULT_OK to whoever opened it.
        super.onUserInfoLoaded(loadWay, userInfo);
        setResult(Activity.RESULT_OK);
        loadingDialog.dismiss();
        finish();
    }
}
