/*
 * Declares the callbacks that feeder-device operations report through: binding and unbinding,
 * device and machine loading, state, battery, bowl weight, firmware, feed records and feed plans,
 * sharing, device messages, light, Wi-Fi, calibration, motor and desiccant resets. Operations
 * mostly come as pairs: a success method carrying the payload, and a failure method taking a
 * BaseErrorResult plus an int requestId. BaseCallback declares nothing and this interface has no
 * default methods, so an implementer must supply every method listed here.
 */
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
     * The result is a boxed Boolean, so an implementer that unboxes it in a condition throws
     * NullPointerException if handed null. The same holds for the other Boolean and Integer
     * payloads below.
     */
    void onDeviceUnbound(Boolean result, String isOn);

    void onManualFeedStatusSaved(Boolean result);

    /**
     * This is a separate method from onDeviceLoadFailed, whose name differs by one letter, so each
     * must be implemented on its own.
     */
    void onDevicesLoadFailed(BaseErrorResult error, int requestId);

    void onShareCodeReceived(String code);

    void onLeaveShareFailed(BaseErrorResult error, int requestId);

    /**
     * onFeederStateChanged and onStateLoaded both receive a FeederState but are distinct methods.
     */
    void onFeederStateChanged(FeederState result);

    void onWeigherCalibrated(Boolean state);

    void onBatteryLoadFailed(BaseErrorResult error, int requestId);

    void onFeedLogStatusUpdated(Boolean state);

    /**
     * A successful bind reports a String, while a successful unbind reports a Boolean and a
     * String.
     */
    void onDeviceBound(String mac);

    void onWeigherResetFailed(BaseErrorResult error, int requestId);

    void onManualFeedStatusFailed(BaseErrorResult error, int requestId);

    void onDevicesLoaded(List<DeviceEntity> data);

    void onDeviceLoadFailed(BaseErrorResult error, int requestId);

    void onDeviceBindFailed(BaseErrorResult error, int requestId);

    /**
     * Separate from onBowlWeightLoaded, though both report an Integer.
     */
    void onUnreadDeviceMessageCount(Integer result);

    void onNotifyUpdated(Boolean result);

    void onCalibrationFailed(BaseErrorResult error, int requestId);

    void onWeigherReset(Boolean isLock);

    void onShareInfoLoaded(ShareInfo data);

    void onDeviceUnbindFailed(BaseErrorResult error, int requestId);

    void onDeviceMessagesFailed(BaseErrorResult error, int requestId);

    void onFeedLogStatusFailed(BaseErrorResult error, int requestId);

    /**
     * A desiccant reset success carries a java.util.Date rather than a flag.
     */
    void onDesiccantReset(Date date);

    void onShareUserRemoved(Boolean isAuto);

    void onLightStatusFailed(BaseErrorResult error, int requestId);

    /**
     * onMachineLoadFailed, onFeedbackFailed and onShareLeft have the same signatures in
     * UserCallback, so in a class implementing both interfaces one method fulfils each pair.
     */
    void onMachineLoadFailed(BaseErrorResult error, int requestId);

    void onNotifyUpdateFailed(BaseErrorResult error, int requestId);

    void onMachineLoaded(FeederMachine data);

    void onFirmwareLoadFailed(BaseErrorResult error, int requestId);

    void onLightStatusUpdated(Boolean isAuto);

    /**
     * Messages arrive wrapped in CommonGetDataResult, the same wrapper UserCallback uses for
     * system messages.
     */
    void onMessagesLoaded(CommonGetDataResult<DeviceMessage> data);

    void onUnreadDeviceMessageCountFailed(BaseErrorResult error, int requestId);

    void onShareReceived();

    void onLightTimeUpdated(Boolean result);

    void onShareCreateFailed(BaseErrorResult error, int requestId);

    void onShareInfoFailed(BaseErrorResult error, int requestId);

    void onManualFeedFailed(BaseErrorResult error, int requestId);

    /**
     * No payload, like onShareLeft and onShareReceived.
     */
    void onManualFeedSubmitted();

    void onFeedbackFailed(BaseErrorResult error, int requestId);

    void onModelsLoadFailed(BaseErrorResult error, int requestId);

    void onMarkAllDeviceMessagesReadFailed(BaseErrorResult error, int requestId);

    void onFeederStateFailed(BaseErrorResult error, int requestId);

    void onWifiResetFailed(BaseErrorResult error, int requestId);

    void onReceiveShareFailed(BaseErrorResult error, int requestId);

    void onDesiccantResetFailed(BaseErrorResult error, int requestId);

    void onBowlWeightLoaded(Integer result);

    void onWifiReset(Boolean result);

    void onStateLoaded(FeederState state);

    void onMotorFixFailed(BaseErrorResult error, int requestId);

    void onFeedRecordLoaded(FeedRecord result);

    void onRemoveShareUserFailed(BaseErrorResult error, int requestId);

    void onShareUsersFailed(BaseErrorResult error, int requestId);

    void onDeviceLoaded(DeviceEntity data);

    void onModelsLoaded(List<ModelEntity> result);

    void onMotorFixed(Boolean aBoolean);

    void onFirmwareLoaded(FirmwareInfo data);

    /**
     * Marking a device message read hands back a String rather than a Boolean.
     */
    void onDeviceMessageRead(String result);

    void onShareLeft();

    void onBatteryLoaded(Integer result);

    void onLightTimeFailed(BaseErrorResult error, int requestId);

    /**
     * This method has no payload; by name, its failure counterpart is onFeedPlanInitFailed.
     */
    void onFeedPlanInitialised();

    void onSharesLoaded(List<DeviceSharesEntity> result);

    void onFeedPlanInitFailed(BaseErrorResult error, int requestId);

    void onBowlWeightFailed(BaseErrorResult error, int requestId);

    void onFeedRecordFailed(BaseErrorResult error, int requestId);
}
