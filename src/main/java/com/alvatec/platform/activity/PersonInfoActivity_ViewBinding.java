/*
 * Connects PersonInfoActivity to its layout. The constructor looks up ten views by id, stores them
 * in the activity's fields and gives each of seven row views a click listener that forwards to
 * onViewClicked. Each lookup throws at once if the id is missing or the view has a different type,
 * with a message naming the field or method that needed it. The row views are also kept here so
 * that unbind can detach their listeners. unbind clears everything it set, and a second call
 * throws.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  public PersonInfoActivity target;

  /**
   * These row views are held only so that unbind can remove their click listeners.
   */
  public View rlHeadView;
  public View rlNickNameView;
  public View rlSexView;
  public View rlWechatView;
  public View rlEmailView;
  public View rlPhoneView;
  public View rlAccountSettingView;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Binds against the window's decor view, so any view in the activity's layout can be found by
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if the view is absent or has a different class, so a layout change shows
    // up as soon as the screen opens.
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.ivUsernameRight = Utils.findRequiredViewAsType(source, R.id.iv_username_right, "field 'ivUsernameRight'", ImageView.class);
    target.headBanner = Utils.findRequiredViewAsType(source, R.id.hb_person, "field 'headBanner'", HeadBanner.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.ivWechatRight = Utils.findRequiredViewAsType(source, R.id.iv_wechat_right, "field 'ivWechatRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onViewClicked'");
    rlHeadView = view;
    // DebouncingOnClickListener drops clicks that arrive before it has re-enabled itself, so a
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onViewClicked'");
    rlNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sex, "method 'onViewClicked'");
    rlSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wechat, "method 'onViewClicked'");
    rlWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email, "method 'onViewClicked'");
    rlEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_setting, "method 'onViewClicked'");
    rlAccountSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields go back to null, so the activity code must not use them after
    // unbind.
    target.tvUsername = null;
    target.ivUsernameRight = null;
    target.headBanner = null;
    target.ivHead = null;
    target.tvNickName = null;
    target.tvSex = null;
    target.tvPhone = null;
    target.tvWechat = null;
    target.tvEmail = null;
    target.ivWechatRight = null;

    // Removing each listener stops the row views from holding the activity through their click
    // callbacks.
    rlHeadView.setOnClickListener(null);
    rlHeadView = null;
    rlNickNameView.setOnClickListener(null);
    rlNickNameView = null;
    rlSexView.setOnClickListener(null);
    rlSexView = null;
    rlWechatView.setOnClickListener(null);
    rlWechatView = null;
    rlEmailView.setOnClickListener(null);
    rlEmailView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    rlAccountSettingView.setOnClickListener(null);
    rlAccountSettingView = null;
  }
}
