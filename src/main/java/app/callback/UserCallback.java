package app.callback;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BindInfoEntity;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.FeedBackInfoEntity;
import com.alvatec.platform.entity.LoginResult;
import com.alvatec.platform.entity.SystemMessage;
import com.alvatec.platform.entity.UserInfo;

import java.util.List;

/**
 * Every *Failed method takes the error and the requestId of the failed call.
 */
public interface UserCallback {
    void onDataCleared();

    void onStatusChanged(int result);

    void onSettingsFailed(BaseErrorResult error, int requestId);

    void onRegistered();

    void onSyncFailed(BaseErrorResult error, int requestId);

    void onCountryChanged(int countryId);

    void onBindingsLoaded(List<BindInfoEntity> result);

    /**
     * The trailing L is part of the declared name, and implementers must match it exactly, as with
     * onWeightFailedL.
     */
    void onBindFailedL(BaseErrorResult error, int requestId);

    void onFeedbackFailed(BaseErrorResult error, int requestId);

    void onCacheCleared();

    void onFeedbackSubmitted(FeedBackInfoEntity feedBackInfoEntity);

    /**
     * A refreshed token comes as a LoginResult, while onTokenReceived gets only a String.
     */
    void onTokenRefreshed(LoginResult result);

    void onSessionCleared();

    /**
     * The code arrives alongside the UserInfo rather than replacing it.
     */
    void onUserInfoLoaded(int code, UserInfo result);

    void onRegisterFailed(BaseErrorResult error, int requestId);

    void onResetRequested();

    void onLogoutRequested();

    void onEmailFailed(BaseErrorResult error, int requestId);

    void onTokenReceived(String result);

    void onLoginFailed(BaseErrorResult error, int requestId);

    void onHistoryFailed(BaseErrorResult error, int requestId);

    void onAvatarFailed(BaseErrorResult error, int requestId);

    /**
     * Both this and onLoginSucceeded carry a LoginResult; they are separate entry points.
     */
    void onUserLoggedIn(LoginResult result);

    void onLoginSucceeded(LoginResult result);

    void onLoggedOut();

    void onAddressFailed(BaseErrorResult error, int requestId);

    void onUnreadFailed(BaseErrorResult error, int requestId);

    /**
     * No payload, like onLoggedOut and onSessionCleared.
     */
    void onSessionExpired();

    void onNicknameFailed(BaseErrorResult error, int requestId);

    void onProfileFailed(BaseErrorResult error, int requestId);

    void onTimeoutFailed(BaseErrorResult error, int requestId);

    void onSystemMessagesLoaded(CommonGetDataResult<SystemMessage> result);

    void onGenderFailed(BaseErrorResult error, int requestId);

    void onAgeFailed(BaseErrorResult error, int requestId);

    void onHeightFailed(BaseErrorResult error, int requestId);

    void onWeightFailedL(BaseErrorResult error, int requestId);

    void onPhoneFailed(BaseErrorResult error, int requestId);

    void onSyncStarted();
}
