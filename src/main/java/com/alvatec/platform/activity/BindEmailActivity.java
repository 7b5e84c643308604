/*
 * Binds an email address to the account, or changes it, using an emailed verification code.
 * initView reads the injected bundle and picks one of three modes: a "bind_contact" value means
 * change mode, an "email_token" value means entering the new address, and neither means a
 * first-time bind. Change mode verifies a code through checkContactChangeCode and reopens this
 * same activity for a result, carrying only the returned token. That second instance sends a code
 * to the new address with the token, submits through bindContact, refreshes user info and finishes
 * with RESULT_OK. onActivityResult passes the result back so both pages close. A 60-second
 * countdown guards the get-code link.
 */
package com.alvatec.platform.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.BindContactDto;
import com.alvatec.platform.entity.UserInfo;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.BaseActivity;
import app.callback.RouteLostCallback;
import app.network.ApiService;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;
import app.util.ValidationUtils;
import app.pet.common.ExtraKeys;

@Route(path = "/app/BindEmailActivity")
public class BindEmailActivity extends BaseActivity {
    @Autowired(name = "bundle_name")
    public Bundle bundle;

    @BindView(R.id.hb_email)
    public HeadBanner headBanner;
    @BindView(R.id.btn_email_confirm)
    public Button btnConfirm;
    @BindView(R.id.tv_get_code)
    public TextView tvGetCode;
    @BindView(R.id.et_email)
    public EditText etEmail;
    @BindView(R.id.et_code)
    public EditText etCode;

    /**
     * Set only in initView when bind_contact is present; it makes both sendEmailCode and the
     * confirm button take the change path.
     */
    public boolean isChangeEmail = false;

    /**
     * True when the bundle carries a token; sendEmailCode then sends the code to the typed address
     * together with emailToken.
     */
    public boolean hasEmailToken = false;
    public String emailToken;

    /**
     * While the countdown runs, the get-code link is greyed out, unclickable and shows the
     * remaining seconds; onFinish makes it clickable again with the retry text.
     */
    public class CodeCountDownTimer extends CountDownTimer {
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
        public void onTick(long millisUntilFinished) {
            tvGetCode.setTextColor(Color.parseColor("#FFC1C1C1"));
            tvGetCode.setClickable(false);
            // Integer division gives whole seconds: for example, 59000 ms left shows as 59.
            String text = String.format(BindEmailActivity.this.getString(R.string.get_code_again_after), millisUntilFinished / 1000);
            tvGetCode.setText(text);
        }
    }

    public CodeCountDownTimer timer;

