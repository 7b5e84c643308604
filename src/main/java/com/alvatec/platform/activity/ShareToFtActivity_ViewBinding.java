/*
 * Looks up the share screen's banner, device image and account field in a source view and stores
 * them on the ShareToFtActivity target. It also puts a debouncing click listener on
 * btn_share_to_ft. The one-argument constructor uses the activity window's decor view as that
 * source.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * Binds the share screen's views into ShareToFtActivity and sends btn_share_to_ft clicks to
 * onViewClicked. unbind reverses every assignment.
 */
public class ShareToFtActivity_ViewBinding implements Unbinder {
  public ShareToFtActivity target;

  /**
   * Kept here because the target has no field for the share button, and unbind needs this
   * reference to remove the listener.
   */
  public View viewBtnShareTo;

  @UiThread
  public ShareToFtActivity_ViewBinding(ShareToFtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareToFtActivity_ViewBinding(final ShareToFtActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description when the id is missing from
    // the source or the view has another type, so a layout change fails at bind time.
    target.hbShareToFt = Utils.findRequiredViewAsType(source, R.id.hb_share_to_ft, "field 'hbShareToFt'", HeadBanner.class);
    target.ivShareToFtDeviceImg = Utils.findRequiredViewAsType(source, R.id.iv_share_to_ft_device_img, "field 'ivShareToFtDeviceImg'", ImageView.class);
    target.etShareAccount = Utils.findRequiredViewAsType(source, R.id.et_share_account, "field 'etShareAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_share_to_ft, "method 'onViewClicked'");
    viewBtnShareTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToFtActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of nulling
    // fields on an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbShareToFt = null;
    target.ivShareToFtDeviceImg = null;
    target.etShareAccount = null;

    // The anonymous listener captures the final target, so removing it stops the button from
    // keeping the activity reachable.
    viewBtnShareTo.setOnClickListener(null);
    viewBtnShareTo = null;
  }
}
