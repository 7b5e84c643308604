/*
 * Connects the activity's layout views to its fields, routes the six clickable views to
 * onViewClicked, and undoes all of it in unbind. Each view is looked up once under the given root.
 * The clickable ones are also kept in fields here so unbind can detach their listeners. Binding
 * must run after the layout is set, since a missing required view throws, and unbind may run only
 * once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class AddOrUpdateFeedPlanActivity_ViewBinding implements Unbinder {
    public AddOrUpdateFeedPlanActivity target;

    public View viewBtnCreate;
    public View viewRlTime;
    public View viewRlTag;
    public View viewRlCopies;
    public View viewBtnDelete;
    public View viewBtnSave;

    @UiThread
    public AddOrUpdateFeedPlanActivity_ViewBinding(AddOrUpdateFeedPlanActivity target) {
        // Uses the window's decor view as the root, so each id is searched for across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddOrUpdateFeedPlanActivity_ViewBinding(final AddOrUpdateFeedPlanActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, naming the quoted field, when the id is absent, so the layout
        // must contain every id bound here.
        target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
        target.hbAddPlan = Utils.findRequiredViewAsType(source, R.id.hb_add_plan, "field 'hbAddPlan'", HeadBanner.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
        target.tvCopies = Utils.findRequiredViewAsType(source, R.id.tv_copies, "field 'tvCopies'", TextView.class);
        target.llButton = Utils.findRequiredViewAsType(source, R.id.ll_button, "field 'llButton'", LinearLayout.class);
        // btn_create is both a bound field and a click source, so one lookup serves both, and
        // castView then checks that it is a Button.
        view = Utils.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
        target.btnCreate = Utils.castView(view, R.id.btn_create, "field 'btnCreate'", Button.class);
        viewBtnCreate = view;
        // DebouncingOnClickListener ignores a second click on any of these views that comes before
        // the first has been handled; the activity applies its own fast-click check on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound only for clicks have no activity field; they are held here just so unbind
        // can remove their listeners.
        view = Utils.findRequiredView(source, R.id.rl_time, "method 'onViewClicked'");
        viewRlTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tag, "method 'onViewClicked'");
        viewRlTag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_copies, "method 'onViewClicked'");
        viewRlCopies = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClicked'");
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Can run only once: a second call throws because target is already null.
     */
    @Override
    @CallSuper()
    public void unbind() {
        AddOrUpdateFeedPlanActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so this binder no longer reaches the activity even before the
        // fields are nulled.
        this.target = null;

        target.main = null;
        target.hbAddPlan = null;
        target.tvTime = null;
        target.tvTab = null;
        target.tvCopies = null;
        target.llButton = null;
        target.btnCreate = null;

        // Removing each listener drops the view's path back to the activity through the anonymous
        // listener class.
        viewBtnCreate.setOnClickListener(null);
        viewBtnCreate = null;
        viewRlTime.setOnClickListener(null);
        viewRlTime = null;
        viewRlTag.setOnClickListener(null);
        viewRlTag = null;
        viewRlCopies.setOnClickListener(null);
        viewRlCopies = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
    }
}
