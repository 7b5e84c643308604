/*
 * Builds an ApiService for one backend module, chosen by a numeric type. Each client gets an
 * OkHttp client with 60-second timeouts, the shared header and retry interceptors, a body-level
 * debug logger, fastjson conversion and RxJava 2 Observables. Every call to the constructor or to
 * createClient builds a new OkHttpClient and Retrofit instance.
 */
package app.network;

import app.util.log.LogUtils;
import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @Description: RetrofitClient
 */
public class RetrofitClient {

    public ApiService api;

    public RetrofitClient(int type) {
        HttpLoggingInterceptor loggingInterceptor;
        loggingInterceptor = new HttpLoggingInterceptor(message -> LogUtils.d("RetrofitRequest--->" + message));
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run in the order they are added. Headers are attached first,
        // and the logger sits innermost, so it logs each retry attempt with its full headers.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(HttpInterceptors.createHeaderInterceptor())
                .addInterceptor(HttpInterceptors.createRetryInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
        // The host comes from the app.api.base system property. It must end with "/", because
        // module paths are appended directly and Retrofit rejects a base URL without a trailing
        // slash.
        String host = System.getProperty("app.api.base", "https://api.service.example/");
        String baseUrl = host;
        // For example, type 1002 yields host + "provider-user-v2/". An unmatched type leaves the
        // bare host as the base URL.
        switch (type) {
            case 1004:
                baseUrl = host + "provider-feeder-v2/";
                break;
            case 1002:
                baseUrl = host + "provider-user-v2/";
                break;
            case 1003:
                baseUrl = host + "provider-pet-v2/";
                break;
            case 1005:
                baseUrl = host + "provider-device-v2/";
                break;
            case 1001:
                baseUrl = host + "provider-common/";
                break;
            case 1006:
                baseUrl = host + "provider-product/";
                break;

        }

        api = new Retrofit.Builder().addConverterFactory(Retrofit2ConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).baseUrl(baseUrl)
                .client(client)
                .build()
                .create(ApiService.class);
    }

    /**
     * api client
     */
    public static RetrofitClient createClient(int type) {
        return new RetrofitClient(type);
    }

    public ApiService getApi() {
        return api;
    }

}
