/*
 * Provides a lazy-loading fragment base that turns lifecycle events and setUserVisibleHint changes
 * into three hooks: onFragmentInitLoad, onFragmentLoad and onFragmentStopLoad. The hooks fire only
 * while the view exists and every BaseFragment ancestor is visible. onActivityCreated, onResume,
 * onPause and setUserVisibleHint all pass through dispatchVisible, which compares against
 * isVisibleToUser so that a repeat of the current value does nothing. Changes cascade to
 * hinted-visible BaseFragment children. The three presenter callback interfaces get mostly empty
 * defaults; the exception is a chain in which loaded user info triggers pet and model loads, and
 * loaded pets trigger a device load, with pets and devices stored in PetCache.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alvatec.platform.entity.BaseErrorResult;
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
import com.gyf.immersionbar.ImmersionBar;
import com.library.chawloo.R;

import app.base.BaseActivity;
import app.callback.FeederCallback;
import app.callback.PetCallback;
import app.callback.UserCallback;
import app.feeder.presenter.DevicePresenter;
import app.feeder.presenter.PetPresenter;
import app.pet.common.PetCache;
import app.pet.dialog.WaitDialog;
import app.util.ClickGuard;

import com.gyf.immersionbar.components.SimpleImmersionFragment;
import app.util.log.LogUtils;

import java.util.Date;
import java.util.List;

/**
 * Subclasses supply the layout through getLayoutId and set up views in initView. Every callback
 * here has a body, so a subclass overrides only the ones it handles.
 */
public abstract class BaseFragment extends SimpleImmersionFragment implements PetCallback, FeederCallback, UserCallback {
    /**
     * Simple name of the runtime subclass, so log lines name the concrete fragment rather than
     * BaseFragment.
     */
    public final String tag = this.getClass().getSimpleName();
    /**
     * Assigned from getActivity in onCreate, so it is null for any code that runs before onCreate.
     */
    public Context context;
    /**
     * Inflated once and kept: onCreateView inflates only while this is null, so a view rebuilt
     * after onDestroyView returns the same View object.
     */
    public View rootView;
    /**
     * Replaced by the bind in each onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Cast in onAttach, so attaching to an activity that is not a BaseActivity throws
     * ClassCastException there. Token-refresh and device-bind failures are forwarded through it.
     */
    public BaseActivity hostActivity;
    /**
     * Only read in onDestroyView, where it is dismissed if it is showing and the host activity is
     * finishing.
     */
    public WaitDialog loadingDialog;
    /**
     * Last state that passed through dispatchVisible. Comparing against it turns repeated
     * dispatches of the same value into no-ops, and children read it in isParentVisible to decide
     * whether they may show.
     */
    public boolean isVisibleToUser;
    /**
     * True from onActivityCreated until onDestroyView. dispatchVisible drops every event while it
     * is false, so a hint set before the view exists only takes effect when onActivityCreated
     * re-checks the hint.
     */
    public boolean isViewCreated;
    /**
     * Set on the first visible dispatch and never cleared, so onFragmentInitLoad runs at most once
     * per instance, even across view recreation.
     */
    public boolean isDataLoaded;
    /**
     * Created anew in each onCreate, for subclasses to filter rapid repeated clicks.
     */
    public ClickGuard clickGuard;

    /**
     * Layout resource that onCreateView inflates the first time the view is built.
     */
    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assigned at attach time, so hostActivity is set before onCreate and before any presenter
        // callback can forward to it.
        hostActivity = (BaseActivity) context;
        LogUtils.d(tag + "::onAttach：附加");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clickGuard = new ClickGuard();
        // Read after super.onCreate, when the fragment is already attached, so getActivity returns
        // the host here.
        context = getActivity();
        LogUtils.d(tag + "：onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.d(tag + "::onCreateView创建视图");
        // When rootView already exists, the old view tree is returned as is, but ButterKnife is
        // bound again and initView runs again on it.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        // Binding happens before initView, so injected view fields are already set when initView
        // runs.
        unbinder = ButterKnife.bind(this, rootView);
        initView(rootView);
        return rootView;
    }

