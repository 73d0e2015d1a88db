package com.evvolin.prirozo2.api;

import android.os.Handler;
import android.os.Looper;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.interfaces.ApiInterface;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Retrofit services of RemoteDataRepository: the config server's and the washboard's. */
public class ServiceGenerator {

    private static final ServiceGenerator INSTANCE = new ServiceGenerator();

    private ApiInterface washboardApi;

    public static ServiceGenerator getInstance() {
        return INSTANCE;
    }

    /** A Retrofit on baseUrl whose callbacks run on the main thread. */
    public static Retrofit build(String baseUrl) {
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .callbackExecutor(main::post)
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /** The config server (vendor id, API key, washboard URLs) at AppConfig.CONFIG_URL. */
    public ApiInterface getConfigApi() {
        return build(AppConfig.CONFIG_URL).create(ApiInterface.class);
    }

    public void initWashboardRetrofit(String washboardUrl) {
        washboardApi = build(washboardUrl).create(ApiInterface.class);
    }

    /** The washboard service, built from AppConfig.WASHBOARD_URL when none is yet; null while no URL is set. */
    public ApiInterface getWashboardApi() {
        if (washboardApi == null && AppConfig.WASHBOARD_URL != null && !AppConfig.WASHBOARD_URL.isEmpty()) {
            initWashboardRetrofit(AppConfig.WASHBOARD_URL);
        }
        return washboardApi;
    }
}
