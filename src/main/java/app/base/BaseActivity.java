/*
 * Base for the app's screens. onCreate sets each screen up in a fixed order: portrait lock, router
 * injection, the layout from getLayoutId, the status bar, the push agent, view binding and a wait
 * dialog. It then hands over to the subclass through initView and initData. As the callback for
 * the device, pet, user, login and plan presenters, it gives defaults: most results are ignored,
 * and many failures pass through onCommandFailed. On a 401 or 403, onCommandFailed clears the
 * stored tokens and sends the user to the login screen. State is shared through MMKV keys "token"
 * and "wx_token", PetCache and the push agent, which only exists after onCreate, so push-related
 * callbacks rely on onCreate having run.
 */
package app.base;

import app.util.log.LogUtils;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatec.platform.R;
import com.alvatec.platform.database.ModelDao;
import com.alvatec.platform.database.UserInfoDao;
import com.alvatec.platform.entity.AppVersionResponse;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.BindInfoEntity;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.DeviceMessage;
import com.alvatec.platform.entity.DeviceSharesEntity;
import com.alvatec.platform.entity.FeedBackInfoEntity;
import com.alvatec.platform.entity.FeedRecord;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.entity.FeederState;
import com.alvatec.platform.entity.FirmwareInfo;
import com.alvatec.platform.entity.FoodBrandEntity;
import com.alvatec.platform.entity.LoginResult;
import com.alvatec.platform.entity.ModelEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetFoodEntity;
import com.alvatec.platform.entity.PetTypeEntity;
import com.alvatec.platform.entity.PetWeightRanges;
import com.alvatec.platform.entity.ShareInfo;
import com.alvatec.platform.entity.SystemMessage;
import com.alvatec.platform.entity.UserInfo;
import com.alvatec.platform.entity.UserUpdateDto;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;

import androidx.annotation.Nullable;

import app.callback.CommandCallback;
import app.callback.FeederCallback;
import app.callback.LoginCallback;
import app.callback.PetCallback;
import app.callback.RouteLostCallback;
import app.callback.FeedPlanCallback;
import app.callback.UserCallback;
import app.feeder.presenter.DevicePresenter;
import app.feeder.presenter.PetPresenter;
import app.feeder.presenter.UserPresenter;
import app.language.LanguageManager;
import app.network.BaseObserver;
import app.network.RetrofitClient;
import app.pet.common.PetCache;
import app.pet.dialog.WaitDialog;
import app.util.ClickGuard;
import app.util.NetworkUtil;
import app.util.Toasts;
import app.util.ValidationUtils;

import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import app.language.LanguageType;

/**
 * Subclasses supply getLayoutId, initView and initData. Presenters created here receive this
 * activity as their callback, so their results arrive at the overrides below unless a subclass
 * replaces them.
 */
