/*
 * Fills FeedPlanActivity's view fields from a root view and sends taps on both plan buttons to
 * target.onViewClicked through debouncing listeners. unbind nulls the fields, detaches the
 * listeners and works only once. main is bound as a plain View because the activity uses it only
 * as the anchor for its confirm popup. Every lookup is required, so a missing or wrongly typed id
 * fails during construction.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class FeedPlanActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and unbind checks it to reject a second call.
   */
  public FeedPlanActivity target;

  /**
   * A separate reference so the listener can still be cleared after target.btnClosePlan is nulled.
   */
  public View btnClosePlanView;

  public View btnEditPlanView;

  @UiThread
  public FeedPlanActivity_ViewBinding(FeedPlanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedPlanActivity_ViewBinding(final FeedPlanActivity target, View source) {
    this.target = target;

    View view;
    // No cast is needed because the field is declared as View.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.hbFeedPlan = Utils.findRequiredViewAsType(source, R.id.hb_feed_plan, "field 'hbFeedPlan'", HeadBanner.class);
    target.tvFeedCountValue = Utils.findRequiredViewAsType(source, R.id.tv_feed_count_value, "field 'tvFeedCountValue'", TextView.class);
    target.tvFeedWeightValue = Utils.findRequiredViewAsType(source, R.id.tv_feed_weight_value, "field 'tvFeedWeightValue'", TextView.class);
    target.tvFeedWeightValueUnit = Utils.findRequiredViewAsType(source, R.id.tv_feed_weight_value_unit, "field 'tvFeedWeightValueUnit'", TextView.class);
    target.gvFeedCycleItem = Utils.findRequiredViewAsType(source, R.id.gv_feed_cycle_item, "field 'gvFeedCycleItem'", GridView.class);
    // Fetched once as a View, then cast to Button for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_close_plan, "field 'btnClosePlan' and method 'onViewClicked'");
    target.btnClosePlan = Utils.castView(view, R.id.btn_close_plan, "field 'btnClosePlan'", Button.class);
    btnClosePlanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit_plan, "field 'btnEditPlan' and method 'onViewClicked'");
    target.btnEditPlan = Utils.castView(view, R.id.btn_edit_plan, "field 'btnEditPlan'", Button.class);
    btnEditPlanView = view;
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
    FeedPlanActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.hbFeedPlan = null;
    target.tvFeedCountValue = null;
    target.tvFeedWeightValue = null;
    target.tvFeedWeightValueUnit = null;
    target.gvFeedCycleItem = null;
    target.btnClosePlan = null;
    target.btnEditPlan = null;

    // Detaching the listeners removes their references to the activity.
    btnClosePlanView.setOnClickListener(null);
    btnClosePlanView = null;
    btnEditPlanView.setOnClickListener(null);
    btnEditPlanView = null;
  }
}
