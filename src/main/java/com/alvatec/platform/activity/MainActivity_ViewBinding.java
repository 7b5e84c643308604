/*
 * Connects the three @BindView fields of MainActivity to the layout. None of them has a click
 * handler, so unbind only needs to clear the fields.
 */
package com.alvatec.platform.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordano.library.tablayout.CommonTabLayout;
import com.alvatec.platform.R;
import com.alvatec.platform.view.NoHorizontalScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, or for the typed ones if the view
    // has the wrong class.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'viewPager'", NoHorizontalScrollViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind: target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
