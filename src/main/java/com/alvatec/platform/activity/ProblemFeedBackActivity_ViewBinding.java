/*
 * Wires ProblemFeedBackActivity's layout to its fields: the constructor looks up each view by id
 * in the source view and stores it on the target, and unbind later clears those fields. The submit
 * button view is also kept here so that its debounced click listener, which calls onViewClicked,
 * can be removed on unbind.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordano.library.customview.ChawGridView;
import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class ProblemFeedBackActivity_ViewBinding implements Unbinder {
    public ProblemFeedBackActivity target;

    public View view2131230870;

    /**
     * Uses the window's decor view as the source, so the activity's content must be set before
     * binding.
     */
    @UiThread
    public ProblemFeedBackActivity_ViewBinding(ProblemFeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemFeedBackActivity_ViewBinding(final ProblemFeedBackActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a view that is missing from the layout or has the wrong type
        // stops binding with an exception naming the field.
        target.hbProblem = Utils.findRequiredViewAsType(source, R.id.hb_problem, "field 'hbProblem'", HeadBanner.class);
        target.etProblemContent = Utils.findRequiredViewAsType(source, R.id.et_problem_content, "field 'etProblemContent'", EditText.class);
        target.tvLastCount = Utils.findRequiredViewAsType(source, R.id.tv_last_count, "field 'tvLastCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view2131230870 = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly before handing the
        // click to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.cgvImgs = Utils.findRequiredViewAsType(source, R.id.rv_imgs, "field 'cgvImgs'", ChawGridView.class);
        target.etContactInfo = Utils.findRequiredViewAsType(source, R.id.et_contact_info, "field 'etContactInfo'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProblemFeedBackActivity target = this.target;
        // A second unbind fails at once, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hbProblem = null;
        target.etProblemContent = null;
        target.tvLastCount = null;
        target.btnSubmit = null;
        target.cgvImgs = null;
        target.etContactInfo = null;

        // Removing the listener means the button no longer holds a reference back to the activity.
        view2131230870.setOnClickListener(null);
        view2131230870 = null;
    }
}
