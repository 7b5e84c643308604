/*
 * Connects ResetUsernameActivity's banner, three input fields and mismatch label to its layout. It
 * also routes clicks on the reset button to onViewClicked. The single-argument constructor
 * searches the window's decor view. The two-argument one searches the given root, and any missing
 * or wrongly typed view fails the binding at once. unbind nulls the five fields, detaches and
 * drops the button listener, and throws if called again.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ResetUsernameActivity_ViewBinding implements Unbinder {
  public ResetUsernameActivity target;

  /**
   * Kept only so unbind can remove the listener it set.
   */
  public View viewBtnReset;

  @UiThread
  public ResetUsernameActivity_ViewBinding(ResetUsernameActivity target) {
    // Needs the content view to be set first, because the lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetUsernameActivity_ViewBinding(final ResetUsernameActivity target, View source) {
    this.target = target;

    View view;
    // The descriptive string appears in the error raised when the id is absent or the view is not
    // a HeadBanner.
    target.hbResetUsername = Utils.findRequiredViewAsType(source, R.id.hb_reset_username, "field 'hbResetUsername'", HeadBanner.class);
    target.etResetUsername = Utils.findRequiredViewAsType(source, R.id.et_reset_username, "field 'etResetUsername'", EditText.class);
    target.etResetPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_password, "field 'etResetPassword'", EditText.class);
    target.etResetConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_reset_confirm_password, "field 'etResetConfirmPassword'", EditText.class);
    target.tvConfirmFailed = Utils.findRequiredViewAsType(source, R.id.tv_confirm_failed, "field 'tvConfirmFailed'", TextView.class);
    // The button has no field in the activity and is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onViewClicked'");
    viewBtnReset = view;
    // The debouncing listener filters repeated clicks, and onViewClicked adds its own fast-click
    // check on top.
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
    ResetUsernameActivity target = this.target;
    // A null target means bindings were already cleared, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbResetUsername = null;
    target.etResetUsername = null;
    target.etResetPassword = null;
    target.etResetConfirmPassword = null;
    target.tvConfirmFailed = null;

    // Removing the listener stops the button from calling back into the finished activity.
    viewBtnReset.setOnClickListener(null);
    viewBtnReset = null;
  }
}
