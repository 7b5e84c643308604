/*
 * Callbacks for feed plan changes (repeat days, on/off status, saving and deleting items): each
 * change reports success with a Boolean result, or failure with the error and an int request id.
 */
package app.callback;

import com.alvatec.platform.entity.BaseErrorResult;

public interface FeedPlanCallback {
    void onPlanRepeatFailed(BaseErrorResult error, int requestId);

    void onPlanRepeatSaved(Boolean result);

    void onPlanStatusChanged(Boolean result);

    void onPlanStatusFailed(BaseErrorResult error, int requestId);

    void onPlanItemDeleteFailed(BaseErrorResult error, int requestId);

    void onPlanItemSaveFailed(BaseErrorResult error, int requestId);

    void onPlanItemSaved(Boolean result);

    void onPlanItemDeleted(Boolean result);
}