public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity implements
        CommandCallback,
        PetCallback,
        FeederCallback,
        FeedPlanCallback,
        LoginCallback,
        UserCallback {
    /**
     * navigateTo, navigateWithBundleAndCallback and the bundle-based for-result helpers all attach
     * their Bundle under this key, so target screens must read it with the same string.
     */
    public static final String BUNDLE_KEY = "bundle_name";
    public static final int INVALID_ARG = -1;
    public static final int INVALID_ID = -2;
    /**
     * getClass() is resolved at runtime, so each subclass logs under its own simple name rather
     * than under BaseActivity.
     */
    public final String logTag = getClass().getSimpleName();
    /**
     * Assigned to this in onCreate and null before that; getContext and the toast calls in the
     * failure callbacks read it.
     */
    public Context context;
    // 友盟的推送代理对象
    public PushAgent mPushAgent;
    /**
     * Built and applied in onCreate from the value of isStatusBarDarkFont.
     */
    public ImmersionBar mImmersionBar;
    public LayoutInflater layoutInflater;
    /**
     * Holds the ButterKnife binding made in onCreate; onDestroy releases it.
     */
    public Unbinder butterKnifeUnbinder;
    public ClickGuard clickGuard;
    /**
     * Created in onCreate, so it is null before then; dismissLoading, the navigation helpers and a
     * few failure callbacks close it.
     */
    public WaitDialog loadingDialog;
    /**
     * Rewritten on each successful checkAppVersion response, so it reflects the latest comparison
     * only.
     */
    public boolean needUpdate;

    /**
     * Called from onCreate after setContentView and ButterKnife binding, and before initData, so
     * bound views are already available here.
     */
    public abstract void initView();

    /**
     * Default true, and onCreate then also paints the status bar white so the dark text stays
     * readable. Subclasses return false to keep light text over their own background.
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Reached only through showUpdatePopupFor. When getForce() is 1, the dialog cannot be
     * cancelled and the cancel button is hidden, so the upgrade button is the only way forward.
     * Any other value leaves both buttons usable and lets the user dismiss the dialog.
     */
    private void showUpdatePopup(AppVersionResponse result) {
        androidx.appcompat.app.AlertDialog updatePopup = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        updatePopup.setCancelable(result.getForce() != 1);
        Window window = updatePopup.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }

        // The dialog is shown before its size and content are set, so the inflated layout set
        // below replaces the dialog's default content.
        updatePopup.show();
        WindowManager.LayoutParams layoutParams = updatePopup.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        updatePopup.getWindow().setAttributes(layoutParams);
        View updateAppView = layoutInflater.inflate(R.layout.popuwindow_update_apk, null);
        // Upgrading opens the external download page through openDownloadPage. The popup itself is
        // not dismissed here.
        updateAppView.findViewById(R.id.tv_upgrade).setOnClickListener(v -> openDownloadPage());
        if (result.getForce() == 1) {
            updateAppView.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        }
        updateAppView.findViewById(R.id.tv_cancel).setOnClickListener(v -> updatePopup.dismiss());
        updatePopup.setContentView(updateAppView);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * requestWindowFeature must run before setContentView, which is why onCreate calls this just
     * before setting the layout.
     */
    private void requestNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Scans at most 30 running services reported by ActivityManager. A service counts as running
     * when its class name contains className as a substring.
     */
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = null;
        if (null != activityManager) {
            serviceList = activityManager.getRunningServices(30);
        }
        if (null != serviceList && serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // A substring test, so className "PushService" also matches a service named
            // "com.x.PushServiceImpl".
            if (serviceList.get(i).service.getClassName().contains(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before any resource lookup, so strings resolve in the
        // language chosen through LanguageManager. restartApp relaunches the app so that a newly
        // chosen language takes effect through this wrapper.
        super.attachBaseContext(LanguageManager.wrapContext(newBase));
    }

    @Override
    public void onLoginSucceeded(LoginResult result) {
        // A login replaces wx_token with the account token and binds the user id as a "UserId"
        // push alias. It also tags crash reports with the id narrowed to int. onSignedUp and
        // onWeChatLoggedIn repeat these steps and must stay in step with this method.
        MMKV.defaultMMKV().remove("wx_token");
        // isLoggedIn treats a non-empty value under this key as being logged in.
        MMKV.defaultMMKV().encode("token", result.getToken());
        mPushAgent.addAlias(String.valueOf(result.getUserId()),
                "UserId", (isSuccess, message) -> LogUtils.d(logTag,
                        (isSuccess ? "添加Alias成功" : "添加Alias失败；说明：" +
                                message)));
        CrashReport.setUserSceneTag(this, (int) result.getUserId());
    }

    @Override
    public void onLogoutSucceeded() {
        // Clearing both tokens makes isLoggedIn return false. The UserId push alias is then
        // removed using the id still held by UserInfoDao, and the cached pets and devices are
        // cleared.
        MMKV.defaultMMKV().remove("token");
        MMKV.defaultMMKV().remove("wx_token");
        unbindAlias(UserInfoDao.getInstance().getUserInfo().getUserId() + "");
        PetCache.getInstance().clear();
    }

    /**
     * Only on API 21 and later: the layout flags let content draw under the status bar, and the
     * bar itself is made transparent. onCreate does not call this, so subclasses call it when they
     * need it.
     */
    public void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Removes an alias of type "UserId", the same type the login, sign-up and WeChat callbacks
     * add. The outcome is only logged.
     */
    public void unbindAlias(String alias) {
        mPushAgent.deleteAlias(alias, "UserId",
                (isSuccess, message) -> LogUtils.d(logTag,
                        (isSuccess ? "删除Alias成功" : "删除Alias失败；说明：" +
                                message)));
    }

    @Override
    public void onDeviceUnbound(Boolean success, String alias) {
        // This undoes onDeviceBound by removing the same "Feeder" and "Device" tags and the
        // "DeviceId" alias.
        mPushAgent.getTagManager().deleteTags(
                (isSuccess, result) -> {
                    LogUtils.d(logTag, (isSuccess ? "添加Tag成功" : "添加Tag失败；说明：" +
                            result));
                }, "Feeder", "Device");
        mPushAgent.deleteAlias(alias, "DeviceId", (isSuccess, message) -> {
            LogUtils.d(logTag, (isSuccess ? "添加Alias成功" : "添加Alias失败；说明：" +
                    message));
        });
    }

    /**
     * Called from onCreate directly after initView.
     */
    public abstract void initData();

    /**
     * The layout resource that onCreate passes to setContentView.
     */
    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The superclass runs first so the window exists before orientation, transitions and
        // window features are set below.
        super.onCreate(savedInstanceState);
        // 设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 设置渐隐动画效果
        overridePendingTransition(R.anim.anim_activity_fade_in, R.anim.anim_activity_fade_out);
        // 注入ARouter参数
        ARouter.getInstance().inject(this);
        // A new guard per activity instance, so its state is not shared between screens.
        clickGuard = new ClickGuard();
        // A static, process-wide AppCompat switch that lets vector drawables be loaded from
        // resources on older platforms.
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Screens and callbacks read context from here through getContext and the toast calls.
        context = this;
        // 获取布局填充器对象
        layoutInflater = LayoutInflater.from(this);
        // 请求页面无标题
        requestNoTitle();
        // 设置布局
        setContentView(getLayoutId());
        // 状态栏字体如果是暗色，状态栏白色
        boolean darkFont = isStatusBarDarkFont();
        // fullScreen(true) lets the layout extend under the status bar; the bar colour is chosen
        // just below.
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(darkFont).fullScreen(true);
        if (darkFont) {
            mImmersionBar.statusBarColor(com.library.dordano.R.color.white);
        }
        // None of the settings made on mImmersionBar take effect until init runs.
        mImmersionBar.init();
        // 获取友盟的推送代理对象
        mPushAgent = PushAgent.getInstance(this);
        // 友盟统计应用启动
        mPushAgent.onAppStart();
        // 绑定ButterKnife
        butterKnifeUnbinder = ButterKnife.bind(this);
        // 自定义的等待对话框
        loadingDialog = new WaitDialog(this);
        // Runs after binding and after loadingDialog exists, so initView and initData can use
        // both.
        initView();
        initData();
        // getCurrentActivity returns this, so the logged name is the concrete subclass, the same
        // as logTag.
        LogUtils.e(logTag, getCurrentActivity().getClass().getSimpleName() + "====>onCreate: 创建");
    }

    /**
     * Forwards every click to onSingleClick with no throttling. ThrottledClickListener is the
     * variant that drops rapid repeat clicks.
     */
    public static abstract class SingleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            onSingleClick(v);
        }

        public abstract void onSingleClick(View v);
    }


    /**
     * Returns this activity; the lifecycle log lines use it to print the subclass name.
     */
    public BaseActivity getCurrentActivity() {
        return this;
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        LogUtils.e(logTag, getCurrentActivity().getClass().getSimpleName() + "====>onPostCreate: 运行结束");

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e(logTag, getCurrentActivity().getClass().getSimpleName() + "====>onStart: 启动");

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(logTag, getCurrentActivity().getClass().getSimpleName() + "====>onResume: 绘制");

    }



    @Override
    public void onPause() {
        // Pauses the Glide image requests tied to this activity before the superclass pause runs.
        com.bumptech.glide.Glide.with(this).pauseRequests();
        super.onPause();
        LogUtils.e(logTag, getCurrentActivity().getClass().getSimpleName() + "====>onPause: 暂停");

    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(logTag, getCurrentActivity().getClass().getSimpleName() + "====>onStop: 停止");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        LogUtils.e(logTag, getCurrentActivity().getClass().getSimpleName() + "====>onRestart: 重启");

    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before onCreate reached the binding step.
        if (butterKnifeUnbinder != null) {
            butterKnifeUnbinder.unbind();
        }
        // Runs before super.onDestroy so the wait dialog is closed while its window still belongs
        // to a live activity.
        dismissLoading();
        super.onDestroy();
        LogUtils.e(logTag, getCurrentActivity().getClass().getSimpleName() + "====>onDestroy: 销毁");

    }

    /**
     * This only hands the activity to AppManager's temp list; it does not finish it.
     */
    public void addToTempStack() {
        AppManager.getInstance().addTempActivity(this);
    }

    @Override
    public void finish() {
        // Every finish, including those from the navigation helpers, uses the same fade pair that
        // onCreate sets for entry.
        super.finish();
        overridePendingTransition(
                R.anim.anim_activity_fade_in,
                R.anim.anim_activity_fade_out);
    }

    /**
     * The language is saved first and the splash screen is opened afterwards. The tracked
     * activities are finished only in onFound, so if the route is missing the current screens stay
     * open.
     */
    public void restartApp(int languageIndex) {
        LanguageManager.getInstance().setLanguage(languageIndex);


        // 重启应用
        ARouter.getInstance()
                .build("/app/SplashActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(this, new RouteLostCallback(this) {
                    @Override
                    public void onFound(Postcard postcard) {
                        super.onFound(postcard);
                        AppManager.getInstance().finishAll();

                    }
                });


    }

    /**
     * Returns the field set in onCreate, so it returns null if called earlier.
     */
    public Context getContext() {
        return context;
    }

    /**
     * The result comes back through onActivityResult with the same requestCode. The
     * RouteLostCallback is built with this activity.
     */
    public void navigateForResult(String path, int requestCode) {
        ARouter.getInstance().build(path).navigation(this,
                requestCode,
                new RouteLostCallback(this));
    }

    /**
     * 检查是不是系统字体变大了
     */
    @Override
    public Resources getResources() {
        // On every call, a font scale other than 1.0 is reset to 1.0, so text ignores the system
        // font size. For example, a system scale of 1.3 is written back as 1.0 before the
        // Resources object is returned.
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1.0F) {
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1.0F;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * A missing key decodes to "", which counts as logged out. Only "token" is checked here;
     * "wx_token" is not.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token", ""));
    }


    /**
     * Left empty, this failure does not reach onCommandFailed, so a 401 or 403 here does not log
     * the user out unless a subclass adds that.
     */
    @Override
    public void onUserInfoFailed(BaseErrorResult result, int from) {

    }

    /**
     * Build.VERSION_CODES.P is API level 28.
     */
    public boolean isAndroid9OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    @Override
    public void onPetUpdateFailed(BaseErrorResult result, int from) {

    }

    /**
     * 距上次点击不足一秒的点击会被忽略
     */
    public abstract static class ThrottledClickListener implements View.OnClickListener {
        /**
         * The minimum gap in milliseconds between two clicks that are both handled.
         */
        public static final int MIN_CLICK_INTERVAL = 1000; // 1 秒
        /**
         * Each listener instance keeps its own time, so throttling applies per listener, not
         * across views. The value starts at 0, so the first click always passes.
         */
        public long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // For example, a click at t=5000 is handled. A click at 5600 is dropped because 600 is
            // less than 1000, and lastClickTime stays 5000. A later click at 6100 is handled.
            if (currentTime - lastClickTime < MIN_CLICK_INTERVAL) {
                LogUtils.d("点击太快了");
                return;
            }
            lastClickTime = currentTime;
            onThrottledClick(v);
        }

        public abstract void onThrottledClick(View v);
    }

    @Override
    public void onCodeSendFailed(BaseErrorResult result, int from) {

    }

    /**
     * This screen finishes only in onArrival, so a missing route leaves it open and shows the
     * lost_page toast instead. The loading dialog is dismissed before finish so it does not
     * outlive the window.
     */
    public void navigateWithFinish(String path, boolean needKillCurrentActivity) {
        ARouter.getInstance()
                .build(path)
                .withTransition(R.anim.anim_activity_fade_in, R.anim.anim_activity_fade_out)
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if (needKillCurrentActivity) {
                            dismissLoadingOf(BaseActivity.this);
                            finish();
                        }
                    }


                    @Override
                    public void onLost(Postcard postcard) {
                        super.onLost(postcard);
                        Toasts.showShortResourceToastIn(getContext(), R.string.lost_page);
                    }
                });
    }

    /**
     * The bundle travels under BUNDLE_KEY. As in navigateWithFinish, this screen is closed only
     * after the target screen has been reached.
     */
    public void navigateTo(String path, Bundle bundle, boolean needKillCurrentActivity) {
        ARouter.getInstance().build(path).withBundle(BUNDLE_KEY, bundle).navigation(this,
                new RouteLostCallback(this) {
                    @Override
                    public void onArrival(Postcard postcard) {
                        if (needKillCurrentActivity) {
                            dismissLoadingOf(BaseActivity.this);
                            finish();
                        }
                    }
                });
    }

    @Override
    public void onFeedRecordFailed(BaseErrorResult result, int from) {
        // onCommandFailed runs first because on a 401 or 403 it replaces the message with the
        // login-timeout text, which the toast then shows. The same order holds in every failure
        // callback that both delegates and toasts.
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onMachineLoadFailed(BaseErrorResult result, int from) {
        // Delegates without a toast, so only the 401 and 403 handling in onCommandFailed is
        // visible to the user.
        onCommandFailed(result, from);
    }

    @Override
    public void onLogoutFailed() {

    }


    @Override
    public void onWeChatBound() {

    }

    @Override
    public void onPasswordResetFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
    }

    @Override
    public void onUnreadSystemMessageCount(int newIndex) {

    }

    public void navigateForResultWithBundle(String path,
                                            int requestCode, Bundle bundle) {
        ARouter.getInstance()
                .build(path)
                .withBundle(BUNDLE_KEY, bundle)
                .navigation(this, requestCode, new RouteLostCallback(this));
    }

    @Override
    public void onShareLeft() {
        // After leaving a share, the device list is reloaded; onDevicesLoaded then refreshes
        // PetCache.
        new DevicePresenter(this).loadDevices();
    }

    @Override
    public void onPasswordReset() {

    }

    @Override
    public void onPlanItemDeleteFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
    }

    @Override
    public void onSignUpFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onWeChatLoginFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
    }

    @Override
    public void onUserUpdated() {

    }

    @Override
    public void onShareInfoLoaded(ShareInfo data) {

    }

    @Override
    public void onPetAdded() {

    }

    @Override
    public void onLeaveShareFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
    }

    @Override
    public void onDevicesLoadFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
    }

    @Override
    public void onPlanRepeatSaved(Boolean data) {

    }

    @Override
    public void onMachineLoaded(FeederMachine data) {

    }

    @Override
    public void onFeedPlanSyncFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onLightStatusUpdated(Boolean success) {

    }

    @Override
    public void onDeviceMessageRead(String data) {

    }

    @Override
    public void onWeigherCalibrated(Boolean success) {

    }

    @Override
    public void onWeightRangesFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onFoodsLoaded(List<PetFoodEntity> data) {

    }

    @Override
    public void onBatteryLoadFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onBowlWeightFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onWeigherResetFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onSystemMessagesFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onFeedPlanInitFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onPlanItemSaveFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onSharesLoaded(List<DeviceSharesEntity> data) {

    }

    @Override
    public void onSignedUp(LoginResult result) {
        // The same token and push-alias steps as onLoginSucceeded.
        MMKV.defaultMMKV().remove("wx_token");
        MMKV.defaultMMKV().encode("token", result.getToken());
        mPushAgent.addAlias(String.valueOf(result.getUserId()),
                "UserId", (isSuccess, message) -> LogUtils.d(logTag,
                        (isSuccess ? "添加Alias成功" : "添加Alias失败；说明：" +
                                message)));
        CrashReport.setUserSceneTag(this, (int) result.getUserId());
    }

    /**
     * onDeviceUnbound removes these tags and this alias again, so the strings must stay identical in
     * both places.
     */
    @Override
    public void onDeviceBound(String mac) {
        mPushAgent.getTagManager().addTags(
                (isSuccess, result) -> {
                    LogUtils.d(logTag, (isSuccess ? "添加Tag成功" : "添加Tag失败；说明：" +
                            result));
                }, "Feeder", "Device");
        mPushAgent.addAlias(mac, "DeviceId", (isSuccess, message) -> {
            LogUtils.d(logTag, (isSuccess ? "添加Alias成功" : "添加Alias失败；说明：" +
                    message));
        });
    }

    @Override
    public void onDeviceLoaded(DeviceEntity data) {

    }

    @Override
    public void onNotifyUpdateFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onDeviceBindFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onManualFeedStatusFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onDevicesLoaded(
            List<DeviceEntity> data) {
        // The last step of the chain started by initUserData: pets load, then devices, and both
        // are now cached in PetCache.
        PetCache.getInstance().setDevices(data);
    }

    @Override
    public void onFirmwareLoaded(FirmwareInfo data) {

    }

    @Override
    public void onWifiResetFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onAccountSet() {

    }

    @Override
    public void onCalibrationFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onAddPetFailed(BaseErrorResult result, int from) {

    }

    public void navigateWithBundleAndCallback(String path, Bundle bundle,
                                              RouteLostCallback routeLostCallback) {
        ARouter.getInstance().build(path).withBundle(BUNDLE_KEY, bundle).navigation(this,
                routeLostCallback);
    }

    @Override
    public void onBindingsLoaded(List<BindInfoEntity> data) {

    }

    /**
     * The branch depends only on from. For 1, a stored wx_tel of 1 with no phone number opens
     * TelBindActivity and keeps this screen; otherwise user data loads. For 3, user data always
     * loads. For any other value, a username, or a password noted at login, that fails the format
     * check leads to ResetUsernameActivity. A username with neither email nor phone leads to
     * MailBoxBindActivity. Both of these finish this screen, and only when neither applies does
     * user data load.
     */
    @Override
    public void onUserInfoLoaded(int from, UserInfo data) {
        String username = data.getUsername();
        // Only the outcome of the password's format check is stored, never the password itself.
        boolean pwdInvalid = MMKV.defaultMMKV().decodeBool("user_pwd_invalid", false);
        // This stays false when the username is empty.
        boolean invalidateUsername = false;
        if (!TextUtils.isEmpty(username)) {
            // For example, a username that fails ValidationUtils.isValidFormat gives true. So does
            // a valid username when "user_pwd_invalid" was stored as true at login.
            invalidateUsername = !ValidationUtils.isValidFormat(username) || pwdInvalid;
        }
        if (from == 1) {
            // A missing key decodes to 0, so only an explicitly stored 1 sends the user to phone
            // binding.
            int wx_tel = MMKV.defaultMMKV().decodeInt("wx_tel", 0);
            if (1 == wx_tel) {
                if (TextUtils.isEmpty(data.getTel())) {
                    // false keeps this screen on the back stack beneath TelBindActivity.
                    navigateWithFinish("/app/TelBindActivity", false);
                } else {
                    initUserData();
                }
            } else {
                initUserData();
            }
        } else if (from == 3) {
            initUserData();
        } else {
            if (invalidateUsername) {
                navigateWithFinish("/app/ResetUsernameActivity", true);
            } else if (!TextUtils.isEmpty(data.getUsername()) && TextUtils.isEmpty(data.getEmail()) && TextUtils.isEmpty(data.getTel())) {
                navigateWithFinish("/app/MailBoxBindActivity", true);
            } else {
                initUserData();
            }
        }
    }


    @Override
    public void onShareUsersFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onModelsLoaded(List<ModelEntity> list) {
        // Stores the model list from the loadModels request made in initUserData.
        ModelDao.getInstance().saveModelList(list);
    }

    @Override
    public void onTypesLoaded(List<PetTypeEntity> data) {

    }

    /**
     * Starts three independent requests whose results return to this activity. Pets load first and
     * then devices, through onPetsLoaded or onPetsLoadFailed. Models go to onModelsLoaded. The
     * current locale code is sent as a user update.
     */
    public void initUserData() {
        new PetPresenter(this).loadPets();
        new DevicePresenter(this).loadModels();
        UserUpdateDto userUpdateDto = new UserUpdateDto();
        userUpdateDto.setLanguage(LanguageManager.getInstance().getLocaleCode());
        new UserPresenter(this, this).updateUserInfo(userUpdateDto);
    }

    @Override
    public void onFeedRecordLoaded(FeedRecord data) {

    }

    /**
     * An ACTION_VIEW intent with a fixed page, handed to whatever app on the device handles it.
     * startActivity throws ActivityNotFoundException if no app can handle it.
     */
    public void openDownloadPage() {
        Intent t = new Intent();
        t.setAction(Intent.ACTION_VIEW);
        t.setData(Uri.parse("https://app.vendor.example/download"));
        startActivity(t);
    }

    /**
     * The caller's callback alone decides what happens on arrival or on a missing route.
     */
    public void navigateWithCallback(String path, RouteLostCallback callback) {
        ARouter.getInstance().build(path).navigation(this, callback);
    }

    @Override
    public void onShareCreateFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onMotorFixed(Boolean data) {

    }

    @Override
    public void onFeederStateFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onFeedLogStatusFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onPetsLoaded(List<Pet> data) {
        // Devices are requested only after pets are cached. onPetsLoadFailed requests them too, so
        // a pet failure does not block the device list.
        PetCache.getInstance().setPets(data);
        new DevicePresenter(this).loadDevices();
    }

    @Override
    public void onManualFeedStatusSaved(Boolean success) {

    }

    /**
     * from carries the HTTP status or error id. Only 401 and 403 act: both tokens are cleared,
     * navigation to the phone login starts and finishes this screen on arrival, and the UserId
     * alias is removed. Any other code is only logged. synchronized keeps two failures that arrive
     * together from running this logout twice at once on the same activity.
     */
    @Override
    public synchronized void onCommandFailed(BaseErrorResult result, int from) {
        LogUtils.d("校验是否其他地方登录");
        if (from == HttpsURLConnection.HTTP_FORBIDDEN ||
                from == HttpsURLConnection.HTTP_UNAUTHORIZED) {
            LogUtils.d(logTag, "登录过期，需要重新登录");
            MMKV.defaultMMKV().remove("token");
            MMKV.defaultMMKV().remove("wx_token");
            navigateWithFinish("/app/Login4PhoneActivity", true);
            UserInfo userInfo = UserInfoDao.getInstance().getUserInfo();
            // With no stored user there is no UserId alias to remove, so that step is skipped.
            if (null != userInfo) {
                String uId = String.valueOf(userInfo.getUserId());
                mPushAgent.deleteAlias(uId, "UserId",
                        (isSuccess, message) -> LogUtils.d(logTag,
                                (isSuccess ? "删除Alias成功" : "删除Alias失败；说明：" +
                                        message)));
            }
            // Callers that toast result.getMessage() after this call show the login-timeout text
            // instead of the server's message.
            result.setMessage(getString(R.string.login_time_out));
        }
    }

    @Override
    public void onPetTypesFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onPetsLoadFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        // Devices still load even when pets fail, keeping the initUserData chain going.
        new DevicePresenter(this).loadDevices();
    }

    @Override
    public void onManualFeedSubmitted() {

    }

    @Override
    public void onHeightFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onDeviceLoadFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onAccountSetFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onReceiveShareFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onTokenRefreshFailed(BaseErrorResult result, int from) {
        // Clears both tokens without navigating, so the user is sent to login only by a later 401
        // or 403 through onCommandFailed or by a subclass.
        MMKV.defaultMMKV().remove("wx_token");
        MMKV.defaultMMKV().remove("token");
    }

    /**
     * WebViewActivity reads "webview_url" and "webview_title" from the bundle under BUNDLE_KEY.
     * This screen stays open.
     */
    public void openHelpPage() {
        Bundle b = new Bundle();
        b.putString("webview_url", "https://h5.vendor.example/feeder/list.html");
        b.putString("webview_title", getString(R.string.help_description));
        navigateTo("/app/WebViewActivity", b, false);
    }

    public void openPrivacyPolicy() {
        final String PRIVACY_URI = "/app/WebViewActivity";
        final String HTML_ROOT = "http://h5.vendor.example/feeder/";
        Bundle b = new Bundle();
        int languageIndex = LanguageManager.getInstance().getLanguageIndex();
        String mUrl = null;
        // English and Korean share one privacy page, and every other language index falls back to
        // the default page.
        switch (languageIndex) {
            case LanguageType.ENGLISH:
            case LanguageType.KOREAN:
                mUrl = HTML_ROOT + "enPrivacy.html";
                break;
            default:
                mUrl = HTML_ROOT + "privacy.html";
                break;
        }
        b.putString("webview_url", mUrl);
        b.putString("webview_title", getString(R.string.privacy));
        navigateTo(PRIVACY_URI, b, false);
    }

    public void openUserAgreement() {
        final String HTML_ROOT = "http://h5.vendor.example/feeder/";
        Bundle b = new Bundle();
        int languageIndex = LanguageManager.getInstance().getLanguageIndex();
        String mUrl;
        // Unlike the privacy page, English and Korean each get their own agreement page; any other
        // index uses the default page.
        switch (languageIndex) {
            case LanguageType.ENGLISH:
                mUrl = HTML_ROOT + "EnUserService.html";
                break;
            case LanguageType.KOREAN:
                mUrl = HTML_ROOT + "KoUserService.html";
                break;
            default:
                mUrl = HTML_ROOT + "userService.html";
                break;
        }
        b.putString("webview_url", mUrl);
        b.putString("webview_title", getString(R.string.user_protocol));
        navigateTo("/app/WebViewActivity", b, false);
    }

    @Override
    public void onNotifyUpdated(Boolean success) {

    }

    @Override
    public void onDesiccantReset(Date date) {

    }

    @Override
    public void onLoginFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onPlanItemDeleted(Boolean success) {

    }

    @Override
    public void onUserUpdateFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onRemoveShareUserFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onPlanStatusFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onLightTimeUpdated(Boolean success) {

    }

    @Override
    public void onSyncStarted() {

    }

    @Override
    public void onLightStatusFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onWeChatBindFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onDeviceMessagesFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onPetDeleteFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onLightTimeFailed(BaseErrorResult result, int from) {
        onCommandFailed(result, from);
        Toasts.showShortMessageToastIn(context, result.getMessage());
    }

    @Override
    public void onDeviceUnbindFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onFeedbackLoadFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onPetDeleted(Boolean success) {

    }

    @Override
    public void onDesiccantResetFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onUnreadSystemMessageCountFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onWeigherReset(Boolean success) {

    }

    @Override
    public void onPlanItemSaved(Boolean success) {

    }

    @Override
    public void onWifiReset(Boolean success) {

    }

    @Override
    public void onUnreadDeviceMessageCount(Integer count) {

    }

    @Override
    public void onWeightRangesLoaded(PetWeightRanges data) {

    }

    /**
     * Empty default: timeouts reported here are not passed to onCommandFailed.
     */
    @Override
    public void onTimeoutFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onBrandsLoaded(List<FoodBrandEntity> data) {

    }

    @Override
    public void onStatusChanged(int status) {

    }

    @Override
    public void onBindingsFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onBrandsLoadFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onFirmwareLoadFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onFeedPlanInitialised() {

    }

    @Override
    public void onFeederStateChanged(FeederState state) {

    }

    @Override
    public void onUnreadDeviceMessageCountFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onWeChatLoggedIn(LoginResult data) {
        // The same token and push-alias steps as onLoginSucceeded, so a WeChat login also clears
        // any earlier "wx_token".
        MMKV.defaultMMKV().remove("wx_token");
        MMKV.defaultMMKV().encode("token", data.getToken());
        mPushAgent.addAlias(String.valueOf(data.getUserId()),
                "UserId", (isSuccess, message) -> LogUtils.d(logTag,
                        (isSuccess ? "添加Alias成功" : "添加Alias失败；说明：" +
                                message)));
        CrashReport.setUserSceneTag(this, (int) data.getUserId());
    }

    @Override
    public void onCacheCleared() {

    }

    @Override
    public void onFeedbackFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onMarkAllDeviceMessagesReadFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onModelsLoadFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onShareInfoFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onPetLoadFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onFoodsLoadFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onRegisterFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onMotorFixFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onPlanRepeatFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onManualFeedFailed(BaseErrorResult result, int from) {

    }

    @Override
    public void onFeedLogStatusUpdated(Boolean success) {

    }

    @Override
    public void onPlanStatusChanged(Boolean success) {

    }

    @Override
    public void onFeedPlanSynced(Boolean success) {

    }

    @Override
    public void onShareUserRemoved(Boolean success) {

    }

    @Override
    public void onShareReceived() {

    }

    @Override
    public void onBowlWeightLoaded(Integer count) {

    }

    @Override
    public void onBatteryLoaded(Integer count) {

    }

    @Override
    public void onFeedbackCreated(String data) {

    }

    @Override
    public void onShareCodeReceived(String data) {

    }

    @Override
    public void onPetLoaded(Pet pet) {

    }

    @Override
    public void onPetUpdated(Pet pet) {

    }

    @Override
    public void onStateLoaded(FeederState state) {

    }

    @Override
    public void onFeedbackLoaded(FeedBackInfoEntity entity) {

    }

    @Override
    public void onSystemMessagesLoaded(CommonGetDataResult<SystemMessage> result) {

    }

    @Override
    public void onMessagesLoaded(CommonGetDataResult<DeviceMessage> result) {

    }

    /**
     * Combines a Bundle under BUNDLE_KEY, a result code for onActivityResult and the caller's own
     * callback.
     */
    public void navigateForResultWithBundleAndCallback(String path, Bundle bundle, int requestCode,
                                                       RouteLostCallback callback) {
        ARouter.getInstance().build(path).withBundle(BUNDLE_KEY, bundle).navigation(this,
                requestCode, callback);
    }

    /**
     * A full-screen dialog with a transparent background. When getForce() is 1, back and outside
     * touches cannot close it and the close icon is hidden. Any other value enables all three ways
     * to dismiss it.
     */
    public void showUpdateDialog(AppVersionResponse result) {
        View updateAppView = layoutInflater.inflate(R.layout.dialog_update, null);
        Dialog updateDialog = new Dialog(this, R.style.custom_dialog);
        updateDialog.setContentView(updateAppView);
        // 是否强制更新
        boolean isNotForce = result.getForce() != 1;
        updateDialog.setCancelable(isNotForce);
        updateDialog.setCanceledOnTouchOutside(isNotForce);
        Window updateDialogWindow = updateDialog.getWindow();
        if (isNotForce) {
            updateAppView.findViewById(R.id.iv_update_close).setOnClickListener(v -> updateDialog.dismiss());
        } else {
            updateAppView.findViewById(R.id.iv_update_close).setVisibility(View.GONE);
        }
        updateAppView.findViewById(R.id.btn_update).setOnClickListener(v -> {
            String url = result.getUrl();
            Toasts.showShortMessageToastIn(BaseActivity.this, "更新地址" + url);
        });
        TextView updateTextView = updateAppView.findViewById(R.id.tv_update_info_body);
        StringBuilder updateTexts = new StringBuilder();
        String updateInfoTitle = updateTexts.toString();
        // The placeholder text is set first and replaced only when the built text is non-empty.
        updateTextView.setText("更新说明为空");
        if (!TextUtils.isEmpty(updateInfoTitle)) {
            updateTextView.setText(updateInfoTitle);
        }
        // 设置Dialog显示位置
        if (null != updateDialogWindow) {
            updateDialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = updateDialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            updateDialogWindow.setAttributes(layoutParams);
            updateDialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }

        updateDialog.show();
    }

    /**
     * The request runs on an IO thread and its result is delivered on the main thread, where the
     * popup can be shown. A failure goes through onCommandFailed and then a toast, in that order.
     */
    public void checkAppVersion() {
        RetrofitClient.createClient(1001).getApi().getAppVersion()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppVersionResponse>() {

                    @Override
                    public void onFailure(BaseErrorResult errorResult, int errorId) {
                        onCommandFailed(errorResult, errorId);
                        Toasts.showShortMessageToastIn(context, errorResult.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseResult<AppVersionResponse> result) {
                        // Compares the "version" stored in MMKV, "" when absent, with the server's
                        // version through NetworkUtil.isVersionLess. Only a true result opens the
                        // popup.
                        needUpdate = NetworkUtil.isVersionLess(MMKV.defaultMMKV().decodeString("version", ""), result.getData().getVersion());
                        if (needUpdate) {
                            showUpdatePopupFor(BaseActivity.this, result.getData());
                        }
                    }
                });
    }

    /**
     * A static entry point that reaches the private dismissLoading. The navigation callbacks use
     * it as dismissLoadingOf(BaseActivity.this).
     */
    public static void dismissLoadingOf(BaseActivity baseActivity) {
        baseActivity.dismissLoading();
    }

    /**
     * A static entry point that reaches the private showUpdatePopup; checkAppVersion calls it from
     * inside its observer.
     */
    public static void showUpdatePopupFor(BaseActivity baseActivity, AppVersionResponse result) {
        baseActivity.showUpdatePopup(result);
    }
}
