/*
 * Connects DeviceInfoActivity's banner and six text fields to views found in a layout, by default
 * in the window's decor view. unbind sets them back to null and can succeed only once per binding.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 *
 * 设备信息
 */
public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind uses null to mean the bindings are already cleared.
   */
  public DeviceInfoActivity target;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another type, and the quoted text names the
    // field in that error.
    target.hbMachineInfo = Utils.findRequiredViewAsType(source, R.id.hb_machine_info, "field 'hbMachineInfo'", HeadBanner.class);
    target.tvFeedNameValue = Utils.findRequiredViewAsType(source, R.id.tv_feed_name_value, "field 'tvFeedNameValue'", TextView.class);
    target.tvFeedStateValue = Utils.findRequiredViewAsType(source, R.id.tv_feed_state_value, "field 'tvFeedStateValue'", TextView.class);
    target.tvFeedMacValue = Utils.findRequiredViewAsType(source, R.id.tv_feed_mac_value, "field 'tvFeedMacValue'", TextView.class);
    target.tvFeedVersionValue = Utils.findRequiredViewAsType(source, R.id.tv_feed_version_value, "field 'tvFeedVersionValue'", TextView.class);
    target.tvWifiNameValue = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name_value, "field 'tvWifiNameValue'", TextView.class);
    target.tvIpValue = Utils.findRequiredViewAsType(source, R.id.tv_ip_value, "field 'tvIpValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbMachineInfo = null;
    target.tvFeedNameValue = null;
    target.tvFeedStateValue = null;
    target.tvFeedMacValue = null;
    target.tvFeedVersionValue = null;
    target.tvWifiNameValue = null;
    target.tvIpValue = null;
  }
}
