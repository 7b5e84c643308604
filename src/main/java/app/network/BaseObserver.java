/*
 * RxJava observer for ApiService calls that sends each BaseResult or error to one of two abstract
 * callbacks, onSuccess or onFailure. When the server reports code 401, it instead navigates to
 * /app/MainActivity through ARouter. Subclasses implement only those two callbacks.
 */
package app.network;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatec.platform.R;
import com.alvatec.platform.entity.BaseErrorResult;
import com.alvatec.platform.entity.BaseResult;

import app.error.ErrorConverter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * @Description: 基类观察者
 */
public abstract class BaseObserver<T> implements Observer<BaseResult<T>> {

    @Override
    public void onSubscribe(Disposable disposable) {
        showLoading();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(BaseResult<T> t) {
        hideLoading();
        // Exceptions thrown from onSuccess are caught and printed here, so they never reach
        // onError and onFailure is not called for them.
        try {
            // A "401" code inside a normal response body skips onSuccess and opens the main screen
            // instead.
            if (TextUtils.equals(t.getCode(), "401")) {
                ARouter.getInstance().build("/app/MainActivity").withTransition(R.anim.anim_activity_fade_in, R.anim.anim_activity_fade_out).navigation();
            } else {
                onSuccess(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        hideLoading();
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            // With HTTP 401 or 403 the error body is not parsed, and onFailure receives an empty
            // BaseErrorResult together with that status.
            if (httpException.response().code() == 403 || httpException.response().code() == 401) {
                onFailure(new BaseErrorResult(), httpException.response().code());
            } else {
                BaseErrorResult baseErrorResult = ErrorConverter.parseErrorResult(throwable);
                // The parsed result may be null, and in that case it is still passed to onFailure.
                if (baseErrorResult != null && TextUtils.equals(baseErrorResult.getCode(), "401")) {
                    ARouter.getInstance().build("/app/MainActivity").withTransition(R.anim.anim_activity_fade_in, R.anim.anim_activity_fade_out).navigation();
                } else {
                    onFailure(baseErrorResult, httpException.response().code());
                }

            }
        } else {
            throwable.printStackTrace();
            // A failure without an HTTP response, such as a network error, reports responseCode 0
            // and a message taken from ErrorConverter.
            BaseErrorResult baseErrorResult = new BaseErrorResult("", ErrorConverter.convertThrowable(throwable).getMessage(), false);
            onFailure(baseErrorResult, 0);
        }
    }

    /**
     * 成功回调
     */
    public abstract void onSuccess(BaseResult<T> result);

    /**
     * 失败回调 , 需要自己处理
     */
    public abstract void onFailure(BaseErrorResult errorResult, int responseCode);

    private void showLoading() {
    }

    private void hideLoading() {
    }
}
