// Stand-in for Umeng share ShareAction: no share service; share() records the last shared card and
// platform.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMMin;

public class ShareAction {

    public static UMMin lastShared;
    public static SHARE_MEDIA lastPlatform;

    private UMMin media;
    private SHARE_MEDIA platform;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMMin media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public void share() {
        lastShared = media;
        lastPlatform = platform;
    }
}
