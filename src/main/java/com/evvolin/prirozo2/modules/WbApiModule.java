/*
 * Each public method hands send a lambda that picks one ApiInterface call, filling in the
 * washboard key and, for many calls, the user's id, account number and token from AppConfig. The
 * lambda runs inside send, so those values are read when the public method is called. send asks
 * api() for a service, which builds the shared Retrofit on first use. It then either enqueues the
 * call or reports failure straight to the callback. Map-based calls go through form, which turns
 * the caller's map into string form fields.
 */
package com.evvolin.prirozo2.modules;

import com.evvolin.prirozo2.api.ServiceGenerator;
import com.evvolin.prirozo2.api.UnsetException;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.interfaces.ApiInterface;
import com.evvolin.prirozo2.models.BaseResponse;
import com.evvolin.prirozo2.models.ConfirmPhoneCodeResponse;
import com.evvolin.prirozo2.models.ForgetPassCodeResponse;
import com.evvolin.prirozo2.models.RegisterWithPhoneRepository;
import com.evvolin.prirozo2.models.UploadReaderInfo;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.responseModels.DetailMessageResponse;
import com.evvolin.prirozo2.responseModels.HistoryMessageResponse;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.responseModels.NormalResponse;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.responseModels.ShellKeyResponse;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.responseModels.SubAccountsList;
import com.evvolin.prirozo2.responseModels.ThirdPartyRegisterResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

/**
 * The washboard requests made with callbacks (see ApiInterface for paths and the key/session
 * convention). The callbacks run on the main thread. initRetrofit() bases them on
 * AppConfig.WASHBOARD_URL; a request made while no washboard URL is set fails with UnsetException.
 */
public class WbApiModule {

    /**
     * The single instance exists only to hold the shared Retrofit; all request methods are static
     * and reach it through INSTANCE.
     */
    private static final WbApiModule INSTANCE = new WbApiModule();

    /**
     * Null until initRetrofit runs, directly or from api(). It is public, so it can be replaced
     * from outside, and every later request uses whatever it holds.
     */
    public Retrofit retrofit;

    public static WbApiModule getInstance() {
        return INSTANCE;
    }

    /**
     * Rebuilds each time it is called, so calling it again after AppConfig.WASHBOARD_URL changes
     * points later requests at the new base.
     */
    public static void initRetrofit() {
        INSTANCE.retrofit = ServiceGenerator.build(AppConfig.WASHBOARD_URL);
    }

    private static ApiInterface api() {
        // Only a missing Retrofit triggers a build. Once one exists, a changed WASHBOARD_URL is
        // ignored until initRetrofit is called again.
        if (INSTANCE.retrofit == null) {
            if (AppConfig.WASHBOARD_URL == null || AppConfig.WASHBOARD_URL.isEmpty()) {
                // Null here makes send fail the callback instead of building a Retrofit on an
                // empty base.
                return null;
            }
            initRetrofit();
        }
        // A new service proxy is created on each request from the shared Retrofit.
        return INSTANCE.retrofit.create(ApiInterface.class);
    }

    private static String key() {
        // Read on each request, so a key set after startup is picked up by the next call.
        return AppConfig.WASHBOARD_KEY;
    }

