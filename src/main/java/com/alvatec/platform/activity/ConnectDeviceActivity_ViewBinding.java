/*
 * Finds ConnectDeviceActivity's banner, progress text, progress bar and loading image by id,
 * assigns them to its fields, and clears those fields again on unbind. The one-argument
 * constructor searches the window's decor view, and the two-argument one searches the given root.
 * Butter Knife's findRequiredViewAsType throws when a view is missing or has the wrong type.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ConnectDeviceActivity_ViewBinding implements Unbinder {
  public ConnectDeviceActivity target;

  @UiThread
  public ConnectDeviceActivity_ViewBinding(ConnectDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectDeviceActivity_ViewBinding(ConnectDeviceActivity target, View source) {
    this.target = target;

    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_connect, "field 'headBanner'", HeadBanner.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_connect_progress, "field 'progressBar'", ProgressBar.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_connecting_loading, "field 'ivLoading'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceActivity target = this.target;
    // unbind may run only once: target is nulled first, so a second call throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;
    target.tvProgress = null;
    target.progressBar = null;
    target.ivLoading = null;
  }
}
