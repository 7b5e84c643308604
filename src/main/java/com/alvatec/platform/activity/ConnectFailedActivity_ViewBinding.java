/*
 * Finds ConnectFailedActivity's banner and description text by id, assigns them to its fields, and
 * clears both on unbind. The one-argument constructor searches the window's decor view. A missing
 * or wrongly typed view makes findRequiredViewAsType throw.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ConnectFailedActivity_ViewBinding implements Unbinder {
  public ConnectFailedActivity target;

  @UiThread
  public ConnectFailedActivity_ViewBinding(ConnectFailedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConnectFailedActivity_ViewBinding(ConnectFailedActivity target, View source) {
    this.target = target;

    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_connect_failed, "field 'headBanner'", HeadBanner.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_failed_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectFailedActivity target = this.target;
    // unbind may run only once; after the first call target is null, and a repeat throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;
    target.tvDesc = null;
  }
}
