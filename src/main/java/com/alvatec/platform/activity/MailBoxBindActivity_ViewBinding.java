/*
 * Connects MailBoxBindActivity's @BindView fields and its @OnClick handler to the layout. The
 * constructor looks up each required view under source and stores it in the activity. It routes
 * taps on the code link and the bind button to onViewClicked through ButterKnife's
 * DebouncingOnClickListener. unbind undoes this and may run only once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class MailBoxBindActivity_ViewBinding implements Unbinder {
  public MailBoxBindActivity target;

  /**
   * Kept only so unbind can detach its click listener; the same view is also stored in
   * target.tvGetCode.
   */
  public View viewGetCode;

  public View viewBind;

  @UiThread
  public MailBoxBindActivity_ViewBinding(MailBoxBindActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MailBoxBindActivity_ViewBinding(final MailBoxBindActivity target, View source) {
    this.target = target;

    View view;
    target.hbBindEmail = Utils.findRequiredViewAsType(source, R.id.hb_bind_email, "field 'hbBindEmail'", HeadBanner.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
    // One lookup serves both the tvGetCode field and the click handler, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bind button has no field in the activity; only this binding holds it, for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
    viewBind = view;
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
    MailBoxBindActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbBindEmail = null;
    target.etEmail = null;
    target.etInputCode = null;
    target.tvGetCode = null;

    // Listeners are removed so the views no longer hold the activity after unbinding.
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
  }
}
