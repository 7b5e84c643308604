/*
 * Wires BindPhoneActivity's layout views into its fields and routes taps on the confirm button,
 * the get-code label and the area-code row to its onClick. Each lookup uses ButterKnife's
 * required-view helpers, which throw when an id is absent from the source view. The three
 * clickable views are kept so that unbind can detach their listeners after clearing the activity's
 * fields; unbind works once and throws on a second call.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  public BindPhoneActivity target;

  /**
   * The clickable views are held here only so that unbind can remove their listeners.
   */
  public View areaCodeView;

  public View getCodeView;

  public View confirmView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_phone, "field 'headBanner'", HeadBanner.class);
    view = Utils.findRequiredView(source, R.id.btn_phone_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_phone_confirm, "field 'btnConfirm'", Button.class);
    confirmView = view;
    // ButterKnife's debouncing listener adds its own tap filter in front of the FastClickFilter
    // check in onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvAreaCode = Utils.findRequiredViewAsType(source, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_area_code, "field 'rlAreaCode' and method 'onClick'");
    target.rlAreaCode = Utils.castView(view, R.id.rl_area_code, "field 'rlAreaCode'", RelativeLayout.class);
    areaCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The divider is bound as a plain View because the activity only changes its visibility.
    target.line = Utils.findRequiredView(source, R.id.v_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;
    target.btnConfirm = null;
    target.tvGetCode = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvAreaCode = null;
    target.rlAreaCode = null;
    target.line = null;

    // Listeners are detached so the views no longer call back into the released activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    areaCodeView.setOnClickListener(null);
    areaCodeView = null;
  }
}
