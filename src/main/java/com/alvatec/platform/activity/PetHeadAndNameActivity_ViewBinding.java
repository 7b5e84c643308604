/*
 * Connects PetHeadAndNameActivity to its layout. The constructor fills the header, avatar and name
 * fields from the source view and makes the head and name rows forward debounced clicks to
 * onViewClicked. It keeps the two row views so that unbind can remove their listeners, null the
 * activity's fields and refuse a second call.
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

public class PetHeadAndNameActivity_ViewBinding implements Unbinder {
  public PetHeadAndNameActivity target;

  public View rlPetHeadView;

  public View rlPetNameView;

  @UiThread
  public PetHeadAndNameActivity_ViewBinding(PetHeadAndNameActivity target) {
    // Lookups start at the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetHeadAndNameActivity_ViewBinding(final PetHeadAndNameActivity target, View source) {
    this.target = target;

    target.hbHeadName = Utils.findRequiredViewAsType(source, R.id.hb_head_name, "field 'hbHeadName'", HeadBanner.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // The two rows are looked up only to take click listeners; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.rl_pet_head, "method 'onViewClicked'");
    rlPetHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pet_name, "method 'onViewClicked'");
    rlPetNameView = view;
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
    PetHeadAndNameActivity target = this.target;
    // target is nulled first, so any later unbind call throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hbHeadName = null;
    target.ivHead = null;
    target.tvName = null;

    rlPetHeadView.setOnClickListener(null);
    rlPetHeadView = null;
    rlPetNameView.setOnClickListener(null);
    rlPetNameView = null;
  }
}
