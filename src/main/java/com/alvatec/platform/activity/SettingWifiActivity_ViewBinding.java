/*
 * Connects SettingWifiActivity's @BindView fields to the views of its layout and forwards clicks
 * on tv_change_wifi and btn_set_wifi to the activity's onClick. Each lookup names the field it
 * serves, so a layout lacking one of these ids fails at construction with that name in the
 * exception. unbind reverses the constructor: it clears the same eight fields, removes the two
 * listeners, and may run only once per binding.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class SettingWifiActivity_ViewBinding implements Unbinder {
  public SettingWifiActivity target;

  public View setWifiView;

  public View changeWifiView;

  @UiThread
  public SettingWifiActivity_ViewBinding(SettingWifiActivity target) {
    // Binds against the decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingWifiActivity_ViewBinding(final SettingWifiActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_wifi, "field 'headBanner'", HeadBanner.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'etPassword'", EditText.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_msg_icon, "field 'ivIcon'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // tv_change_wifi is both a field and a click target, so the one found view is cast, kept for
    // unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_change_wifi, "field 'tvChangeWifi' and method 'onClick'");
    target.tvChangeWifi = Utils.castView(view, R.id.tv_change_wifi, "field 'tvChangeWifi'", TextView.class);
    changeWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSecondMsg = Utils.findRequiredViewAsType(source, R.id.tv_second_msg, "field 'tvSecondMsg'", TextView.class);
    // btn_set_wifi has no field in the activity; setWifiView is the only reference to it, kept so
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_set_wifi, "method 'onClick'");
    setWifiView = view;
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
    SettingWifiActivity target = this.target;
    // A second call ends here with an exception, because this.target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.headBanner = null;
    target.tvWifiName = null;
    target.etPassword = null;
    target.ivIcon = null;
    target.tvMsg = null;
    target.tvChangeWifi = null;
    target.tvSecondMsg = null;

    changeWifiView.setOnClickListener(null);
    changeWifiView = null;
    setWifiView.setOnClickListener(null);
    setWifiView = null;
  }
}
