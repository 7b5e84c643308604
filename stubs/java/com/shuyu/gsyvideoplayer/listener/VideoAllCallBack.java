// Stand-in for GSYVideoPlayer VideoAllCallBack: listener of player events (the stand-in player
// sends none).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
