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

    public FeederCallback view;

    /**
     * Created in the constructor from its own RetrofitClient. This class sends every request
     * through this field rather than the inherited dataModel.
     */
    public ApiService feederApi;

    public FeederPresenter(FeederCallback view){
        this.view = view;
        // The argument picks the RetrofitClient, and each presenter passes its own value.
        // Changing it changes which API every method here talks to.
        this.feederApi = RetrofitClient.createClient(1004).getApi();
    }

    public void updateLighting(LightingStatusDto lighting) {
        // This is the pattern every method here follows. The request runs on the IO scheduler, and
        // the callbacks run on the Android main thread, so view methods may update UI directly.
        // The subscription is not stored, so nothing cancels it, and view is called whenever the
        // request finishes.
        feederApi.updateLightingStatus(lighting)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // The Boolean payload is forwarded unchanged. The view must handle both
                        // true and false, and a null if the response has no data.
                        view.onAutoFeedChanged(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onResetFailed(error,errorType);
                    }
                });
    }

    public void getFeederStatus(String deviceId){
        // Sends resetWeigher for deviceId. The Boolean outcome goes to onLockChanged.
        feederApi.resetWeigher(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onLockChanged(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onLightFailed(error,errorType);
                    }
                });
    }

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
                        view.onVersionFailed(error,errorType);
                    }
                });
    }

    public void getFeedRecord(String deviceId,String feedTime){
        feederApi.getFeedRecord(deviceId,feedTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FeedRecord>() {
                    @Override
                    public void onSuccess(BaseResult<FeedRecord> result) {
                        view.onRecordAdded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onScheduleFailed(error,errorType);
                    }
                });
    }

    public void getFeederState(String deviceId) {
        // This uses the same endpoint as watchFeederState. Here a failure is reported through
        // onQueryFailed.
        feederApi.getFeederState(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FeederState>() {
                    @Override
                    public void onSuccess(BaseResult<FeederState> result) {
                        view.onStateLoaded(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onQueryFailed(error,errorType);
                    }
                });
    }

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
                        view.onSyncFailed(error,errorType);
                    }
                });
    }

    public void getLastFeedTime(String deviceId){
        // Sends resetDesiccantTime for deviceId, and the returned Date goes to onDateSelected.
        feederApi.resetDesiccantTime(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Date>() {
                    @Override
                    public void onSuccess(BaseResult<Date> result) {
                        view.onDateSelected(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onStatusFailed(error,errorType);
                    }
                });
    }

    public void deleteFeeder(String deviceId) {
        // Sends calibrateWeigher for deviceId. The Boolean outcome goes to onPowerChanged.
        feederApi.calibrateWeigher(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onPowerChanged(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onMuteFailed(error,errorType);
                    }
                });
    }

    public void checkFeederOnline(String deviceId){
        // Sends resetFeederWifi for deviceId. The Boolean outcome goes to onLedChanged.
        feederApi.resetFeederWifi(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onLedChanged(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onSaveFailed(error,errorType);
                    }
                });
    }

    public void removeFeeder(String deviceId) {
        // Sends initFeedPlan for deviceId. On success only onReload is called.
        feederApi.initFeedPlan(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // The Boolean payload is ignored, so any successful response triggers a
                        // reload, even if it carries false.
                        view.onReload();
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onSharesFailed(error,errorType);
                    }
                });
    }

    public void resetFeeder(String deviceId) {
        // Sends fixFeederMotor for deviceId. The Boolean outcome goes to onAckReceived.
        feederApi.fixFeederMotor(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onAckReceived(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onSwitchFailed(error,errorType);
                    }
                });
    }

    public void submitManualFeed(ManualFeedDto dto) {
        feederApi.createManualFeedLogItem(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        // As with onReload, the returned Boolean is not inspected. Any successful
                        // response counts as done.
                        view.onCleared();
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onCalibrateFailed(error,errorType);
                    }
                });

    }

    public void getManualStatus(String deviceId) {
        // Sends getWeighData. The Integer reading is passed to onCountSet as-is.
        feederApi.getWeighData(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSuccess(BaseResult<Integer> result) {
                        view.onCountSet(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onTimerFailed(error,errorType);
                    }
                });
    }

    public void watchFeederState(String deviceId){
        // Same request as getFeederState, but the result goes to onFeederStateChanged instead.
        feederApi.getFeederState(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FeederState>() {
                    @Override
                    public void onSuccess(BaseResult<FeederState> result) {
                        view.onFeederStateChanged(result.getData());
                    }

                    // Failures are dropped. No view method is called, so a failed refresh leaves
                    // the previous state on screen without notice.
                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                    }
                });
    }

    public void updateNotify(FeederNotifyDto dto){
        feederApi.updateFeederNotify(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onMuteChanged(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onTimeSyncFailed(error,errorType);
                    }
                });
    }

    public void updateLightingTime(LightingTimeDto dto){
        feederApi.updateLightingTime(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onVoiceChanged(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onVolumeFailed(error,errorType);
                    }
                });
    }

    public void getFeedCount(String deviceId){
        // Sends getFeederElectricity for deviceId. The Integer goes to onVolumeSet unchanged.
        feederApi.getFeederElectricity(deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSuccess(BaseResult<Integer> result) {
                        view.onVolumeSet(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onPowerFailed(error,errorType);
                    }
                });
    }

    public void setManualFeed(String deviceId,int manualIndex){
        // A new ManualStatusDto is built on each call from deviceId and manualIndex. manualIndex
        // is not range-checked here.
        ManualStatusDto manual = new ManualStatusDto();
        manual.setDeviceId(deviceId);
        manual.setValue(manualIndex);
        feederApi.updateManualFeedStatus(manual)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onStatusSaved(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onRecordsFailed(error,errorType);
                    }
                });
    }

    public void updateFeedLogStatus(FeedLogItemStatusDto dto) {
        feederApi.updateFeedLogItemStatus(dto)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(BaseResult<Boolean> result) {
                        view.onLightChanged(result.getData());
                    }

                    @Override
                    public void onFailure(BaseErrorResult error, int errorType) {
                        view.onRemoveFailed(error,errorType);
                    }
                });
    }

    /**
     * Does nothing. No subscription is held to cancel, and view stays assigned, so callbacks can
     * still arrive after this call.
     */
    public void release() {}

}
