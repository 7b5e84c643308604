/*
 * Initialises the libraries in two steps. Key-value storage and the language are set up in
 * attachBaseContext, which Android calls before onCreate, so both are ready before the locale is
 * applied. The database, routing, push and activity tracking follow in onCreate. A lifecycle
 * callback keeps AppManager's activity stacks in step with the activities that are alive.
 */
package com.alvatec.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;

import org.litepal.LitePal;

import java.lang.reflect.Method;

import app.base.AppManager;
import app.language.LanguageManager;

/**
 * The application: initialises the libraries every screen relies on before the first one starts.
 */
public class MyApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here first so getAppContext already returns a context during early start-up.
        // onCreate later replaces it with the application context.
        appContext = base;
        MMKV.initialize(base);
        LanguageManager.init(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        LanguageManager.getInstance().applyLanguage();
        LitePal.initialize(this);
        // The ARouter groups are registered by reflection before init runs. The app's own route
        // group is added only once init has returned.
        registerRoutes();
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());
        PushAgent.getInstance(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // A destroyed activity is removed from both static stacks, so neither keeps
                // holding a finished screen.
                AppManager.getInstance();
                AppManager.activityStack.remove(activity);
                AppManager.tempStack.remove(activity);
            }
        });
    }

    /**
     * Registers ARouter's own interceptor and autowired services, as its build plug-in would; the app's route group
     * is added after init.
     */
    private void registerRoutes() {
        try {
            // register is a private method of LogisticsCenter, so it is looked up by reflection
            // and made accessible. It is invoked with a null receiver because it is static.
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
            register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi");
        } catch (Exception e) {
            // Any reflection failure stops start-up instead of letting the app run with these
            // route groups missing.
            throw new IllegalStateException(e);
        }
    }
}
