/*
 * Binds TestActivity's multiWaveHeader field to the view with id multiWaveHeader. The search
 * starts at the window's decor view unless a source view is given. unbind nulls the field, and
 * calling it a second time throws IllegalStateException.
 */
package com.alvatec.platform.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.alvatec.platform.view.wave.MultiWaveHeader;

public class TestActivity_ViewBinding implements Unbinder {
    public TestActivity target;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(TestActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if it is not a MultiWaveHeader.
        target.multiWaveHeader = Utils.findRequiredViewAsType(source, R.id.multiWaveHeader, "field 'multiWaveHeader'", MultiWaveHeader.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.multiWaveHeader = null;
    }
}
