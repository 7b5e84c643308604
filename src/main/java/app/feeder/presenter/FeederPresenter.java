/*
 * Sends feeder device requests and hands each outcome to a FeederCallback. Every request method
 * builds one call on feederApi, subscribes it on the RxJava IO scheduler, moves delivery to the
 * Android main thread and attaches a BaseObserver. Its onSuccess calls one view success method,
 * most of them with BaseResult.getData(), and its onFailure passes error and errorType on, except
 * in watchFeederState. The only state the methods share is view and feederApi, and no method needs
 * another to run first. Subscriptions are not kept, so several requests can be in flight at once
 * and their callbacks arrive in response order.
 */
package app.feeder.presenter;

import app.util.log.LogUtils;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;
import com.alvatec.platform.entity.FeedLogItemStatusDto;
import com.alvatec.platform.entity.FeedRecord;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.entity.FeederNotifyDto;
import com.alvatec.platform.entity.FeederState;
import com.alvatec.platform.entity.FirmwareInfo;
import com.alvatec.platform.entity.LightingStatusDto;
import com.alvatec.platform.entity.LightingTimeDto;
import com.alvatec.platform.entity.ManualFeedDto;
import com.alvatec.platform.entity.ManualStatusDto;

import app.base.ModelHolder;
import app.callback.FeederCallback;
import app.network.RetrofitClient;
import app.network.BaseObserver;
import app.network.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

/**
 * Presenter for feeder screens. Each public method sends one ApiService request and reports the
 * outcome to one success method and one failure method of view. No method returns a result; data
 * only arrives through those callbacks.
 */
public class FeederPresenter extends ModelHolder {

    /**
     * Set once by the constructor and read inside each observer when a response arrives on the
     * main thread, so it has to stay usable for as long as requests may still complete.
     */
    public FeederCallback view;

    /**
     * Created in the constructor from its own RetrofitClient. This class sends every request
     * through this field rather than the inherited dataModel.
     */
    public ApiService feederApi;

    /**
     * Only stores view and builds feederApi. Nothing is sent to the server until one of the
     * request methods is called.
     */
    public FeederPresenter(FeederCallback view){
        this.view = view;
        // The argument picks the RetrofitClient, and each presenter passes its own value.
        // Changing it changes which API every method here talks to.
        this.feederApi = RetrofitClient.createClient(1004).getApi();
    }

