/*
 * Binds ConnectDeviceSuccessActivity's banner field and routes clicks on the one-key and manual
 * plan buttons to its onViewClicked. Both buttons use Butter Knife's DebouncingOnClickListener,
 * which drops a second click that arrives before the first has been handled. unbind clears the
 * banner field and detaches both listeners.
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

public class ConnectDeviceSuccessActivity_ViewBinding implements Unbinder {
  public ConnectDeviceSuccessActivity target;

  /**
   * Both button views are kept so that unbind can detach their listeners; the activity has no
   * field for them.
   */
  public View oneKeyView;

  public View manualView;

  @UiThread
  public ConnectDeviceSuccessActivity_ViewBinding(ConnectDeviceSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectDeviceSuccessActivity_ViewBinding(final ConnectDeviceSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_connect_success, "field 'headBanner'", HeadBanner.class);
    view = Utils.findRequiredView(source, R.id.btn_one_key_created, "method 'onViewClicked'");
    oneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_manual_created, "method 'onViewClicked'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceSuccessActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;

    // Removing the listeners stops the button views from holding on to the activity after
    // unbinding.
    oneKeyView.setOnClickListener(null);
    oneKeyView = null;
    manualView.setOnClickListener(null);
    manualView = null;
  }
}
