/*
 * Binds DeviceShareActivity's view fields to views found by id under a root view, and sends clicks
 * on the two share rows to target.onViewClicked; unbind undoes both. Every lookup is required, so
 * the constructor fails if an id is missing from the layout or has the wrong type, which means the
 * layout must be in place first. The binding keeps the target and the two clicked row views so
 * that unbind can null the activity's fields, detach both listeners, and refuse a second call.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class DeviceShareActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; it becomes null after unbind, which marks this
   * binding as spent.
   */
  public DeviceShareActivity target;

  /**
   * Kept apart from target.rlShareToFt so its listener can still be removed in unbind after the
   * activity's field has been nulled.
   */
  public View rlShareToFtView;

  public View rlShareToWechatView;

  @UiThread
  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareActivity_ViewBinding(final DeviceShareActivity target, View source) {
    this.target = target;

    View view;
    target.hbFeederShare = Utils.findRequiredViewAsType(source, R.id.hb_feeder_share, "field 'hbFeederShare'", HeadBanner.class);
    // Fetched as a plain View first because the same view both fills a field and receives a click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_share_to_ft, "field 'rlShareToFt' and method 'onViewClicked'");
    target.rlShareToFt = Utils.castView(view, R.id.rl_share_to_ft, "field 'rlShareToFt'", RelativeLayout.class);
    rlShareToFtView = view;
    // Both rows share one handler, which tells them apart by the view passed through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share_to_wechat, "field 'rlShareToWechat' and method 'onViewClicked'");
    target.rlShareToWechat = Utils.castView(view, R.id.rl_share_to_wechat, "field 'rlShareToWechat'", RelativeLayout.class);
    rlShareToWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvShareFriends = Utils.findRequiredViewAsType(source, R.id.rv_share_friends, "field 'rvShareFriends'", RecyclerView.class);
    target.ivShareToFt = Utils.findRequiredViewAsType(source, R.id.iv_share_to_ft, "field 'ivShareToFt'", ImageView.class);
    target.tvShareToFt = Utils.findRequiredViewAsType(source, R.id.tv_share_to_ft, "field 'tvShareToFt'", TextView.class);
    target.ivShareToWechat = Utils.findRequiredViewAsType(source, R.id.iv_share_to_wechat, "field 'ivShareToWechat'", ImageView.class);
    target.tvShareToWechat = Utils.findRequiredViewAsType(source, R.id.tv_share_to_wechat, "field 'tvShareToWechat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShareActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbFeederShare = null;
    target.rlShareToFt = null;
    target.rlShareToWechat = null;
    target.rvShareFriends = null;
    target.ivShareToFt = null;
    target.tvShareToFt = null;
    target.ivShareToWechat = null;
    target.tvShareToWechat = null;

    // Listeners are detached through the view references this binding kept, so they no longer
    // point back to the activity.
    rlShareToFtView.setOnClickListener(null);
    rlShareToFtView = null;
    rlShareToWechatView.setOnClickListener(null);
    rlShareToWechatView = null;
  }
}
