/*
 * Runs the sign-in screen, where a user signs in with email and password, a Google account or a
 * Facebook account. No sign-in request is sent until the server configuration is loaded, and that
 * load is a fixed chain of callbacks: vendor id, then washboard key, then washboard URLs, then
 * location. Each step starts the next one only on HTTP 200. The location step then reads
 * getVendorIdFrom and either signs in, opens registration or only hides the progress bar. The
 * flows share isThirdParty, source, getVendorIdFrom and many static AppConfig fields. A successful
 * sign-in goes to MainActivity, unless the account has no phone number and the portal version is
 * above 2100, in which case a phone-entry dialog runs first.
 */
package com.prirozo.clothesline;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.prirozo.clothesline.config.AppConfig;
import com.prirozo.clothesline.config.ConfigManager;
import com.prirozo.clothesline.models.FaceBookUserInfo;
import com.prirozo.clothesline.models.ValidateUserResponse;
import com.prirozo.clothesline.modules.ConfigApiModule;
import com.prirozo.clothesline.modules.WbApiModule;
import com.prirozo.clothesline.responseModels.LocationResponse;
import com.prirozo.clothesline.responseModels.SMSModel;
import com.prirozo.clothesline.responseModels.SigninResponse;
import com.prirozo.clothesline.responseModels.ThirdPartySigninResponse;
import com.prirozo.clothesline.responseModels.VendorIdResponse;
import com.prirozo.clothesline.responseModels.WashboardKeyResponse;
import com.prirozo.clothesline.responseModels.WashboardUrlResponse;
import com.prirozo.clothesline.utils.CommonDialog;
import com.prirozo.clothesline.utils.MyLoginButton;
import com.prirozo.clothesline.utils.Utils;
import com.prirozo.clothesline.utils.customview.VerificationCodeView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SigninActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,View.OnClickListener{

    /**
     * Log tag used by facebookCallback and showInputCodeDialog. Other log calls pass literal tags.
     */
    private String TAG = "Signin";
    @BindView(R.id.signin_email)
    EditText mEmail;
    @BindView(R.id.signin_password)
    EditText mPassword;
    @BindView(R.id.signin_signin_btn)
    Button mSigninBtn;
    @BindView(R.id.signin_reg_btn)
    Button mRegistrationBtn;
    @BindView(R.id.signin_forget)
    TextView mForgotPwrd;
    @BindView(R.id.signin_address)
    TextView addrText;
    @BindView(R.id.signin_location)
    TextView locText;
    @BindView(R.id.signin_rescan)
    TextView mRescan;
    @BindView(R.id.progress_bar_signin)
    RelativeLayout progressBar;
    @BindView(R.id.ll_thirdparty)
    LinearLayout ll_thirdparty;


    private String email;
    private String userid;
    private String username;
    private TextView tv_1;
    private AccessToken mAccessToken;
    Context mContext;
    /**
     * Starts as "--" in onCreate and is shown in addrText. Each entry point treats "--" or an
     * empty AppConfig.WASHBOARD_URL as "configuration not loaded" and starts the vendor-id chain
     * instead of acting at once.
     */
    String mLocationName;
    /**
     * Records which entry point started the configuration chain, so locationCallback can decide
     * what to do once the location arrives. It holds one of the GET_VENDOR_ID_FROM_* constants.
     */
    int getVendorIdFrom;
    /**
     * Static, so the value outlives this activity instance. signinCallback fills it after a
     * successful password sign-in, and showInputCodeDialog reads it to build the registration
     * data.
     */
    private static String emailStr = "";
    /**
     * Static partner of emailStr. It holds the password typed at the last successful password
     * sign-in and is sent as both password fields in the registration data.
     */
    private static String pwdStr = "";
    /**
     * Set to 2 by signinCallback or 4 by thirdPartySigninResponseCallback before the phone dialog
     * opens. It is static, so onResume can reopen the dialog with the same value when the activity
     * comes back with the "fromRegV2" redirect extra.
     */
    private static int TO_REG;
    SharedPreferences sharedPref;
    /**
     * Registration map built by the phone dialog's OK handler; the validatePhone success callback
     * reads it and passes it on as the "data" extra.
     */
    HashMap<String, String> mData;



// about facebook + google



    // 谷歌第三方登陆相关

    /* 定义获取登录信息的结果码 */
    private static int RC_SIGN_IN = 10001;

    /* Google 登录按钮 */
    private SignInButton sign_in_button;

    /* Client used to interact with Google APIs. (GoogleApiClient 是核心的对象) */
    private GoogleApiClient mGoogleApiClient;

    //是否正在连接中
    private boolean isConnecting;


    /**
     * Only the Google sign-in button is routed here, because it is the only view given this
     * listener in onCreate.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in_button) {
            Log.i("robin","点击了登录按钮");
            // Without a network, only a dialog appears and isThirdParty stays unchanged.
            if (!Utils.isNetworkAvailable(mContext)) {
                CommonDialog.openSingleDialog(mContext,"No Internet Connection","Please check your setting or try again later");
            } else {
                //打开第三方登录界面
                isThirdParty = true;
                // isThirdParty is set before the sign-in intent starts, so that onResume, which
                // runs again when the Google screen returns, does not start its own configuration
                // fetch.
                signIn();
            }
        }
    }

    /**
     * Call the connection callbacks (依然要实现 ConnectionCallbacks) 连接成功方法
     * @param bundle
     */
    public void onConnected(@Nullable Bundle bundle) {

    }

    /**
     * Call the connection callbacks (依然要实现 ConnectionCallbacks) 挂起连接方法
     * @param cause
     */
    public void onConnectionSuspended(int cause) {

    }

    /**
     * Call the connection callbacks (依然要实现 OnConnectionFailedListener) 连接失败监听方法
     * @param connectionResult
     */
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Clearing the flag lets onResume start the normal configuration fetch again after a
        // failed Google connection.
        isThirdParty = false;
    }

    /**
     * 真正的打开第三方授权登录界面
     */
    private void signIn() {
        // The intent comes from the connected GoogleApiClient. Its result comes back through
        // onActivityResult with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
        // "2" marks a Google sign-in; it is sent as the "source" parameter by
        // thirdPartySigninRequest. The Facebook path sets "1".
        source = "2";
    }

    /**
     * 返回授权相应的结果
     * @param result
     */
    private void handleSignInResult(GoogleSignInResult result) {
        //如果成功的话
        Log.i("robin","handleSignInResult:" + result.isSuccess());
        // On failure the flag is reset at the end, so normal configuration loading in onResume
        // resumes.
        if (result.isSuccess()) {
            Log.i("robin","成功");
            //得到授权登录成功之后的  用户帐号信息
            GoogleSignInAccount acct = result.getSignInAccount();
            //在这里就可以得到用户的基本信息，比如说  用户的昵称，email，用户头像 url，用户Id，用户Token
            if (acct != null) {
                Log.i("robin","用户名是:" + acct.getDisplayName());
                Log.i("robin","用户email是:" + acct.getEmail());
                Log.i("robin","用户头像是:" + acct.getPhotoUrl());
                Log.i("robin","用户Id是:" + acct.getId());
                // The user name falls back to the display name when Google returns no email. In
                // that case AppConfig.USER_EMAIL keeps its earlier value.
                if(TextUtils.isEmpty(acct.getEmail())){
                    AppConfig.USER_NAME = acct.getDisplayName();
                    AppConfig.USER_ID = acct.getId();
                }else{
                    AppConfig.USER_NAME = acct.getEmail();
                    AppConfig.USER_EMAIL = acct.getEmail();
                }
                // USER_ID is written on both branches, so the Google account id is always the
                // "userid" later sent to the server.
                AppConfig.USER_ID = acct.getId();
                isThirdParty = true;
                // The chain is started only when configuration is missing. Tagging it
                // GET_VENDOR_ID_FROM_SINGIN, with isThirdParty true, makes locationCallback finish
                // with thirdPartySigninRequest.
                if("".equals(AppConfig.WASHBOARD_URL) || "--".equals(mLocationName)){
                    getVendorIdFrom = GET_VENDOR_ID_FROM_SINGIN;
                    ConfigApiModule.getVendorId(vendorIdCallback);
                    Log.i("robin","WASHBOARD_URL");
                }
            }
        } else {
            Log.i("robin","没有成功" + result.getStatus());
            isThirdParty = false;
        }

    }



    private MyLoginButton bt_facebook;

    /**
     * Sets up the layout, the field bindings, the Google client and both Facebook callbacks.
     * Network calls start later, from onResume or from user actions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before the layout, which holds a Facebook login button,
        // is inflated, and before LoginManager is used.
        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_signin);
        getSupportActionBar().hide();

        //强制注销Facebook
        LoginManager.getInstance().logOut();


        sharedPref = getSharedPreferences(
                "com.evvolin.prirozo.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE);

        mContext = this;

        // Must follow setContentView; before this call every @BindView field is null.
        ButterKnife.bind(this);

        // "--" marks the location as unknown, so the next sign-in, registration or resume first
        // loads configuration.
        mLocationName = "--";
        addrText.setText(mLocationName);
        // The email field is prefilled with the stored user name only when no email is on record.
        if(AppConfig.USER_EMAIL==null||"".equals(AppConfig.USER_EMAIL)){
            mEmail.setText(AppConfig.USER_NAME);
            mEmail.setSelection(mEmail.getText().length());
        }

        // When offline, closing the dialog leaves this screen for SrcActivity instead of waiting
        // here.
        if (!Utils.isNetworkAvailable(mContext)) {
            CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Please check your setting or try again later", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Utils.changeActivity(SigninActivity.this, SrcActivity.class);
                }
            });
        }

        // Email and id are requested because handleSignInResult reads getEmail and getId from the
        // account.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build();

        /* 注意：这里使用到的是  GoogleApiClient  ，而且enableAutoManage 是不可少的 */
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        sign_in_button = (SignInButton) findViewById(R.id.sign_in_button);

        sign_in_button.setSize(SignInButton.SIZE_STANDARD);

        // The button uses the same scopes as the sign-in options, so its prompt matches what the
        // client requests.
        sign_in_button.setScopes(gso.getScopeArray());

        //设置sign_in_button击监听事件
        sign_in_button.setOnClickListener(this);

        //注册facebook
        mCallbackManager = CallbackManager.Factory.create();

        bt_facebook = (MyLoginButton) findViewById(R.id.facebook_login_button);

        // The email permission is needed for the Graph request to return an "email" field, which
        // facebookCallback prefers as the user name.
        bt_facebook.setReadPermissions("email");

        // These button callbacks are empty. The sign-in work happens in the LoginManager callback
        // registered below on the same CallbackManager.
        bt_facebook.registerCallback(mCallbackManager,new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        // Fires once onActivityResult forwards Facebook's result to mCallbackManager.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // "1" marks a Facebook sign-in for the "source" parameter of
                // thirdPartySigninRequest.
                source = "1";
                // the server chain starts in facebookCallback, once the user's id and name are in
                getUserFacebookBasicInfo(facebookCallback);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                // A dialog appears only when the error comes with no network; other Facebook
                // errors are silent.
                if (!Utils.isNetworkAvailable(mContext)) {
                    CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Please check your setting or try again later");
                }
            }
        });

    }

    /**
     * Set to "1" for Facebook or "2" for Google; read only when thirdPartySigninRequest builds its
     * parameters.
     */
    private String source;

    @Override
    protected void onStart() {
        super.onStart();
        // 注意：在onStart()的时候connect到Google Api Service
        if (mGoogleApiClient != null){
            // Connects on every start; onStop disconnects, so the connection follows the visible
            // lifetime of the screen.
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 注意：在onStop()的时候disconnect到Google Api Service.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // Disconnects only a connected client, which avoids calling disconnect on one that
            // never connected.
            mGoogleApiClient.disconnect();
        }
    }



    /**
     * Returns to SrcActivity without clearing the saved source, unlike requestFailListener.
     */
    @OnClick(R.id.signin_rescan)
    void onClickRescanBtn() {
        Utils.changeActivity(this, SrcActivity.class);
    }

    @OnClick(R.id.signin_forget)
    void onClickForgetPwrdBtn() {
            if (!Utils.isNetworkAvailable(mContext)) {
                CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Please check your setting or try again later");
                return;
            }
            startActivity(new Intent(mContext, ForgetActivity.class));
    }

    /**
     * If configuration is loaded, registration opens at once. Otherwise the chain is started with
     * GET_VENDOR_ID_FROM_REG, and locationCallback opens registration after also checking the
     * location's capabilities.
     */
    @OnClick(R.id.signin_reg_btn)
    void onClickRegistrationBtn() {
        if (!Utils.isNetworkAvailable(mContext)) {
            CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Please check your setting or try again later");
            return ;
        }
        if (!"".equals(AppConfig.WASHBOARD_URL) && !"--".equals(mLocationName)) {
            // Strict comparison: if getNumberFromString yields 2200 the V2 screen opens, but
            // exactly 2100 opens the V1 screen.
            if(2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)){
                // V2
                Utils.changeActivity(this, RegistrationV2Activity.class);
            }else{
                // V1
                Utils.changeActivity(this, RegistrationActivity.class);
            }
        }else{
            progressBar.setVisibility(View.VISIBLE);
            getVendorIdFrom = GET_VENDOR_ID_FROM_REG;
            ConfigApiModule.getVendorId(vendorIdCallback);
        }
    }

    /**
     * Password sign-in. It clears isThirdParty so that, if configuration must load first,
     * locationCallback calls signinRequest rather than the third-party request.
     */
    @OnClick(R.id.signin_signin_btn)
    void onClickSigninBtn() {
        isThirdParty = false;
        String email = mEmail.getText().toString();
        String password = mPassword.getText().toString();
        // Clearing the stored email keeps an email left by an earlier third-party login from being
        // taken for this account.
        AppConfig.USER_EMAIL = "";
        if (!Utils.isNetworkAvailable(mContext)) {
            CommonDialog.openSingleDialog(mContext, "No Internet Connection", "Please check your setting or try again later");
            return;
        }

        // An empty field only gets focus and the soft keyboard; no message is shown and nothing is
        // sent.
        if(TextUtils.isEmpty(email)){
            mEmail.setFocusable(true);
            mEmail.setFocusableInTouchMode(true);
            mEmail.requestFocus();
            InputMethodManager inputManager=(InputMethodManager)mEmail.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mEmail, 0);
            return;
        }

        if(TextUtils.isEmpty(password)){
            mPassword.setFocusable(true);
            mPassword.setFocusableInTouchMode(true);
            mPassword.requestFocus();
            InputMethodManager inputManager=(InputMethodManager)mPassword.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mPassword, 0);
            return;
        }

        isConnecting = true;
        // The progress bar stays visible until signinCallback or a failure anywhere in the
        // configuration chain hides it.
        progressBar.setVisibility(View.VISIBLE);
        // When configuration is missing, the typed values are not passed on; locationCallback
        // reads both fields again when the chain finishes.
        if (!"".equals(AppConfig.WASHBOARD_URL) && !"--".equals(mLocationName)) {
            signinRequest(email, password);
        }else{
            getVendorIdFrom = GET_VENDOR_ID_FROM_SINGIN;
            ConfigApiModule.getVendorId(vendorIdCallback);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs after onCreate and again after any child activity, including the Google sign-in screen,
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The "fromRegV2" redirect reopens the phone dialog with the static TO_REG left by the
        // last sign-in.
        if("fromRegV2".equals(getIntent().getStringExtra("redirect"))){
            showInputCodeDialog(TO_REG);
        }
        if (Utils.isNetworkAvailable(mContext)) {
            if ("".equals(AppConfig.WASHBOARD_URL) || "--".equals(mLocationName)) {
                progressBar.setVisibility(View.VISIBLE);
                // When a third-party login is under way, its own chain tagged
                // GET_VENDOR_ID_FROM_SINGIN is already running. Starting another chain here would
                // overwrite getVendorIdFrom with RESUME, and the sign-in would never be sent.
                if(!isThirdParty) {
                    getVendorIdFrom = GET_VENDOR_ID_FROM_RESUME;
                    ConfigApiModule.getVendorId(vendorIdCallback);
                }
            }
        }
    }

