/*
 * Wires EditPlanActivity's six view fields to views found by id under a root view, and sends taps
 * on the add icon and btn_use to target.onViewClicked; unbind undoes both. Every lookup is
 * required, so a layout without one of these ids fails at construction. Only the two clicked views
 * are kept here, because the activity has no fields for them and they are needed to detach their
 * listeners.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class EditPlanActivity_ViewBinding implements Unbinder {
  public EditPlanActivity target;

  /**
   * Kept only so its listener can be removed in unbind; the activity has no field for this view.
   */
  public View ivItemAddView;

  public View btnUseView;

  @UiThread
  public EditPlanActivity_ViewBinding(EditPlanActivity target) {
    // The root is the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPlanActivity_ViewBinding(final EditPlanActivity target, View source) {
    this.target = target;

    View view;
    target.hbSetPlan = Utils.findRequiredViewAsType(source, R.id.hb_set_plan, "field 'hbSetPlan'", HeadBanner.class);
    target.gvFeedCycleItem = Utils.findRequiredViewAsType(source, R.id.gv_feed_cycle_item, "field 'gvFeedCycleItem'", GridView.class);
    target.tvFeedCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_count, "field 'tvFeedCount'", TextView.class);
    target.tvFeedWeight = Utils.findRequiredViewAsType(source, R.id.tv_feed_weight, "field 'tvFeedWeight'", TextView.class);
    target.rvFeedItem = Utils.findRequiredViewAsType(source, R.id.rv_feed_item, "field 'rvFeedItem'", RecyclerView.class);
    target.tvFeedWeightG = Utils.findRequiredViewAsType(source, R.id.tv_feed_weight_g, "field 'tvFeedWeightG'", TextView.class);
    // Method-only binding: the view is neither cast nor stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_item_add, "method 'onViewClicked'");
    ivItemAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use, "method 'onViewClicked'");
    btnUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditPlanActivity target = this.target;
    // This guard makes unbind work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbSetPlan = null;
    target.gvFeedCycleItem = null;
    target.tvFeedCount = null;
    target.tvFeedWeight = null;
    target.rvFeedItem = null;
    target.tvFeedWeightG = null;

    // Listeners are cleared last, through the views this binding kept.
    ivItemAddView.setOnClickListener(null);
    ivItemAddView = null;
    btnUseView.setOnClickListener(null);
    btnUseView = null;
  }
}
