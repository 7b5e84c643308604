/*
 * Builds the OkHttp interceptors for the network layer. RetrofitClient installs the header
 * interceptor and the retry interceptor. The header interceptor stamps each request with JSON,
 * client, locale, time-zone, device and session headers. The retry interceptor re-sends requests
 * that fail with a non-2xx status. The two logging builders route traffic to LogUtils at body or
 * header level.
 */
package app.network;

import app.util.log.LogUtils;
import android.os.Build;

import com.tencent.mmkv.MMKV;

import app.language.LanguageManager;

import app.util.TimeUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @description 拦截器创建工具类
 */
public class HttpInterceptors {
    public static final String TAG = "InterceptorUtil";
    /**
     * 标头拦截器
     *
     */
    public static Interceptor createHeaderInterceptor() {
        return chain -> {
            Request originalRequest = chain.request();

            // Locale, version, token and device token are read from MMKV and LanguageManager on
            // each request, so a new token applies to the next call without rebuilding the client.
            // A missing MMKV key gives "", which is sent as an empty header.
            Request request = originalRequest.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("Accept", "*/*")
                    .addHeader("Client", "android")
                    .addHeader("Language", LanguageManager.getInstance().getLocaleCode())
                    .addHeader("TimeZone", TimeUtil.formatLocalOffset(false, true, "."))
                    .addHeader("DeviceBrand", Build.MANUFACTURER)
                    .addHeader("DeviceModel", Build.MODEL)
                    .addHeader("AppVersion", MMKV.defaultMMKV().decodeString("version", ""))
                    .addHeader("Authorization", MMKV.defaultMMKV().decodeString("token", ""))
                    .addHeader("SystemVersion", String.valueOf(Build.VERSION.RELEASE))
                    .addHeader("DeviceToken", MMKV.defaultMMKV().decodeString("device_token", ""))
                    .addHeader("PlatformType", "3")
                    .build();
            return chain.proceed(request);
        };
    }
    /**
     * 请求重试拦截器
     */
    public static Interceptor createRetryInterceptor() {
        return chain -> {
            Request request = chain.request();
            Response response = chain.proceed(request);
            int attempt = 0;
            // Only non-2xx responses are retried; an IOException thrown by proceed is not caught
            // here. With retryCount 1, a request is sent at most twice.
            while (!response.isSuccessful() && attempt < retryCount) {
                attempt++;
                LogUtils.e(TAG, "Http请求第【" + attempt + "】次尝试连接");
                // The failed response is closed before the request is sent again, because OkHttp
                // requires a response to be closed before the chain proceeds again.
                response.close();
                response = chain.proceed(request);
            }
            return response;
        };
    }
    /**
     * 日志拦截器
     */
    public static HttpLoggingInterceptor createLoggingInterceptor() {
        return new HttpLoggingInterceptor(LogUtils::e).setLevel(HttpLoggingInterceptor.Level.BODY);
    }
    /**
     * 日志拦截器
     */
    public static HttpLoggingInterceptor createHeadersLoggingInterceptor() {
        return new HttpLoggingInterceptor(LogUtils::e).setLevel(HttpLoggingInterceptor.Level.HEADERS);
    }
    /**
     * 重试次数
     */
    public static int retryCount = 1;
}