    private void submitNewEmail() {
        BindContactDto dto = new BindContactDto();
        dto.setEmail(etEmail.getText().toString().trim());
        // Integer.parseInt throws on non-numeric text, so this relies on onClick's
        // isVerificationCode check having passed first.
        dto.setCode(Integer.parseInt(etCode.getText().toString().trim()));

        RetrofitClient
                .createClient(1002)
                .getApi()
                .bindContact(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onFailure(BaseErrorResult errorResult, int id) {
                        handleFailure(errorResult, id);
                    }

                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // A successful bind does not close the page here; it refreshes user info
                        // first, and onUserInfoLoaded then finishes with RESULT_OK.
                        showVerifyDialog();
                    }
                });
    }

    private void showVerifyDialog() {
        UserPresenter presenter = new UserPresenter(this, this);
        presenter.fetchUserInfo(3);
    }

    private void submitEmailChange() {
        BindContactDto dto = new BindContactDto();
        dto.setEmail(etEmail.getText().toString().trim());
        dto.setCode(Integer.parseInt(etCode.getText().toString().trim()));
        RetrofitClient
                .createClient(1002)
                .getApi()
                .checkContactChangeCode(dto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onFailure(BaseErrorResult errorResult, int id) {
                        handleFailure(errorResult, id);
                    }

                    @Override
                    public void onSuccess(BaseResult<String> result) {
                        // The returned string is the change token, which is handed to the next
                        // page as email_token.
                        openVerifyPage(result.getData());
                    }
                });
    }

    /**
     * Opens another instance of this activity whose bundle holds only email_token, so that
     * instance runs in token mode; when it returns RESULT_OK, onActivityResult closes this one
     * too.
     */
    private void openVerifyPage(String emailToken) {
        Bundle bundle = new Bundle();
        bundle.putString("email_token", emailToken);
        navigateForResultWithBundleAndCallback(
                "/app/BindEmailActivity",
                bundle,
                ExtraKeys.requestCodeContactChange,
                new RouteLostCallback(this) {
                    @Override
                    public void onArrival(Postcard postcard) {
                        // The waiting dialog shown by onClick is dismissed once the route reaches
                        // its target.
                        loadingDialog.dismiss();
                    }
                });
    }

    private void sendEmailCode() {
        ApiService api = RetrofitClient
                .createClient(1002)
                .getApi();
        // Change mode is checked before token mode, so it wins if both flags are set; it sends a
        // code to the existing contact and passes only the contact type.
        if (isChangeEmail) {
            api.sendChangeContactCode("email")
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onFailure(BaseErrorResult errorResult, int id) {
                            handleFailure(errorResult, id);
                        }

                        @Override
                        public void onSuccess(BaseResult<Boolean> result) {
                            onCodeSent();
                        }
                    });
        } else if (hasEmailToken) {
            BindContactDto dto = new BindContactDto();
            dto.setEmail(etEmail.getText().toString().trim());
            dto.setToken(emailToken);

            api.sendNewContactCode(dto)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onFailure(BaseErrorResult errorResult, int id) {
                            handleFailure(errorResult, id);
                        }

                        @Override
                        public void onSuccess(BaseResult<Boolean> result) {
                            onCodeSent();
                        }
                    });
        } else {
            BindContactDto dto = new BindContactDto();
            dto.setEmail(etEmail.getText().toString().trim());

            api.sendBindContactCode(dto)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Boolean>() {
                        @Override
                        public void onFailure(BaseErrorResult errorResult, int id) {
                            handleFailure(errorResult, id);
                        }

                        @Override
                        public void onSuccess(BaseResult<Boolean> result) {
                            onCodeSent();
                        }
                    });
        }
    }

    private void onCodeSent() {
        // Only dismisses the waiting dialog, because the countdown was already started in onClick.
        loadingDialog.dismiss();
    }

    /**
     * Runs the base-class failure hook, then shows the server message, then dismisses the waiting
     * dialog.
     */
    private void handleFailure(BaseErrorResult errorResult, int id) {
        onCommandFailed(errorResult, id);

        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void initView() {
        // The bundle must already have been injected by the router, or this call throws.
        String bind_contact = bundle.getString("bind_contact");
        emailToken = bundle.getString("email_token");

        if (!TextUtils.isEmpty(bind_contact)) {
            headBanner.setTitle(getString(R.string.change_email));
            btnConfirm.setText(getString(R.string.next_step));
            etEmail.setText(bind_contact);
            // In change mode the current address is shown read-only, because the code goes to the
            // existing contact.
            etEmail.setEnabled(false);
            isChangeEmail = true;
        }

        if (!TextUtils.isEmpty(emailToken)) {
            hasEmailToken = true;
            // Token mode re-enables the field so the user can type the new address.
            etEmail.setEnabled(true);
        }

        // 60000 ms total with 1000 ms ticks gives roughly one tick per second. The timer is
        // created here so that onDestroy can always cancel it.
        timer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    public void initData() {
        headBanner.leftClickListener = new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                finish();
            }
        };
        headBanner.setRightVisibility(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a child page, whatever the requestCode, is passed upward and closes
        // this page.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick({R.id.btn_email_confirm, R.id.tv_get_code})
    public void onClick(View view) {
        if (FastClickFilter.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_email_confirm:
                // The email is checked before the code, so only the first problem is reported.
                if (!ValidationUtils.isEmail(etEmail.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_valid_email);
                    return;
                }

                if (!ValidationUtils.isVerificationCode(etCode.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_verification_code);
                    return;
                }

                // The dialog is dismissed by handleFailure, onCodeSent, the route arrival
                // callback, or onUserInfoLoaded, depending on the path taken.
                loadingDialog.showWaiting(true);
                if (isChangeEmail) {
                    submitEmailChange();
                } else {
                    submitNewEmail();
                }
                break;
            case R.id.tv_get_code: {
                if (!ValidationUtils.isEmail(etEmail.getText().toString().trim())) {
                    Toasts.showShortResourceToastIn(context, R.string.please_entry_valid_email);
                    return;
                }

                loadingDialog.showWaiting(true);

                // The countdown starts as soon as the tap passes validation, before the send
                // request answers.
                timer.start();
                sendEmailCode();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops further ticks so they don't update views after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onUserInfoLoaded(int updateType, UserInfo userInfo) {
        // Runs after the user-info fetch started in showVerifyDialog, and closes the page with
        // RESULT_OK so a parent change page also finishes.
        super.onUserInfoLoaded(updateType, userInfo);
        loadingDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }
}