    /**
     * Called at the end of every onCreateView with the root view, which may be a reused one, after
     * ButterKnife has bound fields.
     */
    public abstract void initView(View rootView);

    // 设置状态栏样式
    @Override
    public void initImmersionBar() {
        // Sets a white status bar with dark icons and a full-screen layout for this fragment.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fullScreen(true)
                .init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(tag + "::onActivityCreated::页面完成");
        //页面创建完毕的时候
        isViewCreated = true;
        // Nested fragments reach this point while their parent may still be hidden. In that case
        // isParentVisible blocks the show, and the parent's dispatchChildVisible delivers it
        // later.
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d(tag + "::onViewCreated：视图创建完毕");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(tag + "::onResume::绘制");
        //可见的时候
        if (getUserVisibleHint() && isLazyLoadEnabled()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.d(tag + "::onPause==暂停");
        //可见的时候
        if (getUserVisibleHint() && isLazyLoadEnabled()) {
            dispatchVisible(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //view销毁时
        isViewCreated = false;
        isVisibleToUser = false;
        setUserVisibleHint(false);
        // A dialog that is showing stays up here unless the host activity is finishing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            if (hostActivity != null && hostActivity.isFinishing())
                loadingDialog.dismiss();
        }
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
        LogUtils.d(tag + "::onDestroyView::销毁视图");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //与activity解绑
        LogUtils.d(tag + "::onDetach:分离");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(tag + "::onStop: 停止");
    }

    /**
     * viewPager或fragment嵌套使用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The parameter shadows the field of the same name, so the new hint is what gets
        // dispatched. Before onActivityCreated the dispatch is dropped because isViewCreated is
        // false.
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.d(tag + "::setUserVisibleHint::显隐的状态改变::" + isVisibleToUser);
        dispatchVisible(isVisibleToUser);
    }

    /**
     * 分发Visible到子Fragment
     */
    private void dispatchChildVisible(boolean visible) {
        // Only children that are BaseFragments and whose own hint is true are told, so a hidden
        // page inside a pager stays hidden when its parent shows. Each child then runs
        // isParentVisible, which passes because this fragment sets isVisibleToUser before calling
        // here.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof BaseFragment && f.getUserVisibleHint()) {
                ((BaseFragment) f).dispatchVisible(visible);
            }
        }
    }

    /**
     * 进行Visible分发处理
     */
    private void dispatchVisible(boolean visible) {
        // On show, isVisibleToUser is updated before the hooks and children run, so children see a
        // visible parent; on hide, children are hidden before onFragmentStopLoad. Example: a hint
        // of true before the view exists is dropped; onActivityCreated then shows (init load and
        // load), onPause hides (stop) and onResume shows (load only).
        if (visible) {
            //可见并且没有父类,或者父类可见
            if (!isParentVisible(this)) return;
        }

        if (!isViewCreated) return;

        if (visible != isVisibleToUser) {
            isVisibleToUser = visible;
            if (visible) {
                if (!isDataLoaded) {
                    isDataLoaded = true;
                    onFragmentInitLoad();
                }
                onFragmentLoad();
                dispatchChildVisible(true);
            } else {
                dispatchChildVisible(false);
                onFragmentStopLoad();
            }
        }
    }

    /**
     * Walks up through consecutive BaseFragment ancestors and requires each one to have
     * isVisibleToUser true. The walk stops at the first parent that is not a BaseFragment, or at
     * no parent, and that end counts as visible.
     */
    private boolean isParentVisible(BaseFragment fragment) {
        boolean isParentVisible = true;
        Fragment fragmentParent = fragment.getParentFragment();
        if (fragmentParent instanceof BaseFragment) {
            BaseFragment parentFragment = (BaseFragment) fragmentParent;
            isParentVisible = parentFragment.isVisibleToUser && isParentVisible(parentFragment);
        }
        return isParentVisible;
    }

