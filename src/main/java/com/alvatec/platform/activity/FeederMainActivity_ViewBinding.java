/*
 * Wires FeederMainActivity's @BindView fields to views found under a source view and sends clicks
 * on four views to its onClick. The click views are kept so unbind can remove their listeners. The
 * one-argument constructor uses the window's decor view as the source. ButterKnife's findRequired
 * calls throw when a view is missing, and the message names the field or method. unbind clears the
 * activity's view fields and the listeners, and a second call throws.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner4Machine;
import com.alvatec.platform.view.calendar.view.WeekCalendar;

public class FeederMainActivity_ViewBinding implements Unbinder {
  public FeederMainActivity target;

  /**
   * These fields hold the clickable views until unbind detaches their listeners.
   */
  public View view2131231403;

  public View view2131231414;

  public View view2131231218;

  public View view2131231456;

  @UiThread
  public FeederMainActivity_ViewBinding(FeederMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeederMainActivity_ViewBinding(final FeederMainActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_machine_main, "field 'headBanner'", HeadBanner4Machine.class);
    target.weekCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_week, "field 'weekCalendar'", WeekCalendar.class);
    // The food status icon is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_sufficient_status, "field 'ivSufficient' and method 'onClick'");
    target.ivSufficient = Utils.castView(view, R.id.iv_sufficient_status, "field 'ivSufficient'", ImageView.class);
    view2131231218 = view;
    // ButterKnife's debouncing listener ignores clicks until the current one has been dispatched;
    // this is separate from the FastClickFilter check inside onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivLightStatus = Utils.findRequiredViewAsType(source, R.id.iv_indication_status, "field 'ivLightStatus'", ImageView.class);
    target.vpInfo = Utils.findRequiredViewAsType(source, R.id.vp_info, "field 'vpInfo'", ViewPager.class);
    target.tvWaring = Utils.findRequiredViewAsType(source, R.id.tv_waring, "field 'tvWaring'", TextView.class);
    // The three rl_ views only handle clicks, so no activity field receives them.
    view = Utils.findRequiredView(source, R.id.rl_indication_status, "method 'onClick'");
    view2131231403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feeder_plan, "method 'onClick'");
    view2131231414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_system_setting, "method 'onClick'");
    view2131231456 = view;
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
    FeederMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before anything else, so a repeated unbind fails at the guard above.
    this.target = null;

    target.main = null;
    target.headBanner = null;
    target.weekCalendar = null;
    target.ivSufficient = null;
    target.ivLightStatus = null;
    target.vpInfo = null;
    target.tvWaring = null;

    view2131231218.setOnClickListener(null);
    view2131231218 = null;
    view2131231403.setOnClickListener(null);
    view2131231403 = null;
    view2131231414.setOnClickListener(null);
    view2131231414 = null;
    view2131231456.setOnClickListener(null);
    view2131231456 = null;
  }
}