//启用判断回调
    retrofit2.Callback<SMSModel> getVerifyCodeCallback = new retrofit2.Callback<SMSModel>() {
        // Works out the server API generation from the text of the response's error body.
        // "message" plus "sms_status" gives V2, and sms_status is read from it. "message" alone
        // gives V1 with SMS treated as open. Anything else gives V0. Each result is saved through
        // ConfigManager and AppConfig.API_STATUS.
        @Override
        public void onResponse(Call<SMSModel> call, Response<SMSModel> response) {
            String smsStatus = "";
            if(response != null){
                try {
                    // The body is read once as a string; both checks and the JSON parse below work
                    // on this copy.
                    String resStr = response.errorBody().string();
                    if(resStr.contains("message")){
                        if(resStr.contains("sms_status")){
                            ConfigManager.saveIsNewApi("V2");
                            AppConfig.API_STATUS = "V2";
                            JSONObject json= new JSONObject(resStr);
                            smsStatus = json.optString("sms_status");
                        }else{
                            ConfigManager.saveIsNewApi("V1");
                            AppConfig.API_STATUS = "V1";
                            smsStatus = "open";
                        }
                    }else{
                        ConfigManager.saveIsNewApi("V0");
                        AppConfig.API_STATUS = "V0";
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only "open" or "close" change the SMS flag. V0, or an exception while reading,
                // leaves smsStatus empty and RegistrationActivity.IS_SMS_ENABLE as it was.
                if("open".equals(smsStatus)){
                    RegistrationActivity.IS_SMS_ENABLE = true;
                }else if("close".equals(smsStatus)){
                    RegistrationActivity.IS_SMS_ENABLE = false;
                }
            }else{
                ConfigManager.saveIsNewApi("V0");
                AppConfig.API_STATUS = "V0";
            }
        }
        @Override
        public void onFailure(Call<SMSModel> call, Throwable t) {
            // Resets isThirdParty, so a later onResume may start a fresh configuration load.
            isThirdParty = false;
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    };


    /**
     * First step of the configuration chain, started by every entry point. On 200 it saves the
     * vendor id and asks for the washboard key.
     */
    private retrofit2.Callback<VendorIdResponse> vendorIdCallback = new retrofit2.Callback<VendorIdResponse>() {
        @Override
        public void onResponse(Call<VendorIdResponse> call, Response<VendorIdResponse> response) {
            int code = response.code();
            String errorMsg = Utils.getErrorFromResponse(response);
            if (code == 200) {
                ConfigManager.saveVendorId(response.body().getVendorId());
                ConfigApiModule.getWashboardKey(washboardKeyCallback);
            } else {
                // A server error opens a dialog whose dismissal runs requestFailListener, which
                // clears the saved source and returns to SrcActivity.
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_src), errorMsg,requestFailListener);
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<VendorIdResponse> call, Throwable t) {
            // A transport failure only hides the progress bar and shows a retry message; the user
            // stays on this screen and the chain stops.
            progressBar.setVisibility(View.GONE);
            isThirdParty = false;
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new1));
            t.printStackTrace();
        }
    };
    /**
     * Second step of the configuration chain. The key is kept only in AppConfig before the URL
     * request starts.
     */
    private retrofit2.Callback<WashboardKeyResponse> washboardKeyCallback = new retrofit2.Callback<WashboardKeyResponse>() {
        @Override
        public void onResponse(Call<WashboardKeyResponse> call, Response<WashboardKeyResponse> response) {
            String errorMsg = Utils.getErrorFromResponse(response);
            if (response.code() == 200) {
                Log.e("imtest", "body:" +JSON.toJSONString(response.body()));
                AppConfig.WASHBOARD_KEY = response.body().getWashboardApiKey();
                ConfigApiModule.getWashboardUrls(wahshboardUrlCallback);
            }else{
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_src), errorMsg,requestFailListener);
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<WashboardKeyResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            isThirdParty = false;
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new1));
            t.printStackTrace();
        }
    };


    /**
     * Third step of the configuration chain; it turns the server's host and port pairs into base
     * addresses.
     */
    private retrofit2.Callback<WashboardUrlResponse> wahshboardUrlCallback = new retrofit2.Callback<WashboardUrlResponse>() {
        @Override
        public void onResponse(Call<WashboardUrlResponse> call, Response<WashboardUrlResponse> response) {
            String errorMsg = Utils.getErrorFromResponse(response);
            if (response.code() == 200) {

                // Each address is joined as host ":" port; for example a URL "a" with port "80"
                // becomes "a:80".
                AppConfig.WASHBOARD_URL = response.body().getWashboardUrl() +":"+response.body().getWashboardPort();
                Log.e("imtest", "body:" +JSON.toJSONString(response.body()));
                AppConfig.VALUE_URL = response.body().getValueCodeUrl()+":"+response.body().getValueCodePort();
                // Runs after WASHBOARD_URL is set and before getLocation and getIsNewApi issue
                // WbApiModule requests. ConfigManager.saveWashboardConfig then stores the new
                // values.
                WbApiModule.initRetrofit();
                ConfigManager.saveWashboardConfig();
                // Both requests start together. Only the location response decides what happens
                // next; the API-version probe only updates flags.
                getLocation();
                getIsNewApi();
            } else {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_src), errorMsg,requestFailListener);
                progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFailure(Call<WashboardUrlResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            isThirdParty = false;
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new1));
            t.printStackTrace();
        }
    };


    //请求位置信息
    private retrofit2.Callback<LocationResponse> locationCallback = new retrofit2.Callback<LocationResponse>() {
        // Last step of the configuration chain. It copies the location details into AppConfig,
        // saves them, shows the location name and then dispatches on getVendorIdFrom.
        @Override
        public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
            Log.w("Okhttp-----","locationCallback");
            int code = response.code();
            String errorMsg = Utils.getErrorFromResponse(response);
            if (code == 200) {
                // A NullPointerException anywhere in this block, such as a missing body or rooms
                // list, ends in the location-not-found dialog that returns to SrcActivity.
                try {
                    AppConfig.LOCATION_NAME = response.body().getLocationName();
                    AppConfig.SITE_CODE = response.body().getSiteCode();
                    AppConfig.ZIPCODE = response.body().getZipCode();

                    AppConfig.DEVICE_TYPE = response.body().getDeviceType();
                    AppConfig.MACHINE_METHOD = response.body().getMethod();

                    AppConfig.LOCATION_CODE = response.body().getUln();
                    AppConfig.BT_CAPABILITY = response.body().getBtCapability();
                    AppConfig.MOBIL_CAPABILITY = response.body().getMobilCapability();
                    AppConfig.SMS_Ability = response.body().getSmsAbility();
                    AppConfig.BONUS_Ability = response.body().getBonusAbility();
                    AppConfig.LAUNDRY_PORTAL_VERSION = response.body().getLaundryPortalVersion();
                    AppConfig.REFERAL_Ability = response.body().getReferalAbility();
                    AppConfig.OFFLINE = response.body().getOffline();
                    AppConfig.LOCATION_ID = response.body().getLocationId();
                    AppConfig.GOOGLE_ABILITY = response.body().getGoogleAbility();
                    AppConfig.FACEBOOK_ABILITY = response.body().getFacebookAbility();
                    AppConfig.HIDE_REFUND = response.body().getHideRefund();

                    // The third-party sign-in area appears only when the portal version is above
                    // 2100. Inside it, Google is shown only when GOOGLE_ABILITY is "1".
                    if(2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)){
                        ll_thirdparty.setVisibility(View.VISIBLE);
                        if("1".equals(AppConfig.GOOGLE_ABILITY)){
                            sign_in_button.setVisibility(View.VISIBLE);
                        }else{
                            sign_in_button.setVisibility(View.GONE);
                        }

                        // Facebook is only ever hidden here; if FACEBOOK_ABILITY is "1" the button
                        // keeps whatever visibility the layout gave it.
                        if(!"1".equals(AppConfig.FACEBOOK_ABILITY)){
                            bt_facebook.setVisibility(View.GONE);
                        }
                    }else{
                        ll_thirdparty.setVisibility(View.GONE);
                    }

                    List<LocationResponse.Room> mArr1 = response.body().getRooms();
                    ConfigManager.saveRoomList(mArr1);

                    // A null list counts as empty, so "empty" is saved for both null and zero
                    // rooms.
                    if(null != mArr1 && !mArr1.isEmpty()){
                        ConfigManager.saveNoRooms("not_empty");
                    }else{
                        ConfigManager.saveNoRooms("empty");
                    }

                    ConfigManager.saveLocationInfo();
                    addrText.setText(AppConfig.LOCATION_NAME);
                    // RESUME (1) only hides the progress bar, SINGIN (2) sends a sign-in and REG
                    // (3) opens registration.
                    switch (getVendorIdFrom) {
                        case GET_VENDOR_ID_FROM_REG:
                            // Both capability strings must equal "true" exactly. For example, BT
                            // "true" with mobile "false" shows the "not mobile compatible" message
                            // and registration does not open.
                            if("true".equals(AppConfig.BT_CAPABILITY)&&"true".equals(AppConfig.MOBIL_CAPABILITY)){
                                //门户版本高于2100时跳到新版注册界面
                                if(2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)){
                                    Utils.changeActivity(SigninActivity.this, RegistrationV2Activity.class);
                                }else{
                                    Utils.changeActivity(SigninActivity.this, RegistrationActivity.class);
                                }
                            }else{
                                CommonDialog.openSingleDialog(SigninActivity.this, "","Location is not mobile compatible");
                                progressBar.setVisibility(View.GONE);
                            }
                            break;
                        case GET_VENDOR_ID_FROM_SINGIN:
                            // The fields are read again now, so a password sign-in uses what is
                            // typed when the configuration arrives.
                            final String email = mEmail.getText().toString();
                            final String password = mPassword.getText().toString();

                            Log.w("robin","isThirdParty="+isThirdParty);
                            /****        此处负责分析是原APP登陆还是第三方登陆                ****/
                            if(isThirdParty){
                                thirdPartySigninRequest();
                            }else{

                                signinRequest(email, password);
                            }
                            break;
                        default:
                            progressBar.setVisibility(View.GONE);
                    }
                } catch (java.lang.NullPointerException e) {
                    progressBar.setVisibility(View.GONE);
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_loc_not_found), errorMsg,requestFailListener);
                }
            } else {
                progressBar.setVisibility(View.GONE);
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_loc_not_found), errorMsg,requestFailListener);
            }

        }
        @Override
        public void onFailure(Call<LocationResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            isThirdParty = false;
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };
    /**
     * Handles the password sign-in response. It stores the account data, then goes to MainActivity
     * or, when a phone number is required, to the phone dialog.
     */
    private retrofit2.Callback<SigninResponse> signinCallback = new retrofit2.Callback<SigninResponse>() {
        @Override
        public void onResponse(Call<SigninResponse> call, Response<SigninResponse> response) {
            progressBar.setVisibility(View.GONE);
            int code = response.code();
            String errorMsg = Utils.getErrorFromResponse(response);
            if (code == 200) {
                // Stored statically for showInputCodeDialog, which sends them as registration
                // credentials.
                SigninActivity.pwdStr = mPassword.getText().toString();
                SigninActivity.emailStr = mEmail.getText().toString();
                AppConfig.USER_PHONE = response.body().getPhone();
                AppConfig.USER_ID = response.body().getUserId();
                AppConfig.ACNT_NO = response.body().getAccountNo();
                AppConfig.ACNT_BALANCE = response.body().getAccountBalance();
                AppConfig.USER_TOKEN = response.body().getToken();
                ConfigManager.saveUserLevel(response.body().getUserLevel());
                AppConfig.USER_NAME = emailStr;
                AppConfig.PWD = pwdStr;
                AppConfig.AUTO_REFILL = response.body().getAutoRefill();
                // A missing card number clears both card fields to "", so no values remain from an
                // earlier account.
                if(response.body().getCardNo()!=null) {
                    AppConfig.CARD_NO = response.body().getCardNo();
                    AppConfig.CARD_BALANCE = response.body().getCardBalance();
                }else{
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }
                AppConfig.IS_GET_BONUS = response.body().getBonus();
                AppConfig.REFERRING = response.body().getReferring();
                AppConfig.REFERRED = response.body().getReferred();
                AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();

                // The phone dialog opens only when the phone is empty and the portal version is
                // strictly above 2100. For example, an empty phone at version 2100 still goes
                // straight to MainActivity.
                if (TextUtils.isEmpty(AppConfig.USER_PHONE) && 2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                    TO_REG = 2;
                    //如果原APP登陆没有电话号码判断为老用户且电话号码必选则跳出填写电话窗口
                    showInputCodeDialog(TO_REG);
                }else {
                    //如果有电话号码则不用填写电话直接跳过
                    ConfigManager.saveUserInfo();

                    // User data is saved before MainActivity opens; finish removes this screen
                    // from the back stack.
                    Intent intent = new Intent(SigninActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }

            } else {
                progressBar.setVisibility(View.GONE);
                //增加账号被锁 提示
                if(errorMsg != null && errorMsg.contains("This account is banned for a reason.")){
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), "Account is deactivated.");
                }else{
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), errorMsg);
                }

            }
        }
        @Override
        public void onFailure(Call<SigninResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            isThirdParty = false;
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };
    /**
     * Shared by configuration errors. It clears the saved source through ConfigManager.removeSrc
     * and sends the user back to SrcActivity to choose again.
     */
    private DialogInterface.OnDismissListener requestFailListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            ConfigManager.removeSrc();
            Utils.changeActivity(SigninActivity.this, SrcActivity.class);
        }
    };

    /**
     * A false return means the request was not sent; the user gets a dialog that, once closed,
     * leads back to SrcActivity.
     */
    private void getLocation() {
        if (!WbApiModule.getLocation(locationCallback)) {
            progressBar.setVisibility(View.GONE);
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new),requestFailListener);
        }
    }
    private void getIsNewApi() {
        WbApiModule.getSMSVerify(getVerifyCodeCallback,"");
    }
    /**
     * The server receives the typed email under the key "login".
     */
    private void signinRequest(String login, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("password", password);

        // A false return means the request could not be sent; the user stays here with a retry
        // message.
        if (!WbApiModule.signinRequest(signinCallback,params)) {
            progressBar.setVisibility(View.GONE);
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    }

    // 以下是第三方登陆相关
    static final int GET_VENDOR_ID_FROM_RESUME = 1;
    /**
     * Values for getVendorIdFrom. Only locationCallback reads them, through its switch.
     */
    static final int GET_VENDOR_ID_FROM_SINGIN = 2;
    static final int GET_VENDOR_ID_FROM_REG = 3;

    /**
     * A Google result is decoded only for RC_SIGN_IN, but every result is forwarded to
     * mCallbackManager. That forwarding is what triggers the LoginManager callbacks set up in
     * onCreate.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("robin","requestCode=="+requestCode+",resultCode=="+resultCode+",data=="+data);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
        //将Activity Result 回传给Facebook
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * 请求第三方认证的接口信息。
     */
    public void thirdPartySigninRequest() {
        Log.w("robin", "thirdPartySigninRequest");
        Map<String, String> params = new HashMap<>();
        params.put("userid", AppConfig.USER_ID);
        params.put("name", AppConfig.USER_NAME);
        params.put("source", source);

        if (!WbApiModule.thirdPartySigninRequest(thirdPartySigninResponseCallback,params)) {
            progressBar.setVisibility(View.GONE);
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }
    }


    /***** facebook ****/
    private CallbackManager mCallbackManager;
    /**
     * 获取 facebook 对应用户的基本信息
     */
    public static void getUserFacebookBasicInfo(final FacebookUserInfoCallback callback) {
        Log.i("AlexFB", "准备获取facebook用户基本信息");
        if (callback == null) {
            return;
        }

        //根据User的数据信息，创建一个GraphRequest
        GraphRequest graphRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // With no response at all, the caller gets onFailed and no user object.
                if (response == null) {
                    callback.onFailed("无法获取用户基本信息");
                    return;
                }
                Log.i("AlexFB", "获取用户基本信息完毕，object是" + object);

                //然后通过  response得到  用户信息的  JSONObject对象
                JSONObject jsonObject = response.getJSONObject();

                Log.i("AlexFB", "而response 的object是" + jsonObject);


                // A missing JSON body is reported through onFailed with the Graph error type and
                // message.
                if (jsonObject == null) {
                    callback.onFailed("无法获取用户基本信息2" + response.getError().getErrorType() + "   " + response.getError().getErrorMessage());
                    return;
                }

                //接着相应 JSONObject对象里面去取想要的信息即可
                FaceBookUserInfo user = new FaceBookUserInfo();
                // Each field comes through getFacebookGraphResponseString, so a field absent from
                // the JSON becomes "" rather than throwing. "birthday" is not in the requested
                // field list, so it ends up "" unless the server sends it anyway.
                user.id = getFacebookGraphResponseString(jsonObject, "id");
                user.firstName = getFacebookGraphResponseString(jsonObject, "first_name");
                user.lastName = getFacebookGraphResponseString(jsonObject, "last_name");
                user.userName = getFacebookGraphResponseString(jsonObject, "name");
                user.birthday = getFacebookGraphResponseString(jsonObject, "birthday");
                user.updateTime = getFacebookGraphResponseString(jsonObject, "updated_time");
                user.email = getFacebookGraphResponseString(jsonObject, "email");
                user.gender = getFacebookGraphResponseString(jsonObject, "gender");
                callback.onCompleted(user);
            }
        });

        Bundle parameters = new Bundle();

        // Field list sent to the Graph request; only fields named here can appear in the returned
        // JSON.
        String fieldString = "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified";


        parameters.putString("fields", fieldString);
        graphRequest.setParameters(parameters);

        //可以直接使用executeAsync 异步执行
        graphRequest.executeAsync();
    }
    /**
     * Returns the string under a key, or "" when getString throws JSONException, such as for a
     * missing key.
     */
    private static String getFacebookGraphResponseString(JSONObject jsonObject, String flag) {

        String result = "";
        try {
            result = jsonObject.getString(flag);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Log.i("AlexFB", "获取用户信息 flag=" + flag + "   结果是" + result);
        return result;
    }
    /**
     * Receives the Facebook profile and sets the user name, email and id in AppConfig. It starts
     * the configuration chain for a third-party sign-in only when configuration is not yet loaded.
     */
    FacebookUserInfoCallback facebookCallback =new FacebookUserInfoCallback(){

        @Override
        public void onCompleted(FaceBookUserInfo user) {
            Log.w(TAG, "facebookCallback");
            // A null or empty email falls back to the Facebook name. The single | evaluates both
            // sides, and "".equals(null) is false, so a null email does not throw.
            if(user.email==null|"".equals(user.email)){
                AppConfig.USER_NAME = user.userName;
            }else {
                AppConfig.USER_EMAIL=user.email;
                AppConfig.USER_NAME = user.email;
            }
            AppConfig.USER_ID = user.id;
            if("".equals(AppConfig.WASHBOARD_URL) || "--".equals(mLocationName)){
                getVendorIdFrom = GET_VENDOR_ID_FROM_SINGIN;
                // The flag is set just before the chain starts, so locationCallback picks
                // thirdPartySigninRequest.
                isThirdParty = true;
                ConfigApiModule.getVendorId(vendorIdCallback);
            }
        }

        @Override
        public void onFailed(String info) {
            isThirdParty = false;
        }
    };

    /**
     * 当获取  facebook 用户基本信息之后，回调该接口
     *
     */
    public interface FacebookUserInfoCallback {
        /**
         * 当获取facebook 基本信息 （比如  id，性别  照片，生日+++） 完成的时候，进行回调
         *
         * @param user
         */
        public void onCompleted(FaceBookUserInfo user);

        /**
         * 当通过facebook 获取  基本信息时，如果  服务器端发生了错误，  或者 或取不到，进行回调
         *
         * @param info
         */
        public void onFailed(String info);
    }

    /**
     * 判断是否是第三方登陆
     */
    private boolean isThirdParty = false;
    /**
     * Phone number from the last OK press in the phone dialog; it is sent to validatePhone and
     * then to RegistrationV2Activity.
     */
    String tiedPhone = "";

    /**
     * Handles the Google or Facebook sign-in response in three ways. 200 signs in like the
     * password path. 206 carries on in EmailActivity. Any other code shows the error.
     */
    private retrofit2.Callback<ThirdPartySigninResponse> thirdPartySigninResponseCallback = new retrofit2.Callback<ThirdPartySigninResponse>() {
        @Override
        public void onResponse(Call<ThirdPartySigninResponse> call, Response<ThirdPartySigninResponse> response) {
            progressBar.setVisibility(View.GONE);
            int code = response.code();
            String errorMessage = Utils.getErrorFromResponse(response);
            if (code == 200) {
                AppConfig.USER_PHONE = response.body().getPhone();
                AppConfig.USER_ID = response.body().getUserId();
                AppConfig.ACNT_NO = response.body().getAccountNo();
                AppConfig.ACNT_BALANCE = response.body().getAccountBalance();
                AppConfig.USER_TOKEN = response.body().getToken();
                AppConfig.AUTO_REFILL = response.body().getAutorefill();
                AppConfig.IS_GET_BONUS = response.body().getBonus();
                AppConfig.REFERRING = response.body().getReferring();
                AppConfig.REFERRED = response.body().getReferred();
                AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();

                if(response.body().getCardNo()!=null){
                    AppConfig.CARD_NO = response.body().getCardNo();
                    AppConfig.CARD_BALANCE = response.body().getCardBalance();
                }else{
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }

                // Same phone rule as the password path, but TO_REG 4 tells the registration screen
                // this was a third-party sign-in.
                if (TextUtils.isEmpty(AppConfig.USER_PHONE) && 2100 < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                    //如果第三方登陆没有电话号码且电话是必选项则跳出填写电话窗口
                    TO_REG = 4;
                    showInputCodeDialog(TO_REG);
                }else {
                    //如果有电话号码则不用填写电话直接跳过
                    ConfigManager.saveUserInfo();
                    Intent intent = new Intent(SigninActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else if (code == 206) {
                AppConfig.USER_ID = response.body().getUserId();
                Map map = new HashMap<>();
                map.put("email", AppConfig.USER_EMAIL);
                map.put("password", "FFFFFF");
                map.put("confirm_password", "FFFFFF");
                map.put("sitecode", AppConfig.SITE_CODE);
                map.put("location_code", AppConfig.LOCATION_CODE);
                map.put("userid", response.body().getUserId());
                Intent intent = new Intent(SigninActivity.this, EmailActivity.class);
                intent.putExtra("3rdData", (HashMap<String, String>) map);
                startActivity(intent);
                finish();
            } else {
                progressBar.setVisibility(View.GONE);
                //增加账号被锁 提示
                if(errorMessage != null && errorMessage.contains("This account is banned for a reason.")){
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), "Account is deactivated.");
                }else{
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_signin), errorMessage);
                }
            }
        }

        @Override
        public void onFailure(Call<ThirdPartySigninResponse> call, Throwable t) {
            progressBar.setVisibility(View.GONE);
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }
    };

    /**
     * Shows the phone-entry dialog. OK checks the length, then calls validatePhone and goes on to
     * RegistrationV2Activity; Cancel logs out of Facebook and stays here.
     */
    private void showInputCodeDialog(final int toReg) {
        View view = getLayoutInflater().inflate(R.layout.dialog_input_code, null);
        final VerificationCodeView vcv_phone = (VerificationCodeView)view.findViewById(R.id.vcv_phone);
        CommonDialog.openDoubleDialog(mContext, "OK", "Cancel", "", "", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                InputMethodManager imm = (InputMethodManager) getSystemService(SigninActivity.INPUT_METHOD_SERVICE);
                // Closes the soft keyboard opened for the code view before any follow-up dialog
                // appears.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                tiedPhone = vcv_phone.getInputContent();
                AppConfig.USER_PHONE = tiedPhone;
                Log.i(TAG, "showInputCodeDialog: vcv_phone=="+vcv_phone.getInputContent());
                // Exactly 10 characters are needed: 9 or 11 show an error whose dismissal reopens
                // this dialog with the same toReg.
                if (TextUtils.isEmpty(tiedPhone) || tiedPhone.length() != 10) {
                    CommonDialog.openSingleDialog(mContext, "", "You must enter 10 digits for Mobile Number.", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialog.dismiss();
                            showInputCodeDialog(toReg);
                        }
                    });
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    HashMap<String, String> data = new HashMap<>();
                    // Uses the static emailStr and pwdStr from the last password sign-in, not the
                    // current text fields.
                    data.put("email", emailStr);
                    data.put("password", pwdStr);
                    data.put("confirm_password", pwdStr);
                    data.put("sitecode", AppConfig.SITE_CODE);
                    data.put("location_code", AppConfig.LOCATION_CODE);
                    data.put("phone", tiedPhone);
                    Log.e("robin", "onClick: emailStr=="+emailStr);
                    mData = data;
                    //电话号码验证是否可用验证。
                    WbApiModule.validatePhone(new retrofit2.Callback<ValidateUserResponse>() {
                        @Override
                        public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
                            /**
                             * 此处用于接收validatePhone 的接口返回结果
                             *
                             * */
                            progressBar.setVisibility(View.GONE);
                            int code = response.code();
                            String errorMessage = Utils.getErrorFromResponse(response);
                            // The activity finishes after starting registration, so Back does not
                            // return to this screen.
                            if (code == 200) {
                                //如果后台判断电话号码可用则跳转到注册界面，这里带入电话号码供注册用户查看。
                                Intent intent = new Intent(SigninActivity.this, RegistrationV2Activity.class);
                                intent.putExtra("phone", tiedPhone);
                                intent.putExtra("data", mData);
                                intent.putExtra("toReg", toReg);
                                startActivity(intent);
                                finish();
                            } else {
                                // Shows the server's reason, then reopens the phone dialog so a
                                // different number can be entered.
                                CommonDialog.openSingleDialog(SigninActivity.this, "", errorMessage, new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        showInputCodeDialog(toReg);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
                            // Transport failures only show a retry message; the dialog is not
                            // reopened automatically.
                            progressBar.setVisibility(View.GONE);
                            CommonDialog.openSingleDialog(SigninActivity.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                            t.printStackTrace();
                        }
                    }, tiedPhone);
                }
            }
        }, new DialogInterface.OnClickListener() {
            // Cancel logs out of Facebook, so a later Facebook attempt starts a fresh login; the
            // user stays on the sign-in screen.
            public void onClick(DialogInterface dialog, int id) {
                LoginManager.getInstance().logOut();
                dialog.dismiss();
            }
        }, view);
    }

}
