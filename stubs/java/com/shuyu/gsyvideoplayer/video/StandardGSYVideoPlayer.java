// Stand-in for GSYVideoPlayer StandardGSYVideoPlayer: no video engine; a black panel that shows the
// title, a back button and a fullscreen button, and keeps the address and play state.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final TextView titleTextView;
    private final TextView backButton;
    private final TextView fullscreenButton;
    private String url;
    private boolean cacheWithPlay;
    private boolean touchWidget;
    private boolean playing;
    private VideoAllCallBack videoAllCallBack;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        backButton = addLabel(context, "Back", Gravity.TOP | Gravity.START);
        titleTextView = addLabel(context, "", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        fullscreenButton = addLabel(context, "Full screen", Gravity.BOTTOM | Gravity.END);
    }

    private TextView addLabel(Context context, String text, int gravity) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setTextColor(Color.WHITE);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding, padding, padding);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return label;
    }

    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cacheWithPlay = cacheWithPlay;
        titleTextView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /**
     * This is only stored, because the panel has no touch gestures; in the library it turns on
     * swipe seeking and volume and brightness control.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    /**
     * Nothing plays here: this only marks the player playing when an address was set and registers
     * it with GSYVideoManager, whereas the library starts loading and showing the video.
     */
    public void startPlayLogic() {
        playing = url != null;
        GSYVideoManager.add(this);
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        this.videoAllCallBack = videoAllCallBack;
    }

    public void onVideoPause() {
        playing = false;
    }

    public void onVideoResume() {
        playing = url != null;
    }
}
