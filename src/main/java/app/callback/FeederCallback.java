package app.callback;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.DeviceEntity;
import com.alvatec.platform.entity.DeviceMessage;
import com.alvatec.platform.entity.DeviceSharesEntity;
import com.alvatec.platform.entity.FeedRecord;
import com.alvatec.platform.entity.FeederMachine;
import com.alvatec.platform.entity.FeederState;
import com.alvatec.platform.entity.FirmwareInfo;
import com.alvatec.platform.entity.ModelEntity;
import com.alvatec.platform.entity.ShareInfo;

import java.util.Date;
import java.util.List;

/**
 * 投食机回调
 */
public interface FeederCallback extends BaseCallback {
    /**
     * No method here has a default, so an implementer must override all of them. Every *Failed
     * method receives the error and the requestId of the failed call.
     */
    void onNameToggled(Boolean result, String isOn);

    void onStatusSaved(Boolean result);

    void onFeedLoadFailed(BaseErrorResult error, int requestId);

    void onShareCodeReceived(String code);

    void onShareFailed(BaseErrorResult error, int requestId);

    /**
     * Both this and onStateLoaded carry a FeederState; which one fires depends on the caller.
     */
    void onFeederStateChanged(FeederState result);

    void onPowerChanged(Boolean state);

    void onPowerFailed(BaseErrorResult error, int requestId);

    void onLightChanged(Boolean state);

    void onMacReceived(String mac);

    void onLightFailed(BaseErrorResult error, int requestId);

    void onRecordsFailed(BaseErrorResult error, int requestId);

    /**
     * List form; onDeviceLoaded is the single-device counterpart.
     */
    void onDevicesLoaded(List<DeviceEntity> data);

    void onModelFailed(BaseErrorResult error, int requestId);

    void onUnbindFailed(BaseErrorResult error, int requestId);

    /**
     * Separate from onCountSet, though both report an Integer.
     */
    void onMealCountSet(Integer result);

    void onMuteChanged(Boolean result);

    void onMuteFailed(BaseErrorResult error, int requestId);

    void onLockChanged(Boolean isLock);

    void onShareInfoLoaded(ShareInfo data);

    void onLockFailed(BaseErrorResult error, int requestId);

    void onRenameFailed(BaseErrorResult error, int requestId);

    void onRemoveFailed(BaseErrorResult error, int requestId);

    void onDateSelected(Date date);

    void onFlagChanged(Boolean isAuto);

    void onResetFailed(BaseErrorResult error, int requestId);

    void onSyncFailed(BaseErrorResult error, int requestId);

    void onTimeSyncFailed(BaseErrorResult error, int requestId);

    void onMachineLoaded(FeederMachine data);

    void onVersionFailed(BaseErrorResult error, int requestId);

    void onAutoFeedChanged(Boolean isAuto);

    void onMessagesLoaded(CommonGetDataResult<DeviceMessage> data);

    void onAddFailed(BaseErrorResult error, int requestId);

    void onRefreshRequested();

    void onVoiceChanged(Boolean result);

    void onCheckFailed(BaseErrorResult error, int requestId);

    void onCancelFailed(BaseErrorResult error, int requestId);

    void onCalibrateFailed(BaseErrorResult error, int requestId);

    /**
     * No payload, like onDataCleared and onRefreshRequested.
     */
    void onCleared();

    void onFeedbackFailed(BaseErrorResult error, int requestId);

    void onFirmwareFailed(BaseErrorResult error, int requestId);

    void onDetailFailed(BaseErrorResult error, int requestId);

    void onQueryFailed(BaseErrorResult error, int requestId);

    void onSaveFailed(BaseErrorResult error, int requestId);

    void onFetchFailed(BaseErrorResult error, int requestId);

    void onStatusFailed(BaseErrorResult error, int requestId);

    void onCountSet(Integer result);

    void onLedChanged(Boolean result);

    void onStateLoaded(FeederState state);

    void onSwitchFailed(BaseErrorResult error, int requestId);

    void onRecordAdded(FeedRecord result);

    void onOpenFailed(BaseErrorResult error, int requestId);

    void onCloseFailed(BaseErrorResult error, int requestId);

    void onDeviceLoaded(DeviceEntity data);

    void onModelsLoaded(List<ModelEntity> result);

    void onAckReceived(Boolean aBoolean);

    void onFirmwareLoaded(FirmwareInfo data);

    void onNameSet(String result);

    void onDataCleared();

    void onVolumeSet(Integer result);

    void onVolumeFailed(BaseErrorResult error, int requestId);

    void onReload();

    void onSharesLoaded(List<DeviceSharesEntity> result);

    void onSharesFailed(BaseErrorResult error, int requestId);

    void onTimerFailed(BaseErrorResult error, int requestId);

    void onScheduleFailed(BaseErrorResult error, int requestId);
}
