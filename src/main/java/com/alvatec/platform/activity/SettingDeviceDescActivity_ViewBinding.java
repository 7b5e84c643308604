/*
 * Binds the device-description screen. It stores the banner, checkbox and next button in the
 * activity and routes taps on the next button and the video link through debouncing listeners to
 * the activity's onClick. Both clickable views are also kept here so unbind can detach their
 * listeners. unbind throws if it is called a second time.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class SettingDeviceDescActivity_ViewBinding implements Unbinder {
  public SettingDeviceDescActivity target;

  public View btnNextView;

  /**
   * Held only so unbind can remove its listener, because the video link has no field in the
   * activity.
   */
  public View watchVideoView;

  @UiThread
  public SettingDeviceDescActivity_ViewBinding(SettingDeviceDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingDeviceDescActivity_ViewBinding(final SettingDeviceDescActivity target,
      View source) {
    this.target = target;

    View view;
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_machine_desc, "field 'headBanner'", HeadBanner.class);
    target.ckbConfirm = Utils.findRequiredViewAsType(source, R.id.ckb_confirm_operation, "field 'ckbConfirm'", CheckBox.class);
    // Looked up once and used both as the btnNext field and as the click target, which is why the
    // error description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_machine_desc, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btn_machine_desc, "field 'btnNext'", Button.class);
    btnNextView = view;
    // Passes the tapped view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_watch_video, "method 'onClick'");
    watchVideoView = view;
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
    SettingDeviceDescActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.headBanner = null;
    target.ckbConfirm = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;

    watchVideoView.setOnClickListener(null);
    watchVideoView = null;
  }
}
