/*
 * Connects SystemMessageFragment's four view fields to views found in the given source view, and
 * unbind sets them back to null. No click handlers are attached here. The fragment's load
 * callbacks read these fields, so binding must happen before any of them runs. unbind may be
 * called only once.
 */
package com.alvatec.platform.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class SystemMessageFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A later unbind sees the null and throws.
     */
    public SystemMessageFragment target;

    @UiThread
    public SystemMessageFragment_ViewBinding(SystemMessageFragment target, View source) {
        this.target = target;

        target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'",
                TextView.class);
        target.rvSystemMessage = Utils.findRequiredViewAsType(source, R.id.rv_system_message,
                "field 'rvSystemMessage'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                TwinklingRefreshLayout.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemMessageFragment target = this.target;
        // A second unbind throws IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLoading = null;
        target.rvSystemMessage = null;
        target.refreshLayout = null;
        target.tvEmpty = null;
    }
}
