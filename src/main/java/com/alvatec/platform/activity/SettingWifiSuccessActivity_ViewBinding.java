/*
 * Binds SettingWifiSuccessActivity's banner field and sends clicks on btn_start_use to its
 * onClick; unbind clears the field and the listener, and throws if called a second time.
 */
package com.alvatec.platform.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class SettingWifiSuccessActivity_ViewBinding implements Unbinder {
  public SettingWifiSuccessActivity target;

  public View startUseView;

  @UiThread
  public SettingWifiSuccessActivity_ViewBinding(SettingWifiSuccessActivity target) {
    // Uses the decor view, so the content view must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingWifiSuccessActivity_ViewBinding(final SettingWifiSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_connect_success, "field 'headBanner'", HeadBanner.class);
    // The start-use button has no field in the activity, so startUseView holds it only so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_start_use, "method 'onClick'");
    startUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingWifiSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;

    startUseView.setOnClickListener(null);
    startUseView = null;
  }
}
