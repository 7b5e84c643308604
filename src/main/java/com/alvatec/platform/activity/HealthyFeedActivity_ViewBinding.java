/*
 * Binds HealthyFeedActivity's annotated fields to views in its layout and routes clicks on four
 * views to its onViewClicked, then undoes both in unbind. Each lookup requires the view to exist,
 * and where a type is given, to have that type. The constructor must run on the UI thread after
 * the layout is set, and unbind may run only once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class HealthyFeedActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is what makes a second unbind fail.
   */
  public HealthyFeedActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View btnSyncView;

  public View tvFeedFoodView;

  public View petInfoView;

  public View changeView;

  @UiThread
  public HealthyFeedActivity_ViewBinding(HealthyFeedActivity target) {
    // Searches the whole window's decor view, so the layout must already be attached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthyFeedActivity_ViewBinding(final HealthyFeedActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookup fails at once with the quoted field name if the id is missing
    // or the view has another type.
    target.hbHealth = Utils.findRequiredViewAsType(source, R.id.hb_health, "field 'hbHealth'", HeadBanner.class);
    target.ivPetAvatar = Utils.findRequiredViewAsType(source, R.id.iv_pet_avatar, "field 'ivPetAvatar'", ImageView.class);
    target.tvPetName = Utils.findRequiredViewAsType(source, R.id.tv_pet_name, "field 'tvPetName'", TextView.class);
    target.tvPetWeight = Utils.findRequiredViewAsType(source, R.id.tv_pet_weight, "field 'tvPetWeight'", TextView.class);
    target.tvFeederWeight = Utils.findRequiredViewAsType(source, R.id.tv_feeder_weight, "field 'tvFeederWeight'", TextView.class);
    target.tvFeedCount = Utils.findRequiredViewAsType(source, R.id.tv_feed_count, "field 'tvFeedCount'", TextView.class);
    target.tvTimeIndex1 = Utils.findRequiredViewAsType(source, R.id.tv_time_index, "field 'tvTimeIndex1'", TextView.class);
    target.llOne = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'llOne'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, R.id.line_1, "field 'line1'");
    target.tvTimeIndex2 = Utils.findRequiredViewAsType(source, R.id.tv_time_index_2, "field 'tvTimeIndex2'", TextView.class);
    target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
    target.line2 = Utils.findRequiredView(source, R.id.line_2, "field 'line2'");
    target.tvTimeIndex3 = Utils.findRequiredViewAsType(source, R.id.tv_time_index_3, "field 'tvTimeIndex3'", TextView.class);
    target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
    // One lookup serves both the btnSync field and its click handler; the view is then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_sync, "field 'btnSync' and method 'onViewClicked'");
    target.btnSync = Utils.castView(view, R.id.btn_sync, "field 'btnSync'", Button.class);
    btnSyncView = view;
    // Butter Knife's debouncing listener filters rapid repeat clicks before the activity's own
    // FastClickFilter check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvWeightLabel = Utils.findRequiredViewAsType(source, R.id.tv_weight_label, "field 'tvWeightLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_feed_food, "field 'tvFeedFood' and method 'onViewClicked'");
    target.tvFeedFood = Utils.castView(view, R.id.tv_feed_food, "field 'tvFeedFood'", TextView.class);
    tvFeedFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvOneWeight = Utils.findRequiredViewAsType(source, R.id.tv_one_weight, "field 'tvOneWeight'", TextView.class);
    target.tvTwoWeight = Utils.findRequiredViewAsType(source, R.id.tv_two_weight, "field 'tvTwoWeight'", TextView.class);
    target.tvThreeWeight = Utils.findRequiredViewAsType(source, R.id.tv_three_weight, "field 'tvThreeWeight'", TextView.class);
    // The pet info and change rows have no fields; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.rl_pet_info, "method 'onViewClicked'");
    petInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change, "method 'onViewClicked'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyFeedActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so that any later call hits the guard above.
    this.target = null;

    // Drops the activity's view references so it no longer holds the layout after unbind.
    target.hbHealth = null;
    target.ivPetAvatar = null;
    target.tvPetName = null;
    target.tvPetWeight = null;
    target.tvFeederWeight = null;
    target.tvFeedCount = null;
    target.tvTimeIndex1 = null;
    target.llOne = null;
    target.line1 = null;
    target.tvTimeIndex2 = null;
    target.llTwo = null;
    target.line2 = null;
    target.tvTimeIndex3 = null;
    target.llThree = null;
    target.btnSync = null;
    target.tvWeightLabel = null;
    target.tvFeedFood = null;
    target.tvOneWeight = null;
    target.tvTwoWeight = null;
    target.tvThreeWeight = null;

    // Removes the listeners, because each anonymous listener captures the activity.
    btnSyncView.setOnClickListener(null);
    btnSyncView = null;
    tvFeedFoodView.setOnClickListener(null);
    tvFeedFoodView = null;
    petInfoView.setOnClickListener(null);
    petInfoView = null;
    changeView.setOnClickListener(null);
    changeView = null;
  }
}
