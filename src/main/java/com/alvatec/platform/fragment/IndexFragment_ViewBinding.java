/*
 * Connects IndexFragment's five view fields to views found in the given source view and routes
 * clicks on iv_add_device to onViewClicked. The constructor must run before the fragment reads
 * those fields. unbind undoes every step and may be called only once.
 */
package com.alvatec.platform.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.BannerIndicator;
import com.alvatec.platform.view.banner.HeadBanner4Home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public IndexFragment target;

    /**
     * Kept so that unbind can detach the click listener it installed.
     */
    public View viewAddDevice;

    @UiThread
    public IndexFragment_ViewBinding(final IndexFragment target, View source) {
        this.target = target;

        View view;
        target.hbMain = Utils.findRequiredViewAsType(source, R.id.hb_main, "field 'hbMain'", HeadBanner4Home.class);
        target.llNoDevice = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'llNoDevice'",
                LinearLayout.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
        target.vpDevice = Utils.findRequiredViewAsType(source, R.id.vp_device_list, "field 'vpDevice'",
                ViewPager2.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'",
                BannerIndicator.class);
        view = Utils.findRequiredView(source, R.id.iv_add_device, "method 'onViewClicked'");
        viewAddDevice = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap
        // starts only one navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexFragment target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hbMain = null;
        target.llNoDevice = null;
        target.main = null;
        target.vpDevice = null;
        target.indicator = null;

        // Removing the listener means the view no longer holds the anonymous listener, which
        // refers to the fragment.
        viewAddDevice.setOnClickListener(null);
        viewAddDevice = null;
    }
}
