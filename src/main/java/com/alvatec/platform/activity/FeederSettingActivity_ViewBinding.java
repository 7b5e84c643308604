/*
 * Binds FeederSettingActivity's views from an inflated layout and sends clicks on the twelve
 * setting rows to onViewClicked. The second constructor looks up each required view by id, writes
 * the typed ones into the activity's fields, and gives each clickable row a debouncing listener.
 * unbind clears those fields, removes the listeners and drops the kept rows. It must run at most
 * once, because a second call throws.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordano.library.customview.ToggleButtonView;
import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class FeederSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  public FeederSettingActivity target;

  /**
   * These references exist so unbind can remove the click listeners. The first six rows are also
   * activity fields; the last six are held only here.
   */
  public View viewFeederBattery;

  public View viewFeederWifi;

  public View viewFeederLightTime;

  public View viewFeederCalibration;

  public View viewFeederRemind;

  public View viewFeederShare;

  public View viewFeederName;

  public View viewFeederPlan;

  public View viewFeederDesiccant;

  public View viewFeederDescription;

  public View viewFeederDelete;

  public View viewFeederUpgrade;

  @UiThread
  public FeederSettingActivity_ViewBinding(FeederSettingActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeederSettingActivity_ViewBinding(final FeederSettingActivity target, View source) {
    this.target = target;

    View view;
    // Utils throws with the given description when a required id is missing or holds a view of
    // another type.
    target.hbMachineSetting = Utils.findRequiredViewAsType(source, R.id.hb_machine_setting, "field 'hbMachineSetting'", HeadBanner.class);
    target.tvFeederName = Utils.findRequiredViewAsType(source, R.id.tv_feeder_name, "field 'tvFeederName'", TextView.class);
    // A row that is both a field and a click target is looked up once and then cast, so the field
    // and the listener share one View.
    view = Utils.findRequiredView(source, R.id.rl_feeder_battery, "field 'rlFeederBattery' and method 'onViewClicked'");
    target.rlFeederBattery = Utils.castView(view, R.id.rl_feeder_battery, "field 'rlFeederBattery'", RelativeLayout.class);
    viewFeederBattery = view;
    // The debouncing listener drops a click that follows another too closely; onViewClicked then
    // applies its own FastClickFilter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tbvManual = Utils.findRequiredViewAsType(source, R.id.tbv_manual, "field 'tbvManual'", ToggleButtonView.class);
    target.tbvLightTurn = Utils.findRequiredViewAsType(source, R.id.tbv_light_turn, "field 'tbvLightTurn'", ToggleButtonView.class);
    target.tvFeederWifi = Utils.findRequiredViewAsType(source, R.id.tv_feeder_wifi, "field 'tvFeederWifi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_feeder_wifi, "field 'rlFeederWifi' and method 'onViewClicked'");
    target.rlFeederWifi = Utils.castView(view, R.id.rl_feeder_wifi, "field 'rlFeederWifi'", RelativeLayout.class);
    viewFeederWifi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFeederDesiccant = Utils.findRequiredViewAsType(source, R.id.tv_feeder_desiccant, "field 'tvFeederDesiccant'", TextView.class);
    // rlTime is bound to the light-time row id; this same view is the one refreshViews shows or
    // hides.
    view = Utils.findRequiredView(source, R.id.rl_feeder_light_time, "field 'rlTime' and method 'onViewClicked'");
    target.rlTime = Utils.castView(view, R.id.rl_feeder_light_time, "field 'rlTime'", RelativeLayout.class);
    viewFeederLightTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeder_calibration, "field 'rlFeederCalibration' and method 'onViewClicked'");
    target.rlFeederCalibration = Utils.castView(view, R.id.rl_feeder_calibration, "field 'rlFeederCalibration'", RelativeLayout.class);
    viewFeederCalibration = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeder_remind, "field 'rlFeederRemind' and method 'onViewClicked'");
    target.rlFeederRemind = Utils.castView(view, R.id.rl_feeder_remind, "field 'rlFeederRemind'", RelativeLayout.class);
    viewFeederRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeder_share, "field 'rlFeederShare' and method 'onViewClicked'");
    target.rlFeederShare = Utils.castView(view, R.id.rl_feeder_share, "field 'rlFeederShare'", RelativeLayout.class);
    viewFeederShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvFeederDelete = Utils.findRequiredViewAsType(source, R.id.tv_feeder_delete, "field 'tvFeederDelete'", TextView.class);
    // Rows with no field in the activity are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.rl_feeder_name, "method 'onViewClicked'");
    viewFeederName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeder_plan, "method 'onViewClicked'");
    viewFeederPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeder_desiccant, "method 'onViewClicked'");
    viewFeederDesiccant = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeder_description, "method 'onViewClicked'");
    viewFeederDescription = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeder_delete, "method 'onViewClicked'");
    viewFeederDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeder_upgrade, "method 'onViewClicked'");
    viewFeederUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeederSettingActivity target = this.target;
    // A second unbind fails here, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.hbMachineSetting = null;
    target.tvFeederName = null;
    target.rlFeederBattery = null;
    target.tbvManual = null;
    target.tbvLightTurn = null;
    target.tvFeederWifi = null;
    target.rlFeederWifi = null;
    target.tvFeederDesiccant = null;
    target.rlTime = null;
    target.rlFeederCalibration = null;
    target.rlFeederRemind = null;
    target.rlFeederShare = null;
    target.tvFeederDelete = null;

    // Each listener is removed before the reference is dropped, so a later click does not reach
    // the unbound activity.
    viewFeederBattery.setOnClickListener(null);
    viewFeederBattery = null;
    viewFeederWifi.setOnClickListener(null);
    viewFeederWifi = null;
    viewFeederLightTime.setOnClickListener(null);
    viewFeederLightTime = null;
    viewFeederCalibration.setOnClickListener(null);
    viewFeederCalibration = null;
    viewFeederRemind.setOnClickListener(null);
    viewFeederRemind = null;
    viewFeederShare.setOnClickListener(null);
    viewFeederShare = null;
    viewFeederName.setOnClickListener(null);
    viewFeederName = null;
    viewFeederPlan.setOnClickListener(null);
    viewFeederPlan = null;
    viewFeederDesiccant.setOnClickListener(null);
    viewFeederDesiccant = null;
    viewFeederDescription.setOnClickListener(null);
    viewFeederDescription = null;
    viewFeederDelete.setOnClickListener(null);
    viewFeederDelete = null;
    viewFeederUpgrade.setOnClickListener(null);
    viewFeederUpgrade = null;
  }
}