    /**
     * The LightingStatusDto is sent as given, without checks. subscribeOn(Schedulers.io()) makes
     * the network call off the caller's thread, and observeOn(mainThread) runs both callbacks
     * below on the Android main thread, which is what lets view methods touch UI. Every request
     * method in this class repeats this chain.
     */
    public void updateLightStatus(LightingStatusDto lighting) {
        feederApi.updateLightingStatus(lighting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // getData() is the payload inside the BaseResult wrapper. It is forwarded
                        // without a null check, so view receives exactly what the response
                        // carried.
                        view.onLightStatusUpdated(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        // error and errorType are passed through untouched. Their meaning comes
                        // from BaseObserver, not from this class.
                        view.onLightStatusFailed(error,errorType);
                    }
                });
    }

    public void resetWeigher(String deviceId){
        // Sends resetWeigher for deviceId. The Boolean outcome goes to onWeigherReset.
        feederApi.resetWeigher(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onWeigherReset(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onWeigherResetFailed(error,errorType);
                    }
                });
    }

    /**
     * Takes no device id, and the request is sent with no arguments. The FirmwareInfo payload is
     * whatever getFirmwareInfo returns.
     */
    public void getFirmwareInfo(){
        feederApi.getFirmwareInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FirmwareInfo>() {
                    @Override
                    public void onSuccess(BaseResult<FirmwareInfo> result) {
                        // The same FirmwareInfo object goes to LogUtils.d first and then to view,
                        // in that order.
                        LogUtils.d(result.getData());
                        view.onFirmwareLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onFirmwareLoadFailed(error,errorType);
                    }
                });
    }

    /**
     * deviceId and feedTime go to getFeedRecord as given. feedTime is a String, so nothing here
     * parses or checks it, and its format is whatever the endpoint accepts.
     */
    public void getFeedRecord(String deviceId,String feedTime){
        feederApi.getFeedRecord(deviceId,feedTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FeedRecord>() {
                    @Override
                    public void onSuccess(BaseResult<FeedRecord> result) {
                        view.onFeedRecordLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onFeedRecordFailed(error,errorType);
                    }
                });
    }

    public void getFeederState(String deviceId) {
        // This uses the same endpoint as watchFeederState. Here a failure is reported through
        // onFeederStateFailed.
        feederApi.getFeederState(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FeederState>() {
                    @Override
                    public void onSuccess(BaseResult<FeederState> result) {
                        // Whether onStateLoaded or onFeederStateChanged fires is the only thing
                        // that tells view which of the two methods produced this FeederState.
                        view.onStateLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onFeederStateFailed(error,errorType);
                    }
                });
    }

    /**
     * Calls the getFeederInfo endpoint and hands its FeederMachine payload to onMachineLoaded.
     */
    public void getFeederMachine(String deviceId) {
        feederApi.getFeederInfo(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FeederMachine>() {
                    @Override
                    public void onSuccess(BaseResult<FeederMachine> result) {
                        view.onMachineLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onMachineLoadFailed(error,errorType);
                    }
                });
    }

    public void resetDesiccantTime(String deviceId){
        // Sends resetDesiccantTime for deviceId, and the returned Date goes to onDesiccantReset.
        feederApi.resetDesiccantTime(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Date>() {
                    @Override
                    public void onSuccess(BaseResult<Date> result) {
                        // The Date is forwarded as the response held it, with no conversion or
                        // time zone handling here.
                        view.onDesiccantReset(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onDesiccantResetFailed(error,errorType);
                    }
                });
    }

    public void calibrateWeigher(String deviceId) {
        // Sends calibrateWeigher for deviceId. The Boolean outcome goes to onWeigherCalibrated.
        feederApi.calibrateWeigher(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onWeigherCalibrated(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        // The failure method is named onCalibrationFailed rather than following
                        // its success method's name, so view must implement that exact method.
                        view.onCalibrationFailed(error,errorType);
                    }
                });
    }

    public void resetFeederWifi(String deviceId){
        // Sends resetFeederWifi for deviceId. The Boolean outcome goes to onWifiReset.
        feederApi.resetFeederWifi(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onWifiReset(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onWifiResetFailed(error,errorType);
                    }
                });
    }

    public void initFeedPlan(String deviceId) {
        // Sends initFeedPlan for deviceId. On success only onFeedPlanInitialised is called.
        feederApi.initFeedPlan(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // Called with no argument, so view cannot tell a true result from a false
                        // one. Only the failure path signals that something went wrong.
                        view.onFeedPlanInitialised();
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onFeedPlanInitFailed(error,errorType);
                    }
                });
    }

    public void fixFeederMotor(String deviceId) {
        // Sends fixFeederMotor for deviceId. The Boolean outcome goes to onMotorFixed.
        feederApi.fixFeederMotor(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onMotorFixed(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onMotorFixFailed(error,errorType);
                    }
                });
    }

    /**
     * The ManualFeedDto is posted to createManualFeedLogItem, so a manual feed is sent as a new
     * feed log item. The dto goes out exactly as the caller built it.
     */
    public void submitManualFeed(ManualFeedDto dto) {
        feederApi.createManualFeedLogItem(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // As with onFeedPlanInitialised, the returned Boolean is not inspected. Any successful
                        // response counts as done.
                        view.onManualFeedSubmitted();
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onManualFeedFailed(error,errorType);
                    }
                });

    }

    public void loadBowlWeight(String deviceId) {
        // Sends getWeighData. The Integer reading is passed to onBowlWeightLoaded as-is.
        feederApi.getWeighData(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSuccess(BaseResult<Integer> result) {
                        view.onBowlWeightLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onBowlWeightFailed(error,errorType);
                    }
                });
    }

    /**
     * Sends the same getFeederState request as getFeederState but reports success through
     * onFeederStateChanged. One call sends one request, and nothing in this method repeats it.
     */
    public void watchFeederState(String deviceId){
        feederApi.getFeederState(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FeederState>() {
                    @Override
                    public void onSuccess(BaseResult<FeederState> result) {
                        view.onFeederStateChanged(result.getData());
                    }

                    // Left empty, so a failed request reaches no view method and is not reported
                    // anywhere from here.
                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                    }
                });
    }

    /**
     * The FeederNotifyDto is sent unchanged, and the Boolean in the response goes to
     * onNotifyUpdated.
     */
    public void updateNotify(FeederNotifyDto dto){
        feederApi.updateFeederNotify(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onNotifyUpdated(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onNotifyUpdateFailed(error,errorType);
                    }
                });
    }

    /**
     * The LightingTimeDto is sent unchanged, and the Boolean goes to onLightTimeUpdated. Failures
     * go to onLightTimeFailed, separate from the updateLightStatus callbacks.
     */
    public void updateLightingTime(LightingTimeDto dto){
        feederApi.updateLightingTime(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onLightTimeUpdated(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onLightTimeFailed(error,errorType);
                    }
                });
    }

    public void loadBattery(String deviceId){
        // Sends getFeederElectricity for deviceId. The Integer goes to onBatteryLoaded unchanged.
        feederApi.getFeederElectricity(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSuccess(BaseResult<Integer> result) {
                        view.onBatteryLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onBatteryLoadFailed(error,errorType);
                    }
                });
    }

    /**
     * Wraps both arguments in a ManualStatusDto so callers do not build the dto themselves.
     * manualIndex becomes its value unchanged: setManualFeed("d1", 2) sends deviceId d1 with value
     * 2.
     */
    public void setManualFeed(String deviceId,int manualIndex){
        // A new dto is created on each call, so two calls in flight never share or overwrite one
        // request body.
        ManualStatusDto manual = new ManualStatusDto();
        manual.setDeviceId(deviceId);
        manual.setValue(manualIndex);
        feederApi.updateManualFeedStatus(manual)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onManualFeedStatusSaved(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onManualFeedStatusFailed(error,errorType);
                    }
                });
    }

    /**
     * The FeedLogItemStatusDto is sent as given, and the Boolean result goes to
     * onFeedLogStatusUpdated.
     */
    public void updateFeedLogStatus(FeedLogItemStatusDto dto) {
        feederApi.updateFeedLogItemStatus(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onFeedLogStatusUpdated(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onFeedLogStatusFailed(error,errorType);
                    }
                });
    }

    public void release() {}

}
