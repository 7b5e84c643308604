/*
 * Connects ChoosePetBindActivity's header banner and pet list fields to views found by id, and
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

public class ChoosePetBindActivity_ViewBinding implements Unbinder {
  public ChoosePetBindActivity target;

  @UiThread
  public ChoosePetBindActivity_ViewBinding(ChoosePetBindActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePetBindActivity_ViewBinding(ChoosePetBindActivity target, View source) {
    this.target = target;

    // The lookup throws if no view has this id or the view is not a HeadBanner.
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_bind_pet, "field 'headBanner'", HeadBanner.class);
    target.rvPet = Utils.findRequiredViewAsType(source, R.id.rv_bind_pet, "field 'rvPet'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ChoosePetBindActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headBanner = null;
    target.rvPet = null;
  }
}
