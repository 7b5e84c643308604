/*
 * Connects AllDeviceActivity's annotated fields to views in its layout, and routes clicks on the
 * add button to the activity's onClick. The constructor looks up each required view under the
 * source view and keeps the button so unbind can remove its listener. unbind clears the activity's
 * fields and may run only once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class AllDeviceActivity_ViewBinding implements Unbinder {
  public AllDeviceActivity target;

  public View addMachineView;

  @UiThread
  public AllDeviceActivity_ViewBinding(AllDeviceActivity target) {
    // Uses the window's decor view as the root, so the whole content hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDeviceActivity_ViewBinding(final AllDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_all_machine, "field 'headBanner'", HeadBanner.class);
    target.rvMachine = Utils.findRequiredViewAsType(source, R.id.rv_all_machine, "field 'rvMachine'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_machine, "method 'onClick'");
    addMachineView = view;
    // The debouncing listener filters rapid repeat clicks before onClick runs, on top of the
    // FastClickFilter check inside onClick itself.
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
    AllDeviceActivity target = this.target;
    // A second unbind throws; target is nulled before the fields are cleared, so any later call
    // fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;
    target.rvMachine = null;
    target.tvEmpty = null;

    // The button reference is kept only so its listener can be detached here.
    addMachineView.setOnClickListener(null);
    addMachineView = null;
  }
}
