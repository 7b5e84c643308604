/*
 * Connects Login4PhoneActivity's five view fields and its click handler to the views of its
 * layout. The constructor looks up each required view and routes the clicks of six views to
 * target.onViewClicked. unbind clears the fields and detaches the listeners again. tvAreaCode and
 * tvGetCode are both fields and click targets, so each is found once, cast to TextView, stored and
 * given a listener. unbind may be called only once.
 */
package com.alvatec.platform.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alvatec.platform.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class Login4PhoneActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind; null marks the bindings as already cleared.
     */
    public Login4PhoneActivity target;

    public View areaCodeView;
    public View getCodeView;
    public View loginView;
    public View changeLoginMethodView;
    public View wechatLoginView;
    public View selectLanguageView;

    @UiThread
    public Login4PhoneActivity_ViewBinding(Login4PhoneActivity target) {
        // Uses the decor view as the lookup root, so ids are found anywhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public Login4PhoneActivity_ViewBinding(final Login4PhoneActivity target, View source) {
        this.target = target;

        View view;
        // One required lookup serves both the field and the click binding. castView then checks
        // that the view is a TextView before it is stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_area_code, "field 'tvAreaCode' and method 'onViewClicked'");
        target.tvAreaCode = Utils.castView(view, R.id.tv_area_code, "field 'tvAreaCode'", TextView.class);
        areaCodeView = view;
        // The debouncing listener drops a click that comes while an earlier one is still being
        // handled. It then passes the click to the single handler, which also applies
        // FastClickFilter.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etInputPhone = Utils.findRequiredViewAsType(source, R.id.et_input_phone, "field 'etInputPhone'", EditText.class);
        target.etInputCode = Utils.findRequiredViewAsType(source, R.id.et_input_code, "field 'etInputCode'", EditText.class);
        // The get-code view is bound the same way. The activity's timer later changes its text,
        // color and clickability through this field.
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
        target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
        getCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_login_method, "method 'onViewClicked'");
        changeLoginMethodView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wehchat_login, "method 'onViewClicked'");
        wechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_select_language, "method 'onViewClicked'");
        selectLanguageView = view;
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
        // Clears target before anything else, so a second unbind call sees null and throws.
        Login4PhoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling all five fields removes the activity's references to the layout's views.
        target.tvAreaCode = null;
        target.etInputPhone = null;
        target.etInputCode = null;
        target.tvGetCode = null;
        target.tvLanguage = null;

        // Removing each listener drops the inner instance that captures the activity.
        areaCodeView.setOnClickListener(null);
        areaCodeView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        changeLoginMethodView.setOnClickListener(null);
        changeLoginMethodView = null;
        wechatLoginView.setOnClickListener(null);
        wechatLoginView = null;
        selectLanguageView.setOnClickListener(null);
        selectLanguageView = null;
    }
}