    /**
     * Fragment数据初始化加载
     */
    public void onFragmentInitLoad() {
        // Called just before the first onFragmentLoad of this instance; the default only logs.
        LogUtils.d(tag + "::onFragmentInitLoad: 只在初始化时加载一次数据");
    }

    /**
     * 设置启用懒加载
     */
    private boolean isLazyLoadEnabled() {
        // Always returns true, so the onResume and onPause branches depend only on
        // getUserVisibleHint.
        return true;
    }

    /**
     * Fragment数据加载
     */
    public void onFragmentLoad() {
        // Called on every hidden-to-visible change, after onFragmentInitLoad the first time and
        // before children are shown.
        LogUtils.d(tag + "::onFragmentLoad: 加载数据");
    }

    /**
     * Fragment数据停止加载
     */
    public void onFragmentStopLoad() {
        // Called on every visible-to-hidden change, after visible children have been hidden.
        LogUtils.d(tag + "onFragmentStopLoad: 停止加载数据");
    }

    /**
     * Empty defaults mean that any callback a subclass does not override is ignored.
     */
    @Override
    public void onPetUpdated(Pet info) {
    }

    @Override
    public void onPetAdded() {
    }

    @Override
    public void onPetLoaded(Pet pet) {
    }

    @Override
    public void onWeightRangesFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onPetDeleted(Boolean success) {
    }

    @Override
    public void onPetUpdateFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onFeedPlanSyncFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onDeviceLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onPetTypesFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onMarkAllDeviceMessagesReadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onUnreadDeviceMessageCountFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onDeviceMessagesFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onFeedLogStatusFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onBowlWeightFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onFeedRecordFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onWifiResetFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onMotorFixFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onWifiReset(Boolean enable) {
    }

    @Override
    public void onWeigherResetFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onNotifyUpdated(Boolean enable) {
    }

    @Override
    public void onCalibrationFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onLightTimeUpdated(Boolean enable) {
    }

    @Override
    public void onLightTimeFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onDesiccantReset(Date date) {
    }

    @Override
    public void onBowlWeightLoaded(Integer count) {
    }

    @Override
    public void onUnreadSystemMessageCount(int id) {
    }

    @Override
    public void onShareInfoFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onRegisterFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onSystemMessagesFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onManualFeedStatusFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onLoginSucceeded(LoginResult loginResult) {
    }

    @Override
    public void onFeedbackCreated(String accessToken) {
    }

    @Override
    public void onBindingsLoaded(List<BindInfoEntity> entity) {
    }

    @Override
    public void onWeChatLoginFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onFoodsLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onMachineLoaded(FeederMachine machine) {
    }

    @Override
    public void onStateLoaded(FeederState machineState) {
    }

    @Override
    public void onAccountSet() {
    }

    @Override
    public void onFeedbackFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onWeigherReset(Boolean enable) {
    }

    @Override
    public void onStatusChanged(int position) {
    }

    @Override
    public void onDesiccantResetFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onUnreadDeviceMessageCount(Integer count) {
    }

    @Override
    public void onRemoveShareUserFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onShareUsersFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onLightStatusFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onManualFeedFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onDeviceUnbound(Boolean open, String name) {
    }

    @Override
    public void onFeedRecordLoaded(FeedRecord records) {
    }

    @Override
    public void onDeviceUnbindFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onShareLeft() {
    }

    @Override
    public void onWeChatBound() {
    }

    @Override
    public void onFeederStateFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onFeedLogStatusUpdated(Boolean isSuccess) {
    }

    @Override
    public void onPetDeleteFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onFeedbackLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onCodeSendFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onLeaveShareFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onFeedPlanInitFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onBindingsFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onUserUpdateFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onHeightFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onUnreadSystemMessageCountFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onWeChatBindFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onUserInfoFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onUserUpdated() {
    }

    @Override
    public void onTypesLoaded(List<PetTypeEntity> list) {
    }

    @Override
    public void onModelsLoaded(List<ModelEntity> list) {
    }

    @Override
    public void onFeedPlanSynced(Boolean isSuccess) {
    }

    @Override
    public void onDevicesLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onShareUserRemoved(Boolean success) {
    }

