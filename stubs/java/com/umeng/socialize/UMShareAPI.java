// Stand-in for the Umeng share/sign-in service UMShareAPI with WeChat: it does what the WeChat app
// would, reporting WeChat as present and handing a generated authorisation code to the app's
// WeChat callback screen (extra "code").
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return platform == SHARE_MEDIA.WEIXIN;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        String code = UUID.randomUUID().toString().replace("-", "");
        activity.startActivity(new Intent().setClassName(activity.getPackageName(),
                activity.getPackageName() + ".wxapi.WXEntryActivity").putExtra("code", code));
        listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, Collections.singletonMap("code", code));
    }
}
