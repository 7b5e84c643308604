/*
 * Password-reset screen: the user enters a phone number or email, requests a verification code,
 * then submits the code with a new password. initView creates the presenter, a 60-second countdown
 * and a default CN area code; initData wires the back button and two text watchers. onViewClicked
 * turns taps into presenter requests, and results come back through the CodeCallback methods,
 * which show toasts, restore the code button or close the screen. The countdown timer is shared by
 * the click handler, the send-failure callback and onDestroy.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AreaCode;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.ContactDto;
import com.alvatec.platform.entity.EnumUtil;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.callback.CodeCallback;
import app.feeder.presenter.UserPresenter;
import app.ui.popup.AreaCodePopup;
import app.ui.popup.ConfirmPopup;
import app.util.Toasts;
import app.util.ValidationUtils;

/**
 * ARouter opens this screen by this path string, so callers must use exactly this value.
 */
@Route(path = "/app/ForgetPasswordActivity")
public class ForgetPasswordActivity extends BaseActivity implements CodeCallback {


    @BindView(R.id.hb_forget_password)
    public HeadBanner hbForgetPassword;
    @BindView(R.id.et_input_username)
    public EditText etInputUsername;
    @BindView(R.id.area_code_line)
    public View areaCodeLine;
    @BindView(R.id.ll_area_code)
    public LinearLayout llAreaCode;
    @BindView(R.id.tv_area_code)
    public TextView tvAreaCode;
    @BindView(R.id.et_input_code)
    public EditText etInputCode;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.et_new_password)
    public EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    public EditText etConfirmPassword;
    @BindView(R.id.tv_confirm_failed)
    public TextView tvConfirmFailed;

    /**
     * Created in initView, started on every code request that is sent, cancelled on send failure
     * and in onDestroy.
     */
    public CodeCountDownTimer countDownTimer;

    /**
     * Current dialing region; starts as CN, is replaced by the popup's selection, and prefixes
     * phone numbers in both the code request and the reset request.
     */
    public AreaCode areaCode;

    public UserPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        presenter = new UserPresenter(this, this);
        // 60 000 ms in total with a tick every 1000 ms, so the label counts down in whole seconds
        // from about 60.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1 * 1000);
        areaCode = new AreaCode(EnumUtil.AreaCode.CN.getName(), EnumUtil.AreaCode.CN.getValue());
    }

    @Override
    public void initData() {
        hbForgetPassword.setRightVisibility(false);
        // The back arrow in the banner only closes this screen.
        hbForgetPassword.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };

        etInputUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All-digit input shows the area-code row and its divider; any other input hides
                // them, whether or not it is an email.
                if (ValidationUtils.isDigitsOnly(s.toString())) {
                    llAreaCode.setVisibility(View.VISIBLE);
                    areaCodeLine.setVisibility(View.VISIBLE);
                } else {
                    if (ValidationUtils.isEmail(s.toString())) {
                        llAreaCode.setVisibility(View.GONE);
                        areaCodeLine.setVisibility(View.GONE);
                    } else {
                        llAreaCode.setVisibility(View.GONE);
                        areaCodeLine.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Hides the mismatch hint when the confirm field is blank or equals the trimmed new
        // password. It fires only on edits to the confirm field, so changing the new password
        // afterwards does not refresh the hint.
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvConfirmFailed.setVisibility(View.GONE);
                } else {
                    if (s.toString().trim().equals(etNewPassword.getText().toString().trim())) {
                        tvConfirmFailed.setVisibility(View.GONE);
                    } else {
                        tvConfirmFailed.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_contact_number, R.id.ll_area_code, R.id.btn_done, R.id.tv_get_code})
    public void onViewClicked(View view) {
        // Returns early on a rapid repeat tap, in addition to the debouncing done by the binding's
        // listeners.
        if (FastClickFilter.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_contact_number:
                ConfirmPopup confirmPopup = new ConfirmPopup(this);
                confirmPopup.setContentVisible(false);
                confirmPopup.setTitleText(String.format(getString(R.string.contact_tel), "400-000-0000"));
                confirmPopup.setConfirmText(getString(R.string.call));
                confirmPopup.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
                        startActivity(phoneIntent);
                    }
                });
                confirmPopup.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmPopup.dismiss();
                    }
                });
                confirmPopup.showAtLocation(getWindow().getDecorView(),
                        Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                break;
            case R.id.ll_area_code:
                // Dims the whole window to 40% opacity behind the area-code popup.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                // The selection callback replaces areaCode and shows its code with a leading plus
                // sign, e.g. code 86 is shown as "+86".
                final AreaCodePopup areaCodePopup = new AreaCodePopup(this, areaCode, selected -> {
                    //区号
                    areaCode = selected;
                    tvAreaCode.setText("+" + areaCode.getCode());
                });
                areaCodePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                areaCodePopup.setAnimationStyle(R.style.bottom_pop_anim);
                areaCodePopup.showAtLocation(getWindow().getDecorView(),
                        Gravity.BOTTOM, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.tv_get_code:
                ContactDto contactDto = new ContactDto();
                // An all-digit username is sent as a phone number with the area prefix, and an
                // email is sent as an email. Any other input shows a toast and sends nothing, so
                // the countdown does not start.
                if (ValidationUtils.isDigitsOnly(etInputUsername.getText().toString().trim())) {
                    String userTel = etInputUsername.getText().toString().trim();
                    // For 86 the number is sent as typed, trimmed.
                    contactDto.setTel(areaCode.prefix(userTel));
                    presenter.sendForgetPasswordCode(contactDto);
                    // The countdown starts when the request is sent, not on success. onCodeSendFailed
                    // cancels it and re-enables the button.
                    countDownTimer.start();
                } else if (ValidationUtils.isEmail(etInputUsername.getText().toString().trim())) {
                    contactDto.setEmail(etInputUsername.getText().toString().trim());
                    presenter.sendForgetPasswordCode(contactDto);
                    countDownTimer.start();
                } else {
                    Toasts.showShortMessageToastIn(context, getString(R.string.please_entry_phone_email));
                }
                break;
            case R.id.btn_done:
                // The loading dialog is dismissed in onPasswordResetFailed; on success the screen
                // finishes instead.
                if (validateInput()) {
                    loadingDialog.setMessage(getString(R.string.modify_password));
                    loadingDialog.showWaiting(true);
                    ContactDto dto = new ContactDto();
                    // Email and phone are set by the same two checks the code request uses, so the
                    // reset goes to the same contact the code was sent to.
                    if (ValidationUtils.isEmail(etInputUsername.getText().toString().trim())) {
                        dto.setEmail(etInputUsername.getText().toString().trim());
                    }
                    if (ValidationUtils.isDigitsOnly(etInputUsername.getText().toString().trim())) {
                        dto.setTel(areaCode.prefix(etInputUsername.getText().toString().trim()));
                    }
                    // Integer.valueOf drops leading zeros, so a typed "0123" is sent as 123;
                    // validateInput has already checked the format with isVerificationCode.
                    dto.setCode(Integer.valueOf(etInputCode.getText().toString().trim()));
                    dto.setNewPassword(etNewPassword.getText().toString().trim());
                    presenter.resetPassword(dto);
                }
                break;
        }
    }

    /**
     * Checks the trimmed fields in a fixed order and stops at the first failure, showing one toast
     * and returning false. An empty confirm field gets the "passwords differ" message rather than
     * an "enter password" one.
     */
    private boolean validateInput() {
        final String username = etInputUsername.getText().toString().trim();
        final String code = etInputCode.getText().toString().trim();
        final String newPsw = etNewPassword.getText().toString().trim();
        final String confirmPsw = etConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(username)) {
            Toasts.showShortMessageToastIn(context, getString(R.string.please_entry_bind_phone_email));
            return false;
        } else if (!ValidationUtils.isVerificationCode(code)) {
            Toasts.showShortResourceToastIn(context, R.string.please_entry_verification_code);
            return false;
        } else if (TextUtils.isEmpty(newPsw)) {
            Toasts.showShortResourceToastIn(context, R.string.input_password);
            return false;
        } else if (TextUtils.isEmpty(confirmPsw)) {
            Toasts.showShortMessageToastIn(context, getString(R.string.password_different_twice));
            return false;
        } else if (username.length() < 6) {
            Toasts.showShortMessageToastIn(context, getString(R.string.account_length_not_enough));
            return false;
        } else if (!ValidationUtils.isAnyPhoneNumber(username) && !ValidationUtils.isEmail(username)) {
            Toasts.showShortMessageToastIn(context, getString(R.string.phone_email_invalid));
            return false;
        } else if (newPsw.length() < 6) {
            Toasts.showShortMessageToastIn(context, getString(R.string.password_length_not_enough));
            return false;
        } else if (!etNewPassword.getText().toString().trim().equals(etConfirmPassword.getText().toString().trim())) {
            Toasts.showShortResourceToastIn(context, R.string.password_different_twice);
            return false;
        }
        return true;
    }

    @Override
    public void onPasswordResetFailed(BaseErrorResult baseError, int manner) {
        super.onPasswordResetFailed(baseError, manner);
        Toasts.showShortMessageToastIn(context, baseError.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onCodeSendFailed(BaseErrorResult baseError, int manner) {
        super.onCodeSendFailed(baseError, manner);
        Toasts.showShortMessageToastIn(context, baseError.getMessage());
        // Stops the countdown and restores the button's colour and clickability as onFinish does,
        // but with the first-time get_code label.
        countDownTimer.cancel();
        tvGetCode.setTextColor(Color.parseColor("#FFE7945E"));
        tvGetCode.setText(R.string.get_code);
        tvGetCode.setClickable(true);
    }

    @Override
    public void onCodeResult(String message, int manner) {
        // Only shows the message; the countdown started on click keeps running.
        Toasts.showShortMessageToastIn(context, message);
    }

    @Override
    public void onPasswordReset() {
        super.onPasswordReset();
        Toasts.showShortMessageToastIn(context, getString(R.string.password_reset_successful));
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling before super stops later ticks from writing to the code button after the
        // screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Inner class, so its callbacks write directly to the activity's tvGetCode.
     */
    public class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            tvGetCode.setTextColor(Color.parseColor("#FFC1C1C1"));
            // The button stays disabled for every tick and is re-enabled only by onFinish or
            // onCodeSendFailed.
            tvGetCode.setClickable(false);
            // Integer division truncates, e.g. 45 500 ms left shows 45 seconds.
            String string = String.format(getString(R.string.get_code_again_after), l / 1000);
            tvGetCode.setText(string);
        }

        @Override
        public void onFinish() {
            tvGetCode.setTextColor(Color.parseColor("#FFE7945E"));
            tvGetCode.setText(getString(R.string.get_verification_code_again));
            tvGetCode.setClickable(true);
        }
    }

}
