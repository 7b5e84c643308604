/*
 * ARouter navigation callback. It does nothing when a route is found. When no route matches, it
 * runs the base onLost and then shows a short lost_page toast in the context stored at
 * construction.
 */
package app.callback;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alvatec.platform.R;

import app.util.Toasts;

public class RouteLostCallback extends NavCallback {
    public Context context;

    public RouteLostCallback(Context context) {
        this.context = context;
    }

    /**
     * 有匹配的路由
     */
    @Override
    public void onArrival(Postcard postcard) {
    }

    /**
     * 没有匹配的路由
     */
    @Override
    public void onLost(Postcard postcard) {
        super.onLost(postcard);
        Toasts.showShortResourceToastIn(context, R.string.lost_page);
    }
}
