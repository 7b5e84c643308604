/*
 * Plays one video whose title and URL come from the injected bundle. initData sets up the player,
 * orientation handling and buttons, then starts playback. While in landscape fullscreen, the back
 * key first leaves fullscreen. Pause and resume follow the activity lifecycle, and onDestroy
 * releases all videos and the orientation listener.
 */
package com.alvatec.platform.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvatec.platform.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import app.base.BaseActivity;

@Route(path = "/app/VideoPlayActivity")
public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.player)
    public StandardGSYVideoPlayer player;

    @Autowired(name = "bundle_name")
    public Bundle bundle;

    public String title;

    public String videoUrl;

    public OrientationUtils orientationUtils;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView() {
        // A launch without a "bundle_name" extra leaves bundle null, and these reads then throw
        // NullPointerException.
        title = bundle.getString("webview_title");
        videoUrl = bundle.getString("machine_model_video");
    }

    @Override
    public void initData() {
        player.setUp(videoUrl, true, title);
        player.getTitleTextView().setVisibility(View.VISIBLE);
        player.getBackButton().setVisibility(View.VISIBLE);
        // Both the fullscreen button and onBackPressed rely on this object, so it must exist
        // before either can fire.
        orientationUtils = new OrientationUtils(this, player);
        player.getFullscreenButton().setOnClickListener(v -> orientationUtils.resolveByClick());
        player.setIsTouchWiget(true);
        player.getBackButton().setOnClickListener(v -> onBackPressed());
        player.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // in landscape the back press leaves fullscreen first
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            player.getFullscreenButton().performClick();
            return;
        }
        // Clears the player's callbacks before the screen closes, so none of them runs against the
        // finishing activity.
        player.setVideoAllCallBack(null);
        super.onBackPressed();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        player.onVideoResume();
    }
}
