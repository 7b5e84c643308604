/*
 * Attaches the views of the feeder upgrade layout to FeederUpgradeActivity's fields and sends
 * clicks on the upgrade button to its onViewClicked. The two-argument constructor does all lookups
 * against a given root view. unbind reverses the work: it clears the fields and the click
 * listener.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class FeederUpgradeActivity_ViewBinding implements Unbinder {
  public FeederUpgradeActivity target;

  public View btnUpgradeView;

  @UiThread
  public FeederUpgradeActivity_ViewBinding(FeederUpgradeActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeederUpgradeActivity_ViewBinding(final FeederUpgradeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // description names the field in that error.
    target.hbFeederUpgrade = Utils.findRequiredViewAsType(source, R.id.hb_feeder_upgrade, "field 'hbFeederUpgrade'", HeadBanner.class);
    target.feederVersion = Utils.findRequiredViewAsType(source, R.id.feeder_version, "field 'feederVersion'", TextView.class);
    target.llNewestVersion = Utils.findRequiredViewAsType(source, R.id.ll_newest_version, "field 'llNewestVersion'", LinearLayout.class);
    target.tvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'tvCurrentVersion'", TextView.class);
    target.tvVersionDesc = Utils.findRequiredViewAsType(source, R.id.tv_version_desc, "field 'tvVersionDesc'", TextView.class);
    target.llNeedUpgrade = Utils.findRequiredViewAsType(source, R.id.ll_need_upgrade, "field 'llNeedUpgrade'", LinearLayout.class);
    // btn_upgrade_immediately has no field on the target. The view is kept here only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_upgrade_immediately, "method 'onViewClicked'");
    btnUpgradeView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeederUpgradeActivity target = this.target;
    // target is read and cleared first, so a second unbind call reaches this check and throws
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbFeederUpgrade = null;
    target.feederVersion = null;
    target.llNewestVersion = null;
    target.tvCurrentVersion = null;
    target.tvVersionDesc = null;
    target.llNeedUpgrade = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    btnUpgradeView.setOnClickListener(null);
    btnUpgradeView = null;
  }
}
