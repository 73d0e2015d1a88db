/*
 * Signs a student in by name and password and routes them to the right home screen. A tap on the
 * sign-in button checks the fields and the network, shows a loading dialog and subscribes to the
 * repository's student login; the subscription is tracked in a CompositeDisposable that onDestroy
 * clears. On success the account data is copied into AppConfig statics and saved through
 * ConfigManager. When location encryption is on, a shell-key request follows and shellKeyCallback
 * finishes the flow; otherwise navigateToHome runs at once. Failures swap the input panel for a
 * fail panel, which onBackPressed turns back, and each outcome is logged as an analytics event
 * through reportLogin.
 */
package com.evvolin.prirozo2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivityV8;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.api.APIObserver;
import com.evvolin.prirozo2.api.RemoteDataRepository;
import com.evvolin.prirozo2.api.data.AccountInfo;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ActivitySignInStudentBinding;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.ga.model.LoginReq;
import com.evvolin.prirozo2.helpers.ServiceRequestHelper;
import com.evvolin.prirozo2.models.ServiceRequestClassInfo;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.ShellKeyResponse;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.evvolin.prirozo2.utils.StatusBarUtils;
import com.evvolin.prirozo2.utils.Utils;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInStudentActivity extends BaseRootActivity {

    /**
     * Every login subscription is added here so that clearing it in onDestroy disposes any request
     * still in flight.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final RemoteDataRepository repository = RemoteDataRepository.getInstance();
    public String loginType = "1";
    public ActivitySignInStudentBinding binding;

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    private void goToSignInActivity(View view) {
        Intent intent = new Intent(this, SignInActivityV8.class);
        startActivity(intent);
        finish();
    }

    private void onTitleBackClick(View view) {
        onBackPressed();
    }

    /**
     * Empty name or password never reaches the server; the fail panel is shown instead. The
     * offline check returns before the loading dialog is shown, so there is nothing to dismiss on
     * that path.
     */
    private void onSignInClick(View view) {
        loginName = binding.studentSignNameEt.getText().toString();
        loginPassword = binding.studentSignPasswordEt.getText().toString();

        if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(loginPassword)) {
            if (!Utils.isNetworkAvailable(SignInStudentActivity.this)) {
                CommonDialog.openSingleDialog(
                        SignInStudentActivity.this,
                        getString(R.string.err_title_server_new),
                        getString(R.string.err_msg_try_again_new)
                );
                return;
            }

            // The loading dialog opened here is closed by onError, by the direct navigation branch
            // in onNext, or by either method of shellKeyCallback.
            ProgressDialogLoading.show(SignInStudentActivity.this);
            performLogin(loginName, loginPassword, AppConfig.CBORD_INSTITUTION);
        } else {
            binding.studentSignInputRl.setVisibility(View.GONE);
            binding.studentSignFailRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hold the name and password read on the most recent sign-in tap.
     */
    public String loginName;
    public String loginPassword;

    /**
     * subscribeWith returns the observer it was given, so APIObserver must itself be a Disposable
     * for this assignment to compile; it is then tracked for disposal in onDestroy.
     */
    public final void login(String email, String password, String studentInstitution, APIObserver observer) {
        Disposable disposable = repository.studentLogin(AppConfig.WASHBOARD_KEY, email, password, studentInstitution)
                .subscribeWith(observer);
        disposables.add(disposable);
    }

    public final void performLogin(String email, String password, String studentInstitution) {
        login(email, password, studentInstitution, new APIObserver<AccountInfo>() {
            @Override
            public void onNext(AccountInfo info) {
                AppConfig.IS_REMEMBER_PWD = false;
                // The stored user name is read again from the field when the response arrives, not
                // taken from the email argument.
                String nameStr = binding.studentSignNameEt.getText().toString();
                String passStr = binding.studentSignPasswordEt.getText().toString();
                AppConfig.USER_PHONE = info.getPhone();
                AppConfig.USER_ID = info.getUserId();
                AppConfig.ACCOUNT_NO = info.getAccountNo();
                AppConfig.ACCOUNT_BALANCE = info.getAccountBalance();
                AppConfig.USER_TOKEN = info.getToken();
                AppConfig.USER_NAME = nameStr;
                AppConfig.THIRD_BOARD = "8";
                AppConfig.AUTO_REFILL = info.getAutoRefill();
                AppConfig.IS_GET_BONUS = info.getBonus();
                AppConfig.REFERRING = info.getReferring();
                AppConfig.REFERRED = info.getReferred();
                AppConfig.AMOUNT_REFERRED = info.getAccountReferred();
                AppConfig.CARD_NO = info.getCardNo();
                AppConfig.CARD_BALANCE = info.getCardBalance();
                ConfigManager.saveWallentSelect("7", 0);
                ConfigManager.saveUserLevel(info.getUserLevel());
                // Called only after all of the AppConfig fields above have been assigned.
                ConfigManager.saveUserInfo();

                // With encryption set to "1", the dialog stays up and navigation waits for
                // shellKeyCallback. The other branch sends no Login_Successful event, because only
                // shellKeyCallback reports success.
                if (AppConfig.LOCATION_ENCRYPTION.equals("1")) {
                    WbApiModule.getShellKey(shellKeyCallback);
                } else {
                    ProgressDialogLoading.dismiss();
                    navigateToHome();
                }
            }

            // Closes the dialog, shows the fail panel and logs a failure with the exception
            // message as its status.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ProgressDialogLoading.dismiss();

                binding.studentSignInputRl.setVisibility(View.GONE);
                binding.studentSignFailRl.setVisibility(View.VISIBLE);

                reportLogin(false, e.getMessage());
            }
        });
    }

    /**
     * Both back controls route to onBackPressed, so they get the same fail-panel handling as the
     * system back key.
     */
    public final void initListeners() {
        binding.titleViewStudentSignIn.setRightIconContentDescription(null);
        binding.studentSignInBtn.setOnClickListener(this::onSignInClick);
        binding.studentHomeBtn.setOnClickListener(this::goToSignInActivity);
        binding.btnStudentBack.setOnClickListener(this::onBackButtonClick);
        binding.titleViewStudentSignIn.setLeftIconClick(this::onTitleBackClick);
    }

    /**
     * While the fail panel is visible, back acts as "try again": it restores the input panel and
     * clears both fields. Otherwise it returns to SignInActivityV8 and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.studentSignFailRl.getVisibility() == View.VISIBLE) {
            ProgressDialogLoading.dismiss();

            binding.studentSignInputRl.setVisibility(View.VISIBLE);
            binding.studentSignFailRl.setVisibility(View.GONE);
            binding.studentSignNameEt.setText("");
            binding.studentSignPasswordEt.setText("");
        } else {
            startActivity(new Intent(this, SignInActivityV8.class));
            finish();
        }
    }


    /**
     * Raw Retrofit callback whose body is cast to ShellKeyResponse. It is used only when
     * LOCATION_ENCRYPTION is "1".
     */
    public final Callback shellKeyCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {
            ProgressDialogLoading.dismiss();
            reportLogin(false, null);
            TipDialog.Companion.onShow(
                    SignInStudentActivity.this,
                    SignInStudentActivity.this,
                    TipDialogKt.TYPE_CANCEL,
                    getString(R.string.err_get_shell_key),
                    "",
                    getString(R.string.dialog_ok),
                    null,
                    null,
                    null
            );
        }

        @Override
        public void onResponse(Call call, Response response) {
            int code = response.code();
            // The dialog is dismissed before branching, so neither outcome leaves it open.
            ProgressDialogLoading.dismiss();
            String errStr = Utils.getErrorFromResponse(response);

            // Only HTTP 200 counts as success. Newlines are removed from the message, so "ab\ncd"
            // becomes "abcd"; a missing or empty message or encrypted value becomes "".
            // ConfigManager is given the raw, unstripped values.
            if (code == 200) {
                if (response.body() != null && !TextUtils.isEmpty(((ShellKeyResponse) response.body()).getMessage()))
                    AppConfig.SHELL_KEY = ((ShellKeyResponse) response.body()).getMessage().replace("\n", "");
                else
                    AppConfig.SHELL_KEY = "";
                if (response.body() != null && !TextUtils.isEmpty(((ShellKeyResponse) response.body()).getEncrypted()))
                    AppConfig.SHELL_KEY_ENCRYPT = ((ShellKeyResponse) response.body()).getEncrypted();
                else
                    AppConfig.SHELL_KEY_ENCRYPT = "";

                ConfigManager.saveShellKey(((ShellKeyResponse) response.body()).getMessage(), ((ShellKeyResponse) response.body()).getEncrypted());
                reportLogin(true, String.valueOf(code));
                navigateToHome();

            } else {
                // Any other code is logged as a failure. The dialog shows the server's error text,
                // or the time-out string when that text is empty.
                reportLogin(false, String.valueOf(code));
                TipDialog.Companion.onShow(
                        SignInStudentActivity.this,
                        SignInStudentActivity.this,
                        TipDialogKt.TYPE_CANCEL,
                        TextUtils.isEmpty(errStr) ? getString(R.string.time_out) : errStr,
                        "",
                        getString(R.string.dialog_ok),
                        null,
                        null,
                        null
                );
            }
        }
    };

    /**
     * Builds the analytics payload from the status, the fixed login type "cbord" and the current
     * name field; isSuccess picks the event name.
     */
    public final void reportLogin(boolean isSuccess, String statusCode) {
        LoginReq loginReq = new LoginReq();
        loginReq.setStatusCode(statusCode);
        loginReq.setLoginType("cbord");
        loginReq.setEmail(binding.studentSignNameEt.getText().toString());

        String eventName = isSuccess ? "Login_Successful" : "Login_Failed";
        MyApplication.mFirebaseAnalyticsUtil.logEvent(eventName, loginReq);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initListeners runs, since every listener is attached
        // through it.
        binding = ActivitySignInStudentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        StatusBarUtils.adapterStatusBar(SignInStudentActivity.this,
                R.color.col_State_Main_M, R.color.col_State_Main_Low);
        getSupportActionBar().hide();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Sets the third_login preference, then picks the destination: the service-request class with
     * PAGETYPE "SERVICE_ONLY" when SERVICE_ONLY is "1" and AppDict.isPILIP() is false; otherwise
     * the room-status screen for campus apps, else the main screen. finish() keeps back from
     * returning here.
     */
    public final void navigateToHome() {
        SharedPreferencesUtils.putBoolean(this, "third_login", true);
        Intent nextIntent;
        if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()) {
            ServiceRequestClassInfo mClassInfo = ServiceRequestHelper.Companion.getServiceRequestClass();
            nextIntent = new Intent(this, mClassInfo.getClz());
            nextIntent.putExtra("PAGETYPE", "SERVICE_ONLY");
        } else if (AppConfig.APP_IS_CAMPUS) {
            nextIntent = new Intent(this, NewRoomStatusActivityV8.class);
        } else {
            nextIntent = new Intent(this, MainActivityV8.class);
        }

        startActivity(nextIntent);
        finish();
    }
}