    @Override
    public void onShareReceived() {
    }

    @Override
    public void onSignUpFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onMessagesLoaded(CommonGetDataResult<DeviceMessage> result) {
    }

    @Override
    public void onSystemMessagesLoaded(CommonGetDataResult<SystemMessage> result) {
    }

    @Override
    public void onFirmwareLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onModelsLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onFirmwareLoaded(FirmwareInfo info) {
    }

    @Override
    public void onTimeoutFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onAddPetFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onPetsLoaded(List<Pet> list) {
        // Second step of the chain that onUserInfoLoaded starts: the pets are cached before the
        // device request goes out, and onDevicesLoaded then caches the devices. A subclass that
        // overrides this without calling super stops the chain here.
        PetCache.getInstance().setPets(list);
        new DevicePresenter(this).loadDevices();
    }

    @Override
    public void onFeederStateChanged(FeederState state) {
    }

    @Override
    public void onPetLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onLogoutFailed() {
    }

    @Override
    public void onLoginFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onWeChatLoggedIn(LoginResult result) {
    }

    @Override
    public void onSignedUp(LoginResult result) {
    }

    @Override
    public void onUserInfoLoaded(int code, UserInfo userInfo) {
        // First step of the chain: the user info itself is not stored. It triggers the pet load
        // and a separate model load, whose result arrives in onModelsLoaded, which is empty here.
        new PetPresenter(this).loadPets();
        new DevicePresenter(this).loadModels();
    }

    @Override
    public void onPasswordResetFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onManualFeedSubmitted() {
    }

    @Override
    public void onShareCreateFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onLogoutSucceeded() {
    }

    @Override
    public void onPasswordReset() {
    }

    @Override
    public void onBatteryLoaded(Integer volume) {
    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> deviceEntities) {
        // Last step of the chain: it stores the list in PetCache and sends no further request.
        PetCache.getInstance().setDevices(deviceEntities);
    }

    @Override
    public void onDeviceLoaded(DeviceEntity deviceEntity) {
    }

    @Override
    public void onTokenRefreshFailed(BaseErrorResult err, int action) {
        // Forwarded to the host activity, while most other failure callbacks here are empty and
        // drop the error.
        hostActivity.onCommandFailed(err, action);
    }

    @Override
    public void onShareCodeReceived(String shareCode) {
    }

    @Override
    public void onDeviceMessageRead(String deviceInfo) {
    }

    @Override
    public void onShareInfoLoaded(ShareInfo shareInfo) {
    }

    @Override
    public void onBrandsLoaded(List<FoodBrandEntity> brandEntities) {
    }

    @Override
    public void onBrandsLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onFoodsLoaded(List<PetFoodEntity> list) {
    }

    @Override
    public void onReceiveShareFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onWeightRangesLoaded(PetWeightRanges ranges) {
    }

    @Override
    public void onWeigherCalibrated(Boolean success) {
    }

    @Override
    public void onBatteryLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onSharesLoaded(List<DeviceSharesEntity> deviceShares) {
    }

    @Override
    public void onAccountSetFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onLightStatusUpdated(Boolean enable) {
    }

    @Override
    public void onMotorFixed(Boolean success) {
    }

    @Override
    public void onFeedbackLoaded(FeedBackInfoEntity result) {
    }

    @Override
    public void onDeviceBound(String mac) {
    }

    @Override
    public void onMachineLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onManualFeedStatusSaved(Boolean success) {
    }


    @Override
    public void onPetsLoadFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onNotifyUpdateFailed(BaseErrorResult err, int action) {
    }

    @Override
    public void onDeviceBindFailed(BaseErrorResult err, int action) {
        // Forwarded to the host activity, like onTokenRefreshFailed. This relies on hostActivity,
        // which onAttach sets.
        hostActivity.onCommandFailed(err, action);
    }

    @Override//同步开始
    public void onSyncStarted() {
    }

    @Override
    public void onFeedPlanInitialised() {
    }

    @Override
    public void onCacheCleared() {
    }

}
