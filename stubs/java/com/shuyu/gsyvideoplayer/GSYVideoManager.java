// Stand-in for GSYVideoPlayer GSYVideoManager: the shared player manager; it tracks the stand-in
// players that were started.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {

    private static final List<StandardGSYVideoPlayer> started = new ArrayList<>();

    public static synchronized void add(StandardGSYVideoPlayer player) {
        started.add(player);
    }

    public static synchronized void releaseAllVideos() {
        for (StandardGSYVideoPlayer player : started) {
            player.onVideoPause();
        }
        started.clear();
    }
}
