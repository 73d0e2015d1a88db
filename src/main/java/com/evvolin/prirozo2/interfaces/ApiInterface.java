package com.evvolin.prirozo2.interfaces;

import com.evvolin.prirozo2.api.data.AccountBalance;
import com.evvolin.prirozo2.api.data.AccountInfo;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.api.data.SMSCode;
import com.evvolin.prirozo2.api.data.SelectLanguageResponse;
import com.evvolin.prirozo2.api.data.SupportLanguage;
import com.evvolin.prirozo2.api.data.ThirdPartyLoginResult;
import com.evvolin.prirozo2.api.data.WashboardUrl;
import com.evvolin.prirozo2.models.BaseResponse;
import com.evvolin.prirozo2.models.ConfirmPhoneCodeResponse;
import com.evvolin.prirozo2.models.ForgetPassCodeResponse;
import com.evvolin.prirozo2.models.RegisterWithPhoneRepository;
import com.evvolin.prirozo2.models.UploadReaderInfo;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.responseModels.DetailMessageResponse;
import com.evvolin.prirozo2.responseModels.HistoryMessageResponse;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.responseModels.LogoutResponse;
import com.evvolin.prirozo2.responseModels.NormalResponse;
import com.evvolin.prirozo2.responseModels.SMSModel;
import com.evvolin.prirozo2.responseModels.ShellKeyResponse;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.responseModels.SubAccountsList;
import com.evvolin.prirozo2.responseModels.ThirdPartyRegisterResponse;

import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The laundry operator's HTTP API, one method per request the app makes.
 *
 * Convention (the stand-in server in stubs/server answers exactly this):
 * - Every request is a POST to "/api/<name>", form-encoded (application/x-www-form-urlencoded);
 *   the few with nothing to send have an empty body. Every answer is JSON.
 * - Config server (AppConfig.CONFIG_URL): getVendorId, getApiKey, getWashboardUrl. No key.
 *   getVendorId and getApiKey answer a bare JSON string ("V1"); getWashboardUrl answers
 *   {washboardUrl ("http://host"), washboardPort, valueCodeUrl, valueCodePort}.
 * - Every other path is on the washboard server (AppConfig.WASHBOARD_URL) and carries the
 *   washboard API key in the header "X-Api-Key"; a wrong or missing key answers 403.
 * - A signed-in user travels as form fields: "token" (AppConfig.USER_TOKEN, the session: an
 *   unknown token answers 401), with "user_id" (AppConfig.USER_ID) and "account_number"
 *   (AppConfig.ACCOUNT_NO). Where the caller's map already holds them they come from the map;
 *   for the calls without a map WbApiModule adds the three fields itself ("session" below).
 *   The reader calls add "reader_token" (AppConfig.UPLOADREADER_TOKEN from getCurrentToken).
 * - Failures answer a non-2xx status with {"message": "...", "status": <code>}.
 * - Observable methods (RemoteDataRepository) share the path of the Call they mirror, as noted.
 * - Map fields: the keys that the callers put in their maps, listed in each method's comment.
 * - Answers use snake_case keys (user_id, account_no, location_name, room_id_true, ...); the models
 *   map them with @SerializedName where the getter is named otherwise.
 */
public interface ApiInterface {

    String KEY = "X-Api-Key";

    // ---- config server ----
    @FormUrlEncoded
    @POST("/api/getVendorId")
    Observable<String> getVendorId(@Field("src") String src);

    @FormUrlEncoded
    @POST("/api/getApiKey")
    Observable<String> getApiKey(@Field("vendor_id") String vendorId);

    @FormUrlEncoded
    @POST("/api/getWashboardUrl")
    Observable<WashboardUrl> getWashboardUrl(@Field("vendor_id") String vendorId);

    // ---- location ----
    /** Answers {location:{...}, payment_method:[[...]], rooms:[...]} (LocationResponse). */
    @FormUrlEncoded
    @POST("/api/getLocation")
    Call<LocationResponse> getLocation(@Header(KEY) String key, @Field("src") String src);

    /** Same path as getLocation; the body is read by hand. */
    @FormUrlEncoded
    @POST("/api/getLocation")
    Observable<Response<ResponseBody>> getLocationResponse(@Header(KEY) String key, @Field("src") String src);

