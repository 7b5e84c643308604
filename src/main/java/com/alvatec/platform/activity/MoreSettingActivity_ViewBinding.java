/*
 * Connects MoreSettingActivity's header and version text to the layout and wires seven clickable
 * rows and buttons. Every one of them calls the same onViewClicked(View), which chooses the action
 * by view id. Each clickable view is kept in its own field so unbind can detach its listener. The
 * constructor searches the given root for each required id and throws if one is missing, and
 * unbind clears all bindings once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  public MoreSettingActivity target;

  /**
   * These seven fields have no counterpart in the activity; they exist only so unbind can reach
   * the views and remove their listeners.
   */
  public View viewPersonInfo;

  public View viewLanguage;

  public View viewProtocol;

  public View viewHelp;

  public View viewVersionInfo;

  public View viewLogOut;

  public View viewPolicy;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // Typed lookups fail with an exception if the id is absent or the view is not of the named
    // class, so layout changes must keep these ids.
    target.hbMore = Utils.findRequiredViewAsType(source, R.id.hb_more, "field 'hbMore'", HeadBanner.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    // Each clickable view follows the same steps: find it, store it, then attach a debouncing
    // listener that forwards the tapped view, so the activity's switch on getId decides what
    // happens.
    view = Utils.findRequiredView(source, R.id.rl_person_info, "method 'onViewClicked'");
    viewPersonInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "method 'onViewClicked'");
    viewLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_protocol, "method 'onViewClicked'");
    viewProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_info, "method 'onViewClicked'");
    viewVersionInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout button uses the same handler; the confirmation popup is built there, not here.
    view = Utils.findRequiredView(source, R.id.btn_log_out, "method 'onViewClicked'");
    viewLogOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The privacy-policy row is wired last but is handled like the others; the order of wiring
    // does not affect which action runs.
    view = Utils.findRequiredView(source, R.id.rl_policy, "method 'onViewClicked'");
    viewPolicy = view;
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
    MoreSettingActivity target = this.target;
    // target is cleared before any field so a repeated unbind throws rather than nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only these two activity fields are bound; the clickable rows were never stored in the
    // activity.
    target.hbMore = null;
    target.tvVersion = null;

    // Each stored view has its listener removed before the reference is dropped, so no view still
    // points back to the activity after unbind.
    viewPersonInfo.setOnClickListener(null);
    viewPersonInfo = null;
    viewLanguage.setOnClickListener(null);
    viewLanguage = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewVersionInfo.setOnClickListener(null);
    viewVersionInfo = null;
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewPolicy.setOnClickListener(null);
    viewPolicy = null;
  }
}
