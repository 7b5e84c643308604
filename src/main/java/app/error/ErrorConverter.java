package app.error;

import com.alibaba.fastjson.JSON;
import com.alvatec.platform.entity.BaseErrorResult;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Turns failed requests into what the screens show: the {code, message} error body of an HTTP
 * error, or a throwable whose message describes a transport failure.
 */
public class ErrorConverter {

    /**
     * Reads the error body of a retrofit2.HttpException; null when there is none or it is not JSON.
     */
    public static BaseErrorResult parseErrorResult(Throwable throwable) {
        if (!(throwable instanceof HttpException)) {
            return null;
        }
        Response<?> response = ((HttpException) throwable).response();
        ResponseBody body = response == null ? null : response.errorBody();
        if (body == null) {
            return null;
        }
        try {
            return JSON.parseObject(body.string(), BaseErrorResult.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first throwable of the cause chain that carries a message, else one named after the
     * failure's type.
     */
    public static Throwable convertThrowable(Throwable throwable) {
        Throwable cause = throwable;
        while (cause.getMessage() == null && cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause.getMessage() != null ? cause : new Exception(cause.getClass().getSimpleName());
    }
}
