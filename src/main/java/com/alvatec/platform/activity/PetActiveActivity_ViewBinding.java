/*
 * Connects PetActiveActivity to its layout. The constructor finds each required view under the
 * source view, casts it into the activity's field and wires click listeners that forward to
 * onViewClicked. It keeps its own references to the seven clickable views so that unbind can
 * remove their listeners and drop every reference. After unbind, the activity's bound fields are
 * null. unbind works once; a second call throws.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class PetActiveActivity_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind nulls it; unbind uses it as the marker that the bindings
   * are still live.
   */
  public PetActiveActivity target;

  /**
   * This is kept only so unbind can clear this view's listener. The six fields below follow the
   * same pattern.
   */
  public View ckbLazyView;

  public View ckbNormalView;

  public View ckbActiveView;

  public View rlLazyView;

  public View rlNormalView;

  public View rlActiveView;

  public View btnSaveView;

  @UiThread
  public PetActiveActivity_ViewBinding(PetActiveActivity target) {
    // With no source given, lookups start at the window's decor view, so the activity's content
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetActiveActivity_ViewBinding(final PetActiveActivity target, View source) {
    this.target = target;

    // The lookup throws an exception naming the field if the id is absent, and the cast fails the
    // same way if the view has another type.
    target.hbActive = Utils.findRequiredViewAsType(source, R.id.hb_active, "field 'hbActive'", HeadBanner.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ckb_lazy, "field 'ckbLazy' and method 'onViewClicked'");
    target.ckbLazy = Utils.castView(view, R.id.ckb_lazy, "field 'ckbLazy'", CheckBox.class);
    ckbLazyView = view;
    // The debouncing listener filters rapid repeat clicks before the activity's own fast-click
    // check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ckb_normal, "field 'ckbNormal' and method 'onViewClicked'");
    target.ckbNormal = Utils.castView(view, R.id.ckb_normal, "field 'ckbNormal'", CheckBox.class);
    ckbNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ckb_active, "field 'ckbActive' and method 'onViewClicked'");
    target.ckbActive = Utils.castView(view, R.id.ckb_active, "field 'ckbActive'", CheckBox.class);
    ckbActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_lazy, "field 'rlLazy' and method 'onViewClicked'");
    target.rlLazy = Utils.castView(view, R.id.rl_lazy, "field 'rlLazy'", RelativeLayout.class);
    rlLazyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The normal and active rows and the save button have no field on the activity, so they are
    // looked up only to take a click listener.
    view = Utils.findRequiredView(source, R.id.rl_normal, "method 'onViewClicked'");
    rlNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_active, "method 'onViewClicked'");
    rlActiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetActiveActivity target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbActive = null;
    target.ckbLazy = null;
    target.ckbNormal = null;
    target.ckbActive = null;
    target.rlLazy = null;

    // The listeners are removed so these views no longer hold the activity through the anonymous
    // classes that call target.
    ckbLazyView.setOnClickListener(null);
    ckbLazyView = null;
    ckbNormalView.setOnClickListener(null);
    ckbNormalView = null;
    ckbActiveView.setOnClickListener(null);
    ckbActiveView = null;
    rlLazyView.setOnClickListener(null);
    rlLazyView = null;
    rlNormalView.setOnClickListener(null);
    rlNormalView = null;
    rlActiveView.setOnClickListener(null);
    rlActiveView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
