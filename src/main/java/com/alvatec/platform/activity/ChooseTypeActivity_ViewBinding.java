/*
 * Connects ChooseTypeActivity's annotated fields to the views with matching ids. It sends taps on
 * the cat and dog rows to the activity's onClick through debouncing listeners. unbind clears those
 * fields and listeners. It may run only once per binding.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ChooseTypeActivity_ViewBinding implements Unbinder {
  public ChooseTypeActivity target;

  public View viewCat;

  public View viewDog;

  @UiThread
  public ChooseTypeActivity_ViewBinding(ChooseTypeActivity target) {
    // The window's decor view is the lookup root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTypeActivity_ViewBinding(final ChooseTypeActivity target, View source) {
    this.target = target;

    View view;
    target.ivDialog = Utils.findRequiredViewAsType(source, R.id.iv_dialog, "field 'ivDialog'", ImageView.class);
    target.ivWoman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'ivWoman'", ImageView.class);
    target.ivMan = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'ivMan'", ImageView.class);
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_choose, "field 'headBanner'", HeadBanner.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    // The cat and dog rows are both fields and click targets. Each view is looked up once, cast to
    // LinearLayout for the field, and kept here for unbind.
    view = Utils.findRequiredView(source, R.id.ll_cat, "field 'llCat' and method 'onClick'");
    target.llCat = Utils.castView(view, R.id.ll_cat, "field 'llCat'", LinearLayout.class);
    viewCat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dog, "field 'llDog' and method 'onClick'");
    target.llDog = Utils.castView(view, R.id.ll_dog, "field 'llDog'", LinearLayout.class);
    viewDog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCatSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected_cat, "field 'ivCatSelected'", ImageView.class);
    target.ivDogSelected = Utils.findRequiredViewAsType(source, R.id.iv_selected_dog, "field 'ivDogSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTypeActivity target = this.target;
    // A second unbind throws here, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDialog = null;
    target.ivWoman = null;
    target.ivMan = null;
    target.headBanner = null;
    target.ivTitle = null;
    target.llCat = null;
    target.llDog = null;
    target.ivCatSelected = null;
    target.ivDogSelected = null;

    // Detaching the listeners stops the rows from keeping the activity reachable through the
    // anonymous classes.
    viewCat.setOnClickListener(null);
    viewCat = null;
    viewDog.setOnClickListener(null);
    viewDog = null;
  }
}
