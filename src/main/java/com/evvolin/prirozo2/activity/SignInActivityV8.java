/*
 * Runs the sign-in screen: it resolves the location's vendor id, washboard key and URL, loads the
 * location settings that decide which login modes are offered, and signs the user in by password,
 * by biometrics replaying saved credentials, or through Google, Facebook or a web-based
 * atrium/cbord page. Results go into static AppConfig fields and ConfigManager storage that later
 * steps read back, so fetchWashboardConfig must fill WASHBOARD_KEY and WASHBOARD_URL before
 * location or login requests run. signInStep tells handleLocationResponse what to resume when
 * location data arrives: 2 retries a login, 3 opens registration. Rx requests share one
 * CompositeDisposable that onDestroy clears.
 */
package com.evvolin.prirozo2.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.recyclerview.widget.GridLayoutManager;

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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.evvolin.prirozo2.ActivityManager;
import com.evvolin.prirozo2.ForgetActivity;
import com.evvolin.prirozo2.forgotpassword.BindPhoneActivity;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RegistrationActivity;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivityV8;
import com.evvolin.prirozo2.RoomStatus.NotificationCountdown;
import com.evvolin.prirozo2.RoomStatus.SpUtils;
import com.evvolin.prirozo2.SignInStudentActivity;
import com.evvolin.prirozo2.SigninWebActivity;
import com.evvolin.prirozo2.SplashActivity;
import com.evvolin.prirozo2.SrcAutoScanActivity;
import com.evvolin.prirozo2.adapters.LoginModeListAdapter;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.APIObserver;
import com.evvolin.prirozo2.api.RemoteDataRepository;
import com.evvolin.prirozo2.api.ServiceGenerator;
import com.evvolin.prirozo2.api.UnsetException;
import com.evvolin.prirozo2.api.data.AccountInfo;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.api.data.SMSCode;
import com.evvolin.prirozo2.api.data.SelectLanguageResponse;
import com.evvolin.prirozo2.api.data.SupportLanguage;
import com.evvolin.prirozo2.api.data.ThirdPartyLoginResult;
import com.evvolin.prirozo2.api.data.WashboardInfo;
import com.evvolin.prirozo2.api.data.WashboardUrl;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ActivitySigninv8Binding;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.dialog.callbacks.DialogCallback;
import com.evvolin.prirozo2.ga.model.LoginReq;
import com.evvolin.prirozo2.helpers.APKHelper;
import com.evvolin.prirozo2.helpers.ServiceRequestHelper;
import com.evvolin.prirozo2.models.ErrorResponse;
import com.evvolin.prirozo2.models.FaceBookUserInfo;
import com.evvolin.prirozo2.models.LoginMode;
import com.evvolin.prirozo2.models.ServiceRequestClassInfo;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.responseModels.LocationResponseSigin;
import com.evvolin.prirozo2.responseModels.ShellKeyResponse;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.VendorDisplayUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.Unit;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SignInActivityV8 extends AppCompatActivity {
    /**
     * Inflated in onCreate before anything else touches views; every method that reads or writes a
     * widget goes through it, so none of them may run before setContentView.
     */
    public ActivitySigninv8Binding binding;
    /**
     * Each Rx subscription this activity starts is added here; clearing it in onDestroy disposes
     * pending requests so their observers no longer touch this activity's views after it is gone.
     * phoneLogin and the WbApiModule callbacks are plain Retrofit callbacks and are not part of
     * it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final RemoteDataRepository dataRepository = RemoteDataRepository.getInstance();
    /**
     * True while a Google sign-in or a retried third-party login is in progress. onResume skips
     * startSignInFlow while it is set, and handleLocationResponse in step 2 uses it to choose
     * loginWithThirdParty over the password path. Most error handlers reset it to false.
     */
    public boolean thirdPartyLogin;
    public boolean firstLoad = true;
    public CallbackManager facebookCallbackManager;
    public LoginManager facebookLoginManager;
    /**
     * Login source codes: the current one is kept in loginSource, sent as thirdPartySource by
     * loginWithThirdParty, copied into AppConfig.THIRD_BOARD on success, and compared with the
     * type strings that LoginModeListAdapter hands back on a click. loginSource itself is never
     * set to the biometrics code; that code only selects a branch in handleLoginSource.
     */
    public static final String LOGIN_SOURCE_DEFAULT = "0";
    public static final String LOGIN_SOURCE_FACEBOOK = "1";
    public static final String LOGIN_SOURCE_GOOGLE = "2";
    public static final String LOGIN_SOURCE_BIOMETRICS = "1009";
    public static final String LOGIN_SOURCE_ATRIUM = "4";
    public static final String LOGIN_SOURCE_STUDENT = "8";
    /**
     * Stays at the default code for password and biometric logins. handleLoginSource sets it for
     * Google and Facebook, onResume sets it for pending atrium or cbord logins,
     * checkBiometricLogin only prompts while it is still the default, and logLoginEvent maps it to
     * a readable type.
     */
    public String loginSource = LOGIN_SOURCE_DEFAULT;
    public GoogleApiClient googleApiClient;
    /**
     * Tells handleLocationResponse what to do after the location request returns: 1 is set by
     * startSignInFlow and only dismisses the progress dialog, 2 is set when a login failed with
     * UnsetException and retries that login, 3 is set by the sign-up actions and opens
     * registration.
     */
    public int signInStep;
    /**
     * 100 means nothing is pending. onActivityResult sets 0 or 1 after the web login page returns,
     * and onResume consumes the value only when AppConfig.USER_ID is non-empty, then puts it back
     * to 100 so the third-party login runs once.
     */
    public int pendingLoginType = 100; // 从第三方登录页面回来之后的，需要进行第三方登录。0 attrium 1 cbord
    /**
     * Both flags are reset and recomputed by parsePaymentMethods for every location response;
     * setupLoginModes reads them to decide whether the atrium and cbord buttons appear.
     */
    public boolean hasCbordEnabled = false;
    public boolean hasAtriumEnabled = false;
    public String pendingMessage = "";
    public int defaultLimit = 62;
    public int currentProgress = 0;
    /**
     * Filled in the password-login success handler; loginPassword is what gets stored in
     * AppConfig.PWD and passed to the phone-binding screen.
     */
    public String loginEmail, loginPassword;
    /**
     * Latches after the first permanent-lockout dialog so later ERROR_LOCKOUT_PERMANENT callbacks
     * in the same activity instance do not show it again.
     */
    public boolean biometricAuthError = false;
    /**
     * Set at the end of onCreate so the first onResume runs startSignInFlow even when a
     * WASHBOARD_URL is already cached; onResume resets it, so later resumes go to the biometric
     * check instead.
     */
    public boolean skipAutoLogin = false;
    public boolean passwordHidden = true; //  密码是否隐藏，默认隐藏（点击图标反过来赋值）
    /**
     * Set by handleGoogleSignInResult; since onActivityResult runs just before onResume, the
     * resume that follows the Google picker returns at once instead of starting another sign-in
     * pass while loginWithThirdParty is running.
     */
    public boolean skipResumeLogin = false;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SignInActivityV8.class);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        newBase = Utils.attachBaseContext(newBase);
        super.attachBaseContext(newBase);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Sets up a fresh sign-in screen; the automatic sign-in work itself is left to onResume, which
     * always follows.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks ActivityManager to drop every activity it tracks and then registers this one, so
        // sign-in becomes its only tracked activity; onDestroy unregisters it again.
        ActivityManager.getInstance().removeAllActivity();
        ActivityManager.getInstance().addActivity(this);
        getWindow().setStatusBarColor(getResources().getColor(R.color.col01));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The Facebook SDK is initialized before setupContent, because initSocialLogin there
        // obtains the LoginManager and CallbackManager.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        binding = ActivitySigninv8Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A non-null saved state means the activity is being recreated. Instead of rebuilding the
        // screen it relaunches SplashActivity with NEW_TASK and CLEAR_TASK, which clears the
        // current task including this instance, and returns before setupContent, so no views or
        // listeners are wired here.
        if (savedInstanceState != null) {
            Intent intent = new Intent(this, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            return;
        }

        setupContent();

        // Only a notice; onResume repeats the same network check and shows the same dialog if the
        // device is still offline.
        if (!Utils.isNetworkAvailable(this)) {
            showTipDialog(
                    getString(R.string.err_title_server_new),
                    getString(R.string.err_msg_try_again_new),
                    getString(R.string.dialog_ok)
            );
        }

        // Forces the first onResume down the startSignInFlow branch; see the field note.
        skipAutoLogin = true;

        SharedPreferencesUtils.putBoolean(this, "main_account", true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every pending Rx request before unregistering, so no observer fires into this
        // destroyed activity.
        disposables.clear();
        ActivityManager.getInstance().removeActivity(this);
    }

    /**
     * Pins font scaling: whenever the system font scale is not 1.0 the shared Configuration is
     * changed back to 1.0 and pushed with updateConfiguration, so every dimension and text size
     * looked up afterwards ignores the user's font size. For example a font scale of 1.3 becomes
     * 1.0 on the first call and later calls see 1.0 and skip the update.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            if (configuration.fontScale != 1.0f) {
                configuration.fontScale = 1.0f;//1为默认大小
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }
        return res;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any tip dialog is dismissed when the screen goes to the background, so none is left
        // attached to a window that is no longer shown.
        TipDialog.Companion.dismiss();
    }

    /**
     * Decides on every resume which sign-in action runs: a pending web login, the full start flow,
     * or the biometric prompt, and reloads ads when a location code is known.
     */
    @Override
    public void onResume() {
        super.onResume();
        // One-shot skip set after Google sign-in; the flag is cleared so the next resume is
        // handled normally.
        if (skipResumeLogin) {
            skipResumeLogin = false;
            return;
        }

        // openNewPage is true only for a non-third-party return from registration marked by the
        // redirect extra "fromRegV2"; it keeps the biometric prompt from opening on that return.
        boolean openNewPage = false;
        if (!thirdPartyLogin) {
            if ("fromRegV2".equals(getIntent().getStringExtra("redirect"))) {
                openNewPage = true;
            }
        }
        Log.d("SignInActivity2", "onResume: " + openNewPage);

        CommonDialog.dismissDialog(this);

        // Pending web login from onActivityResult. Example: returning from SigninWebActivity with
        // request 1003 sets pendingLoginType to 1; here the wallet choice "7" is saved,
        // loginSource becomes the cbord code "8", the value is reset to 100 and
        // loginWithThirdParty starts. The "6" and "7" are the same trans_type values that
        // parsePaymentMethods checks for atrium and cbord.
        if (pendingLoginType != 100 && !TextUtils.isEmpty(AppConfig.USER_ID)) {
            ProgressDialogLoading.show(this);
            if (pendingLoginType == 0) {
                loginSource = LOGIN_SOURCE_ATRIUM;
                ConfigManager.saveWallentSelect("6", 0);
            } else if (pendingLoginType == 1) {
                ConfigManager.saveWallentSelect("7", 0);
                loginSource = LOGIN_SOURCE_STUDENT;
            }
            pendingLoginType = 100;
            loginWithThirdParty();
            return;
        } else {
            if (Utils.isNetworkAvailable(this)) {
                // An empty WASHBOARD_URL means no washboard configuration is cached, and
                // skipAutoLogin marks the first resume; both need the full startSignInFlow unless
                // a third-party login is in flight. Otherwise the configuration is already in
                // place and only the biometric check runs.
                if (TextUtils.isEmpty(AppConfig.WASHBOARD_URL) || skipAutoLogin) {
                    skipAutoLogin = false;
                    if (!thirdPartyLogin) {
                        startSignInFlow();
                    }
                } else {
                    if (!openNewPage) {
                        checkBiometricLogin();
                    }
                }

                // Ad settings are requested on every online resume once a location code exists,
                // independent of which sign-in branch ran.
                if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE)) {
                    loadAdsConfig(AppConfig.LOCATION_CODE);
                }
            } else {
                showTipDialog(
                        getString(R.string.err_title_server_new),
                        getString(R.string.err_msg_try_again_new),
                        getString(R.string.dialog_ok)
                );
            }
        }

        // On a return from registration the progress extra is restored; a portal version below
        // 2380 gets the upgrade notice instead of hideLoginPanel.
        if (!thirdPartyLogin) {
            //当前界面是否是从注册页面返回的，记录进度
            if ("fromRegV2".equals(getIntent().getStringExtra("redirect"))) {
                currentProgress = getIntent().getIntExtra("currentProgress", 0);
                binding.progressBarSignin.setVisibility(View.GONE);
                if (isPortalBelow2380()) {
                    showPortalUpgrade();
                } else {
                    hideLoginPanel();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // googleApiClient stays null when Google sign-in is not supported by the app, so both
        // lifecycle hooks guard on null.
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (googleApiClient != null) {
            if (googleApiClient.isConnected()) {
                googleApiClient.disconnect();
            }
        }
        // Resetting "from_sign_out" on every stop means the biometric suppression set by a
        // cancelled or failed Facebook login lasts only until the screen leaves the foreground.
        ProgressDialogLoading.dismiss();
        SharedPreferencesUtils.putBoolean(this, "from_sign_out", false);
    }


    /**
     * Wires all static UI once: fields and buttons, sign-up, Facebook and Google clients, the
     * clickable sign-up span and the password eye toggle.
     */
    public final void setupContent() {
        setupViews();

        setupSignUpButton();

        initSocialLogin();

        initGoogleSignIn();

        String text = getString(R.string.login_have_account);
        String signInText = getString(R.string.login_signup);
        // The sign-up label must occur inside the longer sentence; if a translation lacks it,
        // indexOf returns -1 and setSpan throws. Example: for "Have an account? Sign up" and "Sign
        // up", start is 17 and end is 24, so only those seven characters are clickable.
        int start = text.indexOf(signInText);
        int end = start + signInText.length();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        spannableString.setSpan(new ListenerClickableSpan(signInClickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvSigninHaveAccount.setText(spannableString);
        binding.tvSigninHaveAccount.setMovementMethod(LinkMovementMethod.getInstance());
        // Uses whatever LOCATION_NAME is cached at this point; handleLocationResponse formats the
        // same text again once the location is loaded.
        binding.includeTop.tvSigninWelConent.setText(String.format(getString(R.string.login_welcome_content), AppConfig.LOCATION_NAME));

        binding.imgSigninEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("SignInActivity", "onClick: " + passwordHidden);
                // passwordHidden flips on each tap and setEye applies the matching transformation
                // and icon.
                passwordHidden = !passwordHidden;
                setEye(passwordHidden);
            }
        });
        binding.includeTop.imgSigninBack.setContentDescription(getString(R.string.accessibility_back_room_finder));
    }

    /**
     * Used after a successful login when LOCATION_ENCRYPTION is "1": only an HTTP 200 stores the
     * shell key and continues to navigateToMain, while network failures and other status codes log
     * a failed login and stay on this screen with a dialog.
     */
    public final Callback shellKeyCallback = new Callback() {
        @Override
        public void onFailure(@NonNull Call call, @NonNull Throwable t) {
            ProgressDialogLoading.dismiss();
            logLoginEvent(false, null);
            TipDialog.Companion.onShow(SignInActivityV8.this, SignInActivityV8.this, TipDialogKt.TYPE_CANCEL,
                    getString(R.string.err_get_shell_key), "",
                    getString(R.string.dialog_ok), null, null, null);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            int status = response.code();
            ProgressDialogLoading.dismiss();
            String error = Utils.getErrorFromResponse(response);
            if (status == 200) {
                // A missing body or empty message leaves SHELL_KEY as an empty string; newlines
                // are stripped from the in-memory key.
                if (response.body() != null && !TextUtils.isEmpty(((ShellKeyResponse) response.body()).getMessage())) {
                    AppConfig.SHELL_KEY = ((ShellKeyResponse) response.body()).getMessage().replace("\n", "");
                } else {
                    AppConfig.SHELL_KEY = "";
                }

                if (response.body() != null && !TextUtils.isEmpty(((ShellKeyResponse) response.body()).getEncrypted())) {
                    AppConfig.SHELL_KEY_ENCRYPT = ((ShellKeyResponse) response.body()).getEncrypted();
                } else AppConfig.SHELL_KEY_ENCRYPT = "";

                // The persisted copy receives the body's message as returned, while the in-memory
                // SHELL_KEY has its newlines removed.
                ConfigManager.saveShellKey(((ShellKeyResponse) response.body()).getMessage(),
                        ((ShellKeyResponse) response.body()).getEncrypted());
                logLoginEvent(true, String.valueOf(status));
                navigateToMain();
            } else {
                logLoginEvent(false, String.valueOf(status));
                // Falls back to the time-out text when Utils.getErrorFromResponse yields nothing
                // for the failed response.
                TipDialog.Companion.onShow(SignInActivityV8.this, SignInActivityV8.this, TipDialogKt.TYPE_CANCEL,
                        TextUtils.isEmpty(error) ? getString(R.string.time_out) : error, "",
                        getString(R.string.dialog_ok), null, null, null);
            }
        }
    };

    /**
     * Attached to the sign-up span in the "have account" sentence and doing the same as
     * onSignUpClicked: registration needs MOBIL_CAPABILITY "true", and without a cached
     * WASHBOARD_URL it sets signInStep to 3 and reloads the configuration so
     * handleLocationResponse opens registration afterwards.
     */
    public View.OnClickListener signInClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!"true".equals(AppConfig.MOBIL_CAPABILITY)) {
                ProgressDialogLoading.dismiss();
                showTipDialog(getString(R.string.location_not_mobile_compatible), "", getString(R.string.dialog_ok));
                return;
            }
            AppConfig.IS_REMEMBER_PWD_FOR_REGISTER = binding.ckSigninRemember.isChecked();

            if (TextUtils.isEmpty(AppConfig.WASHBOARD_URL)) {
                ProgressDialogLoading.show(SignInActivityV8.this);
                signInStep = 3;
                prepareWashboardConnection();
            } else {
                if (isPortalAtLeast2100()) {
                    Intent intent = new Intent(SignInActivityV8.this, RegistrationActivityV8.class);
                    intent.putExtra("flag", "click");
                    startActivity(intent);
                    SignInActivityV8.this.finish();
                } else {
                    Utils.changeActivity(SignInActivityV8.this, RegistrationActivityV8.class);
                }
            }
        }
    };

    /**
     * ClickableSpan that forwards clicks to a View.OnClickListener and draws the span in the login
     * link color without underline; LinkMovementMethod on the TextView is what delivers the
     * clicks.
     */
    public class ListenerClickableSpan extends ClickableSpan {
        public final View.OnClickListener clickListener;

        public ListenerClickableSpan(View.OnClickListener clickListener) {
            super();
            this.clickListener = clickListener;
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.login_text_click_color)); // 设置颜色
            ds.setUnderlineText(false); // 去除下划线
        }
    }

    public final void setupViews() {
        // "--" is used as a marker: prepareWashboardConnection compares against it to detect that
        // no location has been loaded yet, and handleLocationResponse replaces it with
        // LOCATION_NAME.
        binding.tvSigninAddress.setText("--");
        // The email field is prefilled only when USER_EMAIL is empty and THIRD_BOARD is "0", which
        // loginWithCredentials sets on a password login, so a previous Google or Facebook session
        // does not prefill its account here.
        if (TextUtils.isEmpty(AppConfig.USER_EMAIL) && "0".equals(AppConfig.THIRD_BOARD)) {
            binding.edtSigninEmail.setText(AppConfig.USER_NAME);
            int pos = binding.edtSigninEmail.getText().length();
            binding.edtSigninEmail.setSelection(pos);
            binding.ckSigninRemember.setChecked(AppConfig.IS_REMEMBER_PWD);
            if (AppConfig.IS_REMEMBER_PWD) {
                // PWD holds an encrypted value only when the remember box was checked at login,
                // which is also when IS_REMEMBER_PWD is true; an empty decrypt result leaves the
                // password field blank.
                String pwd = AESUtils.decrypt(AppConfig.APP_AES_KEY, AppConfig.PWD);
                if (!TextUtils.isEmpty(pwd)) {
                    binding.edtSigninPass.setText(pwd);
                    pos = binding.edtSigninPass.getText().length();
                    binding.edtSigninPass.setSelection(pos);
                }
            }
        }

        // Back, forgot-password and sign-in clicks go to the private handlers below; the commit
        // text color is changed for the isLavaya build only.
        binding.includeTop.imgSigninBack.setOnClickListener(this::onBackClicked);
        binding.tvSigninForget.setOnClickListener(this::onForgetClicked);
        if (AppDict.isLavaya()) {
            binding.tvSigninCommit.setTextColor(getResources().getColor(R.color.col01));
        }
        binding.tvSigninCommit.setOnClickListener(this::onSignInClicked);
    }

    /**
     * Opens the location-choosing screen for the current build without finishing this one;
     * isCoinamatic builds always go to the auto scan screen.
     */
    private void onBackClicked(View view) {
        if (AppDict.isLavaya()) {
            Intent intent = new Intent(SignInActivityV8.this, (AppDict.isCoinamatic() ? SrcAutoScanActivity.class : LocationMapsActivity.class));
            intent.putExtra("flag", "click");
            startActivity(intent);
        } else {
            Intent intent = new Intent(SignInActivityV8.this, (AppDict.isCoinamatic() ? SrcAutoScanActivity.class : SrcActivityV8.class));
            intent.putExtra("flag", "click");
            startActivity(intent);
        }
    }

    /**
     * Non-UWash builds open the email-based reset screen, chosen by NEW_SERVER being "1"; UWash
     * builds open the phone binding screen instead.
     */
    private void onForgetClicked(View view) {
        ProgressDialogLoading.dismiss();
        if (!Utils.isNetworkAvailable(this)) {
            showNoInternetDialog();
            return;
        }
        if (!AppDict.isUWash()) {
            // 新板子，跳转到输入邮箱界面
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(AppConfig.NEW_SERVER) && "1".equals(AppConfig.NEW_SERVER)) {
                intent.setClass(SignInActivityV8.this, ForgerActivityV8.class);
            } else {
                intent.setClass(SignInActivityV8.this, ForgetActivity.class);
            }
            startActivity(intent);
        } else {
            startActivity(new Intent(SignInActivityV8.this, BindPhoneActivity.class));
        }
    }

    private void onSignInClicked(View view) {
        // Repeated taps within Utils.isFastClick's window are ignored so only one login request
        // starts.
        if (Utils.isFastClick()) {
            return;
        }
        ProgressDialogLoading.dismiss();
        hideKeyboard();
        // Clearing thirdPartyLogin makes any later step-2 retry in handleLocationResponse go down
        // the password path.
        thirdPartyLogin = false;
        if (!Utils.isNetworkAvailable(this)) {
            showNoInternetDialog();
            return;
        }

        if (!AppDict.isUWash()) {
            String email = binding.edtSigninEmail.getText().toString();
            String pwd = binding.edtSigninPass.getText().toString();

            // USER_EMAIL is cleared before the request; setupViews relies on it being empty to
            // prefill the email field next time.
            AppConfig.USER_EMAIL = "";
            // Empty fields only move focus and open the keyboard on the first empty one; no
            // message is shown and no request starts.
            if (TextUtils.isEmpty(email)) {
                binding.edtSigninEmail.setFocusable(true);
                binding.edtSigninEmail.setFocusableInTouchMode(true);
                binding.edtSigninEmail.requestFocus();
                showKeyboard(binding.edtSigninEmail);
            } else if (TextUtils.isEmpty(pwd)) {
                binding.edtSigninPass.setFocusable(true);
                binding.edtSigninPass.setFocusableInTouchMode(true);
                binding.edtSigninPass.requestFocus();
                showKeyboard(binding.edtSigninPass);
            } else {
                ProgressDialogLoading.show(this);
                // "biometric_login" false marks a typed login, so the success handler keeps the
                // typed email instead of the account bound to biometrics.
                SharedPreferencesUtils.putBoolean(this, "biometric_login", false);
                loginWithCredentials(email, pwd);
            }
        } else {
            // UWash skips the empty-field checks; the phone is normalized by getPhoneNum before
            // being sent.
            ProgressDialogLoading.show(this);
            SharedPreferencesUtils.putBoolean(this, "biometric_login", false);
            loginWithCredentials(getPhoneNum(binding.edtSigninEmail), binding.edtSigninPass.getText().toString());
        }
    }

    /**
     * Same rules as signInClickListener: registration needs MOBIL_CAPABILITY "true", and with no
     * WASHBOARD_URL cached it goes through prepareWashboardConnection with signInStep 3.
     */
    private void onSignUpClicked(View view) {
        if (!"true".equals(AppConfig.MOBIL_CAPABILITY)) {
            ProgressDialogLoading.dismiss();
            showTipDialog(getString(R.string.location_not_mobile_compatible), "", getString(R.string.dialog_ok));
            return;
        }
        AppConfig.IS_REMEMBER_PWD_FOR_REGISTER = binding.ckSigninRemember.isChecked();
        if (TextUtils.isEmpty(AppConfig.WASHBOARD_URL)) {
            ProgressDialogLoading.show(this);
            signInStep = 3;
            prepareWashboardConnection();
        } else {
            if (isPortalAtLeast2100()) {
                Intent intent = new Intent(SignInActivityV8.this, RegistrationActivityV8.class);
                intent.putExtra("flag", "click");
                startActivity(intent);
                SignInActivityV8.this.finish();
            } else {
                Utils.changeActivity(this, RegistrationActivityV8.class);
            }
        }
    }

    /**
     * Sends a Firebase event named after the outcome. On success the email is AppConfig.USER_NAME;
     * on failure the typed email is sent only for password logins ("prirozo"), and third-party
     * failures send a null email. status may be null when no HTTP code is known.
     */
    public final void logLoginEvent(boolean success, String status) {
        LoginReq loginReq = new LoginReq();
        loginReq.setStatusCode(status);
        String email;
        if (success) {
            email = AppConfig.USER_NAME;
        } else {
            if (loginTypeName(loginSource).equals("prirozo")) {
                email = binding.edtSigninEmail.getText().toString();
            } else {
                email = null;
            }
        }
        loginReq.setEmail(email);
        loginReq.setLoginType(loginTypeName(loginSource));
        String eventName = success ? "Login_Successful" : "Login_Failed";
        MyApplication.mFirebaseAnalyticsUtil.logEvent(eventName, loginReq);
    }

    /**
     * Maps a login source code to the analytics login type. Example: "8" gives "cbord", "4" gives
     * "atrium"; the default code, the biometrics code and any unknown value fall through to
     * "prirozo".
     */
    public final String loginTypeName(String loginSource) {
        String loginType = "prirozo";
        switch (loginSource) {
            case LOGIN_SOURCE_FACEBOOK:
                loginType = "facebook";
                break;
            case LOGIN_SOURCE_GOOGLE:
                loginType = "google";
                break;
            case LOGIN_SOURCE_STUDENT:
                loginType = "cbord";
                break;
            case LOGIN_SOURCE_ATRIUM:
                loginType = "atrium";
                break;
        }
        return loginType;
    }

    /**
     * Both Google connection listeners only clear thirdPartyLogin, so a broken Google client lets
     * onResume start the normal flow again.
     */
    private void onGoogleConnectionFailed(ConnectionResult result) {
        thirdPartyLogin = false;
    }

    private void onGoogleConnectionCallback(ConnectionResult result) {
        thirdPartyLogin = false;
    }

    /**
     * Retry action behind showRetryDialog: type 1 asks for the vendor id again and continues from
     * there, any other type reuses the known vendorId and only refetches key and URL. It returns
     * Unit because the dialog takes a Kotlin lambda.
     */
    private Unit retryLogin(int type, String src, String vendorId) {
        ProgressDialogLoading.show(this);
        if (type == 1) {
            fetchVendorIdAndLogin(src);
        } else {
            fetchWashboardConfig(src, vendorId);
        }
        return Unit.INSTANCE;
    }

    /**
     * Fetches the vendor id for src, saves it and chains into fetchWashboardConfig. Errors split
     * in two: non-HTTP failures offer a retry of this same step, while an HTTP error shows the
     * server message with a dialog whose cancel callback forgets the saved src and sends the user
     * back to location selection.
     */
    public final void fetchVendorIdAndLogin(String src) {
        APIObserver<String> observer = new APIObserver<String>() {
            @Override
            public void onNext(@NotNull String s) {
                ConfigManager.saveVendorId(s);
                fetchWashboardConfig(src, s);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                thirdPartyLogin = false;
                ProgressDialogLoading.dismiss();
                if (!(e instanceof HttpException)) {
                    showRetryDialog(1, src, "");
                } else {
                    TipDialog.Companion.onShow(SignInActivityV8.this, TipDialogKt.TYPE_CANCEL,
                            getString(R.string.err_title_src), e.getMessage(),
                            getString(R.string.unstable_network_ok), null, new DialogCallback() {
                                @Override
                                public void onCancel() {
                                    ConfigManager.removeSrc();
                                    if (AppDict.isLavaya()) {
                                        Utils.changeActivity(SignInActivityV8.this, LocationMapsActivity.class);
                                    } else {
                                        Utils.changeActivity(SignInActivityV8.this, AppDict.isCoinamatic() ? SrcAutoScanActivity.class : SrcActivityV8.class);
                                    }
                                }

                                @Override
                                public void onConfirm() {

                                }
                            });
                }
            }
        };
        Disposable disposable = dataRepository.getVendorID(src).subscribeWith(observer);
        disposables.add(disposable);
    }

    public final void fetchWashboardConfig(String src, String vendorId) {
        // zip runs the API key and washboard URL requests in parallel on the io scheduler and
        // emits one WashboardInfo only when both succeed; if either fails, onError shows a retry
        // dialog of type 2 that repeats just this step.
        Observable<WashboardInfo> obs = Observable.zip(
                dataRepository.getApiKey(vendorId).subscribeOn(Schedulers.io()),
                dataRepository.getWashboardUrl(vendorId).subscribeOn(Schedulers.io()),
                (apiKey, washboardUrl) -> buildWashboardInfo(vendorId, src, apiKey, washboardUrl));

        APIObserver<WashboardInfo> observer = new APIObserver<WashboardInfo>() {
            @Override
            public void onNext(@NotNull WashboardInfo data) {
                // Order matters: the key and URLs are stored and persisted, then both Retrofit
                // clients are rebuilt for the new URL, and only after that the requests that use
                // them (biometric login, location, SMS settings, languages) are started.
                AppConfig.WASHBOARD_KEY = data.getApiKey();
                AppConfig.WASHBOARD_URL = data.getWashboardUrl();
                AppConfig.VALUE_URL = data.getValueCodeUrl();
                ConfigManager.saveWashboardConfig();

                WbApiModule.initRetrofit();
                ServiceGenerator.getInstance().initWashboardRetrofit(data.getWashboardUrl());
                checkBiometricLogin();
                fetchLocation(data.getApiKey(), data.getSrc());
                loadSmsVerifyCode();
                loadSupportLanguages();
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                thirdPartyLogin = false;
                ProgressDialogLoading.dismiss();
                showRetryDialog(2, src, vendorId);
            }
        };
        Disposable disposable = obs.observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer);
        disposables.add(disposable);
    }

    /**
     * Picks the landing screen: SERVICE_ONLY "1" outside isPILIP builds opens the service-request
     * screen from ServiceRequestHelper, campus apps open room status, everything else the main
     * screen. finish removes sign-in from the back stack.
     */
    public final void navigateToMain() {
        ProgressDialogLoading.dismiss();
        Intent intent;
        if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()) {
            ServiceRequestClassInfo serviceRequestClass = ServiceRequestHelper.Companion.getServiceRequestClass();
            intent = new Intent(this, serviceRequestClass.getClz());
            intent.putExtra("PAGETYPE", "SERVICE_ONLY");
        } else {
            if (AppConfig.APP_IS_CAMPUS) {
                intent = new Intent(this, NewRoomStatusActivityV8.class);
            } else {
                intent = new Intent(this, MainActivityV8.class);
            }
        }
        startActivity(intent);
        finish();
    }

    public final void handleGoogleSignInResult(GoogleSignInResult result) {
        // A cancelled or failed Google sign-in only closes the progress dialog; no third-party
        // login is attempted.
        if (result == null || !result.isSuccess()) {
            ProgressDialogLoading.dismiss();
            return;
        }

        GoogleSignInAccount account = result.getSignInAccount();
        if (account == null) {
            return;
        }
        // USER_NAME prefers the account email and falls back to the display name; USER_EMAIL is
        // set only when an email exists.
        if (!TextUtils.isEmpty(account.getEmail())) {
            AppConfig.USER_NAME = account.getEmail();
            AppConfig.USER_EMAIL = account.getEmail();
        } else {
            AppConfig.USER_NAME = account.getDisplayName();
        }

        Uri profilePictureUrl = account.getPhotoUrl();
        if (profilePictureUrl != null) {
            Log.i("SignInActivity2", "handleGoogleSignInRequest:profilePictureUrl: " + profilePictureUrl);
            AppConfig.THIRD_USER_PIC = String.valueOf(profilePictureUrl);
        }
        AppConfig.USER_ID = account.getId();
        // USER_ID is the Google account id that loginWithThirdParty sends; skipResumeLogin stops
        // the following onResume from starting a second sign-in pass.
        thirdPartyLogin = true;
        skipResumeLogin = true;
        loginWithThirdParty();
    }

    /**
     * Consumes the location response: on failure shows a dialog that can send the user back to
     * location selection; otherwise parses it, stores it in AppConfig, refreshes ads, version
     * info, login modes and rooms, then resumes whatever signInStep asked for.
     */
    public final void handleLocationResponse(Response response) {
        if (!response.isSuccessful()) {
            String msg = response.message();
            ProgressDialogLoading.dismiss();
            TipDialog.Companion.onShow(SignInActivityV8.this, TipDialogKt.TYPE_CANCEL,
                    getString(R.string.err_title_loc_not_found), msg,
                    getString(R.string.unstable_network_ok), null, new DialogCallback() {
                        @Override
                        public void onCancel() {
                            ConfigManager.removeSrc();
                            if (AppDict.isLavaya()) {
                                Utils.changeActivity(SignInActivityV8.this, LocationMapsActivity.class);
                            } else {
                                Utils.changeActivity(SignInActivityV8.this, AppDict.isCoinamatic() ? SrcAutoScanActivity.class : SrcActivityV8.class);
                            }
                        }

                        @Override
                        public void onConfirm() {

                        }
                    });
            return;
        }

        // A null body or an unreadable or empty string ends processing silently, leaving the
        // progress dialog to the step handling it.
        ResponseBody r = (ResponseBody) response.body();
        if (r == null) {
            return;
        }

        String location = null;
        try {
            // ResponseBody can be read only once, so the text is read into a string and that
            // string is parsed twice, with org.json for payment methods and with Gson for the
            // rest.
            location = r.string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(location)) {
            return;
        }


        try {
            // Must run before setupLoginModes, which reads the atrium and cbord flags set here; a
            // JSONException only leaves those flags false.
            parsePaymentMethods(location);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 解析数据
        Gson gson = new Gson();
        LocationResponse locationResponse = gson.fromJson(location, LocationResponse.class);

        // When the location name differs from the one saved in SpUtils, the saved wash status for
        // the current wash user is cleared.
        if (!TextUtils.equals(SpUtils.getWashLocationName(this), locationResponse.getLocationName())) {
            //清除保留的washStatus
            SpUtils.putWashStatusBySave(this, null, SpUtils.getWashUserId(this));
            NotificationCountdown notificationCountdown = new NotificationCountdown(getApplicationContext());
        }

        // applyLocationResponse must run before setupLoginModes and applyLocationRooms below,
        // since they read the Google and Facebook abilities, MOBIL_CAPABILITY and LOCATION_ID it
        // writes.
        applyLocationResponse(locationResponse);

        loadAdsConfig(locationResponse.getUln());

        // 打包文件检查更新
        if (Utils.isNetworkAvailable(this)) {
            // Version and currency display info are fetched only while online.
            checkAppVersion();

        }

        Log.e("Main", "handleLocationResponse: " + locationResponse.getPointsOpen());

        // 根据不同情况设置相关按钮显隐性
        setupLoginModes();
        applyLocationRooms(locationResponse);

        binding.tvSigninAddress.setText(AppConfig.LOCATION_NAME);
        binding.includeTop.tvSigninWelConent.setText(String.format(getString(R.string.login_welcome_content), AppConfig.LOCATION_NAME));

        // Step 2 retries the login that failed with UnsetException, now with fresh configuration:
        // third-party logins go back to loginWithThirdParty, password logins read the current
        // fields.
        if (signInStep == 2) {
            String email = binding.edtSigninEmail.getText().toString();
            String pwd = binding.edtSigninPass.getText().toString();
            if (thirdPartyLogin) {
                loginWithThirdParty();
            } else {
                // 判断是否开启了指纹扫描登录的开关
                String key = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##biometric_switch_status";
                // The biometric switch is stored per user and location, so the key changes with
                // LOCATION_NAME just set above. Example: USER_NAME "u1" and LOCATION_NAME "Hall A"
                // give "u1##Hall A##biometric_switch_status".
                boolean biometricEnabled = SharedPreferencesUtils.getBoolean(this, key, false);
                Log.d("SignInActivity2", "******* SignInActivity2 CONFIG_FROM_LOGIN_FAILED: biometric switch status key = " + key);
                Log.d("SignInActivity2", "SignInActivity2 CONFIG_FROM_LOGIN_FAILED: biometric switch status value = " + biometricEnabled + "******");
                // With the switch on, the retry uses the credentials saved by the last successful
                // login (email or UWash phone plus decrypted password) instead of the fields on
                // screen.
                if (biometricEnabled) {
                    if (!AppDict.isUWash()) {
                        String savedEmail = SharedPreferencesUtils.getString(this, "email");
                        String savedPwd = AESUtils.decrypt(AppConfig.APP_AES_KEY, SharedPreferencesUtils.getString(this, "pwd"));
                        Log.d("SignInActivity2", "ignInActivity2 CONFIG_FROM_LOGIN_FAILED To Login ====> email = " + savedEmail);
                        loginWithCredentials(savedEmail, savedPwd);
                    } else {
                        loginWithCredentials(SharedPreferencesUtils.getString(this, "phone"), AESUtils.decrypt(AppConfig.APP_AES_KEY, SharedPreferencesUtils.getString(this, "pwd")));
                    }
                }else {
                    if (!AppDict.isUWash()) {
                        loginWithCredentials(email, pwd);
                    } else {
                        loginWithCredentials(getPhoneNum(binding.edtSigninEmail), pwd);
                    }
                }
            }
        } else if (signInStep == 3) {
            ProgressDialogLoading.dismiss();
            // Step 3 opens registration only if the location supports both Bluetooth and mobile
            // use, both stored as the string "true"; otherwise the incompatibility notice is
            // shown.
            if ("true".equals(AppConfig.BT_CAPABILITY) && "true".equals(AppConfig.MOBIL_CAPABILITY)) {
                if (isPortalAtLeast2100()) {
                    Utils.changeActivity(this, RegistrationActivityV8.class);
                } else {
                    Utils.changeActivity(this, RegistrationActivityV8.class);
                }
            } else {
                showTipDialog(getString(R.string.location_not_mobile_compatible), "", getString(R.string.dialog_ok));

            }
        } else {
            ProgressDialogLoading.dismiss();
        }
    }

    /**
     * Reads the raw location JSON for encryption and payment settings. Example: a first payment
     * list [{trans_type "6", payment "enable"}, {trans_type "7", payment "disable"}] sets
     * hasAtriumEnabled true, hasCbordEnabled false and leaves the wallet at "1".
     */
    public final void parsePaymentMethods(String location) throws JSONException {
        // Both flags are reset first so a previous location's methods never leak into this one; a
        // missing "location" or "payment_method" key throws before any is set to true.
        hasAtriumEnabled = false;
        hasCbordEnabled = false;
        JSONObject locationJson = new JSONObject(location);
        JSONObject locationObject = locationJson.getJSONObject("location");
        // Encryption defaults to "0" and takes the server value only when the location object has
        // an "encryption" key; "1" later makes login fetch a shell key.
        AppConfig.LOCATION_ENCRYPTION = "0";
        if (locationObject.has("encryption")) {
            Gson gson = new Gson();
            LocationResponseSigin locationResponse = gson.fromJson(location, LocationResponseSigin.class);
            AppConfig.LOCATION_ENCRYPTION = locationResponse.getEncryption();
        }
        // "payment_method" is an array of arrays and only the first inner array is read;
        // getJSONArray(0) throws when the outer array is empty.
        JSONArray paymentMethods = locationJson.getJSONArray("payment_method").getJSONArray(0);
        AppConfig.APP_SETTING_WALLET = "1";
        ConfigManager.saveWallentSelect("1", 5);
        // The wallet defaults to "1" and is saved before the empty check, so a location without
        // payment methods still gets that default.
        if (paymentMethods.length() <= 0) {
            return;
        }

        // Only a list made of exactly one trans_type "3" entry switches the wallet setting to "3".
        if (paymentMethods.length() == 1) {
            if (TextUtils.equals("3", paymentMethods.getJSONObject(0).getString("trans_type"))) {
                AppConfig.APP_SETTING_WALLET = "3";
            }
        }
        // Each entry must have both trans_type and payment or getString throws; only the exact
        // value "enable" counts.
        for (int i = 0; i < (paymentMethods.length()); i++) {
            JSONObject element = paymentMethods.getJSONObject(i);
            String transType = element.getString("trans_type");
            String payment = element.getString("payment");
            if (TextUtils.equals("6", transType) && TextUtils.equals("enable", payment)) {
                hasAtriumEnabled = true;
            }
            if (TextUtils.equals("7", transType) && TextUtils.equals("enable", payment)) {
                hasCbordEnabled = true;
            }
        }
    }

    /**
     * The keyboard is hidden only when some view has focus, because hideSoftInputFromWindow needs
     * that view's window token.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public final void setupSignUpButton() {
        //添加注册按钮的点击事件
        binding.tvSigninSignup.setOnClickListener(this::onSignUpClicked);
    }

    /**
     * Logging out first drops any Facebook session left from before, so each Facebook button press
     * runs a full login; the CallbackManager receives results forwarded from onActivityResult.
     */
    public final void initSocialLogin() {
        facebookLoginManager = LoginManager.getInstance();
        facebookLoginManager.logOut();
        facebookCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * Builds the Google client only when the app supports Google sign-in; email and id are
     * requested because handleGoogleSignInResult reads both.
     */
    public final void initGoogleSignIn() {
        if (!AppConfig.APP_Support_Google) {
            return;
        }

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .build();

        // enableAutoManage ties the client's connection to this activity's lifecycle; the
        // connection callbacks themselves do nothing.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {

                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(this::onGoogleConnectionFailed)
                .enableAutoManage(this, this::onGoogleConnectionCallback)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Starts the automatic chain for step 1. Builds listed in the condition ask the server for the
     * vendor id by SRC; all others save Utils.getVendorId() and go straight to key and URL.
     * prepareWashboardConnection uses the same split.
     */
    public final void startSignInFlow() {
        signInStep = 1;
        ProgressDialogLoading.show(this);

        if (AppDict.isCpmobile() || AppDict.isPrirozoCampus() || AppDict.isUWash() || AppDict.isLatinAmericaNotHardVendorId()) {
            fetchVendorIdAndLogin(AppConfig.SRC);
        } else {
            ConfigManager.saveVendorId(Utils.getVendorId());
            fetchWashboardConfig(AppConfig.SRC, AppConfig.VENDOR_ID);
        }
    }

    /**
     * Handles a tap on a login-mode button; type is one of the LOGIN_SOURCE codes. Nothing is done
     * while offline.
     */
    public final void handleLoginSource(int position, String type) {
        if (!Utils.isNetworkAvailable(this)) {
            ProgressDialogLoading.dismiss();
            showNoInternetDialog();
            return;
        }

        if (type.equals(LOGIN_SOURCE_GOOGLE)) {
            // Google needs app support and portal version 2100 or more; the 1001 request code is
            // what onActivityResult matches to read the sign-in result.
            if (!(AppConfig.APP_Support_Google && isPortalAtLeast2100())) {
                return;
            }
            ProgressDialogLoading.show(this);
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, 1001);
            loginSource = LOGIN_SOURCE_GOOGLE;
            thirdPartyLogin = true;
        } else if (type.equals(LOGIN_SOURCE_FACEBOOK)) {
            // Facebook login: on success the Graph profile is fetched and its email, name and id
            // fill AppConfig before loginWithThirdParty. Cancel and error set "from_sign_out",
            // which keeps checkBiometricLogin from prompting until onStop resets it.
            facebookLoginManager.logInWithReadPermissions(this, Arrays.asList("public_profile,email"));
            facebookLoginManager.registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    loginSource = LOGIN_SOURCE_FACEBOOK;
                    fetchFacebookUserInfo(new FacebookUserCallback() {
                        @Override
                        public void onCompleted(FaceBookUserInfo info) {
                            if (info == null) {
                                return;
                            }

                            if (!TextUtils.isEmpty(info.email)) {
                                AppConfig.USER_NAME = AppConfig.USER_EMAIL = info.email;
                            } else {
                                AppConfig.USER_NAME = info.userName;
                            }
                            AppConfig.USER_ID = info.id;
                            loginWithThirdParty();
                        }

                        @Override
                        public void onFailed(String msg) {
                            thirdPartyLogin = false;
                        }
                    });
                }

                @Override
                public void onCancel() {
                    SharedPreferencesUtils.putBoolean(SignInActivityV8.this, "from_sign_out", true);
                }

                @Override
                public void onError(FacebookException exception) {
                    SharedPreferencesUtils.putBoolean(SignInActivityV8.this, "from_sign_out", true);
                    if (!Utils.isNetworkAvailable(SignInActivityV8.this)) {
                        showNoInternetDialog();
                    }
                }
            });
        }else if (type.equals(LOGIN_SOURCE_BIOMETRICS)){
            // Clearing "from_sign_out" first makes sure checkBiometricLogin is not stopped by an
            // earlier sign-out or cancelled Facebook login.
            SharedPreferencesUtils.putBoolean(this, "from_sign_out", false);
            checkBiometricLogin();
        }else if (type.equals(LOGIN_SOURCE_ATRIUM)) {
            ProgressDialogLoading.dismiss();
            // Atrium login opens the web page for result with code 1002; the login itself runs on
            // the next onResume through pendingLoginType.
            startActivityForResult(new Intent(SignInActivityV8.this, SigninWebActivity.class), 1002);
        } else if (type.equals(LOGIN_SOURCE_STUDENT)) {
            ProgressDialogLoading.dismiss();
            // LOCATION_COARD_AUTH_TYPE from applyLocationResponse picks the cbord flow: "1" opens
            // the native student screen and finishes this one, "2" opens the web page with
            // loginType 1 for request 1003; any other value does nothing.
            if (AppConfig.LOCATION_COARD_AUTH_TYPE.equals("1")) {
                startActivity(new Intent(this, SignInStudentActivity.class));
                finish();
            } else if (AppConfig.LOCATION_COARD_AUTH_TYPE.equals("2")) {
                Intent intent = new Intent(this, SigninWebActivity.class);
                intent.putExtra("loginType", 1);
                startActivityForResult(intent, 1003);
            }
        }
    }

    /**
     * Only en, fr and es have names; any other current language, such as "in", gives an empty
     * string, which then appears in the unsupported-language dialog title.
     */
    public final String getCurrentLanguageName() {
        String name = "";
        switch (AppConfig.CURRENT_LANGUAGE) {
            case "en":
                name = getString(R.string.english);
                break;
            case "fr":
                name = getString(R.string.french);
                break;
            case "es":
                name = getString(R.string.spanish);
                break;
        }

        return name;
    }

    /**
     * Every result is first passed to Facebook's CallbackManager, which ignores codes it does not
     * own. For 1002 and 1003 the result code is not checked; onResume continues the login only if
     * USER_ID is set.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1001) {
            // Reads the Google result from the returned intent and continues in
            // handleGoogleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        } else if (requestCode == 1002) {

            // The atrium return clears the third-party picture, records an atrium sign-in in
            // ConfigManager and marks atrium as pending.
            AppConfig.THIRD_USER_PIC = "";
            ConfigManager.saveAttriumSignin(true);
            pendingLoginType = 0;
        } else if (requestCode == 1003) {
            AppConfig.THIRD_USER_PIC = "";
            pendingLoginType = 1;
        }
    }

    /**
     * Logs in with the third-party identity in AppConfig. Status "200" is a known account, "206"
     * an account that still has to be bound, anything else an error message; thrown errors go to
     * onError. IS_REMEMBER_PWD is cleared because there is no password to remember.
     */
    public final void loginWithThirdParty() {
        AppConfig.IS_REMEMBER_PWD = false;
        APIObserver<ThirdPartyLoginResult> observer = new APIObserver<ThirdPartyLoginResult>() {
            @Override
            public void onNext(@NotNull ThirdPartyLoginResult data) {
                String thirdAccountStatus = data.getStatus();
                // All account data from the response is copied into AppConfig and THIRD_BOARD
                // records the login source, so setupViews will not prefill the email field next
                // time.
                if ("200".equals(thirdAccountStatus)) {
                    AppConfig.USER_PHONE = data.getPhone();
                    AppConfig.USER_ID = data.getUserID();
                    AppConfig.USER_NAME = data.getEmail();
                    AppConfig.ACCOUNT_NO = data.getAccountNo();
                    AppConfig.ACCOUNT_BALANCE = data.getAccountBalance();
                    AppConfig.THIRD_BOARD = loginSource;
                    AppConfig.USER_NAME = data.getEmail();
                    AppConfig.USER_EMAIL = data.getEmail();
                    AppConfig.USER_TOKEN = data.getToken();
                    AppConfig.AUTO_REFILL = data.getAutoRefill();
                    AppConfig.IS_GET_BONUS = data.getBonus();
                    AppConfig.REFERRING = data.getReferring();
                    AppConfig.REFERRED = data.getReferred();
                    AppConfig.AMOUNT_REFERRED = data.getAccountReferred();
                    AppConfig.CARD_NO = data.getCardNo();
                    AppConfig.CARD_BALANCE = data.getCardBalance();
                    ConfigManager.saveUserLevel(data.getUserLevel());

                    // From portal version 2100 on, an account without a phone number is sent to
                    // EmailActivityV8 with userType 1 and the registration data, and this screen
                    // finishes.
                    if (TextUtils.isEmpty(AppConfig.USER_PHONE) && isPortalAtLeast2100()) {
                        AppConfig.USER_ID = data.getUserID();
                        AppConfig.THIRD_BOARD = loginSource;

                        // The map carries the account email, site, location and user id under both
                        // "userid" and "user_id"; cbord logins also add the institution and source
                        // "8".
                        HashMap<String, String> registerMap = new HashMap<>();
                        registerMap.put("email", AppConfig.USER_NAME);
                        registerMap.put("password", "FFFFFF");
                        registerMap.put("confirm_password", "FFFFFF");
                        registerMap.put("sitecode", AppConfig.SITE_CODE);
                        registerMap.put("location_code", AppConfig.LOCATION_CODE);
                        registerMap.put("userid", AppConfig.USER_ID);
                        registerMap.put("user_id", AppConfig.USER_ID);

                        if (loginSource.equals(LOGIN_SOURCE_STUDENT)) {
                            registerMap.put("institutionId", AppConfig.CBORD_INSTITUTION);
                            registerMap.put("source", "8");
                        }
                        ProgressDialogLoading.dismiss();
                        Intent phoneIntent = new Intent(SignInActivityV8.this, EmailActivityV8.class);
                        phoneIntent.putExtra("3rdData", registerMap);
                        phoneIntent.putExtra("userType", 1);
                        startActivity(phoneIntent);
                        finish();
                    } else {
                        // User info is persisted first; when the location needs encryption,
                        // navigation waits for shellKeyCallback, otherwise a success is logged and
                        // the main screen opens.
                        ConfigManager.saveUserInfo();
                        // 判断是否需要拉取秘钥: 1 拉取秘钥; 其他 无需拉取秘钥
                        if (AppConfig.LOCATION_ENCRYPTION.equals("1")) {
                            // 获取秘钥接口
                            WbApiModule.getShellKey(shellKeyCallback);
                        } else {
                            logLoginEvent(true, "200");
                            navigateToMain();
                        }
                    }
                } else if ("206".equals(thirdAccountStatus)) {
                    AppConfig.USER_ID = data.getUserID();
                    AppConfig.THIRD_BOARD = loginSource;
                    ConfigManager.saveUserLevel(data.getUserLevel());


                    // Status "206" sends the same registration data to EmailActivityV8 with
                    // userType 2 and finishes.
                    HashMap<String, String> registerMap = new HashMap<>();
                    registerMap.put("email", AppConfig.USER_NAME);
                    registerMap.put("password", "FFFFFF");
                    registerMap.put("confirm_password", "FFFFFF");
                    registerMap.put("sitecode", AppConfig.SITE_CODE);
                    registerMap.put("location_code", AppConfig.LOCATION_CODE);
                    registerMap.put("userid", AppConfig.USER_ID);
                    registerMap.put("user_id", AppConfig.USER_ID);

                    if (loginSource.equals(LOGIN_SOURCE_STUDENT)) {
                        registerMap.put("institutionId", AppConfig.CBORD_INSTITUTION);
                        registerMap.put("source", "8");
                    }

                    ProgressDialogLoading.dismiss();
                    Intent intent = new Intent(SignInActivityV8.this, EmailActivityV8.class);
                    intent.putExtra("3rdData", registerMap);
                    intent.putExtra("userType", 2);
                    startActivity(intent);
                    finish();
                } else {
                    logLoginEvent(false, data.getStatus());
                    String errMessage = data.getMessage();
                    // The server's banned-account text is matched by substring and replaced with
                    // the localized deactivation message; any other message is shown as received.
                    if (!TextUtils.isEmpty(errMessage) && errMessage.contains("This account is banned for a reason.")) {
                        showTipDialog(getString(R.string.err_title_signin), getString(R.string.account_deactivated), getString(R.string.dialog_ok));
                    } else {
                        showTipDialog(getString(R.string.err_title_signin), errMessage, getString(R.string.dialog_ok));
                    }
                }
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                ProgressDialogLoading.dismiss();
                // USER_ID is cleared on every error, so a later onResume does not treat the
                // identity as a pending web login.
                AppConfig.USER_ID = "";

                // UnsetException reloads the configuration with signInStep 2 and thirdPartyLogin
                // true, so handleLocationResponse calls this method again once the location is
                // back.
                if (e instanceof UnsetException) {
                    logLoginEvent(false, null);
                    thirdPartyLogin = true;
                    signInStep = 2;
                    prepareWashboardConnection();
                } else if (e instanceof HttpException) {
                    // For HTTP errors the message field of the JSON error body is preferred; an
                    // unreadable body shows an empty message, and otherwise the HTTP reason phrase
                    // is used, with the same banned-account check as above.
                    logLoginEvent(false, String.valueOf(((HttpException) e).code()));
                    try {
                        String errorBody = ((HttpException) e).response().errorBody().string();
                        if (!TextUtils.isEmpty(errorBody)) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(errorBody, ErrorResponse.class);
                            if (!TextUtils.isEmpty(errorResponse.getMessage())) {
                                showTipDialog(getString(R.string.err_title_signin), errorResponse.getMessage(), getString(R.string.dialog_ok));
                                return;
                            }
                        }
                    } catch (Exception err) {
                        showTipDialog(getString(R.string.err_title_signin), "", getString(R.string.dialog_ok));
                        return;
                    }
                    String errMessage = ((HttpException) e).message();
                    // 账号被禁用时显示对应提示
                    if (!TextUtils.isEmpty(errMessage) && errMessage.contains("This account is banned for a reason.")) {
                        showTipDialog(getString(R.string.err_title_signin), getString(R.string.account_deactivated), getString(R.string.dialog_ok));
                    } else {
                        showTipDialog(getString(R.string.err_title_signin), errMessage, getString(R.string.dialog_ok));
                    }
                } else {
                    logLoginEvent(false, null);
                }
            }
        };

        // Request values are read from AppConfig at call time, so they must be filled before this
        // method is called.
        String washKey = AppConfig.WASHBOARD_KEY;
        String userId = AppConfig.USER_ID;
        String email = AppConfig.USER_NAME;
        String versionName = AppUtils.getVersionName(this);
        String thirdPartySource = loginSource;
        String institutionId = AppConfig.CBORD_INSTITUTION;
        // isPILIP builds call their own endpoint and pass SRC where other builds pass the cbord
        // institution id.
        if (AppDict.isPILIP()) {
            // 菲律宾市场登录
            philippinesThirdLogin(washKey, userId, email, versionName, thirdPartySource, AppConfig.SRC, observer);
        } else {
            thirdLogin(washKey, userId, email, versionName, thirdPartySource, institutionId, observer);
        }
        // "third_login" is set as soon as the request is sent, whatever its outcome; a later
        // password login sets it back to false.
        SharedPreferencesUtils.putBoolean(this, "third_login", true);
    }

    /**
     * Password login shared by typed, biometric and retried logins: one observer handles the
     * answer whichever endpoint is used. Locations without mobile capability are refused before
     * any request.
     */
    public final void loginWithCredentials(String email, String pwd) {
        if (!"true".equals(AppConfig.MOBIL_CAPABILITY)) {
            ProgressDialogLoading.dismiss();
            showTipDialog(getString(R.string.location_not_mobile_compatible), "", getString(R.string.dialog_ok));
            return;
        }
        APIObserver<AccountInfo> observer = new APIObserver<AccountInfo>() {
            @Override
            public void onNext(@NotNull AccountInfo data) {
                AppConfig.THIRD_USER_PIC = "";

                // 获取指纹登录功能开关状态
                String key = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##biometric_switch_status";
                // The switch key uses the USER_NAME still held in AppConfig from before this
                // login, not the email just used.
                boolean biometricEnabled = SharedPreferencesUtils.getBoolean(SignInActivityV8.this, key, false);
                String etEmail = binding.edtSigninEmail.getText().toString();
                boolean flag = SharedPreferencesUtils.getBoolean(SignInActivityV8.this, "biometric_login", false);
                Log.d("@@@@", "onNext: biometricSwitchStatusKey = " + key);
                Log.d("@@@@", "onNext: biometricStatus = " + biometricEnabled);
                Log.d("@@@@", "onNext: etEmail = " + etEmail);
                Log.d("@@@@", "onNext: biometricLoginFlag = " + flag);
                // For a biometric login where the email field holds an account that does not
                // appear in the switch key, the name bound to biometrics is kept. Example: key
                // "u1##Hall A##biometric_switch_status", field "u2", biometric flag true:
                // loginEmail becomes "u1". The check is a substring test, so a field of "u" would
                // count as contained.
                if (biometricEnabled && !TextUtils.isEmpty(etEmail) && !key.contains(etEmail) && flag){
                    loginEmail = AppConfig.USER_NAME;
                }else {
                    loginEmail = email;
                }

                loginPassword = pwd;
                AppConfig.USER_PHONE = data.getPhone();
                AppConfig.USER_ID = data.getUserId();
                AppConfig.ACCOUNT_NO = data.getAccountNo();
                AppConfig.ACCOUNT_BALANCE = data.getAccountBalance();
                AppConfig.USER_TOKEN = data.getToken();
                AppConfig.USER_NAME = loginEmail;
                AppConfig.IS_REMEMBER_PWD = binding.ckSigninRemember.isChecked();
                AppConfig.AUTO_REFILL = data.getAutoRefill();
                AppConfig.IS_GET_BONUS = data.getBonus();
                AppConfig.REFERRING = data.getReferring();
                AppConfig.REFERRED = data.getReferred();
                AppConfig.AMOUNT_REFERRED = data.getAccountReferred();
                AppConfig.CARD_NO = data.getCardNo();
                AppConfig.CARD_BALANCE = data.getCardBalance();
                AppConfig.THIRD_BOARD = "0";
                ConfigManager.saveUserLevel(data.getUserLevel());
                // PWD is encrypted only when the remember box is checked; setupViews decrypts it
                // only in that case.
                if (binding.ckSigninRemember.isChecked()) {
                    AppConfig.PWD = AESUtils.encrypt(AppConfig.APP_AES_KEY, loginPassword);
                } else {
                    AppConfig.PWD = loginPassword;
                }

                // From portal version 2100 on, an account without a phone number must be bound:
                // below 2380 only the upgrade notice is shown and the user stays here, otherwise
                // EmailActivityV8 opens with userType 0 and the typed password under "commonData".
                if (TextUtils.isEmpty(AppConfig.USER_PHONE) && isPortalAtLeast2100()) {
                    ProgressDialogLoading.dismiss();
                    currentProgress = 2;
                    if (isPortalBelow2380()) {
                        showPortalUpgrade();
                    } else {
                        hideLoginPanel();
                        HashMap<String, String> registerMap = new HashMap<>();
                        registerMap.put("email", AppConfig.USER_NAME);
                        registerMap.put("password", loginPassword);
                        registerMap.put("confirm_password", loginPassword);
                        registerMap.put("sitecode", AppConfig.SITE_CODE);
                        registerMap.put("location_code", AppConfig.LOCATION_CODE);
                        registerMap.put("userid", AppConfig.USER_ID);
                        registerMap.put("user_id", AppConfig.USER_ID);
                        ProgressDialogLoading.dismiss();
                        Intent intent = new Intent(SignInActivityV8.this, EmailActivityV8.class);
                        intent.putExtra("commonData", registerMap);
                        intent.putExtra("userType", 0);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Same encryption decision as the third-party path: "1" waits for the shell
                    // key before leaving, otherwise navigation happens immediately.
                    ConfigManager.saveUserInfo();
                    // 判断是否获取秘钥
                    if (AppConfig.LOCATION_ENCRYPTION.equals("1")) {
                        // 获取秘钥接口
                        WbApiModule.getShellKey(shellKeyCallback);
                    } else {
                        logLoginEvent(true, data.getStatus());
                        navigateToMain();
                    }
                }
                // The login email and encrypted password are saved after every successful login
                // regardless of the remember box; biometric login and the step-2 retry read them
                // back. The email argument is stored here, not loginEmail.
                SharedPreferencesUtils.putString(SignInActivityV8.this, "email", email);
                SharedPreferencesUtils.putString(SignInActivityV8.this, "pwd", AESUtils.encrypt(AppConfig.APP_AES_KEY, pwd));
                SharedPreferencesUtils.putBoolean(SignInActivityV8.this, "third_login", false);
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                ProgressDialogLoading.dismiss();
                thirdPartyLogin = false;
                // HTTP errors log the status from the JSON error body and show its message when
                // present; an empty message falls through to the generic failure dialog, and a
                // body that cannot be read shows an empty message instead.
                if (e instanceof HttpException) {
                    try {
                        String errorBody = ((HttpException) e).response().errorBody().string();
                        Log.d("SignInActivity2", "onError jsonString: " + errorBody);
                        String errMessage = ((HttpException) e).message();
                        Log.d("SignInActivity2", "onError message: " + errMessage);
                        if (!TextUtils.isEmpty(errorBody)) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(errorBody, ErrorResponse.class);
                            logLoginEvent(false, String.valueOf(errorResponse.getStatus()));
                            if (!TextUtils.isEmpty(errorResponse.getMessage())) {
                                showTipDialog(getString(R.string.err_title_signin), errorResponse.getMessage(), getString(R.string.dialog_ok));
                                return;
                            }
                        } else {
                            logLoginEvent(false, String.valueOf(((HttpException) e).code()));
                        }
                    } catch (Exception err) {
                        logLoginEvent(false, String.valueOf(((HttpException) e).code()));
                        showTipDialog(getString(R.string.err_title_signin), "", getString(R.string.dialog_ok));
                        return;
                    }
                }
                if (!(e instanceof HttpException)) {
                    logLoginEvent(false, null);
                }
                showTipDialog(getString(R.string.err_title_signin), getString(R.string.sign_in_failed_message), getString(R.string.dialog_ok));
                // UnsetException additionally reloads the configuration with signInStep 2, after
                // which handleLocationResponse retries the login.
                if (e instanceof UnsetException) {
                    signInStep = 2;
                    prepareWashboardConnection();
                }
            }
        };

        // The caller chooses the endpoint: isPILIP builds add SRC, UWash builds send a phone
        // number, the rest use the standard login.
        if (AppDict.isPILIP()) {
            // 菲律宾的登录
            philippinesLogin(email, pwd, observer);
        } else if (AppDict.isUWash()) {
            phoneLogin(email, pwd, observer);
        } else {
            loginWithApi(email, pwd, observer);
        }
    }

    /**
     * Copies the location fields into AppConfig. LOCATION_OPEN_POINTS is true only for the string
     * "1".
     */
    public final void applyLocationResponse(LocationResponse locationResponse) {
        AppConfig.LOCATION_NAME = locationResponse.getLocationName();
        AppConfig.SITE_CODE = locationResponse.getSiteCode();
        AppConfig.ZIPCODE = locationResponse.getZipCode();
        AppConfig.DEVICE_TYPE = locationResponse.getDeviceType();
        AppConfig.MACHINE_METHOD = locationResponse.getMethod();
        AppConfig.LOCATION_CODE = locationResponse.getUln();
        AppConfig.BT_CAPABILITY = locationResponse.getBtCapability();
        AppConfig.MOBIL_CAPABILITY = locationResponse.getMobilCapability();
        AppConfig.SMS_Ability = locationResponse.getSmsAbility();
        AppConfig.BONUS_Ability = locationResponse.getBonusAbility();
        AppConfig.LAUNDRY_PORTAL_VERSION = locationResponse.getLaundryPortalVersion();
        AppConfig.REFERAL_Ability = locationResponse.getReferalAbility();
        AppConfig.OFFLINE = locationResponse.getOffline();
        AppConfig.LOCATION_ID = locationResponse.getLocationId();
        AppConfig.NEW_SERVER = locationResponse.getNewServer();
        AppConfig.GOOGLE_ABILITY = locationResponse.getGoogleAbility();
        AppConfig.FACEBOOK_ABILITY = locationResponse.getFacebookAbility();
        AppConfig.HIDE_REFUND = locationResponse.getHideRefund();
        AppConfig.SERVICE_ONLY = locationResponse.getServiceOnly();
        AppConfig.MOBILE_SERVICE_REQUEST = locationResponse.getMobileService();
        AppConfig.LOCATION_OPEN_POINTS = locationResponse.getPointsOpen().equals("1");
        AppConfig.CBORD_INSTITUTION = locationResponse.getCbord_institution();
        // The cbord URL and auth type are reset to "" and "1" before scanning, so a location
        // without a cbord entry does not keep the previous location's values.
        AppConfig.LOCATION_COARD_URL = "";
        AppConfig.LOCATION_COARD_AUTH_TYPE = "1";
        if (locationResponse.getPaymentMethods() != null && locationResponse.getPaymentMethods().size() > 0
                && locationResponse.getPaymentMethods().get(0) != null
                && locationResponse.getPaymentMethods().get(0).size() > 0) {
            // Only the first list of payment methods is scanned; when several trans_type "7"
            // entries carry info, the last one wins.
            for (int i = 0; i < locationResponse.getPaymentMethods().get(0).size(); i++) {
                if (!TextUtils.isEmpty(locationResponse.getPaymentMethods().get(0).get(i).getTransType())) {
                    if (locationResponse.getPaymentMethods().get(0).get(i).getTransType().equals("7")
                            && locationResponse.getPaymentMethods().get(0).get(i).getInfo() != null) {
                        AppConfig.LOCATION_COARD_AUTH_TYPE = locationResponse.getPaymentMethods().get(0).get(i).getInfo().getAuthType();
                        AppConfig.LOCATION_COARD_URL = locationResponse.getPaymentMethods().get(0).get(i).getInfo().getAuthUrl();
                    }
                }
            }
        }
        AppConfig.CREDIT_CARD_REFUND = locationResponse.getCreditCardRefund();
        AppConfig.NEW_SERVER_PHASE_2 = locationResponse.getPhaseVersion();
    }

    /**
     * Fetches display info: currency settings are saved for later formatting, and if the server's
     * Android version is newer than the installed one an update dialog is shown whose action calls
     * APKHelper.uploadApk with this package name.
     */
    public final void checkAppVersion() {
        WbApiModule.getDisplayInfo(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull Throwable throwable) {
                showTipDialog(getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new), getString(R.string.dialog_ok));
                throwable.printStackTrace();
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) {
                try {
                    // Status 200 parses the "message" object; 405 stores default currency
                    // settings; other codes do nothing. Any exception, including missing JSON
                    // keys, only closes the progress dialog.
                    if (response.code() == 200) {
                        String res = ((ResponseBody) response.body()).string();
                        JSONObject jsonObject = new JSONObject(res);

                        // getString renders the whole message object as text, so this test returns
                        // early only when the message itself is an empty string.
                        if (TextUtils.isEmpty(jsonObject.getString("message"))) {
                            return;
                        }
                        int multiplierAmount = jsonObject.getJSONObject("message").getInt("multiplier_amount");
                        String currencySymbol = jsonObject.getJSONObject("message").getString("currency_symbol");
                        int decimalPointDisplay = jsonObject.getJSONObject("message").getInt("decimal_point_display");
                        String thousandSeparator = jsonObject.getJSONObject("message").getString("thousand_separator");
                        VendorDisplayUtil.INSTANCE.saveVendorDisplayInfo(multiplierAmount, currencySymbol, decimalPointDisplay, thousandSeparator);

                        String androidVersion = jsonObject.getJSONObject("message").getString("android_version_number");
                        if (TextUtils.isEmpty(androidVersion)) {
                            return;
                        }
                        // A JSON null version arrives as the text "null" and is excluded; the
                        // compare alone would treat it as 0.
                        if (compareVersions(ConfigManager.getCurrentVersion(), androidVersion) < 0) {
                            if (!androidVersion.equals("null")) {
                                TipDialog.Companion.onShow(SignInActivityV8.this, SignInActivityV8.this, TipDialogKt.TYPE_CANCEL,
                                        getString(R.string.title_version_control),
                                        getString(R.string.message_version_control), getString(R.string.dialog_ok), () -> {
                                            String packageName = getApplicationInfo().packageName;
                                            APKHelper.uploadApk(SignInActivityV8.this, packageName);
                                            return Unit.INSTANCE;
                                        },  null, null);
                            }
                        }
                    } else if (response.code() == 405) {
                        // 没有返回数据的情况下，赋值默认的货币等信息
                        VendorDisplayUtil.INSTANCE.saveDefaultVendorDisplayInfo();
                    }
                } catch (Exception e) {
                    ProgressDialogLoading.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Compares dotted version strings part by part as numbers; missing parts count as 0. Example:
     * "1.10.2" against "1.9": the first parts are 1 and 1, the second are 10 and 9, so the result
     * is 1. "1.2" and "1.2.0" compare as 0.
     */
    private static int compareVersions(String v1, String v2) {
        String[] parts1 = v1.split("\\.");
        String[] parts2 = v2.split("\\.");
        for (int i = 0; i < Math.max(parts1.length, parts2.length); i++) {
            long part1 = i < parts1.length ? parseVersionPart(parts1[i]) : 0L;
            long part2 = i < parts2.length ? parseVersionPart(parts2[i]) : 0L;
            if (part1 != part2) {
                return part1 < part2 ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parseVersionPart(String part) {
        // Non-digit characters are removed before parsing: "2b" becomes 2 and "rc" becomes 0. More
        // than 18 or 19 digits overflow long and throw NumberFormatException, which
        // checkAppVersion's catch absorbs.
        String digits = part.replaceAll("\\D", "");
        return digits.isEmpty() ? 0L : Long.parseLong(digits);
    }

    /**
     * One-button notice whose callbacks do nothing; it is used for every plain error and
     * information message on this screen.
     */
    public final void showTipDialog(String title, String content, String okName) {
        TipDialog.Companion.onShow(this, TipDialogKt.TYPE_CANCEL, title, content, okName, null, new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
    }

    public final void fetchLocation(String washKey, String src) {
        // The location request is handed to SignInRetryObserver together with this activity, the
        // key and src, and the subscription joins the shared disposables.
        Disposable disposable = dataRepository.getLocation(washKey, src).subscribeWith(new SignInRetryObserver(this, washKey, src));
        disposables.add(disposable);
    }

    /**
     * Standard login request with the washboard key from AppConfig and the app version; the result
     * goes to loginWithCredentials' observer.
     */
    public final void loginWithApi(String email, String pwd, APIObserver<AccountInfo> observer) {
        Disposable disposable = dataRepository.login(
                AppConfig.WASHBOARD_KEY, email, pwd, AppUtils.getVersionName(this)).subscribeWith(observer);
        disposables.add(disposable);
    }

    /** UWash signs in by phone number and country code (+62); the answer goes to the observer of the email sign-in. */
    public final void phoneLogin(String phone, String pwd, APIObserver<AccountInfo> observer) {
        // Calls the shared observer by hand: a non-2xx answer is wrapped in HttpException so the
        // same error-body parsing applies, and a success saves the phone for biometric login, then
        // converts SigninResponse into AccountInfo by a Gson round trip, which needs matching JSON
        // field names.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("country_code", "62");
        params.put("password", pwd);
        params.put("app_version", AppUtils.getVersionName(this));
        WbApiModule.signinRequest(new Callback<SigninResponse>() {
            @Override
            public void onResponse(@NonNull Call<SigninResponse> call, @NonNull Response<SigninResponse> response) {
                if (!response.isSuccessful()) {
                    observer.onError(new HttpException(response));
                    return;
                }
                SharedPreferencesUtils.putString(SignInActivityV8.this, "phone", phone);
                observer.onNext(new Gson().fromJson(new Gson().toJson(response.body()), AccountInfo.class));
            }

            @Override
            public void onFailure(@NonNull Call<SigninResponse> call, @NonNull Throwable t) {
                observer.onError(t);
            }
        }, params);
    }

    /**
     * Standard third-party login; the observer comes from loginWithThirdParty.
     */
    public final void thirdLogin(String apiKey, String userId, String email, String appVersion, String thirdPartySource, String institutionId, APIObserver<ThirdPartyLoginResult> observer) {
        Disposable disposable = dataRepository.thirdLogin(apiKey, userId, email, appVersion, thirdPartySource, institutionId).subscribeWith(observer);
        disposables.add(disposable);
    }

    /**
     * Loads ad settings for the location. Either way initBannerAd runs; on failure sAdFlag is
     * turned off first.
     */
    public final void loadAdsConfig(String locationCode) {
        APIObserver<AdLevel> observer = new APIObserver<AdLevel>() {
            @Override
            public void onNext(@NotNull AdLevel adLevel) {
                applyAdLevel(adLevel);
                initBannerAd();
            }

            @Override
            public void onError(@NotNull Throwable e) {
                super.onError(e);
                AdvertisingManager.sAdFlag = false;
                initBannerAd();
            }
        };
        Disposable disposable = dataRepository.getAdsConfig(AppConfig.WASHBOARD_KEY, locationCode).subscribeWith(observer);
        disposables.add(disposable);
    }

    /**
     * Removes dashes, brackets and spaces from a trimmed phone field. Example: "(021) 555-1234"
     * becomes "0215551234"; an empty field gives "".
     */
    public String getPhoneNum(EditText editText) {
        String num = editText.getText().toString().trim();
        if (TextUtils.isEmpty(num)) {
            return "";
        } else {
            return num.replace("-", "").replace("(", "").replace(")", "").replace(" ", "");
        }
    }

    /**
     * Joins each host with its port by a colon, so a washboard URL "host" with port "8443" becomes
     * "host:8443"; the same is done for the value-code URL.
     */
    public static WashboardInfo buildWashboardInfo(String vendorId, String src, String apiKey, WashboardUrl wu) {
        WashboardInfo info = new WashboardInfo();
        info.setApiKey(apiKey);
        info.setWashboardUrl(wu.getWashboardUrl() + ":" + wu.getWashboardPort());
        info.setValueCodeUrl(wu.getValueCodeUrl() + ":" + wu.getValueCodePort());
        info.setVendorId(vendorId);
        info.setSrc(src);
        return info;
    }

    public final void loadSmsVerifyCode() {
        // The request result decides which API version this washboard speaks and whether SMS
        // verification is on.
        String currentLanguage = AppUtils.getCurrentLanguage();
        Disposable disposable = dataRepository.getSMSVerifyCode(AppConfig.WASHBOARD_KEY, "", 1, currentLanguage)
                .subscribeWith(new APIObserver<SMSCode>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull SMSCode data) {
                        // Empty message means "V0". A message without SMS status means "V1" with
                        // SMS treated as open; a status present means "V2" and that status is
                        // used.
                        if (TextUtils.isEmpty(data.getMessage())) {
                            ConfigManager.saveIsNewApi("V0");
                            AppConfig.API_STATUS = "V0";
                        } else {
                            String smsStatus;
                            if (TextUtils.isEmpty(data.getSmsStatus())) {
                                ConfigManager.saveIsNewApi("V1");
                                AppConfig.API_STATUS = "V1";
                                smsStatus = "open";
                            } else {
                                ConfigManager.saveIsNewApi("V2");
                                AppConfig.API_STATUS = "V2";
                                smsStatus = data.getSmsStatus();
                            }

                            // Only "open" and "close" change IS_SMS_ENABLE; any other status
                            // leaves the previous value.
                            if ("open".equals(smsStatus)) {
                                RegistrationActivity.IS_SMS_ENABLE = true;
                            } else if ("close".equals(smsStatus)) {
                                RegistrationActivity.IS_SMS_ENABLE = false;
                            }
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        super.onError(e);
                        thirdPartyLogin = false;
                    }
                });
        disposables.add(disposable);
    }

    public final void loadSupportLanguages() {
        // The language name is taken before the request so the dialog title names the language
        // that was current when it started.
        String languageName = getCurrentLanguageName();
        Disposable disposable = dataRepository.getSupportLanguageList(AppConfig.WASHBOARD_KEY)
                .subscribeWith(new APIObserver<SupportLanguage>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull SupportLanguage data) {
                        ProgressDialogLoading.dismiss();
                        final List<String> language = data.getData();

                        Log.d("SignInActivity2", "onResponse: status " + language.size());
                        AppConfig.APP_SUPPORT_LANGUAGE.clear();
                        // Server names are mapped to language codes and unknown names are dropped.
                        // Example: ["english", "french"] gives [en, fr]. The list is cleared first
                        // so it mirrors the latest answer.
                        for (String lan : language) {
                            if ("english".equals(lan)) {
                                AppConfig.APP_SUPPORT_LANGUAGE.add("en");
                            } else if ("french".equals(lan)) {
                                AppConfig.APP_SUPPORT_LANGUAGE.add("fr");
                            } else if ("spanish".equals(lan)) {
                                AppConfig.APP_SUPPORT_LANGUAGE.add("es");
                            } else if ("indonesia".equals(lan)){
                                AppConfig.APP_SUPPORT_LANGUAGE.add("in");
                            }
                        }
                        ConfigManager.saveSupportLanguage(AppConfig.APP_SUPPORT_LANGUAGE);

                        // Only a current language of "es" that the location does not support
                        // triggers the dialog here, and firstLoad limits it to once per activity
                        // instance.
                        if (AppConfig.CURRENT_LANGUAGE.equals("es") && !AppConfig.APP_SUPPORT_LANGUAGE.contains("es") && firstLoad) {
                            firstLoad = false;
                            TipDialog.Companion.onShow(SignInActivityV8.this, TipDialogKt.TYPE_CANCEL,
                                    getString(R.string.support_language_title, languageName),
                                    getString(R.string.support_language_message),
                                    getString(R.string.unstable_network_ok), null, new DialogCallback() {
                                        @Override
                                        public void onCancel() {
                                            Utils.SwitchLanguage(getApplicationContext(), "en");
                                            AppConfig.CURRENT_LANGUAGE = "en";
                                            ConfigManager.saveLanguage("en");
                                            ConfigManager.saveCurrentLanguage("en");
                                            // 同步语言到服务器
                                            selectLanguage(AppConfig.USER_ID, "1");

                                            // After switching to English and telling the server,
                                            // this screen is restarted in a cleared task so every
                                            // text is reloaded in the new language.
                                            Intent intent = new Intent(SignInActivityV8.this, SignInActivityV8.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        super.onError(e);
                        ProgressDialogLoading.dismiss();
                        thirdPartyLogin = false;
                        AppConfig.APP_SUPPORT_LANGUAGE.clear();
                        ConfigManager.saveSupportLanguage(AppConfig.APP_SUPPORT_LANGUAGE);
                        // On failure the supported list is emptied, and any current language other
                        // than en or fr gets the same switch-to-English dialog, again only once.
                        if (!AppConfig.CURRENT_LANGUAGE.equals("en") && !AppConfig.CURRENT_LANGUAGE.equals("fr")
                                && firstLoad) {
                            firstLoad = false;
                            TipDialog.Companion.onShow(SignInActivityV8.this, TipDialogKt.TYPE_CANCEL,
                                    getString(R.string.support_language_title, languageName),
                                    getString(R.string.support_language_message),
                                    getString(R.string.unstable_network_ok), null, new DialogCallback() {
                                        @Override
                                        public void onCancel() {
                                            Utils.SwitchLanguage(getApplicationContext(), "en");
                                            AppConfig.CURRENT_LANGUAGE = "en";
                                            ConfigManager.saveLanguage("en");
                                            ConfigManager.saveCurrentLanguage("en");
                                            // 同步语言到服务器
                                            selectLanguage(AppConfig.USER_ID, "1");

                                            Intent intent = new Intent(SignInActivityV8.this, SignInActivityV8.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                        }

                                        @Override
                                        public void onConfirm() {

                                        }
                                    });
                        }
                    }
                });
        disposables.add(disposable);
    }

    public final void selectLanguage(String userId, String dataSource) {
        Disposable disposable = dataRepository.selectLanguage(AppConfig.WASHBOARD_KEY, userId, dataSource)
                .subscribeWith(new APIObserver<SelectLanguageResponse>() {
                    @Override
                    public void onNext(@io.reactivex.rxjava3.annotations.NonNull SelectLanguageResponse data) {
                        // Success and failure both mark the language as selected in MyApplication.
                        MyApplication.getInstance().isSelectedLanguage = true;
                    }

                    @Override
                    public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                        super.onError(e);
                        MyApplication.getInstance().isSelectedLanguage = true;
                    }
                });
        disposables.add(disposable);
    }

    public final void initBannerAd() {
        // The banner is added to the sign-in layout under this class's simple name;
        // AdvertisingManager decides what to show.
        AdvertisingManager.getInstance().addBannerToRelativeLayout(
                this, SignInActivityV8.class.getSimpleName(), this.binding.rlSignin);
    }

    public void setEye(boolean isHide) {
        Log.d("SignInActivity", "setEye: " + isHide);
        // Hidden uses password masking, shown uses plain text. The content description names the
        // action the next tap performs, so a hidden password is described as "display password".
        if (isHide) {// 默认密码为隐藏
            binding.edtSigninPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            binding.imgSigninEye.setImageResource(R.drawable.login_hide_v8_img);
            binding.imgSigninEye.setContentDescription(getString(R.string.accessibility_display_password));

        } else {
            binding.edtSigninPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            binding.imgSigninEye.setImageResource(R.drawable.login_show_v8_img);
            binding.imgSigninEye.setContentDescription(getString(R.string.accessibility_hide_password));
        }
        //输入框文本置后
        binding.edtSigninPass.setSelection(binding.edtSigninPass.getText().toString().length());
    }

    // 检查是否绑定过指纹
    public final boolean hasBiometricData() {
        // Only BIOMETRIC_ERROR_NONE_ENROLLED counts as no enrolled biometrics; every other result
        // returns true, so checkBiometricLogin calls isBiometricAvailable first to filter out
        // missing hardware.
        BiometricManager biometricManager = BiometricManager.from(this);
        Log.d("SignInActivity2", "SignInActivity2 checkHadSaveBiometricData: result = " + biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK));
        int result = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        if (result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED){
            return false;
        }
        return true;
    }
    public final boolean isBiometricAvailable() {
        // Hardware counts as usable when weak biometrics succeed or merely have nothing enrolled;
        // enrollment is checked separately by hasBiometricData. Example: a device without a sensor
        // returns BIOMETRIC_ERROR_NO_HARDWARE, so this is false and the settings dialog is shown.
        BiometricManager biometricManager = BiometricManager.from(this);
        Log.d("msg11", "checkBiometricAvailable: result = " + biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK));
        int result = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        return result == BiometricManager.BIOMETRIC_SUCCESS
                || result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    //生物识别验证
    public final void showBiometricPrompt() {
        // The executor posts prompt callbacks through a Handler made on the calling thread's
        // looper, the UI thread when called from this screen. The negative button offers a
        // password login; no confirmation step follows a match.
        Handler handler = new Handler();
        Executor executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };

        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_prompt_login_title))
                .setNegativeButtonText(getString(R.string.biometric_prompt_use_pwd))
                .setConfirmationRequired(false)
                .build();
        BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Log.d("SignInActivity2", "onAuthenticationError,errorCode = " + errorCode + ",errString = " + errString+",biometricAuthenticateError = "+biometricAuthError);
                // ERROR_NO_BIOMETRICS also turns off this user's switch for this location;
                // ERROR_LOCKOUT shows the too-many-attempts notice; permanent lockout is shown
                // once per instance. Other codes, including a tap on the password button, are
                // ignored.
                if (errorCode == BiometricPrompt.ERROR_NO_BIOMETRICS) {
                    String key = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##biometric_switch_status";
                    showTipDialog(getString(R.string.biometric_sign_in_no_data), "", getString(R.string.dialog_ok));
                    SharedPreferencesUtils.putBoolean(SignInActivityV8.this, key, false);
                } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT) {
                    // 处理用户多次尝试失败的情况
                    showTipDialog(getString(R.string.biometric_error_too_many), "", getString(R.string.dialog_ok));
                } else if (errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT && !biometricAuthError) {
                    showTipDialog(getString(R.string.biometric_error_lock), getString(R.string.biometric_error_lock_message), getString(R.string.dialog_ok));
                    biometricAuthError = true;
                }
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                // After a match, the saved credentials are replayed through loginWithCredentials:
                // email for most builds, the saved phone for UWash, with "biometric_login" set so
                // the success handler keeps the biometric account name.
                if (!Utils.isNetworkAvailable(SignInActivityV8.this)) {
                    ProgressDialogLoading.dismiss();
                    showNoInternetDialog();
                } else {
                    //指纹验证成功后，获取保存在sp里面的邮箱和密码直接登录
                    String email = SharedPreferencesUtils.getString(SignInActivityV8.this, "email");
                    String pwd = AESUtils.decrypt(AppConfig.APP_AES_KEY, SharedPreferencesUtils.getString(SignInActivityV8.this, "pwd"));
                    String phone = SharedPreferencesUtils.getString(SignInActivityV8.this, "phone");
                    Log.d("SignInActivity2", "onAuthenticationSucceeded To Login ====> email = " + email);
                    Log.d("SignInActivity2", "onAuthenticationSucceeded To Login ====> phone = " + phone);
                    ProgressDialogLoading.show(SignInActivityV8.this);
                    SharedPreferencesUtils.putBoolean(SignInActivityV8.this, "biometric_login", true);
                    if (!AppDict.isUWash()) {
                        loginWithCredentials(email, pwd);
                    } else {
                        loginWithCredentials(phone, pwd);
                    }
                }
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }


    public final void setupLoginModes() {
        // 判断当前用户是否启用指纹登陆
        String key = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##biometric_switch_status";
        // The biometrics button appears only when this user has the switch on for this location
        // and the hardware is usable.
        boolean biometricEnabled = SharedPreferencesUtils.getBoolean(this, key, false);
        binding.recvSignin.setVisibility(View.VISIBLE);
        LoginMode loginGoogle = new LoginMode(R.drawable.login_google_v8_img, getString(R.string.login_google_v8), LOGIN_SOURCE_GOOGLE);
        LoginMode loginFacebook = new LoginMode(R.drawable.login_facebook_v8_img, getString(R.string.login_facebook_v8), LOGIN_SOURCE_FACEBOOK);
        LoginMode loginBiometrics = new LoginMode(R.drawable.login_finger_v8_img, getString(R.string.login_biometrics_v8), LOGIN_SOURCE_BIOMETRICS);
        LoginMode loginAtrium = new LoginMode(R.drawable.login_student_v8_img, getString(R.string.login_atrium_v8), LOGIN_SOURCE_ATRIUM);
        LoginMode loginCbord = new LoginMode(R.drawable.login_student_v8_img, getString(R.string.login_cbord_v8), LOGIN_SOURCE_STUDENT);
        List<LoginMode> loginModes = new ArrayList<>();
        // Without mobile capability the whole login-mode grid is hidden and nothing else is set
        // up.
        if (!"true".equals(AppConfig.MOBIL_CAPABILITY)) {
            binding.recvSignin.setVisibility(View.GONE);
            return;
        }
        if (isGoogleEnabled()) {
            loginModes.add(loginGoogle);
        }
        // Facebook is offered only when the location allows it and the build is one of
        // isSpecialVendor's; otherwise FACEBOOK_ABILITY is forced to "0" for the rest of the app.
        if (isFacebookEnabled() && isSpecialVendor()) {
            loginModes.add(loginFacebook);
        } else {
            AppConfig.FACEBOOK_ABILITY = "0";
            loginModes.remove(loginFacebook);
        }
        if (biometricEnabled && isBiometricAvailable()){
            loginModes.add(loginBiometrics);
        }
        // Atrium and cbord buttons need the flags from parsePaymentMethods and are never shown in
        // isLatinAmerica builds.
        if (hasAtriumEnabled && !AppDict.isLatinAmerica()) {
            loginModes.add(loginAtrium);
        }
        if (hasCbordEnabled && !AppDict.isLatinAmerica()) {
            loginModes.add(loginCbord);
        }
        // 根据 sortType 将登录方式进行排序
        Collections.sort(loginModes, new Comparator<LoginMode>() {
            @Override
            public int compare(LoginMode loginMode1, LoginMode loginMode2) {
                // Modes are ordered ascending by LoginMode.getSortType(), so the grid order does
                // not depend on the order they were added.
                return loginMode1.getSortType() - loginMode2.getSortType();
            }
        });

        // Three buttons per row; an empty list makes the grid INVISIBLE rather than GONE, so it
        // still keeps its space.
        LoginModeListAdapter adapter = new LoginModeListAdapter(this, loginModes);
        int spanCount = 3;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);

        binding.recvSignin.setLayoutManager(layoutManager);
        binding.recvSignin.setAdapter(adapter);
        if (loginModes.isEmpty()) {
            binding.recvSignin.setVisibility(View.INVISIBLE);
        }

        // A tap hands the mode's source code to handleLoginSource.
        adapter.setOnItemClickListener(new LoginModeListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String type) {
                // 根据登录方式处理点击事件
                handleLoginSource(position, type);
            }
        });
    }

    /**
     * Both portal checks use the number Utils.getNumberFromString extracts from
     * LAUNDRY_PORTAL_VERSION. Example: 2250 counts as at least 2100 and also below 2380, which is
     * the range where phone binding shows the upgrade notice instead.
     */
    public final boolean isPortalAtLeast2100() {
        long portalVersion = Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION);
        return 2100L <= portalVersion;
    }

    public final boolean isPortalBelow2380() {
        long portalVersion = Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION);
        return 2380L > portalVersion;
    }

    /**
     * True for the AppDict builds listed; only these may offer Facebook login.
     */
    public final boolean isSpecialVendor() {
        if (AppDict.isHercules() || AppDict.isCeclaundrypay() || AppDict.isALS() ||
                AppDict.isPILIP() || AppDict.isNAL() || AppDict.isJLSPay() || AppDict.isNWLPay() ||
                AppDict.isWASHCOPay() || AppDict.isClothesline() || AppDict.isCaleco() ||
                AppDict.isAadvantage() || AppDict.isTLC()) {
            return true;
        }
        return false;
    }

    public final boolean isFacebookEnabled() {
        return "1".equals(AppConfig.FACEBOOK_ABILITY);
    }

    public final boolean isGoogleEnabled() {
        return "1".equals(AppConfig.GOOGLE_ABILITY);
    }

    public final void showNoInternetDialog() {
        // Uses the server-error title with the refill message text.
        showTipDialog(getString(R.string.err_title_server_new), getString(R.string.err_refill_msg), getString(R.string.dialog_ok));
    }

    /**
     * Loads the room data of the current location. USER_ROOM comes from the saved map keyed by
     * LOCATION_ID, so applyLocationResponse must have run first; with no saved map an empty one is
     * stored and USER_ROOM is left as it was.
     */
    public final void applyLocationRooms(LocationResponse locationResponse) {
        Map<String, String> locationRoom = ConfigManager.getLocationRoom();
        if (locationRoom != null) {
            AppConfig.USER_ROOM = locationRoom.get(AppConfig.LOCATION_ID);
        } else {
            ConfigManager.saveLocationRoom(new HashMap<>());
        }
        List<LocationResponse.Room> rooms = locationResponse.getRooms();
        // The LC flag is reset before scanning; a room name that starts with ":LC:" once spaces
        // are removed sets it. Example: " :LC: Laundry" becomes ":LC:Laundry" and counts.
        ConfigManager.saveIfHaveLC(false);
        ConfigManager.saveRoomList(rooms);
        if (rooms != null && !rooms.isEmpty()) {
            int len = rooms.size();
            for (int i = 0; i < len; i++) {
                String roomName = rooms.get(i).getRoomName().replaceAll(" ", "");
                if (roomName.length() >= 4 && roomName.startsWith(":LC:")) {
                    ConfigManager.saveIfHaveLC(true);
                }
            }
            ConfigManager.saveNoRooms("not_empty");
        } else {
            ConfigManager.saveNoRooms("empty");
        }
        ConfigManager.saveLocationInfo();
    }

    public final void showRetryDialog(int type, String src, String vendorId) {
        // The action paired with the unstable_network_ok label runs retryLogin with the same type,
        // src and vendor id.
        TipDialog.Companion.onShow(this, SignInActivityV8.this, TipDialogKt.TYPE_ALL, getString(R.string.unstable_network_1), "",
                getString(R.string.unstable_network_cancel), null, getString(R.string.unstable_network_ok), () -> {
                    return retryLogin(type, src, vendorId);
                });
    }

    /**
     * Reloads whatever the next step lacks. Builds that fetch their vendor id from the server
     * restart from there; the others use the built-in vendor id and ask before fetching key and
     * URL, or before fetching the location when the address still shows "--". When key, URL and
     * location are all present, no request is made here.
     */
    public final void prepareWashboardConnection() {
        if (AppDict.isCpmobile() || AppDict.isPrirozoCampus() || AppDict.isUWash() || AppDict.isLatinAmericaNotHardVendorId()) {
            fetchVendorIdAndLogin(AppConfig.SRC);
        } else {
            ConfigManager.saveVendorId(Utils.getVendorId());
            // A missing key or URL means fetchWashboardConfig has to run again; it starts only
            // when the user confirms the dialog.
            if (TextUtils.isEmpty(AppConfig.WASHBOARD_KEY) || TextUtils.isEmpty(AppConfig.WASHBOARD_URL)) {
                TipDialog.Companion.onShow(this, TipDialogKt.TYPE_ALL, getString(R.string.unstable_network_3), "",
                        getString(R.string.unstable_network_cancel), getString(R.string.unstable_network_ok), new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                ProgressDialogLoading.show(SignInActivityV8.this);
                                fetchWashboardConfig(AppConfig.SRC, AppConfig.VENDOR_ID);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            } else {
                // "--" is the address placeholder from setupViews, so this means no location has
                // been shown yet.
                if ("--".equals(binding.tvSigninAddress.getText().toString())) {
                    TipDialog.Companion.onShow(this, TipDialogKt.TYPE_ALL, getString(R.string.unstable_network_3), "",
                            getString(R.string.unstable_network_cancel), getString(R.string.unstable_network_ok), new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    ProgressDialogLoading.show(SignInActivityV8.this);
                                    fetchLocation(AppConfig.WASHBOARD_KEY, AppConfig.SRC);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    // SMS settings and languages are requested right away, without waiting for the
                    // dialog's answer.
                    loadSmsVerifyCode();
                    loadSupportLanguages();
                }
            }
        }
    }

    /**
     * Opens the biometric prompt only if every gate passes: mobile capability, no recent sign-out
     * or cancelled Facebook login, the switch on for this user and location, usable hardware,
     * enrolled biometrics and no third-party source chosen.
     */
    public final void checkBiometricLogin() {
        if (!"true".equals(AppConfig.MOBIL_CAPABILITY)) {
            return;
        }

        // "from_sign_out" is set by a cancelled or failed Facebook login and cleared in onStop and
        // by the biometrics button.
        boolean fromSignOutFlag = SharedPreferencesUtils.getBoolean(this, "from_sign_out", false);
        Log.d("msg11", "SignInActivity8 onResume: fromSignOutFlag = " + fromSignOutFlag);
        if (fromSignOutFlag) {
            return;
        }else {
            //判断当前账户是否开启了指纹登录
            String key = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##biometric_switch_status";
            boolean biometricEnabled = SharedPreferencesUtils.getBoolean(this, key, false);
            Log.d("SignInActivity2", "===> SignInActivity2 onResume: biometric switch status key = " + key);
            Log.d("SignInActivity2", "SignInActivity2 onResume: biometric switch status value = " + biometricEnabled + " <===");
            if (biometricEnabled) {
                // Missing hardware offers a jump to the system settings; the switch itself is left
                // on.
                if (!isBiometricAvailable()) {
                    TipDialog.Companion.onShow(this, TipDialogKt.TYPE_ALL, getString(R.string.biometric_sign_in_not_available_title),
                            getString(R.string.biometric_sign_in_not_available_message),
                            getString(R.string.biometric_sign_in_not_available_cancel), getString(R.string.biometric_sign_in_not_available_ok), new DialogCallback() {
                                @Override
                                public void onConfirm() {
                                    //跳转到系统设置界面
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                    return;
                } else if (!hasBiometricData()) {
                    // No enrolled biometrics turns the switch off for this user and location, so
                    // the next resume does not ask again.
                    showTipDialog(getString(R.string.biometric_sign_in_no_data), "", getString(R.string.dialog_ok));
                    SharedPreferencesUtils.putBoolean(this, key, false);
                    return;
                } else {
                    // The prompt only appears while loginSource is still the default, so a Google
                    // or Facebook login in progress is not interrupted.
                    if (loginSource.equals(LOGIN_SOURCE_DEFAULT)) {
                        showBiometricPrompt();
                    }
                }
            }else {
                return;
            }
        }
    }

    public final void philippinesThirdLogin(String apiKey, String userId, String email, String appVersion, String thirdPartySource, String src, APIObserver<ThirdPartyLoginResult> observer) {
        // Third-party login for isPILIP builds, which send SRC instead of the cbord institution
        // id.
        Disposable disposable = dataRepository.philippinesMarketThirdLogin(apiKey, userId, email, appVersion, thirdPartySource, src).subscribeWith(observer);
        disposables.add(disposable);
    }

    public final void philippinesLogin(String email, String pwd, APIObserver<AccountInfo> observer) {
        // Password login for isPILIP builds, which also send SRC.
        Disposable disposable = dataRepository.philippinesMarketLogin(
                AppConfig.WASHBOARD_KEY, email, pwd, AppUtils.getVersionName(this), AppConfig.SRC).subscribeWith(observer);
        disposables.add(disposable);
    }
    public final void hideLoginPanel() {
    }
    public final void showPortalUpgrade() {
        // Shown when phone binding is required but the portal version is below 2380.
        showTipDialog(getString(R.string.portal_upgrade_phone), "", getString(R.string.dialog_ok));
    }
    public final void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for the keyboard without forcing it.
        imm.showSoftInput(view, 0);
    }

    /**
     * "1" turns ads on; the level must be exactly "High" or "Medium", and any other value,
     * including other casing, selects the low level.
     */
    public final void applyAdLevel(AdLevel adLevel) {
        AdvertisingManager.sAdFlag = adLevel.getStartAppAD().equals("1");
        switch (adLevel.getStartAppLevel()) {
            case "High":
                AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_HIGH);
                break;
            case "Medium":
                AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_MEDIUM);
                break;
            default:
                AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_LOW);
        }
    }

    /**
     * Asks the Graph API for the profile of the token the Facebook login just produced, with the
     * listed fields; the answer arrives asynchronously in handleFacebookUserResponse.
     */
    public final void fetchFacebookUserInfo(FacebookUserCallback callback) {
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                (object, response) -> handleFacebookUserResponse(callback, object, response)
        );

        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,email,first_name,last_name,gender,locale,timezone,updated_time,verified");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Uses the response's JSON rather than the object parameter. A missing response or JSON goes
     * to onFailed, which only clears thirdPartyLogin; otherwise Gson maps the JSON to
     * FaceBookUserInfo, whose email, userName and id the caller copies into AppConfig.
     */
    public static void handleFacebookUserResponse(FacebookUserCallback callback, JSONObject object, GraphResponse response) {
        if (response == null) {
            // 用户信息获取失败
            callback.onFailed("无法获取用户基本信息");
            return;
        }

        JSONObject userInfo = response.getJSONObject();
        if (userInfo == null) {
            callback.onFailed("无法获取用户基本信息2" + response.getError().getErrorType() + "   " + response.getError().getErrorMessage());
            return;
        }

        // 如果成功获取到用户信息，返回用户信息
        Gson gson = new Gson();
        FaceBookUserInfo faceBookUserInfo = gson.fromJson(userInfo.toString(), FaceBookUserInfo.class);
        callback.onCompleted(faceBookUserInfo);
    }

    /**
     * Result of a profile request; the caller ignores a null info passed to onCompleted.
     */
    public interface FacebookUserCallback {
        void onCompleted(FaceBookUserInfo userInfo);

        void onFailed(String msg);
    }
}
