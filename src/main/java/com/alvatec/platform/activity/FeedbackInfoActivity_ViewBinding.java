/*
 * Links FeedbackInfoActivity's view fields and click handler to the views in its layout. The
 * constructor looks up each required view by id and writes it into the target's fields. It also
 * routes clicks on the two footer buttons to onViewClicked. unbind clears those fields and
 * listeners so the views no longer point back to the activity.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class FeedbackInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it to detect a second call.
   */
  public FeedbackInfoActivity target;

  /**
   * Kept so unbind can remove this button's listener.
   */
  public View viewFeedBackAgain;

  public View viewConcat;

  @UiThread
  public FeedbackInfoActivity_ViewBinding(FeedbackInfoActivity target) {
    // Uses the window's decor view as the root to search, so any view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackInfoActivity_ViewBinding(final FeedbackInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has a different type, so a layout
    // mismatch fails at bind time rather than at first use.
    target.hbFbInfo = Utils.findRequiredViewAsType(source, R.id.hb_fb_info, "field 'hbFbInfo'", HeadBanner.class);
    target.tvFeedBackTime = Utils.findRequiredViewAsType(source, R.id.tv_feed_back_time, "field 'tvFeedBackTime'", TextView.class);
    target.rvFeedImages = Utils.findRequiredViewAsType(source, R.id.rv_feed_images, "field 'rvFeedImages'", RecyclerView.class);
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    target.rvReplyImages = Utils.findRequiredViewAsType(source, R.id.rv_return_images, "field 'rvReplyImages'", RecyclerView.class);
    target.tvFbContent = Utils.findRequiredViewAsType(source, R.id.tv_fb_content, "field 'tvFbContent'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_feed_back_again, "method 'onViewClicked'");
    viewFeedBackAgain = view;
    // The debouncing listener drops repeat taps that arrive before the first one is handled, so
    // one quick double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_concat, "method 'onViewClicked'");
    viewConcat = view;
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
    FeedbackInfoActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbFbInfo = null;
    target.tvFeedBackTime = null;
    target.rvFeedImages = null;
    target.tvReplyTime = null;
    target.rvReplyImages = null;
    target.tvFbContent = null;
    target.tvReplyContent = null;
    target.llReply = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it reachable.
    viewFeedBackAgain.setOnClickListener(null);
    viewFeedBackAgain = null;
    viewConcat.setOnClickListener(null);
    viewConcat = null;
  }
}