    /** src + session. */
    @FormUrlEncoded
    @POST("/api/uploadUserInfo")
    Call<ResponseBody> uploadUserInfo(@Header(KEY) String key, @Field("src") String src, @Field("user_id") String userId,
                                      @Field("account_number") String accountNo, @Field("token") String token);

    /** {message:{multiplier_amount, currency_symbol, decimal_point_display, thousand_separator, android_version_number}}. */
    @FormUrlEncoded
    @POST("/api/getDisplayInfo")
    Call<ResponseBody> getDisplayInfo(@Header(KEY) String key, @Field("src") String src);

    // ---- sign-in ----
    /** {login, password, app_version, language}. */
    @FormUrlEncoded
    @POST("/api/signinRequest")
    Call<SigninResponse> signinRequest(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** Same path as signinRequest. */
    @FormUrlEncoded
    @POST("/api/signinRequest")
    Observable<AccountInfo> login(@Header(KEY) String key, @Field("login") String login, @Field("password") String password,
                                  @Field("app_version") String appVersion);

    /** {login, password, app_version, language, srcode}. */
    @FormUrlEncoded
    @POST("/api/signinPHRequest")
    Call<SigninResponse> signinPHRequest(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** Same path as signinPHRequest. */
    @FormUrlEncoded
    @POST("/api/signinPHRequest")
    Observable<AccountInfo> philippinesMarketLogin(@Header(KEY) String key, @Field("login") String login, @Field("password") String password,
                                                   @Field("app_version") String appVersion, @Field("srcode") String src);

    @FormUrlEncoded
    @POST("/api/studentLogin")
    Observable<AccountInfo> studentLogin(@Header(KEY) String key, @Field("login") String login, @Field("password") String password,
                                         @Field("institution") String institution);

    /** source: "1" Facebook, "2" Google, "4" Atrium, "8" CBORD. Body status "200" signed in, "206" must register. */
    @FormUrlEncoded
    @POST("/api/thirdLogin")
    Observable<ThirdPartyLoginResult> thirdLogin(@Header(KEY) String key, @Field("userid") String userId, @Field("email") String email,
                                                 @Field("app_version") String appVersion, @Field("source") String source,
                                                 @Field("institution_id") String institutionId);

    @FormUrlEncoded
    @POST("/api/thirdLoginPH")
    Observable<ThirdPartyLoginResult> philippinesMarketThirdLogin(@Header(KEY) String key, @Field("userid") String userId, @Field("email") String email,
                                                                  @Field("app_version") String appVersion, @Field("source") String source,
                                                                  @Field("srcode") String src);

    /** session. {message, encrypted}. */
    @FormUrlEncoded
    @POST("/api/getShellKey")
    Call<ShellKeyResponse> getShellKey(@Header(KEY) String key, @Field("user_id") String userId,
                                       @Field("account_number") String accountNo, @Field("token") String token);

    @FormUrlEncoded
    @POST("/api/logout")
    Call<LogoutResponse> logout(@Header(KEY) String washboardKey, @Field("token") String userToken);

    // ---- registration ----
    /** {email, password, confirm_password, sitecode, location_code, phone, country_code, country, first_name, last_name, language, password_rule}. */
    @FormUrlEncoded
    @POST("/api/validateUser")
    Call<ValidateUserResponse> validateUser(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/validatePhone")
    Call<ValidateUserResponse> validatePhone(@Header(KEY) String key, @Field("phone") String phone,
                                             @Field("country_code") Integer countryCode, @Field("language") String language);

    /** Sends an SMS code to phone (country_code may be absent). phone "" is the probe: {message, sms_status}. */
    @FormUrlEncoded
    @POST("/api/getSMSVerify")
    Call<ResponseBody> getSMSVerify(@Header(KEY) String key, @Field("phone") String phone,
                                    @Field("country_code") Integer countryCode, @Field("language") String language);

    /** Same path as getSMSVerify (the older screens' form: phone only). */
    @FormUrlEncoded
    @POST("/api/getSMSVerify")
    Call<SMSModel> getSMSVerifyPhone(@Header(KEY) String key, @Field("phone") String phone);

    /** session + {ver_code, phone}: the bonus for a verified phone. {status:200, message} / 4xx {message}. */
    @FormUrlEncoded
    @POST("/api/updateUserBonus")
    Call<ResponseBody> updateUserBonus(@Header(KEY) String key, @Field("user_id") String userId,
                                       @Field("token") String token, @Field("ver_code") String code,
                                       @Field("phone") String phone);

    /** Same path as getSMSVerify. */
    @FormUrlEncoded
    @POST("/api/getSMSVerify")
    Observable<SMSCode> getSMSVerifyCode(@Header(KEY) String key, @Field("phone") String phone,
                                         @Field("country_code") Integer countryCode, @Field("language") String language);

    /** validateUser's fields + ver_code. */
    @FormUrlEncoded
    @POST("/api/registerWithPhone")
    Call<RegisterWithPhoneRepository> registerWithPhone(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {email, password, ..., userid, user_id, phone, country_code, country, language, sitecode, ver_code[, institutionId, source]}. */
    @FormUrlEncoded
    @POST("/api/bindUserPhone")
    Call<RegisterWithPhoneRepository> bindUserPhone(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** bindUserPhone's fields + email; answers an account. */
    @FormUrlEncoded
    @POST("/api/thirdPartyRegisterRequest")
    Call<ThirdPartyRegisterResponse> thirdPartyRegisterRequest(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    // ---- password recovery ----
    /** {language, send_type "email"|"phone", email | country_code, country, phone[, sitecode]}. {status:"200", message}. */
    @FormUrlEncoded
    @POST("/api/sendForgotPassWordCode")
    Call<ForgetPassCodeResponse> sendForgotPassWordCode(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {lang, mobile, verify_code, country_code}. {data:"<token>"}. */
    @FormUrlEncoded
    @POST("/api/confirmPhoneCode")
    Call<ConfirmPhoneCodeResponse> confirmPhoneCode(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {old_password, token, new_password, confirm_password, update_type, mobile, encrypted_data, password_rule}. {status:"200", message}. */
    @FormUrlEncoded
    @POST("/api/upDateForgotPassWord")
    Call<ForgetPassCodeResponse> upDateForgotPassWord(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    @FormUrlEncoded
    @POST("/api/sendSmsCode")
    Call<SMSModel> sendSmsCode(@Header(KEY) String key, @Field("phone") String phone,
                               @Field("country_code") int countryCode, @Field("language") int language);

    @FormUrlEncoded
    @POST("/api/checkSmsCode")
    Call<NormalResponse> checkSmsCode(@Header(KEY) String key, @Field("phone") String phone, @Field("country_code") int countryCode,
                                      @Field("language") int language, @Field("code") String code);

    @FormUrlEncoded
    @POST("/api/resetPassword")
    Call<NormalResponse> resetPassword(@Header(KEY) String key, @Field("phone") String phone, @Field("country_code") int countryCode,
                                       @Field("language") int language, @Field("ver_code") String verCode,
                                       @Field("password") String password, @Field("confirm_password") String confirmPassword);

    // ---- languages, ads ----
    /** {data:["english","french",...]}. Empty body. */
    @POST("/api/getSupportLanguageList")
    Observable<SupportLanguage> getSupportLanguageList(@Header(KEY) String key);

    @FormUrlEncoded
    @POST("/api/selectLanguage")
    Observable<SelectLanguageResponse> selectLanguage(@Header(KEY) String key, @Field("user_id") String userId,
                                                      @Field("data_source") String dataSource);

    /** {uln}. {status:200, startAppAD, startAppLevel}. */
    @FormUrlEncoded
    @POST("/api/getAdLevel")
    Call<AdLevel> getAdLevel(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** Same path as getAdLevel. */
    @FormUrlEncoded
    @POST("/api/getAdLevel")
    Observable<AdLevel> getAdsConfig(@Header(KEY) String key, @Field("uln") String locationCode);

    // ---- messages ----
    /** offset, page_size + session. {msgs:[{msg_id, title, updated_time}]}. */
    @FormUrlEncoded
    @POST("/api/getHistoryMessage")
    Call<HistoryMessageResponse> getHistoryMessage(@Header(KEY) String key, @Field("offset") int offset, @Field("page_size") int pageSize,
                                                   @Field("user_id") String userId, @Field("account_number") String accountNo,
                                                   @Field("token") String token);

    /** msg_id + session. {title, updated_time, body}. */
    @FormUrlEncoded
    @POST("/api/getDetailMessage")
    Call<DetailMessageResponse> getDetailMessage(@Header(KEY) String key, @Field("msg_id") String msgId,
                                                 @Field("user_id") String userId, @Field("account_number") String accountNo,
                                                 @Field("token") String token);

    // ---- add funds ----
    /** session. AddFundsListsInfo JSON. */
    @FormUrlEncoded
    @POST("/api/getAddFundsLists")
    Call<ResponseBody> getAddFundsLists(@Header(KEY) String key, @Field("user_id") String userId,
                                        @Field("account_number") String accountNo, @Field("token") String token);

    /** {account_number, token, auto_status, auto_amount, auto_threshold}. {status, message}. */
    @FormUrlEncoded
    @POST("/api/setAutoRefill")
    Call<ResponseBody> setAutoRefill(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** session. 200 {refill_amount, acnt_balance} when the balance was topped up from the card. */
    @FormUrlEncoded
    @POST("/api/getAutoRefill")
    Call<ResponseBody> getAutoRefill(@Header(KEY) String key, @Field("user_id") String userId,
                                     @Field("account_number") String accountNo, @Field("token") String token);

    /** {user_id, trans_conditions, encryption_data, token}. {status:"200"|"303", message, data:{url}}. */
    @FormUrlEncoded
    @POST("/api/refillAccountConfirm")
    Call<ResponseBody> refillAccountConfirm(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    // ---- machine payment, card reader ----
    /** {user_id, encryption_data, trans_conditions, [main_id], token}. */
    @FormUrlEncoded
    @POST("/api/machineOffline")
    Call<ResponseBody> machineOffline(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {token, uln, room_id, label_id, device_type}. {status:200, machine_type}. */
    @FormUrlEncoded
    @POST("/api/getMachineType")
    Call<UploadReaderInfo> getMachineType(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** session. {status_code:200, token}. */
    @FormUrlEncoded
    @POST("/api/getCurrentToken")
    Call<UploadReaderInfo> getCurrentToken(@Header(KEY) String key, @Field("user_id") String userId,
                                           @Field("account_number") String accountNo, @Field("token") String token);

    /** {vendor_id, serial_number, firmware, uln, device_type, room_number, machine_number, machine_id, machine_manufacturer, machine_type, reader_token}. */
    @FormUrlEncoded
    @POST("/api/uploadReaderData")
    Call<ResponseBody> uploadReaderData(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {user_id | supplement_trans_id, serial_number, vendor_id, timestamp, uln, device_type, room_number, machine_number, vendor_price, reader_token}. */
    @FormUrlEncoded
    @POST("/api/uploadReaderTrandsation")
    Call<ResponseBody> uploadReaderTrandsation(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** data (hex) + session. */
    @FormUrlEncoded
    @POST("/api/doCoinCollection")
    Call<ResponseBody> doCoinCollection(@Header(KEY) String key, @Field("data") String data, @Field("user_id") String userId,
                                        @Field("account_number") String accountNo, @Field("token") String token);

    /** data (comma-joined hex list) + session. {status:200}. */
    @FormUrlEncoded
    @POST("/api/uploadVCAbnormal")
    Call<BaseResponse> uploadVCAbnormal(@Header(KEY) String key, @Field("data") String data, @Field("user_id") String userId,
                                        @Field("account_number") String accountNo, @Field("token") String token);

    // ---- e-wallets, virtual accounts ----
    /** {account_number, token, ewallet_type, phone, amount[, redirect_url]}. {raw_resp:{...}}. */
    @FormUrlEncoded
    @POST("/api/createEWalleetAccount")
    Call<ResponseBody> createEWalleetAccount(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {account_number, token, ewallet_type, external_id | reference_id}. {raw_resp:{...}}. */
    @FormUrlEncoded
    @POST("/api/checkEWalleetAccount")
    Call<ResponseBody> checkEWalleetAccount(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** session. {message:"0"|"1"}. */
    @FormUrlEncoded
    @POST("/api/checkPaymentType")
    Call<ResponseBody> checkPaymentType(@Header(KEY) String key, @Field("user_id") String userId,
                                        @Field("account_number") String accountNo, @Field("token") String token);

    /** {account_number, token, amount}. {raw_resp:"<va number>"}. */
    @FormUrlEncoded
    @POST("/api/createVirtualAccountForBCA")
    Call<ResponseBody> createVirtualAccountForBCA(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {account_number, token, bank_code, amount, transaction_id}. {raw_resp:{external_id, account_number, expiration_date}}. */
    @FormUrlEncoded
    @POST("/api/createVirtualAccount")
    Call<ResponseBody> createVirtualAccount(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {account_number, transaction_ids "a,b"}. {status:200, message:{"<id>":"0"|"1"}}. */
    @FormUrlEncoded
    @POST("/api/checkVirtualAccount")
    Call<ResponseBody> checkVirtualAccount(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    // ---- sub-accounts ----
    /** {user_id, token}. {status:200, data:[{user_id, phone, email, nickname, status}]}. */
    @FormUrlEncoded
    @POST("/api/getSubAccounts")
    Call<SubAccountsList> getSubAccounts(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {user_id, token, sub_id, phone, email}. {status:200}. */
    @FormUrlEncoded
    @POST("/api/delSubAccounts")
    Call<ValidateUserResponse> delSubAccounts(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {user_id, token, sub_id, phone, email, sub_nickname}. {status:200}. */
    @FormUrlEncoded
    @POST("/api/modifySubAccounts")
    Call<ValidateUserResponse> modifySubAccounts(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    /** {user_id, token, nickname, phone | email}. 200 / 400 {message}. */
    @FormUrlEncoded
    @POST("/api/addSubAccounts")
    Call<ResponseBody> addSubAccounts(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    // ---- campus service request ----
    /** {uln, machine_id, problem, email, name, phone, comment[, user_id, token]}. {status:200, message}. */
    @FormUrlEncoded
    @POST("/api/sendServiceRequest")
    Call<ResponseBody> sendServiceRequest(@Header(KEY) String key, @FieldMap Map<String, String> fields);

    // ---- home and the drawer's screens ----
    /** session. {data:[{name, transType, accountBalance, balance, bonus, status}]}. */
    @FormUrlEncoded
    @POST("/api/getAccountBalance")
    Call<AccountBalance> getAccountBalance(@Header(KEY) String key, @Field("user_id") String userId,
                                           @Field("account_number") String accountNo, @Field("token") String token);

    /** session. {hide_refund, referral_ability, user_level, auto_refill}. */
    @FormUrlEncoded
    @POST("/api/getAccountInfo")
    Call<ResponseBody> getAccountInfo(@Header(KEY) String key, @Field("user_id") String userId,
                                      @Field("account_number") String accountNo, @Field("token") String token);

    /** update_time ("1" when none is saved) + session. {msgs:[{title, body, datetime}]}, newer than update_time. */
    @FormUrlEncoded
    @POST("/api/getNewMessage")
    Call<ResponseBody> getNewMessage(@Header(KEY) String key, @Field("update_time") String updateTime, @Field("user_id") String userId,
                                     @Field("account_number") String accountNo, @Field("token") String token);

    /** room_id + session. {washers:[{washerName, washerStatus}], dryers:[{dryerName, dryerStatus}]}. */
    @FormUrlEncoded
    @POST("/api/getRoomStatus")
    Call<ResponseBody> getRoomStatus(@Header(KEY) String key, @Field("room_id") String roomId, @Field("user_id") String userId,
                                     @Field("account_number") String accountNo, @Field("token") String token);

    /** type "transaction" | "usage" | "refund" + session. [{date, money, card | bankCard, status}]. */
    @FormUrlEncoded
    @POST("/api/getHistory")
    Call<ResponseBody> getHistory(@Header(KEY) String key, @Field("type") String type, @Field("user_id") String userId,
                                  @Field("account_number") String accountNo, @Field("token") String token);
}
