/*
 * Activity opened when a push notification from the Umeng message SDK is tapped. It shows its own
 * layout, then uses ARouter to open "/app/MainActivity" with fade transitions, and finishes itself
 * once that route arrives.
 */
package com.alvatec.platform.umeng;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatec.platform.R;
import com.umeng.message.UmengNotifyClickActivity;

public class UmengSkipActivity extends UmengNotifyClickActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_umeng_skip);
        ARouter.getInstance().build("/app/MainActivity")
                .withTransition(R.anim.anim_activity_fade_in, R.anim.anim_activity_fade_out)
                .navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }

            @Override
            public void onLost(Postcard postcard) {
                // If the route can't be found, only the base handling runs and this activity stays
                // open.
                super.onLost(postcard);
            }
        });
    }
}
