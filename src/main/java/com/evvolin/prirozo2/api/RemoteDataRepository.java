/*
 * Wraps each ApiInterface call in an Observable that is built lazily. config() targets the config
 * server and needs no key, while washboard() looks up the washboard service and checks the key
 * only when subscribed. The shared INSTANCE holds no state of its own. The washboard service lives
 * in ServiceGenerator, so a URL set there after an Observable is created still applies when it is
 * subscribed.
 */
package com.evvolin.prirozo2.api;

import android.text.TextUtils;

import com.evvolin.prirozo2.api.data.AccountInfo;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.api.data.SMSCode;
import com.evvolin.prirozo2.api.data.SelectLanguageResponse;
import com.evvolin.prirozo2.api.data.SupportLanguage;
import com.evvolin.prirozo2.api.data.ThirdPartyLoginResult;
import com.evvolin.prirozo2.api.data.WashboardUrl;
import com.evvolin.prirozo2.interfaces.ApiInterface;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The requests made as Observables. Each runs on the io scheduler and delivers on the main thread;
 * a non-2xx answer arrives in onError as retrofit2.HttpException, and a washboard request made
 * before the connection is set up (no key or URL) as UnsetException.
 */
public class RemoteDataRepository {

    /**
     * Eager singleton; the class has no other fields.
     */
    private static final RemoteDataRepository INSTANCE = new RemoteDataRepository();

    public static RemoteDataRepository getInstance() {
        return INSTANCE;
    }

    /**
     * defer builds the request again on each subscription, and getConfigApi builds a fresh
     * Retrofit each time. Subscribing again, as on a retry, therefore repeats the whole request.
     */
    private static <T> Observable<T> config(Function<ApiInterface, Observable<T>> request) {
        return Observable.defer(() -> request.apply(ServiceGenerator.getInstance().getConfigApi()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The key is only checked for emptiness here; each request lambda passes the key on itself.
     */
    private static <T> Observable<T> washboard(String key, Function<ApiInterface, Observable<T>> request) {
        return Observable.defer(() -> {
            ApiInterface api = ServiceGenerator.getInstance().getWashboardApi();
            // A null service means no washboard URL is set. For example, login with an empty
            // washKey fails with UnsetException and makes no network call.
            if (api == null || TextUtils.isEmpty(key)) {
                return Observable.<T>error(new UnsetException());
            }
            // Anything the request lambda throws reaches onError through defer.
            return request.apply(api);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The config-server calls take the location code or the vendor id directly, with no key.
     */
    public Observable<String> getVendorID(String src) {
        return config(api -> api.getVendorId(src));
    }

    public Observable<String> getApiKey(String vendorId) {
        return config(api -> api.getApiKey(vendorId));
    }

    public Observable<WashboardUrl> getWashboardUrl(String vendorId) {
        return config(api -> api.getWashboardUrl(vendorId));
    }

    /**
     * Typed as a raw Response, which Retrofit's RxJava adapter emits for non-2xx answers too, so
     * the caller reads the status and the body itself.
     */
    public Observable<Response<ResponseBody>> getLocation(String washKey, String src) {
        return washboard(washKey, api -> api.getLocationResponse(washKey, src));
    }

    public Observable<AccountInfo> login(String washKey, String email, String pwd, String appVersion) {
        return washboard(washKey, api -> api.login(washKey, email, pwd, appVersion));
    }

    public Observable<AccountInfo> philippinesMarketLogin(String washKey, String email, String pwd, String appVersion, String src) {
        return washboard(washKey, api -> api.philippinesMarketLogin(washKey, email, pwd, appVersion, src));
    }

    public Observable<AccountInfo> studentLogin(String washKey, String email, String password, String institution) {
        return washboard(washKey, api -> api.studentLogin(washKey, email, password, institution));
    }

    /**
     * The parameter is named apiKey here, but it is the key that washboard() checks and that the
     * request then sends.
     */
    public Observable<ThirdPartyLoginResult> thirdLogin(String apiKey, String userId, String email, String appVersion,
                                                        String thirdPartySource, String institutionId) {
        return washboard(apiKey, api -> api.thirdLogin(apiKey, userId, email, appVersion, thirdPartySource, institutionId));
    }

    public Observable<ThirdPartyLoginResult> philippinesMarketThirdLogin(String apiKey, String userId, String email, String appVersion,
                                                                         String thirdPartySource, String src) {
        return washboard(apiKey, api -> api.philippinesMarketThirdLogin(apiKey, userId, email, appVersion, thirdPartySource, src));
    }

    public Observable<AdLevel> getAdsConfig(String washKey, String locationCode) {
        return washboard(washKey, api -> api.getAdsConfig(washKey, locationCode));
    }

    public Observable<SMSCode> getSMSVerifyCode(String washKey, String phone, int countryCode, String language) {
        return washboard(washKey, api -> api.getSMSVerifyCode(washKey, phone, countryCode, language));
    }

    public Observable<SupportLanguage> getSupportLanguageList(String washKey) {
        return washboard(washKey, api -> api.getSupportLanguageList(washKey));
    }

    public Observable<SelectLanguageResponse> selectLanguage(String washKey, String userId, String dataSource) {
        return washboard(washKey, api -> api.selectLanguage(washKey, userId, dataSource));
    }
}
