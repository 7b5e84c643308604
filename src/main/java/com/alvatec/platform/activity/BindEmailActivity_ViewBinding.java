/*
 * Connects BindEmailActivity's five view fields to its layout and routes both the confirm button
 * and the get-code link to the activity's single onClick, which switches on the view id. Both
 * clickable views are looked up once, cast to their field types, and kept so that unbind can
 * detach their listeners. unbind clears every bound field and may run only once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class BindEmailActivity_ViewBinding implements Unbinder {
  public BindEmailActivity target;

  public View confirmView;

  public View getCodeView;

  @UiThread
  public BindEmailActivity_ViewBinding(BindEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindEmailActivity_ViewBinding(final BindEmailActivity target, View source) {
    this.target = target;

    View view;
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_email, "field 'headBanner'", HeadBanner.class);
    // One lookup serves both the field and the click binding, and castView checks that the view is
    // a Button.
    view = Utils.findRequiredView(source, R.id.btn_email_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_email_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    // Debounces taps on the get-code link before onClick, in addition to the FastClickFilter check
    // inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmailActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;
    target.btnConfirm = null;
    target.tvGetCode = null;
    target.etEmail = null;
    target.etCode = null;

    // Listeners are detached through the saved references, since the activity's own fields are
    // already null by this point.
    confirmView.setOnClickListener(null);
    confirmView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
  }
}
