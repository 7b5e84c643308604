/*
 * Connects ChooseWeightActivity's header, weight text views, ruler and title to views in its
 * layout, and clears those references on unbind.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordano.library.customview.WeightRulerView;
import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ChooseWeightActivity_ViewBinding implements Unbinder {
  public ChooseWeightActivity target;

  @UiThread
  public ChooseWeightActivity_ViewBinding(ChooseWeightActivity target) {
    // The activity's decor view is the root the views are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseWeightActivity_ViewBinding(ChooseWeightActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class fails here, naming the field in the exception
    // message.
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_weight, "field 'headBanner'", HeadBanner.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_choose_weight_value, "field 'tvWeight'", TextView.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_choose_weight_value_dialog, "field 'tvDialog'", TextView.class);
    target.rulerView = Utils.findRequiredViewAsType(source, R.id.weight_view, "field 'rulerView'", WeightRulerView.class);
    target.tvIdealTitle = Utils.findRequiredViewAsType(source, R.id.tv_choose_weight_title, "field 'tvIdealTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseWeightActivity target = this.target;
    // Unbind may run once; afterwards target is null and a repeat call throws, while the
    // activity's view fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headBanner = null;
    target.tvWeight = null;
    target.tvDialog = null;
    target.rulerView = null;
    target.tvIdealTitle = null;
  }
}
