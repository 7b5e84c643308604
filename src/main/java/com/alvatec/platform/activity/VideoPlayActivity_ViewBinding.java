/*
 * Binds VideoPlayActivity's player field to the StandardGSYVideoPlayer with id player. The search
 * starts at the window's decor view unless a source view is given. unbind nulls the field, and a
 * second call throws IllegalStateException.
 */
package com.alvatec.platform.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.platform.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayActivity_ViewBinding implements Unbinder {
    public VideoPlayActivity target;

    @UiThread
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a StandardGSYVideoPlayer.
        target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", StandardGSYVideoPlayer.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoPlayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.player = null;
    }
}
