/*
 * Connects AllPetsActivity's annotated fields to views in its layout, and routes clicks on the
 * add-pet button to the activity's onClick. The constructor looks up each required view under the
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

public class AllPetsActivity_ViewBinding implements Unbinder {
  public AllPetsActivity target;

  public View addPetView;

  @UiThread
  public AllPetsActivity_ViewBinding(AllPetsActivity target) {
    // Searches from the window's decor view, so the whole content hierarchy is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllPetsActivity_ViewBinding(final AllPetsActivity target, View source) {
    this.target = target;

    View view;
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_all_pet, "field 'headBanner'", HeadBanner.class);
    target.rvAllPet = Utils.findRequiredViewAsType(source, R.id.rv_all_pets, "field 'rvAllPet'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_pet, "method 'onClick'");
    addPetView = view;
    // Filters rapid repeat clicks before delegating, in addition to the FastClickFilter check
    // inside onClick.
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
    AllPetsActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;
    target.rvAllPet = null;
    target.tvEmpty = null;

    addPetView.setOnClickListener(null);
    addPetView = null;
  }
}
