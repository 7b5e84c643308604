/*
 * Connects ResetDesiccantActivity's banner and day-count label to its layout, and routes clicks on
 * the reset button to onViewClicked. Lookups fail at once if a view is missing or has the wrong
 * type. unbind clears the two fields, removes the button's listener and drops its reference, and a
 * second call throws.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ResetDesiccantActivity_ViewBinding implements Unbinder {
  public ResetDesiccantActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  public View viewBtnReset;

  @UiThread
  public ResetDesiccantActivity_ViewBinding(ResetDesiccantActivity target) {
    // Searches the whole decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetDesiccantActivity_ViewBinding(final ResetDesiccantActivity target, View source) {
    this.target = target;

    View view;
    target.hbDesiccant = Utils.findRequiredViewAsType(source, R.id.hb_desiccant, "field 'hbDesiccant'", HeadBanner.class);
    target.tvDesiccantTime = Utils.findRequiredViewAsType(source, R.id.tv_desiccant_time, "field 'tvDesiccantTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    viewBtnReset = view;
    // The debouncing listener filters repeated clicks, on top of the activity's own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetDesiccantActivity target = this.target;
    // The null target marks a binding that was already cleared, so repeating unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbDesiccant = null;
    target.tvDesiccantTime = null;

    // Removing the listener breaks the button's link to this activity.
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
  }
}
