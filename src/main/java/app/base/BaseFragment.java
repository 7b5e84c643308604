/*
 * Base class for the app's fragments. It logs each lifecycle step under the concrete class name,
 * stores the host activity, a Context and a ClickGuard, and configures the immersion status bar.
 * It also acts as the pet and feeder callback that presenters report to, with empty defaults apart
 * from one chain: loaded pets go into PetCache, then a device load starts and its result is cached
 * too. Subclasses supply rootView and override only the callbacks they use, calling super where
 * the chain must continue.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.DeviceMessage;
import com.alvatec.platform.entity.DeviceSharesEntity;
import com.alvatec.platform.entity.FeedRecord;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.entity.FeederState;
import com.alvatec.platform.entity.FirmwareInfo;
import com.alvatec.platform.entity.FoodBrandEntity;
import com.alvatec.platform.entity.ModelEntity;
import com.alvatec.platform.entity.Pet;
import com.alvatec.platform.entity.PetFoodEntity;
import com.alvatec.platform.entity.PetTypeEntity;
import com.alvatec.platform.entity.PetWeightRanges;
import com.alvatec.platform.entity.ShareInfo;
import com.gyf.immersionbar.ImmersionBar;
import com.library.chawloo.R;

import app.callback.FeederCallback;
import app.callback.PetCallback;
import app.feeder.presenter.DevicePresenter;
import app.pet.common.PetCache;
import app.util.ClickGuard;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import app.util.log.LogUtils;

import java.util.Date;
import java.util.List;

public abstract class BaseFragment extends SimpleImmersionFragment implements PetCallback, FeederCallback {
    /**
     * Uses getClass() on the instance, so each subclass logs under its own simple name rather than
     * as BaseFragment.
     */
    public final String tag = this.getClass().getSimpleName();

    public Context context;
    /**
     * Null until onAttach runs, and callbacks such as onPetTypesFailed dereference it.
     */
    public BaseActivity host;

    /**
     * Never assigned in this class, so a subclass must set it before findView is used.
     */
    public View rootView;

    public ClickGuard clickGuard;

    /**
     * Searches only within rootView, so while rootView is null the call throws
     * NullPointerException.
     */
    public View findView(int id) {
        return this.rootView.findViewById(id);
    }

    // white status bar with dark text
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fullScreen(true).init();
    }

    /**
     * Defaults to 0, which is not a valid layout id. Nothing in this class reads it, so any use
     * depends on a subclass overriding it.
     */
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the attaching Context is not a BaseActivity, so every
        // activity that hosts these fragments must extend it.
        this.host = (BaseActivity) context;
        LogUtils.e(tag + "：onAttach：附加");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new ClickGuard is made on every onCreate, so a recreated fragment never shares one
        // with its earlier instance.
        this.clickGuard = new ClickGuard();
        // Set in onCreate, so it is null before that, as is clickGuard.
        this.context = this.getActivity();
        LogUtils.e(tag + "：onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.e(tag + "：onCreateView：创建视图");
        // Returns whatever the parent class creates. getLayoutRes is not used here, so a subclass
        // that needs a layout must inflate it in its own override.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.e(tag + "：onViewCreated：视图创建完毕");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.e(tag + "：onActivityCreated:页面完成");
    }

    @Override
    public void onDestroy() {
        // onDestroy and onResume log before calling super, while the other lifecycle methods log
        // after it. Their log lines therefore appear ahead of any work the parent does.
        LogUtils.e(tag + "：onDestroy: 销毁整个页面");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(tag + "：onDestroyView：销毁视图");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(tag + "：onDetach:分离");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(tag + "：onPause: 暂停");
    }

    @Override
    public void onResume() {
        LogUtils.e(tag + "：onResume：绘制");
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.e(tag + "：onStart: 启动");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e(tag + "：onStop: 停止");
    }

    /**
     * The callbacks from here on do nothing by default, so each subclass overrides only the events
     * it needs. onPetsLoaded, onDevicesLoaded and onPetTypesFailed are the exceptions.
     */
    @Override
    public void onFeedPlanInitialised() {

    }

    @Override
    public void onShareCreateFailed(BaseErrorResult errorResult, int errorResId) {

    }

    @Override
    public void onPetLoadFailed(BaseErrorResult errorResult, int errorResId) {

    }

    @Override
    public void onWifiResetFailed(BaseErrorResult errorResult, int errorResId) {

    }

    @Override
    public void onReceiveShareFailed(BaseErrorResult errorResult, int errorResId) {

    }

    @Override
    public void onTypesLoaded(List<PetTypeEntity> types) {

    }

    @Override
    public void onBrandsLoaded(List<FoodBrandEntity> brands) {

    }

    @Override
    public void onModelsLoaded(List<ModelEntity> models) {

    }

    /**
     * Empty, so a failed pet list load starts no device load, because that chain begins only in
     * onPetsLoaded.
     */
    @Override
    public void onPetsLoadFailed(BaseErrorResult errorResult, int errorResId) {

    }

    @Override
    public void onBrandsLoadFailed(BaseErrorResult errorResult, int errorResId) {

    }

    @Override
    public void onDeviceLoadFailed(BaseErrorResult errorResult, int errorResId) {

    }

    /**
     * Unlike onPetsLoaded, this callback does not write a single loaded pet to PetCache.
     */
    @Override
    public void onPetLoaded(Pet pet) {

    }

    @Override
    public void onFeedPlanSynced(Boolean deleted) {

    }

    /**
     * Overrides should call super to keep both the caching and the follow-up device load.
     */
    @Override
    public void onPetsLoaded(List<Pet> pets) {
        // Pets are cached before the device request starts, so PetCache already holds them by the
        // time any device result arrives.
        PetCache.getInstance().setPets(pets);

        // This fragment is passed as the callback, so results reach its own callback methods,
        // including subclass overrides. A new presenter is built on each call, so if pets load
        // twice, two device loads run.
        DevicePresenter devicePresenter = new DevicePresenter(this);
        devicePresenter.loadDevices();
    }

    @Override
    public void onFoodsLoadFailed(BaseErrorResult errorResult, int resId) {

    }

    /**
     * Nothing in this class refreshes PetCache after an update, because only onPetsLoaded writes
     * pets there.
     */
    @Override
    public void onPetUpdated(Pet pet) {

    }

    @Override
    public void onPetAdded() {

    }

    @Override
    public void onDevicesLoaded(List<DeviceEntity> devices) {
        // An override that does not call super skips this caching.
        PetCache.getInstance().setDevices(devices);
    }

    @Override
    public void onStateLoaded(FeederState state) {

    }

    @Override
    public void onFeedRecordLoaded(FeedRecord record) {

    }

    @Override
    public void onShareReceived() {

    }

    @Override
    public void onPetTypesFailed(BaseErrorResult errorResult, int code) {
        // Only the failure is forwarded, to the host set in onAttach; onTypesLoaded ignores a
        // successful result.
        host.onCommandFailed(errorResult, code);
    }

    @Override
    public void onFeedLogStatusFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onLightStatusFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onDeviceBindFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onLightTimeFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onWeigherResetFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onFeederStateFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onFeedPlanSyncFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onDeviceUnbound(Boolean selected, String name) {

    }

    @Override
    public void onWeigherCalibrated(Boolean isOn) {

    }

    @Override
    public void onFeedLogStatusUpdated(Boolean ledEanbled) {

    }

    @Override
    public void onManualFeedStatusSaved(Boolean saved) {

    }

    @Override
    public void onDesiccantReset(Date date) {

    }

    @Override
    public void onFeederStateChanged(FeederState state) {

    }

    @Override
    public void onManualFeedStatusFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onDesiccantResetFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onNotifyUpdateFailed(BaseErrorResult errorResult, int code) {

    }

    /**
     * The cached pet list is not changed here, so a deleted pet stays in PetCache until
     * onPetsLoaded sets the list again.
     */
    @Override
    public void onPetDeleted(Boolean addMode) {

    }

    @Override
    public void onWeightRangesFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onMachineLoadFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onAddPetFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onMotorFixed(Boolean received) {

    }

    @Override
    public void onFirmwareLoaded(FirmwareInfo firmwareInfo) {

    }

    @Override
    public void onModelsLoadFailed(BaseErrorResult errorResult, int code) {

    }

    @Override
    public void onShareLeft() {

    }

    @Override
    public void onDeviceLoaded(DeviceEntity device) {

    }

    @Override
    public void onSharesLoaded(List<DeviceSharesEntity> shares) {

    }

    @Override
    public void onFeedPlanInitFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onLeaveShareFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onFirmwareLoadFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onShareUserRemoved(Boolean isOn) {

    }

    @Override
    public void onBatteryLoadFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onFeedbackFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onManualFeedFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onFoodsLoaded(List<PetFoodEntity> foods) {

    }

    @Override
    public void onMessagesLoaded(CommonGetDataResult<DeviceMessage> result) {

    }

    /**
     * Empty, so nothing in this class changes the cached devices or shows an error when a device
     * list load fails. Only onDevicesLoaded writes devices to PetCache.
     */
    @Override
    public void onDevicesLoadFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onFeedRecordFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onBowlWeightFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onPetUpdateFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onShareUsersFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onRemoveShareUserFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onShareInfoFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onLightStatusUpdated(Boolean on) {

    }

    @Override
    public void onLightTimeUpdated(Boolean on) {

    }

    @Override
    public void onShareCodeReceived(String code) {

    }

    @Override
    public void onManualFeedSubmitted() {

    }

    @Override
    public void onBowlWeightLoaded(Integer count) {

    }

    @Override
    public void onDeviceMessageRead(String name) {

    }

    /**
     * Binding a device does not refresh PetCache here, because the cached devices change only
     * through onDevicesLoaded.
     */
    @Override
    public void onDeviceBound(String mac) {

    }

    @Override
    public void onWeightRangesLoaded(PetWeightRanges ranges) {

    }

    @Override
    public void onUnreadDeviceMessageCount(Integer id) {

    }

    @Override
    public void onWifiReset(Boolean ledEanbled) {

    }

    @Override
    public void onWeigherReset(Boolean locked) {

    }

    @Override
    public void onDeviceUnbindFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onShareInfoLoaded(ShareInfo shareInfo) {

    }

    @Override
    public void onNotifyUpdated(Boolean on) {

    }

    @Override
    public void onCalibrationFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onMachineLoaded(FeederMachine machine) {

    }

    @Override
    public void onUnreadDeviceMessageCountFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onBatteryLoaded(Integer volume) {

    }

    @Override
    public void onPetDeleteFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onMotorFixFailed(BaseErrorResult errorResult, int resId) {

    }

    @Override
    public void onMarkAllDeviceMessagesReadFailed(BaseErrorResult errorResult, int resId) {

    }

    /**
     * If left as is, a failure here is dropped silently, since the base class neither logs nor
     * forwards it.
     */
    @Override
    public void onDeviceMessagesFailed(BaseErrorResult errorResult, int resId) {

    }
}
