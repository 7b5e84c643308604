/*
 * A screen where the user sets an account name and password. Leaving it by any back action signs
 * the user out. The confirm field checks live whether it matches the password. Submitting goes
 * through a chain of checks, shows a waiting dialog and sends both values. On success the screen
 * records in MMKV whether the password fails the format rule, then fetches user info. Either
 * outcome of loading the device list moves on to the main screen and finishes this one.
 */
package com.alvatec.platform.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.alvatec.platform.view.banner.HeadBanner;
import com.tencent.mmkv.MMKV;

import app.base.BaseActivity;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;
import app.util.ValidationUtils;

import java.util.List;

/**
 * 设置账号页面
 */
@Route(path = "/app/ResetUsernameActivity")
public class ResetUsernameActivity extends BaseActivity {


    @BindView(R.id.hb_reset_username)
    public HeadBanner hbResetUsername;
    @BindView(R.id.et_reset_username)
    public EditText etResetUsername;
    @BindView(R.id.et_reset_password)
    public EditText etResetPassword;
    @BindView(R.id.et_reset_confirm_password)
    public EditText etResetConfirmPassword;
    @BindView(R.id.tv_confirm_failed)
    public TextView tvConfirmFailed;
    /**
     * Built in initView with this activity passed twice, and used for both the account request and
     * the user-info fetch.
     */
    public UserPresenter presenter;

    @Override
    public void onDevicesLoadFailed(BaseErrorResult error, int requestType) {
        super.onDevicesLoadFailed(error, requestType);
        // A failed device load still leads to the main screen, so the user isn't stuck here after
        // the account was set.
        navigateWithFinish("/app/MainActivity", true);
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> devices) {
        super.onDevicesLoaded(devices);
        navigateWithFinish("/app/MainActivity", true);
    }

    @Override
    public void onAccountSet() {
        super.onAccountSet();
        // Stores true when the trimmed password does not pass isValidFormat, and false otherwise.
        MMKV.defaultMMKV().encode("user_pwd_invalid", !ValidationUtils.isValidFormat(etResetPassword.getText().toString().trim()));
        presenter.fetchUserInfo(2);
    }

    @Override
    public void onAccountSetFailed(BaseErrorResult error, int requestType) {
        super.onAccountSetFailed(error, requestType);
        // Hides the waiting dialog that was shown before submitting, so the form can be used
        // again.
        loadingDialog.dismiss();
        Toasts.showShortMessageToastIn(this, error.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_username;
    }

    @Override
    public void initView() {
        presenter = new UserPresenter(this, this);
    }

    @Override
    public void initData() {
        hbResetUsername.setRightVisibility(false);
        hbResetUsername.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // The banner's back button goes through onBackPressed, so it also clears the
                // tokens.
                onBackPressed();
            }
        };

        etResetConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty confirm field hides the warning. Example: password "abc123" with
                // confirm "abc12" shows it, and "abc123 " hides it because both sides are trimmed.
                // Only edits to the confirm field trigger this check, so later changes to the
                // password field leave the label as it was.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    tvConfirmFailed.setVisibility(View.GONE);
                } else if (s.toString().trim().equals(etResetPassword.getText().toString().trim())) {
                    tvConfirmFailed.setVisibility(View.GONE);
                } else {
                    tvConfirmFailed.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The super method is not called. System back and header back both drop the stored tokens
        // and open the phone login screen.
        MMKV.defaultMMKV().remove("token");
        MMKV.defaultMMKV().remove("wx_token");
        navigateWithFinish("/app/Login4PhoneActivity", true);
    }

    @OnClick(R.id.btn_reset)
    public void onViewClicked() {
        if (FastClickFilter.isFastClick()) {
            return;
        }
        // Each field must be non-empty and at least 6 characters after trimming. For example,
        // "abcde" is rejected here with the account toast.
        if (TextUtils.isEmpty(etResetUsername.getText().toString().trim()) || etResetUsername.getText().toString().trim().length() < 6) {
            Toasts.showShortResourceToastIn(context, R.string.please_enter_correct_account);
            return;
        }
        if (TextUtils.isEmpty(etResetPassword.getText().toString().trim()) || etResetPassword.getText().toString().trim().length() < 6) {
            Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_password);
            return;
        }
        if (TextUtils.isEmpty(etResetConfirmPassword.getText().toString().trim()) || etResetConfirmPassword.getText().toString().trim().length() < 6) {
            Toasts.showShortResourceToastIn(context, R.string.please_enter_password_again);
            return;
        }
        // The account name must also pass the same isValidPassword check as the password.
        if (!ValidationUtils.isValidPassword(etResetUsername.getText().toString().trim())) {
            Toasts.showShortResourceToastIn(context, R.string.please_enter_correct_account);
            return;
        }
        if (!ValidationUtils.isValidPassword(etResetPassword.getText().toString().trim())) {
            Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_password);
            return;
        }
        // Compares the trimmed values, so trailing spaces don't count as a difference.
        if (!etResetPassword.getText().toString().trim().equals(etResetConfirmPassword.getText().toString().trim())) {
            Toasts.showShortResourceToastIn(context, R.string.password_different_twice);
            return;
        }
        // Shown only after every check passes, and dismissed in onAccountSetFailed.
        loadingDialog.showWaiting(true);
        ContactDto contactDto = new ContactDto();
        // The trimmed values are sent, matching what was validated.
        contactDto.setUsername(etResetUsername.getText().toString().trim());
        contactDto.setPassword(etResetPassword.getText().toString().trim());
        presenter.setUsernameAndPassword(contactDto);
    }
}
