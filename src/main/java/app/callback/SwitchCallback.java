package app.callback;

import com.alvatec.platform.entity.BaseErrorResult;

/**
 * On, off, availability and enabled changes arrive as Boolean; every failure carries the error and
 * requestId.
 */
public interface SwitchCallback {
    void onAuthFailed(BaseErrorResult error, int requestId);

    void onSwitchOn(Boolean result);

    void onSwitchOff(Boolean result);

    void onToggleFailed(BaseErrorResult error, int requestId);

    void onEnableFailed(BaseErrorResult error, int requestId);

    void onDisableFailed(BaseErrorResult error, int requestId);

    void onAvailabilityChanged(Boolean result);

    void onEnabledChanged(Boolean result);
}
