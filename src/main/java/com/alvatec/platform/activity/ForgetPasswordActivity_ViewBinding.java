/*
 * Attaches ForgetPasswordActivity's ten view fields from a root view and sends clicks on four
 * views (area-code row, get-code text, done button, contact number) to the activity's single
 * onViewClicked(View), which branches on the view id. Views that are both a field and a click
 * target are found once and then cast. unbind clears the fields and removes all four listeners.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  public ForgetPasswordActivity target;

  /**
   * These four views are kept only so unbind can remove their listeners.
   */
  public View llAreaCodeView;

  public View tvGetCodeView;

  public View btnDoneView;

  public View tvContactNumberView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Looks up views from the decor view, so the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.hbForgetPassword = Utils.findRequiredViewAsType(source, R.id.hb_forget_password, "field 'hbForgetPassword'", HeadBanner.class);
    target.etInputUsername = Utils.findRequiredViewAsType(source, R.id.et_input_username, "field 'etInputUsername'", EditText.class);
    target.areaCodeLine = Utils.findRequiredView(source, R.id.area_code_line, "field 'areaCodeLine'");
    // The description names both the field and the method, so a missing-view error points to both
    // uses.
    view = Utils.findRequiredView(source, R.id.ll_area_code, "field 'llAreaCode' and method 'onViewClicked'");
    // castView throws if the view found under this id is not a LinearLayout.
    target.llAreaCode = Utils.castView(view, R.id.ll_area_code, "field 'llAreaCode'", LinearLayout.class);
    llAreaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so the activity's switch on its id can choose the branch.
        target.onViewClicked(v);
      }
    });
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'etConfirmPassword'", EditText.class);
    target.tvConfirmFailed = Utils.findRequiredViewAsType(source, R.id.tv_confirm_failed, "field 'tvConfirmFailed'", TextView.class);
    // btn_done and tv_contact_number have no fields on the activity and are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onViewClicked'");
    btnDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contact_number, "method 'onViewClicked'");
    tvContactNumberView = view;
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
    ForgetPasswordActivity target = this.target;
    // Clearing target first makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbForgetPassword = null;
    target.etInputUsername = null;
    target.areaCodeLine = null;
    target.llAreaCode = null;
    target.tvAreaCode = null;
    target.etInputCode = null;
    target.tvGetCode = null;
    target.etNewPassword = null;
    target.etConfirmPassword = null;
    target.tvConfirmFailed = null;

    // Removing each listener drops the anonymous class's reference to the activity.
    llAreaCodeView.setOnClickListener(null);
    llAreaCodeView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnDoneView.setOnClickListener(null);
    btnDoneView = null;
    tvContactNumberView.setOnClickListener(null);
    tvContactNumberView = null;
  }
}
