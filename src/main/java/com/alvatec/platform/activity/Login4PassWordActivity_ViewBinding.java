/*
 * Connects Login4PassWordActivity's three input fields and its click handler to the views of its
 * layout. The constructor looks up each required view under a source root and routes the clicks of
 * six views to target.onViewClicked. unbind reverses all of it, clearing the activity's fields and
 * the listeners. unbind may be called only once, because the cleared target marks the binding as
 * done.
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

public class Login4PassWordActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind; null means the bindings have already been cleared.
     */
    public Login4PassWordActivity target;

    /**
     * The clickable views are kept only so that unbind can detach their listeners afterwards.
     */
    public View forgetPasswordView;
    public View loginView;
    public View changeLoginMethodView;
    public View signInView;
    public View wechatLoginView;
    public View selectLanguageView;

    @UiThread
    public Login4PassWordActivity_ViewBinding(Login4PassWordActivity target) {
        // Uses the window's decor view as the root, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }
    @UiThread
    public Login4PassWordActivity_ViewBinding(final Login4PassWordActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the id is absent or the view is not of the given type, and
        // the description string names the field in that failure.
        target.etInputUsername = Utils.findRequiredViewAsType(source, R.id.et_input_username, "field 'etInputUsername'", EditText.class);
        target.etInputPassword = Utils.findRequiredViewAsType(source, R.id.et_input_password, "field 'etInputPassword'", EditText.class);
        target.tvLanguage = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tvLanguage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onViewClicked'");
        forgetPasswordView = view;
        // The debouncing listener drops a click that comes while an earlier one is still being
        // handled. The click then goes to the activity's single handler, which applies its own
        // FastClickFilter check as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.tv_sign_in, "method 'onViewClicked'");
        signInView = view;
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
        // Copies the target to a local and clears the field first, so a second unbind call finds
        // null and throws.
        Login4PassWordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's fields leaves no stale view references after unbinding.
        target.etInputUsername = null;
        target.etInputPassword = null;
        target.tvLanguage = null;

        // Each listener is an inner instance that captures target, so removing it stops the views
        // from keeping the activity reachable.
        forgetPasswordView.setOnClickListener(null);
        forgetPasswordView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        changeLoginMethodView.setOnClickListener(null);
        changeLoginMethodView = null;
        signInView.setOnClickListener(null);
        signInView = null;
        wechatLoginView.setOnClickListener(null);
        wechatLoginView = null;
        selectLanguageView.setOnClickListener(null);
        selectLanguageView = null;
    }
}
