/*
 * Reports a failed command through the error plus the int cmd, where other callbacks pass a
 * request id.
 */
package app.callback;

import com.alvatec.platform.entity.BaseErrorResult;

public interface CommandCallback {
    void onCommandFailed(BaseErrorResult error, int cmd);
}
