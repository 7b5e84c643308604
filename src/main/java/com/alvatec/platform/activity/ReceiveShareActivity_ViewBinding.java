/*
 * Binds ReceiveShareActivity's header, image and two text views by id, and gives the cancel and
 * accept buttons debounced click listeners that both call onViewClicked. Neither button has a
 * field on the activity, so their views are held here only so unbind can remove the listeners.
 * Unbind also clears the bound fields and may run only once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ReceiveShareActivity_ViewBinding implements Unbinder {
    public ReceiveShareActivity target;

    public View view2131230841;

    public View view2131230862;

    @UiThread
    public ReceiveShareActivity_ViewBinding(ReceiveShareActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiveShareActivity_ViewBinding(final ReceiveShareActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing view or one of the wrong type stops binding with an
        // exception naming the field.
        target.hbReceiveShare = Utils.findRequiredViewAsType(source, R.id.hb_receive_share, "field 'hbReceiveShare'", HeadBanner.class);
        target.ivReceiveShareImg = Utils.findRequiredViewAsType(source, R.id.iv_receive_share_img, "field 'ivReceiveShareImg'", ImageView.class);
        target.tvShareFrom = Utils.findRequiredViewAsType(source, R.id.tv_share_from, "field 'tvShareFrom'", TextView.class);
        target.tvReceiveShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_receive_share_desc, "field 'tvReceiveShareDesc'", TextView.class);
        // Binding stops with an exception if the layout lacks this button id.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
        view2131230841 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_receive, "method 'onViewClicked'");
        view2131230862 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiveShareActivity target = this.target;
        // Throws on a second call, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hbReceiveShare = null;
        target.ivReceiveShareImg = null;
        target.tvShareFrom = null;
        target.tvReceiveShareDesc = null;

        // Clearing both listeners keeps the buttons from referring back to the activity after
        // unbind.
        view2131230841.setOnClickListener(null);
        view2131230841 = null;
        view2131230862.setOnClickListener(null);
        view2131230862 = null;
    }
}
