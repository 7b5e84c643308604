/*
 * Sign-up screen where the user enters a username, a password, a phone number or email to bind,
 * and a verification code. Text in the bind field that is all digits shows the area-code row, and
 * those digits are sent as a tel prefixed by the selected AreaCode. Text that passes the email
 * check is sent as an email instead. Get-code sends the request through UserPresenter and starts a
 * 60-second countdown that greys out and disables the button. The sign-up button runs
 * validateInput before presenter.signUp. After a successful sign-up, either device-load callback
 * routes to MainActivity and then finishes the temp-stack activities.
 */
package com.alvatec.platform.activity;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.AreaCode;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.ContactDto;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.EnumUtil;
import com.alvatec.platform.entity.LoginResult;
import com.alvatec.platform.view.banner.HeadBanner;

import app.base.AppManager;
import app.base.BaseActivity;
import app.callback.CodeCallback;
import app.callback.RouteLostCallback;
import app.ui.popup.AreaCodePopup;
import app.feeder.presenter.UserPresenter;
import app.util.Toasts;
import app.util.ValidationUtils;

import java.util.List;

@Route(path = "/app/SignUpActivity")
public class SignUpActivity extends BaseActivity implements CodeCallback {

  @BindView(R.id.tv_get_code)
  public TextView tvGetCode;
  @BindView(R.id.hb_sign_up)
  public HeadBanner hbSignUp;
  @BindView(R.id.et_sign_up_username)
  public EditText etSignUpUsername;
  @BindView(R.id.et_sign_up_password)
  public EditText etSignUpPassword;
  @BindView(R.id.et_sign_up_bind_account)
  public EditText etSignUpBind;
  @BindView(R.id.area_code_line)
  public View areaCodeLine;
  @BindView(R.id.tv_area_code)
  public TextView tvAreaCode;
  @BindView(R.id.ll_area_code)
  public LinearLayout llAreaCode;
  @BindView(R.id.et_input_code)
  public EditText etInputCode;
  @BindView(R.id.tv_for_google)
  public TextView tvForGoogle;
  public UserPresenter presenter;
  /**
   * A single timer of 60 000 ms with 1 000 ms ticks, created in initView and restarted for each
   * code request. onDestroy cancels it.
   */
  public CodeCountDownTimer countDownTimer;
  /**
   * Starts as the CN entry and is replaced by the popup's choice. Only digit-only bind text is
   * prefixed with it.
   */
  public AreaCode areaCode;

  @Override
  public void initView() {
    addToTempStack();
    presenter = new UserPresenter(this, SignUpActivity.this);
    countDownTimer = new CodeCountDownTimer(60000, 1000);
    areaCode = new AreaCode(EnumUtil.AreaCode.CN.getName(),EnumUtil.AreaCode.CN.getValue());
  }

