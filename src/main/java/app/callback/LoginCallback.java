/*
 * Login outcome: a LoginResult on success, or a BaseErrorResult with an int requestId on failure.
 */
package app.callback;

import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.LoginResult;

public interface LoginCallback {
    void onLoginFailed(BaseErrorResult error, int requestId);

    void onLoginSucceeded(LoginResult result);
}
