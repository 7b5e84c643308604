/*
 * Connects CreatePlanActivity's view fields and its two click targets to views found in a layout.
 * The one-argument constructor searches the window's decor view. The two-argument one assigns each
 * required view and sends clicks on the add icon and the use button to onViewClicked through
 * debouncing listeners. unbind clears the same fields and listeners, and it can succeed only once
 * per binding.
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

//手动创建计划
public class CreatePlanActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind uses null to mean the bindings are already cleared.
   */
  public CreatePlanActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  public View viewItemAdd;

  public View viewBtnUse;

  @UiThread
  public CreatePlanActivity_ViewBinding(CreatePlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePlanActivity_ViewBinding(final CreatePlanActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type, and the quoted text
    // names the field in that error.
    target.hbSetPlan = Utils.findRequiredViewAsType(source, R.id.hb_set_plan, "field 'hbSetPlan'", HeadBanner.class);
    target.gvFeedCycleItem = Utils.findRequiredViewAsType(source, R.id.gv_feed_cycle_item, "field 'gvFeedCycleItem'", GridView.class);
    target.tvFeedCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_count, "field 'tvFeedCount'", TextView.class);
    target.tvFeedWeight = Utils.findRequiredViewAsType(source, R.id.tv_feed_weight, "field 'tvFeedWeight'", TextView.class);
    target.tvFeedWeightG = Utils.findRequiredViewAsType(source, R.id.tv_feed_weight_g, "field 'tvFeedWeightG'", TextView.class);
    target.rvFeedItem = Utils.findRequiredViewAsType(source, R.id.rv_feed_item, "field 'rvFeedItem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_item_add, "method 'onViewClicked'");
    viewItemAdd = view;
    // DebouncingOnClickListener drops clicks that come too soon after the previous one, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use, "method 'onViewClicked'");
    viewBtnUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePlanActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbSetPlan = null;
    target.gvFeedCycleItem = null;
    target.tvFeedCount = null;
    target.tvFeedWeight = null;
    target.tvFeedWeightG = null;
    target.rvFeedItem = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewItemAdd.setOnClickListener(null);
    viewItemAdd = null;
    viewBtnUse.setOnClickListener(null);
    viewBtnUse = null;
  }
}
