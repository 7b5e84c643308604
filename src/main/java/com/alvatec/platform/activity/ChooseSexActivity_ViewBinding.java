/*
 * Connects ChooseSexActivity's annotated fields to the views with matching ids and sends taps on
 * the four option rows to its onClick. The quoted descriptions name the field or method an id is
 * for, which Butter Knife reports when a required view cannot be found. unbind reverses all of
 * this, clearing the fields and detaching the row listeners. It can run only once per binding.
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

public class ChooseSexActivity_ViewBinding implements Unbinder {
  public ChooseSexActivity target;

  /**
   * The row views are kept only here, not in the activity, so unbind can detach their listeners.
   */
  public View viewGg;

  public View viewMm;

  public View viewNoGg;

  public View viewNoMm;

  @UiThread
  public ChooseSexActivity_ViewBinding(ChooseSexActivity target) {
    // The window's decor view is used as the lookup root, so ids are searched across the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseSexActivity_ViewBinding(final ChooseSexActivity target, View source) {
    this.target = target;

    View view;
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_sex, "field 'headBanner'", HeadBanner.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_choose_sex_bg, "field 'ivBg'", ImageView.class);
    target.ivPeople = Utils.findRequiredViewAsType(source, R.id.iv_choose_sex_people, "field 'ivPeople'", ImageView.class);
    target.ivDialog = Utils.findRequiredViewAsType(source, R.id.iv_choose_sex_dialog, "field 'ivDialog'", ImageView.class);
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_choose_sex_title, "field 'ivTitle'", ImageView.class);
    target.llSex = Utils.findRequiredViewAsType(source, R.id.ll_choose_sex, "field 'llSex'", LinearLayout.class);
    target.ivGg = Utils.findRequiredViewAsType(source, R.id.iv_gg, "field 'ivGg'", ImageView.class);
    target.ivMm = Utils.findRequiredViewAsType(source, R.id.iv_mm, "field 'ivMm'", ImageView.class);
    target.ivNoGG = Utils.findRequiredViewAsType(source, R.id.iv_no_gg, "field 'ivNoGG'", ImageView.class);
    target.ivNoMM = Utils.findRequiredViewAsType(source, R.id.iv_no_mm, "field 'ivNoMM'", ImageView.class);
    target.ivGGS = Utils.findRequiredViewAsType(source, R.id.iv_gg_selected, "field 'ivGGS'", ImageView.class);
    target.ivMMS = Utils.findRequiredViewAsType(source, R.id.iv_mm_selected, "field 'ivMMS'", ImageView.class);
    target.ivNoGGS = Utils.findRequiredViewAsType(source, R.id.iv_no_gg_selected, "field 'ivNoGGS'", ImageView.class);
    target.ivNoMMS = Utils.findRequiredViewAsType(source, R.id.iv_no_mm_selected, "field 'ivNoMMS'", ImageView.class);
    target.ivLove = Utils.findRequiredViewAsType(source, R.id.iv_choose_sex_love, "field 'ivLove'", ImageView.class);
    // The option rows are looked up only as click targets; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.rl_gg, "method 'onClick'");
    viewGg = view;
    // The debouncing listener filters taps before calling onClick, which then applies its own
    // fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mm, "method 'onClick'");
    viewMm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_gg, "method 'onClick'");
    viewNoGg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_no_mm, "method 'onClick'");
    viewNoMm = view;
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
    ChooseSexActivity target = this.target;
    // A second unbind throws here, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a later call fails at the check above instead of
    // repeating the work.
    this.target = null;

    target.headBanner = null;
    target.ivBg = null;
    target.ivPeople = null;
    target.ivDialog = null;
    target.ivTitle = null;
    target.llSex = null;
    target.ivGg = null;
    target.ivMm = null;
    target.ivNoGG = null;
    target.ivNoMM = null;
    target.ivGGS = null;
    target.ivMMS = null;
    target.ivNoGGS = null;
    target.ivNoMMS = null;
    target.ivLove = null;

    // Removing the listeners stops the rows from holding a reference to the activity through the
    // anonymous classes.
    viewGg.setOnClickListener(null);
    viewGg = null;
    viewMm.setOnClickListener(null);
    viewMm = null;
    viewNoGg.setOnClickListener(null);
    viewNoGg = null;
    viewNoMm.setOnClickListener(null);
    viewNoMm = null;
  }
}
