/*
 * Binds ten SignUpActivity view fields from a source view and puts a debouncing listener on five
 * clickable views. Every listener passes the clicked view to onViewClicked, which switches on its
 * id. The get-code text and the area-code row are both fields and click targets, so each is found
 * once, cast for the field and kept for its listener. unbind clears target first, then nulls the
 * fields and detaches all five listeners.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SignUpActivity_ViewBinding implements Unbinder {
  public SignUpActivity target;

  /**
   * These references let unbind remove the listeners after the target's fields are nulled,
   * including for views the target has no field for.
   */
  public View viewTvGetCode;

  public View viewLlAreaCode;

  public View viewBtnSignUp;

  public View viewTvUserProtocol;

  public View viewTvPrivacyPolicy;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    // With no explicit source, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    // A single required lookup serves both the listener and the cast to TextView. The description
    // names both uses, so a failure message points at each.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewTvGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.hbSignUp = Utils.findRequiredViewAsType(source, R.id.hb_sign_up, "field 'hbSignUp'", HeadBanner.class);
    target.etSignUpUsername = Utils.findRequiredViewAsType(source, R.id.et_sign_up_username, "field 'etSignUpUsername'", EditText.class);
    target.etSignUpPassword = Utils.findRequiredViewAsType(source, R.id.et_sign_up_password, "field 'etSignUpPassword'", EditText.class);
    target.etSignUpBind = Utils.findRequiredViewAsType(source, R.id.et_sign_up_bind_account, "field 'etSignUpBind'", EditText.class);
    // areaCodeLine is bound as a plain View, so no cast is needed.
    target.areaCodeLine = Utils.findRequiredView(source, R.id.area_code_line, "field 'areaCodeLine'");
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area_code, "field 'llAreaCode' and method 'onViewClicked'");
    target.llAreaCode = Utils.castView(view, R.id.ll_area_code, "field 'llAreaCode'", LinearLayout.class);
    viewLlAreaCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    target.tvForGoogle = Utils.findRequiredViewAsType(source, R.id.tv_for_google, "field 'tvForGoogle'", TextView.class);
    // The sign-up button and the two policy links have no field in the target. They are only kept
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onViewClicked'");
    viewBtnSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
    viewTvUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    // A second call throws because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGetCode = null;
    target.hbSignUp = null;
    target.etSignUpUsername = null;
    target.etSignUpPassword = null;
    target.etSignUpBind = null;
    target.areaCodeLine = null;
    target.tvAreaCode = null;
    target.llAreaCode = null;
    target.etInputCode = null;
    target.tvForGoogle = null;

    // Each listener captures the target activity, so removing it lets the views stop referencing
    // that activity.
    viewTvGetCode.setOnClickListener(null);
    viewTvGetCode = null;
    viewLlAreaCode.setOnClickListener(null);
    viewLlAreaCode = null;
    viewBtnSignUp.setOnClickListener(null);
    viewBtnSignUp = null;
    viewTvUserProtocol.setOnClickListener(null);
    viewTvUserProtocol = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
  }
}
