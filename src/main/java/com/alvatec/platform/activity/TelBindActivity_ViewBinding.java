/*
 * Connects TelBindActivity's annotated fields to views found under a source view and sends clicks
 * on the area code label, the get-code label and the bind button to onViewClicked. The
 * one-argument constructor searches the window's decor view. unbind clears the field references
 * and click listeners, and it can run only once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.banner.HeadBanner;

public class TelBindActivity_ViewBinding implements Unbinder {
    public TelBindActivity target;

    /**
     * The clicked views are kept in these fields so that unbind can detach their listeners after
     * the target fields are nulled.
     */
    public View bindButtonView;

    public View areaCodeView;

    public View getCodeView;

    @UiThread
    public TelBindActivity_ViewBinding(TelBindActivity target) {
        // The lookup goes through the decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TelBindActivity_ViewBinding(final TelBindActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.hbBindTel = Utils.findRequiredViewAsType(source, R.id.hb_bind_tel, "field 'hbBindTel'", HeadBanner.class);
        view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
        target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
        areaCodeView = view;
        // Each DebouncingOnClickListener drops clicks that come too soon after one it has already
        // passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
        target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onViewClicked'");
        bindButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TelBindActivity target = this.target;
        // target is cleared before anything else, so a second unbind call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hbBindTel = null;
        target.tvAreaCode = null;
        target.etInputPhone = null;
        target.etInputCode = null;
        target.tvGetCode = null;

        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        bindButtonView.setOnClickListener(null);
        bindButtonView = null;
    }
}
