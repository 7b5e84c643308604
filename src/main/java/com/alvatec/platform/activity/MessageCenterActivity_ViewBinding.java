/*
 * Connects MessageCenterActivity's tab bar and pager fields to the layout and sends back-button
 * taps to its onViewClicked method through a debouncing listener. unbind clears the fields,
 * detaches that listener and may run only once.
 */
package com.alvatec.platform.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordano.library.tablayout.CommonTabLayout;
import com.alvatec.platform.R;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  public MessageCenterActivity target;

  /**
   * The back view has no field in the activity; it is kept here only so unbind can remove its
   * listener.
   */
  public View viewBack;

  @UiThread
  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    // The decor view must already hold the content view for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tlMessageType = Utils.findRequiredViewAsType(source, R.id.tl_message_type, "field 'tlMessageType'", CommonTabLayout.class);
    target.vpMessage = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vpMessage'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls the no-argument onViewClicked, which matches the handler's signature in the
        // activity.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlMessageType = null;
    target.vpMessage = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