  @Override
  public void initData() {
    hbSignUp.setRightVisibility(false);
    hbSignUp.leftClickListener = new BaseActivity.ThrottledClickListener() {
      @Override
      public void onThrottledClick(View v) {
        finish();
      }
    };
    // Both literals are equal, so TextUtils.equals returns true and tvForGoogle is always hidden.
    tvForGoogle.setVisibility(TextUtils.equals("domestic","domestic") ? View.GONE : View.VISIBLE);
    etSignUpBind.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(ValidationUtils.isDigitsOnly(s.toString())){
          llAreaCode.setVisibility(View.VISIBLE);
          areaCodeLine.setVisibility(View.VISIBLE);
        }else if(ValidationUtils.isEmail(s.toString())){
          llAreaCode.setVisibility(View.GONE);
          areaCodeLine.setVisibility(View.GONE);
        }else{
          llAreaCode.setVisibility(View.GONE);
          areaCodeLine.setVisibility(View.GONE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @Override
  public void onDestroy() {
    // Without this cancel, the timer would keep ticking and writing to tvGetCode after the
    // activity is gone.
    countDownTimer.cancel();
    super.onDestroy();
  }

  @OnClick({R.id.tv_get_code, R.id.ll_area_code , R.id.btn_sign_up, R.id.tv_user_protocol, R.id.tv_privacy_policy})
  public void onViewClicked(View view) {
    if (FastClickFilter.isFastClick()) {
      return;
    }
    switch (view.getId()) {
      case R.id.tv_get_code:
        ContactDto getCodeDto = new ContactDto();
        // The digit-only check runs before the email check, so text that passes both is sent as a
        // tel.
        if(ValidationUtils.isDigitsOnly(etSignUpBind.getText().toString().trim())){
          getCodeDto.setTel(areaCode.prefix(etSignUpBind.getText().toString().trim()));
          presenter.sendRegisterCode(getCodeDto);
          // The countdown starts right after the request is sent. onCodeSendFailed cancels it and
          // re-enables the button.
          countDownTimer.start();
        }else if(ValidationUtils.isEmail(etSignUpBind.getText().toString().trim())){
          getCodeDto.setEmail(etSignUpBind.getText().toString().trim());
          presenter.sendRegisterCode(getCodeDto);
          countDownTimer.start();
        }else{
          // If the text is neither form, only a toast is shown: no request is sent and the
          // countdown does not start.
          Toasts.showShortResourceToastIn(context, R.string.please_entry_phone_email);
        }
        break;
      case R.id.tv_user_protocol:
        openUserAgreement();
        break;
      case R.id.tv_privacy_policy:
        openPrivacyPolicy();
        break;
      case R.id.ll_area_code:
        // Dims the whole window to 40% opacity behind the area-code popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // The callback replaces the selected AreaCode and shows "+" followed by its code. For
        // example, a code of 1 shows "+1".
        PopupWindow window = new AreaCodePopup(this, areaCode,areaCode -> {
          this.areaCode = areaCode;
          String tvAreaCodeStr = "+" + this.areaCode.getCode();
          tvAreaCode.setText(tvAreaCodeStr);
        });
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.bottom_pop_anim);
        window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        break;
      case R.id.btn_sign_up:
        if (!validateInput()) {
          return;
        }
        loadingDialog.setMessage(getString(R.string.sign_up_login_in));
        loadingDialog.setCancelable(true);
        ContactDto contactDto = new ContactDto();
        // Tel and email are each set only when the trimmed input matches that form. The tel gets
        // the area code as the code request gave it.
        if(ValidationUtils.isDigitsOnly(etSignUpBind.getText().toString().trim())){
          contactDto.setTel(areaCode.prefix(etSignUpBind.getText().toString().trim()));
        }
        if(ValidationUtils.isEmail(etSignUpBind.getText().toString().trim())){
          contactDto.setEmail(etSignUpBind.getText().toString().trim());
        }
        contactDto.setUsername(etSignUpUsername.getText().toString().trim());
        // Integer.valueOf throws NumberFormatException on text that is not an int. The value here
        // has only passed validateInput's isVerificationCode check.
        contactDto.setCode(Integer.valueOf(etInputCode.getText().toString().trim()));
        contactDto.setPassword(etSignUpPassword.getText().toString().trim());
        presenter.signUp(contactDto);
        break;
    }
  }

  @Override
  public void onDevicesLoadFailed(BaseErrorResult result, int code) {
    super.onDevicesLoadFailed(result, code);
    navigateWithCallback("/app/MainActivity", new RouteLostCallback(this) {
      @Override
      public void onArrival(Postcard postcard) {
        AppManager.getInstance().finishAllTemp();
      }
    });
  }

  @Override
  public void onDevicesLoaded(List<DeviceEntity> deviceEntities) {
    super.onDevicesLoaded(deviceEntities);
    navigateWithCallback("/app/MainActivity", new RouteLostCallback(this) {
      @Override
      public void onArrival(Postcard postcard) {
        AppManager.getInstance().finishAllTemp();
      }
    });
  }

  @Override
  public void onCodeSendFailed(BaseErrorResult result, int code) {
    // Besides the toast, this resets the button to the same clickable state that onFinish leaves,
    // so the user can ask again at once.
    super.onCodeSendFailed(result, code);
    Toasts.showShortMessageToastIn(context, result.getMessage());
    countDownTimer.cancel();
    tvGetCode.setTextColor(Color.parseColor("#FFE7945E"));
    tvGetCode.setText(R.string.get_code);
    tvGetCode.setClickable(true);
  }

  @Override
  public void onSignedUp(LoginResult loginResult) {
    // Runs the base login-success handling and then asks the presenter for a token refresh. The
    // loading dialog is not dismissed here.
    super.onLoginSucceeded(loginResult);
    presenter.refreshToken(2);
  }

  @Override
  public void onSignUpFailed(BaseErrorResult result, int code) {
    Toasts.showShortMessageToastIn(context, result.getMessage());
    // The dialog is dismissed only on failure, so the user can edit the form and retry.
    loadingDialog.dismiss();
  }

  /**
   * Checks run in a fixed order, and the first failure shows one toast and returns false.
   * Emptiness of all three fields and the code format come before any length rule. For example,
   * username "abc" with a password and an empty account shows the bind-account toast, not the
   * username-length toast.
   */
  private boolean validateInput() {
    String username = etSignUpUsername.getText().toString().trim();
    String password = etSignUpPassword.getText().toString().trim();
    String account = etSignUpBind.getText().toString().trim();
    String code = etInputCode.getText().toString().trim();
    if (TextUtils.isEmpty(username)) {
      Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_account);
      return false;
    }
    if (TextUtils.isEmpty(password)) {
      Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_password);
      return false;
    }
    if (TextUtils.isEmpty(account)) {
      Toasts.showShortMessageToastIn(context, getString(R.string.please_entry_need_bind_phone_email));
      return false;
    }
    if (!ValidationUtils.isVerificationCode(code)) {
      Toasts.showShortResourceToastIn(context, R.string.please_entry_verification_code);
      return false;
    }
    if (username.length() < 6) {
      Toasts.showShortResourceToastIn(context, R.string.account_length_not_enough);
      return false;
    }
    if (!ValidationUtils.isValidPassword(username)) {
      Toasts.showShortResourceToastIn(context, R.string.please_entry_correct_account);
      return false;
    }
    if (password.length() < 6) {
      Toasts.showShortResourceToastIn(context, R.string.password_length_not_enough);
      return false;
    }
    // The account must pass the email check or isAnyPhoneNumber. This is a separate test from the
    // digit-only check that decides whether a tel is sent.
    if(!ValidationUtils.isEmail(account) && !ValidationUtils.isAnyPhoneNumber(account)){
      Toasts.showShortMessageToastIn(context, getString(R.string.please_entry_correct_phone_email));
      return false;
    }

    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_sign_up;
  }

  @Override
  public void onCodeResult(String message, int code) {
    Toasts.showShortMessageToastIn(context,message);
  }

  /**
   * Inner class, so its callbacks reach tvGetCode directly. Every tick greys out and disables the
   * button, and onFinish re-enables it with the "again" text.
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
      // Integer division truncates the remaining time, so 59 999 ms left shows as 59.
      String string = String.format(getString(R.string.get_code_again_after), millisUntilFinished / 1000);
      tvGetCode.setText(string);
    }
  }
}