    /** The caller's map as form fields: values as text, null values left out. */
    private static Map<String, String> form(Map<String, ?> map) {
        // LinkedHashMap keeps the caller's iteration order in the sent fields and returns a new
        // mutable map that callers such as uploadReaderData can add to.
        Map<String, String> fields = new LinkedHashMap<>();
        // A null map yields an empty field set rather than an exception.
        if (map != null) {
            for (Map.Entry<String, ?> e : map.entrySet()) {
                if (e.getValue() != null) {
                    // For example, {phone: "555", cc: 1, note: null} becomes {phone: "555", cc:
                    // "1"}: the Integer goes through String.valueOf and the null entry is dropped.
                    fields.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return fields;
    }

    /**
     * Lets each public method supply only the choice of call, while send owns the service lookup
     * and the failure path.
     */
    private interface Request<T> {
        Call<T> on(ApiInterface api);
    }

    private static <T> void send(Callback<T> callback, Request<T> request) {
        ApiInterface api = api();
        if (api == null) {
            // Reported on the caller's thread before send returns, with a null Call argument, and
            // nothing is sent; onFailure code must not rely on the call.
            callback.onFailure(null, new UnsetException());
            return;
        }
        // enqueue runs the request asynchronously, and Retrofit then invokes onResponse or
        // onFailure on the callback.
        request.on(api).enqueue(callback);
    }

    // ---- location ----
    public static void getLocation(Callback<LocationResponse> callback) {
        // Uses the app's own location code from AppConfig.SRC; getLocationBySRC sends the same
        // request for any other code.
        send(callback, api -> api.getLocation(key(), AppConfig.SRC));
    }

    public static void getLocationBySRC(String src, Callback<LocationResponse> callback) {
        send(callback, api -> api.getLocation(key(), src));
    }

    public static void uploadUserInfo(Callback<ResponseBody> callback, String src) {
        // User id, account number and token are read from AppConfig when this method runs; values
        // set later do not reach a request already made.
        send(callback, api -> api.uploadUserInfo(key(), src, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    public static void getDisplayInfo(Callback<ResponseBody> callback) {
        send(callback, api -> api.getDisplayInfo(key(), AppConfig.SRC));
    }

    // ---- sign-in ----
    public static void signinRequest(Callback<SigninResponse> callback, Map<String, ?> params) {
        // params passes through form while the call is built, so null values in it are dropped
        // rather than sent.
        send(callback, api -> api.signinRequest(key(), form(params)));
    }

    public static void signinPHRequest(Callback<SigninResponse> callback, Map<String, ?> params) {
        send(callback, api -> api.signinPHRequest(key(), form(params)));
    }

    public static void getShellKey(Callback<ShellKeyResponse> callback) {
        send(callback, api -> api.getShellKey(key(), AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    // ---- registration ----
    public static void validateUser(Callback<ValidateUserResponse> callback, Map<String, ?> params) {
        send(callback, api -> api.validateUser(key(), form(params)));
    }

    public static void validatePhone(Callback<ValidateUserResponse> callback, String phone, int countryCode, String language) {
        // countryCode and language go to ApiInterface as given, without passing through form.
        send(callback, api -> api.validatePhone(key(), phone, countryCode, language));
    }

    public static void getSMSVerify(Callback<ResponseBody> callback, String phone, int countryCode, String language) {
        send(callback, api -> api.getSMSVerify(key(), phone, countryCode, language));
    }

    public static void getSMSVerify(Callback<ResponseBody> callback, String phone, String language) {
        // The same request as the overload above, but with a null country code in place of the
        // int.
        send(callback, api -> api.getSMSVerify(key(), phone, null, language));
    }

    public static void registerWithPhone(Callback<RegisterWithPhoneRepository> callback, Map<String, ?> params) {
        send(callback, api -> api.registerWithPhone(key(), form(params)));
    }

    public static void bindUserPhone(Callback<RegisterWithPhoneRepository> callback, Map<String, ?> params) {
        send(callback, api -> api.bindUserPhone(key(), form(params)));
    }

    public static void thirdPartyRegisterRequest(Callback<ThirdPartyRegisterResponse> callback, Map<String, ?> params) {
        send(callback, api -> api.thirdPartyRegisterRequest(key(), form(params)));
    }

    // ---- password recovery ----
    public static void sendForgotPassWordCode(Callback<ForgetPassCodeResponse> callback, Map<String, ?> params) {
        send(callback, api -> api.sendForgotPassWordCode(key(), form(params)));
    }

    public static void confirmPhoneCode(Callback<ConfirmPhoneCodeResponse> callback, Map<String, ?> params) {
        send(callback, api -> api.confirmPhoneCode(key(), form(params)));
    }

    public static void upDateForgotPassWord(Callback<ForgetPassCodeResponse> callback, Map<String, ?> params) {
        send(callback, api -> api.upDateForgotPassWord(key(), form(params)));
    }

    public static void sendSmsCode(Callback<SMSModel> callback, String phone, int countryCode, int language) {
        // Unlike getSMSVerify, language is an int here, passed straight to ApiInterface.
        send(callback, api -> api.sendSmsCode(key(), phone, countryCode, language));
    }

    public static void checkSmsCode(Callback<NormalResponse> callback, String phone, int countryCode, int language, String code) {
        send(callback, api -> api.checkSmsCode(key(), phone, countryCode, language, code));
    }

    public static void resetPassword(Callback<NormalResponse> callback, String phone, int countryCode, int language,
                                     String verCode, String password, String confirmPassword) {
        // All six values are forwarded unchanged; nothing here checks that password equals
        // confirmPassword.
        send(callback, api -> api.resetPassword(key(), phone, countryCode, language, verCode, password, confirmPassword));
    }

    // ---- ads, messages ----
    public static void getAdLevel(Callback<AdLevel> callback, Map<String, ?> params) {
        send(callback, api -> api.getAdLevel(key(), form(params)));
    }

    public static void getHistoryMessage(Callback<HistoryMessageResponse> callback, int offset, int pageSize) {
        // Paging is driven entirely by the caller's offset and pageSize, which pass through
        // unchanged.
        send(callback, api -> api.getHistoryMessage(key(), offset, pageSize, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    public static void getDetailMessage(Callback<DetailMessageResponse> callback, String msgId) {
        send(callback, api -> api.getDetailMessage(key(), msgId, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    // ---- add funds ----
    public static void getAddFundsLists(Callback<ResponseBody> callback) {
        send(callback, api -> api.getAddFundsLists(key(), AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    public static void setAutoRefill(Callback<ResponseBody> callback, Map<String, ?> params) {
        send(callback, api -> api.setAutoRefill(key(), form(params)));
    }

    public static void getAutoRefill(Callback<ResponseBody> callback) {
        send(callback, api -> api.getAutoRefill(key(), AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    public static void refillAccountConfirm(Callback<ResponseBody> callback, Map<String, ?> params) {
        send(callback, api -> api.refillAccountConfirm(key(), form(params)));
    }

    // ---- machine payment, card reader ----
    public static void machineOffline(Callback<ResponseBody> callback, Map<String, ?> params) {
        send(callback, api -> api.machineOffline(key(), form(params)));
    }

    public static void getMachineType(Callback<UploadReaderInfo> callback, Map<String, ?> params) {
        send(callback, api -> api.getMachineType(key(), form(params)));
    }

    public static void getCurrentToken(Callback<UploadReaderInfo> callback) {
        send(callback, api -> api.getCurrentToken(key(), AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    public static void uploadReaderData(Callback<ResponseBody> callback, Map<String, ?> params) {
        // form returns a new map, so adding reader_token does not change the caller's params. A
        // reader_token key already in params is overwritten.
        Map<String, String> fields = form(params);
        // String.valueOf turns a null token into the text "null" rather than leaving the field out
        // as form would.
        fields.put("reader_token", String.valueOf(AppConfig.UPLOADREADER_TOKEN));
        // fields is built before send runs, so the token is taken from AppConfig when this method
        // is called, even if the request then cannot be sent.
        send(callback, api -> api.uploadReaderData(key(), fields));
    }

    public static void uploadReaderTrandsation(Callback<ResponseBody> callback, Map<String, ?> params) {
        Map<String, String> fields = form(params);
        // Same token handling as uploadReaderData: a new map, with any reader_token in params
        // replaced.
        fields.put("reader_token", String.valueOf(AppConfig.UPLOADREADER_TOKEN));
        send(callback, api -> api.uploadReaderTrandsation(key(), fields));
    }

    public static void doCoinCollection(Callback<ResponseBody> callback, String data) {
        // data is sent as a single value alongside the user fields, unchanged.
        send(callback, api -> api.doCoinCollection(key(), data, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    /**
     * Takes data first and the callback last, unlike the other single-value calls here.
     */
    public static void uploadVCAbnormal(String data, Callback<BaseResponse> callback) {
        send(callback, api -> api.uploadVCAbnormal(key(), data, AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    // ---- e-wallets, virtual accounts ----
    public static void createEWalleetAccount(Callback<ResponseBody> callback, Map<String, ?> params) {
        send(callback, api -> api.createEWalleetAccount(key(), form(params)));
    }

    public static void checkEWalleetAccount(Callback<ResponseBody> callback, Map<String, ?> params) {
        send(callback, api -> api.checkEWalleetAccount(key(), form(params)));
    }

    public static void checkPaymentType(Callback<ResponseBody> callback) {
        send(callback, api -> api.checkPaymentType(key(), AppConfig.USER_ID, AppConfig.ACCOUNT_NO, AppConfig.USER_TOKEN));
    }

    public static void createVirtualAccountForBCA(Callback<ResponseBody> callback, Map<String, ?> params) {
        send(callback, api -> api.createVirtualAccountForBCA(key(), form(params)));
    }

    public static void createVirtualAccount(Callback<ResponseBody> callback, Map<String, ?> params) {
        send(callback, api -> api.createVirtualAccount(key(), form(params)));
    }

    public static void checkVirtualAccount(Callback<ResponseBody> callback, Map<String, ?> params) {
        send(callback, api -> api.checkVirtualAccount(key(), form(params)));
    }

    // ---- sub-accounts (map first, callback last) ----
    public static void getSubAccounts(Map<String, ?> params, Callback<SubAccountsList> callback) {
        send(callback, api -> api.getSubAccounts(key(), form(params)));
    }

    public static void delSubAccounts(Map<String, ?> params, Callback<ValidateUserResponse> callback) {
        send(callback, api -> api.delSubAccounts(key(), form(params)));
    }

    public static void modifySubAccounts(Map<String, ?> params, Callback<ValidateUserResponse> callback) {
        send(callback, api -> api.modifySubAccounts(key(), form(params)));
    }

    public static void addSubAccounts(Map<String, ?> params, Callback<ResponseBody> callback) {
        send(callback, api -> api.addSubAccounts(key(), form(params)));
    }

    public static void sendServiceRequest(Map<String, ?> params, Callback<ResponseBody> callback) {
        send(callback, api -> api.sendServiceRequest(key(), form(params)));
    }

    public static void getSMSVerify(Callback<SMSModel> callback, String phone) {
        // A third getSMSVerify overload, told apart by its single phone argument and SMSModel
        // callback; it calls a different endpoint, getSMSVerifyPhone.
        send(callback, api -> api.getSMSVerifyPhone(key(), phone));
    }

    public static void updateUserBonus(Callback<ResponseBody> callback, String code, String phone) {
        // Sends the user id and token but not the account number, unlike the other user-scoped
        // calls here.
        send(callback, api -> api.updateUserBonus(key(), AppConfig.USER_ID, AppConfig.USER_TOKEN, code, phone));
    }
}
