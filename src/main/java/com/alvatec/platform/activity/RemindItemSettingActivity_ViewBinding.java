/*
 * Connects RemindItemSettingActivity's five view fields to the views in its layout and clears them
 * again on unbind. The single-argument constructor searches the window's decor view. The
 * two-argument one searches the given root, and each lookup fails if the id is missing or the view
 * has the wrong type. unbind may run once per binding.
 */
package com.alvatec.platform.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordano.library.customview.ToggleButtonView;
import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class RemindItemSettingActivity_ViewBinding implements Unbinder {
  public RemindItemSettingActivity target;

  @UiThread
  public RemindItemSettingActivity_ViewBinding(RemindItemSettingActivity target) {
    // Uses the whole window's view tree as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemindItemSettingActivity_ViewBinding(RemindItemSettingActivity target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view is absent or not a
    // ToggleButtonView.
    target.tbvFeed = Utils.findRequiredViewAsType(source, R.id.tbv_feed, "field 'tbvFeed'", ToggleButtonView.class);
    target.tbvDesiccant = Utils.findRequiredViewAsType(source, R.id.tbv_desiccant, "field 'tbvDesiccant'", ToggleButtonView.class);
    target.tbvNoFood = Utils.findRequiredViewAsType(source, R.id.tbv_no_food, "field 'tbvNoFood'", ToggleButtonView.class);
    target.tbvBattery = Utils.findRequiredViewAsType(source, R.id.tbv_battery, "field 'tbvBattery'", ToggleButtonView.class);
    target.hbRemind = Utils.findRequiredViewAsType(source, R.id.hb_remind, "field 'hbRemind'", HeadBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindItemSettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from keeping views alive after unbind.
    target.tbvFeed = null;
    target.tbvDesiccant = null;
    target.tbvNoFood = null;
    target.tbvBattery = null;
    target.hbRemind = null;
  }
}
