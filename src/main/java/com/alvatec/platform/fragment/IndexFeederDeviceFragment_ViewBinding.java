/*
 * Butter Knife binding for IndexFeederDeviceFragment. It fills the four display fields and wires
 * the one-key-manual button and the device image to the fragment's onViewClicked. The clickable
 * views are kept in fields so that unbind can detach their listeners and drop the references along
 * with the fragment's view fields.
 */
package com.alvatec.platform.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class IndexFeederDeviceFragment_ViewBinding implements Unbinder {
  public IndexFeederDeviceFragment target;

  public View viewDeviceImg;

  public View viewOneKeyManual;

  @UiThread
  public IndexFeederDeviceFragment_ViewBinding(final IndexFeederDeviceFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time if its view is absent or of another type, naming the
    // field or method in the error.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.ivOnlineStatus = Utils.findRequiredViewAsType(source, R.id.iv_online_status, "field 'ivOnlineStatus'", ImageView.class);
    target.tvOnlineStatus = Utils.findRequiredViewAsType(source, R.id.tv_online_status, "field 'tvOnlineStatus'", TextView.class);
    target.tvFeederDesc = Utils.findRequiredViewAsType(source, R.id.tv_feeder_desc, "field 'tvFeederDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_one_key_manual, "method 'onViewClicked'");
    viewOneKeyManual = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a fast double tap does not open the picker or navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_img, "method 'onViewClicked'");
    viewDeviceImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFeederDeviceFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDeviceName = null;
    target.ivOnlineStatus = null;
    target.tvOnlineStatus = null;
    target.tvFeederDesc = null;

    viewOneKeyManual.setOnClickListener(null);
    viewOneKeyManual = null;
    viewDeviceImg.setOnClickListener(null);
    viewDeviceImg = null;
  }
}
