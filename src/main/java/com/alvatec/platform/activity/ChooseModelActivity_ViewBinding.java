/*
 * Connects ChooseModelActivity's header banner, model list and empty-state text to views found by
 * id, and clears them on unbind.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ChooseModelActivity_ViewBinding implements Unbinder {
  public ChooseModelActivity target;

  @UiThread
  public ChooseModelActivity_ViewBinding(ChooseModelActivity target) {
    // Without an explicit root, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseModelActivity_ViewBinding(ChooseModelActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.hbChooseModel = Utils.findRequiredViewAsType(source, R.id.hb_choose_model, "field 'hbChooseModel'", HeadBanner.class);
    target.rvModel = Utils.findRequiredViewAsType(source, R.id.rv_model, "field 'rvModel'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseModelActivity target = this.target;
    if (target == null) {
      // Calling unbind twice throws, because the first call already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.hbChooseModel = null;
    target.rvModel = null;
    target.tvEmpty = null;
  }
}
