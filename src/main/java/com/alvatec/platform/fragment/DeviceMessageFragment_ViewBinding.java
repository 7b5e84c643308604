/*
 * Butter Knife view binding for DeviceMessageFragment. The constructor looks up the four views by
 * id and stores them in the fragment's fields, and unbind sets those fields back to null. Each
 * lookup is required, so a missing view or one of the wrong type fails at bind time with the field
 * name in the error.
 */
package com.alvatec.platform.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DeviceMessageFragment_ViewBinding implements Unbinder {
  public DeviceMessageFragment target;

  @UiThread
  public DeviceMessageFragment_ViewBinding(DeviceMessageFragment target, View source) {
    this.target = target;

    target.rvDeviceMessage = Utils.findRequiredViewAsType(source, R.id.rv_device_message, "field 'rvDeviceMessage'", RecyclerView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMessageFragment target = this.target;
    // unbind can run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDeviceMessage = null;
    target.tvLoading = null;
    target.refreshLayout = null;
    target.tvEmpty = null;
  }
}
