/*
 * Connects ChooseVarietiesActivity's view fields to views in its layout and clears them again on
 * unbind, failing with an exception if a view is missing or unbind runs twice.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.SideBar;
import com.alvatec.platform.view.banner.HeadBanner;

public class ChooseVarietiesActivity_ViewBinding implements Unbinder {
  public ChooseVarietiesActivity target;

  @UiThread
  public ChooseVarietiesActivity_ViewBinding(ChooseVarietiesActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseVarietiesActivity_ViewBinding(ChooseVarietiesActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the given class; the quoted field
    // name identifies the field in the error when it is not.
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_varieties, "field 'headBanner'", HeadBanner.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_pet_type, "field 'rvType'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sb_pet_type, "field 'sideBar'", SideBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_pet_type_search, "field 'etSearch'", EditText.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseVarietiesActivity target = this.target;
    // A second unbind throws because target is cleared on the first; nulling the fields releases
    // the views from the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;
    target.rvType = null;
    target.sideBar = null;
    target.etSearch = null;
    target.tvEmpty = null;
  }
}
