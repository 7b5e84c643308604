/*
 * Declares account-side results: password and WeChat login, sign-up, registration, logout,
 * password reset, account setup, user info and updates, bindings, feedback, system messages, cache
 * clearing and sync start. Failures take a BaseErrorResult and an int requestId, except
 * onLogoutFailed, which takes nothing. There are no default methods. onLoginFailed and
 * onLoginSucceeded match LoginCallback exactly, so a class implementing both interfaces needs only
 * one method for each.
 */
package app.callback;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BindInfoEntity;
import com.alvatec.platform.entity.CommonGetDataResult;
import com.alvatec.platform.entity.FeedBackInfoEntity;
import com.alvatec.platform.entity.LoginResult;
import com.alvatec.platform.entity.SystemMessage;
import com.alvatec.platform.entity.UserInfo;

import java.util.List;

public interface UserCallback {
    void onShareLeft();

    void onStatusChanged(int result);

    void onAccountSetFailed(BaseErrorResult error, int requestId);

    void onLogoutSucceeded();

    void onMachineLoadFailed(BaseErrorResult error, int requestId);

    /**
     * The count is a primitive int, unlike FeederCallback's unread device message count, which is
     * a boxed Integer.
     */
    void onUnreadSystemMessageCount(int count);

    void onBindingsLoaded(List<BindInfoEntity> result);

    void onWeChatLoginFailed(BaseErrorResult error, int requestId);

    void onFeedbackFailed(BaseErrorResult error, int requestId);

    void onCacheCleared();

    void onFeedbackLoaded(FeedBackInfoEntity feedBackInfoEntity);

    /**
     * A refreshed token comes as a LoginResult, while onFeedbackCreated gets only a String.
     */
    void onSignedUp(LoginResult result);

    void onPasswordReset();

    /**
     * User info carries an extra int code beside the UserInfo object; errors go to
     * onUserInfoFailed instead.
     */
    void onUserInfoLoaded(int code, UserInfo result);

    void onRegisterFailed(BaseErrorResult error, int requestId);

    void onAccountSet();

    void onUserUpdated();

    void onFeedbackLoadFailed(BaseErrorResult error, int requestId);

    void onFeedbackCreated(String result);

    void onLoginFailed(BaseErrorResult error, int requestId);

    void onSystemMessagesFailed(BaseErrorResult error, int requestId);

    void onUserUpdateFailed(BaseErrorResult error, int requestId);

    void onWeChatLoggedIn(LoginResult result);

    void onLoginSucceeded(LoginResult result);

    void onWeChatBound();

    void onPasswordResetFailed(BaseErrorResult error, int requestId);

    void onSignUpFailed(BaseErrorResult error, int requestId);

    /**
     * No payload, like onWeChatBound and onPasswordReset.
     */
    void onLogoutFailed();

    void onBindingsFailed(BaseErrorResult error, int requestId);

    void onUserInfoFailed(BaseErrorResult error, int requestId);

    void onTimeoutFailed(BaseErrorResult error, int requestId);

    void onSystemMessagesLoaded(CommonGetDataResult<SystemMessage> result);

    void onWeChatBindFailed(BaseErrorResult error, int requestId);

    void onUnreadSystemMessageCountFailed(BaseErrorResult error, int requestId);

    void onHeightFailed(BaseErrorResult error, int requestId);

    void onTokenRefreshFailed(BaseErrorResult error, int requestId);

    void onCodeSendFailed(BaseErrorResult error, int requestId);

    void onSyncStarted();
}
