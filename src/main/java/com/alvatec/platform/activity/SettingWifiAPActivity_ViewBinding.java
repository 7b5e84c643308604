/*
 * Binds the views of a SettingWifiAPActivity layout to the activity's fields. Clicks on the
 * change-Wi-Fi text and on the set-Wi-Fi button both go to the activity's single onClick. The
 * constructor does every lookup at once, and unbind later undoes them by nulling each field it set
 * and detaching both click listeners. The two clickable views are also kept in fields here, so
 * unbind can still reach them after the target's fields are cleared.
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

public class SettingWifiAPActivity_ViewBinding implements Unbinder {
  public SettingWifiAPActivity target;

  public View setWifiView;

  public View changeWifiView;

  @UiThread
  public SettingWifiAPActivity_ViewBinding(SettingWifiAPActivity target) {
    // Uses the window's decor view as the lookup root, so this form only works once the activity's
    // content view is set; otherwise the required lookups throw, naming the field in the message.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingWifiAPActivity_ViewBinding(final SettingWifiAPActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_wifi, "field 'headBanner'", HeadBanner.class);
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'etWifiName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_wifi_password, "field 'etPassword'", EditText.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_msg_icon, "field 'ivIcon'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    // Fetched as a plain View first so the same reference can be cast for the field, kept for
    // unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_change_wifi, "field 'tvChangeWifi' and method 'onClick'");
    target.tvChangeWifi = Utils.castView(view, R.id.tv_change_wifi, "field 'tvChangeWifi'", TextView.class);
    changeWifiView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-arms, then passes the
    // view to the shared onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSecondMsg = Utils.findRequiredViewAsType(source, R.id.tv_second_msg, "field 'tvSecondMsg'", TextView.class);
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
    SettingWifiAPActivity target = this.target;
    // The target is copied to a local and the field cleared first, so a second unbind call fails
    // here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.headBanner = null;
    target.etWifiName = null;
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
