/*
 * Connects ChooseFoodActivity's header banner and food list fields to views found by id, and
 * clears them again on unbind.
 */
package com.alvatec.platform.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ChooseFoodActivity_ViewBinding implements Unbinder {
  public ChooseFoodActivity target;

  @UiThread
  public ChooseFoodActivity_ViewBinding(ChooseFoodActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseFoodActivity_ViewBinding(ChooseFoodActivity target, View source) {
    this.target = target;

    // The lookup throws if no view has this id or the view is not a HeadBanner.
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_food, "field 'headBanner'", HeadBanner.class);
    target.rvFood = Utils.findRequiredViewAsType(source, R.id.rv_food, "field 'rvFood'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChooseFoodActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headBanner = null;
    target.rvFood = null;
  }
}
