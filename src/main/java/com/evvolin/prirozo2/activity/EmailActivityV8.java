/*
 * Collects a phone number, plus an email for third-party sign-ups and names for some app builds,
 * then verifies it by SMS before binding it to an account or finishing a third-party registration.
 * The commit button fills requestParams (seeded in onCreate from the intent's HashMap) and asks
 * the server to validate. A successful validation sends an SMS and opens the code dialog, or
 * submits the fixed code "1234" when SMS is off. The entered code goes to bindPhoneRequest, and
 * the matching Retrofit callback saves user data into AppConfig. It may then fetch a shell key
 * before leaving for the next screen. All steps share requestParams, the phone fields and the
 * static AppConfig values.
 */
package com.evvolin.prirozo2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.facebook.login.LoginManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ActivityEmailPhonev8Binding;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.dialog.callbacks.DialogCallback;
import com.evvolin.prirozo2.ga.model.LoginReq;
import com.evvolin.prirozo2.ga.model.RegisterReq;
import com.evvolin.prirozo2.helpers.ServiceRequestHelper;
import com.evvolin.prirozo2.models.RegisterWithPhoneRepository;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.models.country_info_model;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.ShellKeyResponse;
import com.evvolin.prirozo2.responseModels.ThirdPartyRegisterResponse;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.CommmonPopWindow;
import com.evvolin.prirozo2.utils.EnterVerfyCodeDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.SrcInputDialog;
import com.evvolin.prirozo2.utils.StrUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.Validation;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in public fields. The static helpers further down take the activity as an
 * argument and read, write or forward to those fields, and the anonymous callbacks reach the state
 * through them.
 */
public class EmailActivityV8 extends AppCompatActivity {
    public static int USER_3RD_BIND = 1;
    public static int USER_3RD_REGISTER = 2;
    /**
     * Left uninitialised, so USER_COMMON is 0, the same value getIntExtra("userType", 0) returns
     * when the extra is missing; a missing extra is therefore handled as a common user.
     */
    public static int USER_COMMON;
    public Activity activity;
    public Context appContext;
    public ActivityEmailPhonev8Binding binding;
    /**
     * Set by setDefaultCountry or the country picker, and sent as the "country" request parameter.
     */
    public String countryShortCode = "";
    /**
     * Parsed from country.json in onCreate and indexed by selectedCountryIndex; each element is
     * cast to country_info_model where it is read.
     */
    public List countryList;
    /**
     * The formatted text as shown in the field, e.g. "(123) 456-7890"; it only fills the code
     * dialog's message.
     */
    public String displayPhone = "";
    public String email;
    /**
     * Map read from the "commonData" or "3rdData" intent extra, depending on userType, and copied
     * wholesale into requestParams.
     */
    public HashMap extraData;
    public String firstName;
    public FragmentManager fragmentManager;
    public boolean loginSucceeded = false;
    public String lastName;
    /**
     * Starts as the "email" entry of the intent data; for third-party registration it is replaced
     * by the typed email on commit. It is used as the login and as the analytics email.
     */
    public String sourceEmail;
    public String password;
    /**
     * Digits only, as produced by getPhoneNum; compared with AppConfig.SEND_VERIFY_PHONE to decide
     * whether a recent code can be reused.
     */
    public String phoneNumber = "";
    /**
     * Single request body shared by validateUser, bindUserPhone and thirdPartyRegisterRequest.
     * Keys accumulate over the flow (phone, country_code, country, language, sitecode, ver_code
     * and others) and are never removed, so later calls carry all earlier values.
     */
    public HashMap requestParams;
    public int selectedCountryIndex = 0;
    /**
     * Null until showVerifyCodeDialog runs, which is why every callback checks it for null before
     * calling isShowing.
     */
    public EnterVerfyCodeDialog verifyCodeDialog;
    /**
     * Defaults to 1. The value 1 turns on the bracket-and-dash formatting in PhoneTextWatcher and
     * the exact 10-digit length check.
     */
    public int countryCode = 1;
    public int userType = 0;
    /**
     * Handles phone validation for common and third-party-bind users. On 200 outside Latin America
     * an SMS is always requested. Inside it, an SMS is requested only when SMS_Ability is "1";
     * otherwise the SMS step is skipped and "1234" goes straight to bindPhoneRequest.
     */
    public Callback validatePhoneCallback = new Callback<ValidateUserResponse>() {
        @Override
        public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
            ProgressDialogLoading.dismiss();
            t.printStackTrace();
        }

        @Override
        public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
            ProgressDialogLoading.dismiss();
            int code = response.code();
            String str = Utils.getErrorFromResponse(response);
            if (code == 200) {
                response.body().getMessage();
                if (!AppDict.isLatinAmerica()) {
                    // The send time is stored so a second commit for the same number within 60
                    // seconds reopens the dialog instead of sending again.
                    AppConfig.verifyCodeTimer = Long.valueOf(System.currentTimeMillis());
                    callRequestVerifyCode(EmailActivityV8.this);
                } else if (AppConfig.SMS_Ability.equals("1")) {
                    AppConfig.verifyCodeTimer = Long.valueOf(System.currentTimeMillis());
                    callRequestVerifyCode(EmailActivityV8.this);
                } else {
                    submitVerifyCode(EmailActivityV8.this, "1234");
                }
            } else if (!TextUtils.isEmpty(str)) {
                showTip(EmailActivityV8.this, str, "", getString(R.string.dialog_ok));
            }
        }
    };
    /**
     * Handles validation of the full requestParams for third-party registration. On 200 the
     * loading dialog stays up until requestVerifyCode or the register callback dismisses it.
     */
    public Callback validateUserCallback = new Callback<ValidateUserResponse>() {
        @Override
        public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
            ProgressDialogLoading.dismiss();
            binding.progressBarSignin.setVisibility(View.GONE);
            showTip(EmailActivityV8.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new), getString(R.string.dialog_ok));
            t.printStackTrace();
        }

        @Override
        public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
            binding.progressBarSignin.setVisibility(View.GONE);
            int code = response.code();
            String str = Utils.getErrorFromResponse(response);
            if (code == 200) {
                response.body().getMessage();
                if (!AppDict.isLatinAmerica()) {
                    AppConfig.verifyCodeTimer = Long.valueOf(System.currentTimeMillis());
                    callRequestVerifyCode(EmailActivityV8.this);
                } else if (AppConfig.SMS_Ability.equals("1")) {
                    AppConfig.verifyCodeTimer = Long.valueOf(System.currentTimeMillis());
                    callRequestVerifyCode(EmailActivityV8.this);
                } else {
                    // Without SMS, registration is sent here directly rather than through
                    // bindPhoneRequest, so its language and old-portal country overrides are not
                    // reapplied; the language put at commit time is still in requestParams.
                    requestParams.put("ver_code", "1234");
                    WbApiModule.thirdPartyRegisterRequest(getThirdPartyRegisterCallback(EmailActivityV8.this), requestParams);
                }
            } else {
                ProgressDialogLoading.dismiss();
                if (!TextUtils.isEmpty(str)) {
                    showTip(EmailActivityV8.this, str, "", getString(R.string.dialog_ok));
                }
            }
        }
    };
    /**
     * SMS send results are not acted on: requestVerifyCode opens the code dialog without waiting
     * for this callback.
     */
    public Callback smsCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {
        }

        @Override
        public void onResponse(Call call, Response response) {
        }
    };
    /**
     * Handles the bind result for common and third-party-bind users. On success it either fetches
     * the shell key first, when LOCATION_ENCRYPTION is "1", or closes the code dialog and finishes
     * sign-in at once.
     */
    public Callback bindPhoneCallback = new Callback<RegisterWithPhoneRepository>() {
        @Override
        public void onFailure(Call<RegisterWithPhoneRepository> call, Throwable t) {
            ProgressDialogLoading.dismiss();
            if (EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this) != null && EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).isShowing()) {
                EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).dismiss();
            }
            showTip(EmailActivityV8.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new), getString(R.string.dialog_ok));
            t.printStackTrace();
        }

        @Override
        public void onResponse(Call<RegisterWithPhoneRepository> call, Response<RegisterWithPhoneRepository> response) {
            int code = response.code();
            String str = Utils.getErrorFromResponse(response);
            if (code == 200) {
                response.body().getMessage();
                setLoginSucceeded(EmailActivityV8.this, true);
                Map<String, String> map = new HashMap<>();
                map.put("login", EmailActivityV8.getSourceEmail(EmailActivityV8.this));
                map.put("password", EmailActivityV8.getPassword(EmailActivityV8.this));
                map.put("app_version", AppUtils.getVersionName(appContext));
                switch (AppConfig.CURRENT_LANGUAGE) {
                    case "fr":
                        map.put("language", "2");
                        break;
                    case "en":
                        map.put("language", "1");
                        break;
                    case "es":
                        map.put("language", "5");
                        break;
                }
                // shellKeyCallback then closes the code dialog itself and, because userType is not
                // USER_3RD_REGISTER here, calls finishSignInFlow.
                if (AppConfig.LOCATION_ENCRYPTION.equals("1")) {
                    WbApiModule.getShellKey(getShellKeyCallback(EmailActivityV8.this));
                    return;
                }
                if (EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this) != null && EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).isShowing()) {
                    EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).dismiss();
                }
                finishSignInFlow(EmailActivityV8.this);
                return;
            }
            // Any non-200 marks the login as failed, closes the code dialog and shows the server's
            // error text, which may be empty.
            ProgressDialogLoading.dismiss();
            setLoginSucceeded(EmailActivityV8.this, false);
            if (EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this) != null && EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).isShowing()) {
                EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).dismiss();
            }
            showTip(EmailActivityV8.this, str, "", getString(R.string.dialog_ok));
        }
    };
    /**
     * Shared by the bind path and the third-party registration path. It closes the loading and
     * code dialogs on every outcome and logs a login analytics event with the HTTP code, or null
     * on network failure.
     */
    public final Callback<ShellKeyResponse> shellKeyCallback = new Callback<ShellKeyResponse>() {
        @Override
        public void onFailure(Call<ShellKeyResponse> call, Throwable t) {
            ProgressDialogLoading.dismiss();
            if (EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this) != null && EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).isShowing()) {
                EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).dismiss();
            }
            trackLoginEvent(EmailActivityV8.this, false, null);
            TipDialog.Companion.onShow(EmailActivityV8.this, EmailActivityV8.this, 1, getString(R.string.err_get_shell_key), "", getString(R.string.dialog_ok), null, null, null);
        }

        @Override
        public void onResponse(Call<ShellKeyResponse> call, Response<ShellKeyResponse> response) {
            ProgressDialogLoading.dismiss();
            int code = response.code();
            if (EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this) != null && EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).isShowing()) {
                EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).dismiss();
            }
            String str = Utils.getErrorFromResponse(response);
            if (code == 200) {
                // An absent body or empty message leaves SHELL_KEY as an empty string; otherwise
                // newlines are removed, e.g. "ab\ncd" becomes "abcd".
                if (response.body() == null || TextUtils.isEmpty(response.body().getMessage())) {
                    AppConfig.SHELL_KEY = "";
                } else {
                    AppConfig.SHELL_KEY = response.body().getMessage().replace("\n", "");
                }
                if (response.body() == null || TextUtils.isEmpty(response.body().getEncrypted())) {
                    AppConfig.SHELL_KEY_ENCRYPT = "";
                } else {
                    AppConfig.SHELL_KEY_ENCRYPT = response.body().getEncrypted();
                }
                // ConfigManager receives the message exactly as returned, not the newline-stripped
                // copy kept in AppConfig.
                ConfigManager.saveShellKey(response.body().getMessage(), response.body().getEncrypted());
                trackLoginEvent(EmailActivityV8.this, true, String.valueOf(code));
                // Registration already saved user info in thirdPartyRegisterCallback, so it only
                // navigates; the other types go through completeSignIn, which saves before
                // navigating.
                if (EmailActivityV8.this.userType == USER_3RD_REGISTER) {
                    launchHomeScreen(EmailActivityV8.this);
                } else {
                    finishSignInFlow(EmailActivityV8.this);
                }
            } else {
                trackLoginEvent(EmailActivityV8.this, false, String.valueOf(code));
                // When the server returns no error text, the generic time_out string is shown
                // instead.
                TipDialog.Companion.onShow(EmailActivityV8.this, EmailActivityV8.this, 1, TextUtils.isEmpty(str) ? getString(R.string.time_out) : str, "", getString(R.string.dialog_ok), null, null, null);
            }
        }
    };
    /**
     * On 200 it copies the returned account fields into AppConfig and persists them, then fetches
     * the shell key or opens the next screen. Card number and balance are blanked together when no
     * card number comes back.
     */
    public Callback thirdPartyRegisterCallback = new Callback<ThirdPartyRegisterResponse>() {
        @Override
        public void onFailure(Call<ThirdPartyRegisterResponse> call, Throwable t) {
            trackRegisterEvent(EmailActivityV8.this, false, null);
            ProgressDialogLoading.dismiss();
            showTip(EmailActivityV8.this, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new), getString(R.string.dialog_ok));
            t.printStackTrace();
        }

        @Override
        public void onResponse(Call<ThirdPartyRegisterResponse> call, Response<ThirdPartyRegisterResponse> response) {
            ProgressDialogLoading.dismiss();
            int code = response.code();
            String str = Utils.getErrorFromResponse(response);
            if (code == 200) {
                AppConfig.USER_ID = response.body().getUserId();
                AppConfig.ACCOUNT_NO = response.body().getAccountNo();
                AppConfig.ACCOUNT_BALANCE = response.body().getAccountBalance();
                AppConfig.USER_TOKEN = response.body().getToken();
                AppConfig.USER_NAME = response.body().getEmail();
                AppConfig.USER_PHONE = response.body().getPhone();
                AppConfig.AUTO_REFILL = response.body().getAutorefill();
                AppConfig.IS_GET_BONUS = response.body().getBonus();
                AppConfig.REFERRING = response.body().getReferring();
                AppConfig.REFERRED = response.body().getReferred();
                AppConfig.AMOUNT_REFERRED = response.body().getAccountReferred();
                if (response.body().getCardNo() != null) {
                    AppConfig.CARD_NO = response.body().getCardNo();
                    AppConfig.CARD_BALANCE = response.body().getCardBalance();
                } else {
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }
                ConfigManager.saveUserInfo();
                trackRegisterEvent(EmailActivityV8.this, true, String.valueOf(code));
                if (AppConfig.LOCATION_ENCRYPTION.equals("1")) {
                    WbApiModule.getShellKey(getShellKeyCallback(EmailActivityV8.this));
                } else {
                    launchHomeScreen(EmailActivityV8.this);
                }
            } else {
                trackRegisterEvent(EmailActivityV8.this, false, String.valueOf(code));
                // This exact English server message is matched as a substring and replaced with
                // the localized account_deactivated text.
                if (str != null && str.contains("This account is banned for a reason.")) {
                    showTip(EmailActivityV8.this, getString(R.string.account_deactivated), "", getString(R.string.dialog_ok));
                } else if (!TextUtils.isEmpty(str)) {
                    showTip(EmailActivityV8.this, str, "", getString(R.string.dialog_ok));
                }
            }
        }
    };

    /**
     * Formats the phone field only while countryCode is 1. Typing a fourth digit turns "1234" into
     * "(123) 4", and the tenth character turns "(123) 4567" into "(123) 456-7". The 14-character
     * filter set in onCreate fits "(123) 456-7890". A setText call re-enters onTextChanged with
     * count equal to the new text length, which does not hit the count 0 or 1 branches here, so
     * there is no loop.
     */
    public class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (EmailActivityV8.getCountryCode(EmailActivityV8.this) == 1) {
                int orgLength = s.toString().length();
                // Deletions: removing the space from "(123) " leaves "(123)", which is unwrapped
                // to "123", and removing the last digit from "(123) 456-7" leaves "(123) 456-",
                // which drops the dash.
                if (count == 0) {
                    if (orgLength == 5) {
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(s.subSequence(1, 4));
                    }
                    if (orgLength == 10) {
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(s.subSequence(0, 9));
                    }
                }
                if (count == 1) {
                    String subLeft;
                    String subRight;
                    if (orgLength == 4) {
                        subLeft = s.subSequence(0, 3).toString();
                        subRight = s.subSequence(3, orgLength).toString();
                        binding.includeSelectCountry.tvEdtSigninPhone.setText("(" + subLeft + ") " + subRight);
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());
                    }
                    if (orgLength == 10) {
                        subLeft = s.subSequence(0, 9).toString();
                        subRight = s.subSequence(9, orgLength).toString();
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(subLeft + "-" + subRight);
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Maps the THIRD_BOARD codes "1", "2", "4" and "8" to provider labels for analytics; any other
     * value, including an unknown code, gets the default label.
     */
    public final String create_firebase_idp(String thirdBoard) {
        switch (thirdBoard) {
            case "1":
                return "facebook";
            case "2":
                return "google";
            case "4":
                return "atrium";
            case "8":
                return "cbord";
            default:
                return "prirozo";
        }
    }

    /**
     * Only common and third-party-bind users are saved and navigated. For USER_3RD_REGISTER this
     * just closes the loading dialog. The destination is chosen in order: service-only mode
     * outside PILIP, then campus builds, then the main screen.
     */
    public final void completeSignIn() {
        ProgressDialogLoading.dismiss();
        if (userType == USER_COMMON || userType == USER_3RD_BIND) {
            ConfigManager.saveUserInfo();
            Intent intent;
            if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()) {
                intent = new Intent(this, ServiceRequestHelper.Companion.getServiceRequestClass().getClz());
                intent.putExtra("PAGETYPE", "SERVICE_ONLY");
            } else if (AppConfig.APP_IS_CAMPUS) {
                intent = new Intent(this.appContext, NewRoomStatusActivityV8.class);
            } else {
                intent = new Intent(this.appContext, MainActivityV8.class);
            }
            intent.putExtra("signin", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Final submission of the entered code. It adds ver_code and, for portal versions below 2380,
     * forces country_code "1" and country "US", overriding the picker. It then sets the language
     * and calls the endpoint for the current userType.
     */
    public final void bindPhoneRequest(String str) {
        ProgressDialogLoading.show(this.activity);
        requestParams.put("ver_code", str);
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2380L) {
            requestParams.put("country_code", "1");
            requestParams.put("country", "US");
        }
        switch (AppConfig.CURRENT_LANGUAGE) {
            case "en":
                requestParams.put("language", "1");
                break;
            case "es":
                requestParams.put("language", "5");
                break;
            case "fr":
                requestParams.put("language", "2");
                break;
            case "in":
                requestParams.put("language", "4");
                break;
            default:
                break;
        }
        if (userType == USER_3RD_BIND) {
            // Only the bind-existing-account case sends the current AppConfig.USER_ID.
            requestParams.put("user_id", AppConfig.USER_ID);
            WbApiModule.bindUserPhone(bindPhoneCallback, requestParams);
        } else if (userType == USER_COMMON) {
            WbApiModule.bindUserPhone(bindPhoneCallback, requestParams);
        } else if (userType == USER_3RD_REGISTER) {
            WbApiModule.thirdPartyRegisterRequest(thirdPartyRegisterCallback, requestParams);
        }
    }

    public final void hideSoftInput(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Wires the country picker and the commit button; called once from onCreate after the country
     * list and default country are set.
     */
    public final void invoke() {
        binding.includeSelectCountry.tvLoginPhoneArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(EmailActivityV8.this, view);
                CommmonPopWindow.showPhone(EmailActivityV8.this, binding.tvForgetEtphone, getCountryIndex(EmailActivityV8.this), countryList, new CommmonPopWindow.UserClickListener() {
                    @Override
                    public void getUserPosition(int position) {
                        // Clearing SEND_VERIFY_PHONE makes the next commit revalidate even when
                        // the digits are unchanged, because the country has changed. The phone
                        // field is emptied for the same reason.
                        AppConfig.SEND_VERIFY_PHONE = "";
                        selectedCountryIndex = position;
                        countryShortCode = ((country_info_model) countryList.get(position)).getShort_code();
                        countryCode = Integer.parseInt(((country_info_model) countryList.get(position)).getCode());
                        binding.includeSelectCountry.tvLoginPhoneArea.setText(((country_info_model) countryList.get(position)).getShort_code());
                        binding.includeSelectCountry.tvLoginPhoneCode.setText("+" + ((country_info_model) countryList.get(position)).getCode());
                        binding.includeSelectCountry.tvEdtSigninPhone.setText("");
                    }

                    @Override
                    public void onDismissL() {

                    }
                });
            }
        });
        binding.tvForgetCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores rapid repeat taps so one press cannot start two validation requests.
                if (Utils.isFastClick()) {
                    return;
                }
                if (!Utils.isNetworkAvailable(EmailActivityV8.getActivity(EmailActivityV8.this))) {
                    callShowNoInternetDialog(EmailActivityV8.this);
                    return;
                }
                setEmail(EmailActivityV8.this, binding.includeEmail.edtEmail.getText().toString().trim());
                firstName = binding.edtRegisterFname.getText().toString();
                lastName = binding.edtRegisterLname.getText().toString().trim();
                // Old portal versions always use country code 1, whatever the picker shows.
                if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) < 2380L) {
                    countryCode = 1;
                    phoneNumber = getPhoneNum(binding.includeSelectCountry.tvEdtSigninPhone);
                } else {
                    phoneNumber = getPhoneNum(binding.includeSelectCountry.tvEdtSigninPhone);
                    // For country code 63 the digits are further normalized by
                    // StrUtils.getPhoneNumPH before validation.
                    if (countryCode == 63) {
                        phoneNumber = StrUtils.getPhoneNumPH(phoneNumber);
                    }
                }
                displayPhone = binding.includeSelectCountry.tvEdtSigninPhone.getText().toString().trim();
                // An invalid email only blocks third-party registration. Even then the typed value
                // is stored in sourceEmail and AppConfig.USER_EMAIL before the tip is shown.
                if (!Validation.isValidEmail(email) && userType == USER_3RD_REGISTER) {
                    setSourceEmail(EmailActivityV8.this, email);
                    AppConfig.USER_EMAIL = email;
                    showTip(EmailActivityV8.this, getString(R.string.request_service_prompt_email), "", getString(R.string.dialog_ok));
                    return;
                }
                // Checks run in order: an empty number, then exactly 10 digits for code 1 (so
                // "(123) 456-789" gives "123456789" and is rejected), then at least 9 digits for
                // code 62; other codes only need a non-empty number.
                if (phoneNumber.length() == 0) {
                    showTip(EmailActivityV8.this, getString(R.string.register_tip_enter_phone), "", getString(R.string.dialog_ok));
                } else if (countryCode == 1 && phoneNumber.length() != 10) {
                    showTip(EmailActivityV8.this, getString(R.string.register_tip_phone_valid), "", getString(R.string.dialog_ok));
                } else if (countryCode == 62 && phoneNumber.length() < 9) {
                    showTip(EmailActivityV8.this, getString(R.string.reg_form_frag_must_enter_10nums), "", getString(R.string.dialog_ok));
                } else {
                    // Names are required only for these AppDict builds. firstName is read
                    // untrimmed, so a name made only of spaces passes this check, while lastName
                    // is trimmed.
                    if (AppDict.isProntopayChile() || AppDict.isLavanti() || AppDict.isProntopayPeru() || AppDict.isProntopayColombia() || AppDict.isSerfacPay() || AppDict.isMayalavPay() || AppDict.isPrirozoWash() || AppDict.isEcoPay() || AppDict.isActivPay()) {
                        if (TextUtils.isEmpty(getFirstName(EmailActivityV8.this))) {
                            showTip(EmailActivityV8.this, getString(R.string.enter_first_name), "", getString(R.string.dialog_ok));
                            return;
                        }
                        if (TextUtils.isEmpty(getLastName(EmailActivityV8.this))) {
                            showTip(EmailActivityV8.this, getString(R.string.enter_last_name), "", getString(R.string.dialog_ok));
                            return;
                        }
                    }
                    if (userType == USER_3RD_REGISTER) {
                        setSourceEmail(EmailActivityV8.this, email);
                        AppConfig.USER_EMAIL = email;
                        requestParams.put("email", email);
                    }
                    requestParams.put("phone", phoneNumber);
                    requestParams.put("country_code", "" + countryCode);
                    requestParams.put("country", countryShortCode);
                    if (AppDict.isProntopayChile() || AppDict.isLavanti() || AppDict.isProntopayPeru() || AppDict.isProntopayColombia() || AppDict.isSerfacPay() || AppDict.isMayalavPay() || AppDict.isPrirozoWash() || AppDict.isEcoPay() || AppDict.isActivPay()) {
                        requestParams.put("first_name", getFirstName(EmailActivityV8.this));
                        requestParams.put("last_name", getLastName(EmailActivityV8.this));
                    }
                    // languageCode stays "1" for unmatched languages, but the "language" parameter
                    // is written only for the four listed languages, so otherwise any earlier
                    // value in requestParams is kept.
                    String languageCode = "1";
                    switch (AppConfig.CURRENT_LANGUAGE) {
                        case "en":
                            requestParams.put("language", "1");
                            break;
                        case "es":
                            languageCode = "5";
                            requestParams.put("language", "5");
                            break;
                        case "fr":
                            languageCode = "2";
                            requestParams.put("language", "2");
                            break;
                        case "in":
                            languageCode = "4";
                            requestParams.put("language", "4");
                            break;
                        default:
                            break;
                    }
                    // Within 60 seconds of the last code sent to this number, reopen the dialog instead of resending
                    if (AppConfig.SEND_VERIFY_PHONE.equals(phoneNumber)) {
                        // Example: 45 s after the last send, 45000/1000 = 45 < 60, so the dialog
                        // is reopened; at 75 s the number is validated and a new code is sent.
                        if ((System.currentTimeMillis() - AppConfig.verifyCodeTimer.longValue()) / 1000L < 60L) {
                            ProgressDialogLoading.dismiss();
                            showVerifyCode(EmailActivityV8.this);
                            return;
                        }
                        validatePhoneOrUser(EmailActivityV8.this, languageCode);
                    } else {
                        validatePhoneOrUser(EmailActivityV8.this, languageCode);
                    }
                }
            }
        });
    }

    /**
     * Strips the formatting added by PhoneTextWatcher, e.g. "(123) 456-7890" becomes "1234567890";
     * blank input gives "".
     */
    public String getPhoneNum(EditText editText) {
        String phoneNum = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneNum)) {
            return phoneNum.replace("-", "").replace("(", "").replace(")", "").replace(" ", "");
        }
        return "";
    }

    /**
     * Records the number for the 60-second reuse check and adds sitecode to requestParams. The
     * commit path always puts country_code, so the country-aware SMS call is the one normally
     * made. The code dialog opens right after sending, without waiting for the SMS result.
     */
    public final void requestVerifyCode() {
        AppConfig.SEND_VERIFY_PHONE = phoneNumber;
        requestParams.put("sitecode", AppConfig.SITE_CODE);
        String lang = AppUtils.getCurrentLanguage();
        if (requestParams.get("country_code") != null) {
            WbApiModule.getSMSVerify(smsCallback, phoneNumber, countryCode, lang);
        } else {
            WbApiModule.getSMSVerify(smsCallback, phoneNumber, lang);
        }
        ProgressDialogLoading.dismiss();
        showVerifyCodeDialog();
    }

    /**
     * Third-party registration validates the whole requestParams; common and bind users validate
     * only the phone number. An unknown userType sends nothing and leaves no loading dialog open.
     */
    public final void validateUserOrPhone(String languageCode) {
        if (userType == USER_3RD_REGISTER) {
            ProgressDialogLoading.show(activity);
            WbApiModule.validateUser(validateUserCallback, requestParams);
        } else if (userType == USER_COMMON) {
            ProgressDialogLoading.show(activity);
            WbApiModule.validatePhone(validatePhoneCallback, phoneNumber, 1, languageCode);
        } else if (userType == USER_3RD_BIND) {
            ProgressDialogLoading.show(activity);
            WbApiModule.validatePhone(validatePhoneCallback, phoneNumber, 1, languageCode);
        }
    }

    /**
     * Each static helper from here to trackRegisterEvent simply forwards to one instance method or
     * writes one field of the given activity.
     */
    public static void hideKeyboard(EmailActivityV8 activity, View view) {
        activity.hideSoftInput(view);
    }

    public static void setEmail(EmailActivityV8 activity, String str) {
        activity.email = str;
    }

    public static void setFirstName(EmailActivityV8 activity, String str) {
        activity.firstName = str;
    }

    public static void setLastName(EmailActivityV8 activity, String str) {
        activity.lastName = str;
    }

    public static void setCountryCode(EmailActivityV8 activity, int i) {
        activity.countryCode = i;
    }

    public static void setCountryShortCode(EmailActivityV8 activity, String str) {
        activity.countryShortCode = str;
    }

    public static void setLoginSucceeded(EmailActivityV8 activity, boolean succeeded) {
        activity.loginSucceeded = succeeded;
    }

    public static void setDisplayPhone(EmailActivityV8 activity, String str) {
        activity.displayPhone = str;
    }

    public static void setCountryIndex(EmailActivityV8 activity, int i) {
        activity.selectedCountryIndex = i;
    }

    public static void setSourceEmail(EmailActivityV8 activity, String str) {
        activity.sourceEmail = str;
    }

    public static void trackLoginEvent(EmailActivityV8 activity, boolean succeeded, String statusCode) {
        activity.sendLoginAnalytics(succeeded, statusCode);
    }

    public static void trackRegisterEvent(EmailActivityV8 activity, boolean succeeded, String statusCode) {
        activity.sendRegisterAnalytics(succeeded, statusCode);
    }

    /**
     * The index stays 0 unless a build check matches. The checks run in sequence, so a later match
     * overrides an earlier one. Once an index is chosen, the label, the "+code" text, countryCode
     * and countryShortCode are all taken from that one list entry.
     */
    public final void setDefaultCountry() {
        int num = 0;
        if (AppDict.isPILIP()) {
            num = 160;
        }
        if (AppDict.isUWash()) {
            num = 94;
        }
        if (AppDict.isLavax() || AppDict.isMultihousing() || AppDict.isMayalavPay() || AppDict.isPrirozoWash() || AppDict.isEcoPay()) {
            num = 131;
        }
        if (AppDict.isLavanti() || AppDict.isProntopayColombia()) {
            num = 44;
        }
        if (AppDict.isProntopayChile() || AppDict.isActivPay()) {
            num = 41;
        }
        if (AppDict.isProntopayPeru() || AppDict.isSerfacPay()) {
            num = 159;
        }
        if (countryList.size() >= num - 1) {
            selectedCountryIndex = num;
            binding.includeSelectCountry.tvLoginPhoneArea.setText(((country_info_model) countryList.get(num)).getShort_code());
            binding.includeSelectCountry.tvLoginPhoneCode.setText("+" + ((country_info_model) countryList.get(num)).getCode());
            countryCode = Integer.parseInt(((country_info_model) countryList.get(num)).getCode());
            countryShortCode = ((country_info_model) countryList.get(num)).getShort_code();
        }
    }

    public static void invokeBackAction(EmailActivityV8 activity) {
        activity.onBackAction();
    }

    /**
     * Opens the sign-in screen with the "fromRegV2" redirect extra and finishes this screen.
     * onBackPressed routes here too, and this method then calls the superclass version directly.
     */
    public final void onBackAction() {
        Intent intent = SignInActivityV8.getCallingIntent(this);
        intent.putExtra("redirect", "fromRegV2");
        startActivity(intent);
        finish();
        super.onBackPressed();
    }

    /**
     * The email comes from sourceEmail and the login type from the THIRD_BOARD mapping; only the
     * event name depends on isSuccess.
     */
    public final void sendLoginAnalytics(boolean isSuccess, String statusCode) {
        LoginReq loginRequest = new LoginReq();
        loginRequest.setStatusCode(statusCode);
        loginRequest.setEmail(sourceEmail);
        loginRequest.setLoginType(create_firebase_idp(AppConfig.THIRD_BOARD));
        String eventName = isSuccess ? "Login_Successful" : "Login_Failed";
        MyApplication.mFirebaseAnalyticsUtil.logEvent(eventName, loginRequest);
    }

    /**
     * Only the status code is filled in; on failure the user fields are also set to null
     * explicitly before logging.
     */
    public final void sendRegisterAnalytics(boolean isSuccess, String statusCode) {
        RegisterReq registerRequest = new RegisterReq();
        registerRequest.setStatusCode(statusCode);
        if (!isSuccess) {
            registerRequest.setUserId(null);
            registerRequest.setEmail(null);
            registerRequest.setUserName(null);
        }
        String eventName = isSuccess ? "Registration_Successful" : "Registration_Failed";
        MyApplication.mFirebaseAnalyticsUtil.logEvent(eventName, registerRequest);
    }

    /**
     * Both dialog callbacks are empty, so either button just closes the tip with no further
     * action.
     */
    public final void showTipDialog(String title, String subtitle, String positiveButtonName) {
        TipDialog.Companion.onShow(this, TipDialogKt.TYPE_CANCEL, title, subtitle, positiveButtonName, null, new DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {

            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by Utils.attachBaseContext before the activity uses it.
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }

    public static void showTip(EmailActivityV8 activity, String title, String subTitle, String cont) {
        activity.showTipDialog(title, subTitle, cont);
    }

    public static void showVerifyCode(EmailActivityV8 activity) {
        activity.showVerifyCodeDialog();
    }

    /**
     * Reuses a verify dialog already held by the fragment manager, or creates one with the
     * formatted phone in its message. It then rebinds all three listeners to this instance and
     * shows the dialog again.
     */
    public final void showVerifyCodeDialog() {
        ProgressDialogLoading.dismiss();
        String format = String.format(this.getString(R.string.register_verify_confirm_code), this.displayPhone);
        this.fragmentManager = this.getSupportFragmentManager();
        EnterVerfyCodeDialog enterVerfyCodeDialog = (EnterVerfyCodeDialog) this.fragmentManager.findFragmentByTag(EnterVerfyCodeDialog.TAG);
        this.verifyCodeDialog = enterVerfyCodeDialog;
        if (enterVerfyCodeDialog == null) {
            this.verifyCodeDialog = EnterVerfyCodeDialog.newInstance(this.getString(R.string.register_verify_title), format);
        }

        this.verifyCodeDialog.setOnButtonOkClickListener(new EnterVerfyCodeDialog.OnButtonOkClickListener() {
            @Override
            public void onButtonOkClicked(String str) {
                // Codes shorter than 4 characters are rejected locally without a request.
                if (str.length() < 4) {
                    ProgressDialogLoading.dismiss();
                    EmailActivityV8.showTip(EmailActivityV8.this, getString(R.string.incorrect_code), "", getString(R.string.dialog_ok));
                    return;
                } else if (!Utils.isNetworkAvailable(EmailActivityV8.getActivity(EmailActivityV8.this))) {
                    showNoInternetDialog();
                    return;
                } else {
                    // Submits the code, then toggles the soft keyboard; bindPhoneRequest shows the
                    // loading dialog itself.
                    bindPhoneRequest(str);
                    ((InputMethodManager) EmailActivityV8.this.getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        verifyCodeDialog.setOnButtonCancelClickListener(new EnterVerfyCodeDialog.OnButtonCancelClickListener() {
            @Override
            public void onButtonCancelClicked() {
                ProgressDialogLoading.dismiss();
                if (EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).isShowing()) {
                    EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).dismiss();
                }
            }
        });
        verifyCodeDialog.setOnSendCodeClickListener(new EnterVerfyCodeDialog.OnSendCodelClickListener() {
            @Override
            public void onSendCodeClicked() {
                String lang = AppUtils.getCurrentLanguage();
                // A resend parses the country_code already in requestParams, so it uses the same
                // country as the last validation, including the forced "1" on old portals.
                if (requestParams.get("country_code") != null) {
                    WbApiModule.getSMSVerify(smsCallback, phoneNumber, Integer.parseInt((String) requestParams.get("country_code")), lang);
                } else {
                    WbApiModule.getSMSVerify(smsCallback, phoneNumber, lang);
                }
                EmailActivityV8.getVerifyCodeDialog(EmailActivityV8.this).reStartTimer();
            }
        });
        // The dialog can only be closed through its buttons. An instance that is already showing
        // is dismissed first, so show does not stack a second copy.
        verifyCodeDialog.setCancelable(false);
        if (verifyCodeDialog.isShowing()) {
            verifyCodeDialog.dismiss();
        }
        verifyCodeDialog.setStyle(0, R.style.dialog_alert_qr);
        verifyCodeDialog.show(this.fragmentManager, SrcInputDialog.TAG);
    }

    /**
     * Uses the same destination rules as completeSignIn but neither checks userType nor saves user
     * info, because the register callback has already saved it.
     */
    public final void openNextScreen() {
        Intent intent;
        if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()) {
            intent = new Intent(this, ServiceRequestHelper.Companion.getServiceRequestClass().getClz());
            intent.putExtra("PAGETYPE", "SERVICE_ONLY");
        } else if (AppConfig.APP_IS_CAMPUS) {
            intent = new Intent(this, NewRoomStatusActivityV8.class);
        } else {
            intent = new Intent(this, MainActivityV8.class);
        }
        intent.putExtra("signin", true);
        startActivity(intent);
        finish();
    }

    public static void callRequestVerifyCode(EmailActivityV8 activity) {
        activity.requestVerifyCode();
    }

    public static void finishSignInFlow(EmailActivityV8 activity) {
        activity.completeSignIn();
    }

    public static void submitVerifyCode(EmailActivityV8 activity, String str) {
        activity.bindPhoneRequest(str);
    }

    public final void showNoInternetDialog() {
        // A missing network reuses the server-error title with the err_refill_msg body.
        showTipDialog(getString(R.string.err_title_server_new), getString(R.string.err_refill_msg), getString(R.string.dialog_ok));
    }

    public static void validatePhoneOrUser(EmailActivityV8 emailActivityV8, String str) {
        emailActivityV8.validateUserOrPhone(str);
    }

    public static void callShowNoInternetDialog(EmailActivityV8 activity) {
        activity.showNoInternetDialog();
    }

    public static void launchHomeScreen(EmailActivityV8 activity) {
        activity.openNextScreen();
    }

    public static EnterVerfyCodeDialog getVerifyCodeDialog(EmailActivityV8 activity) {
        return activity.verifyCodeDialog;
    }

    public static String getFirstName(EmailActivityV8 activity) {
        return activity.firstName;
    }

    public static String getEmail(EmailActivityV8 activity) {
        return activity.email;
    }

    public static String getLastName(EmailActivityV8 activity) {
        return activity.lastName;
    }

    public static Activity getActivity(EmailActivityV8 activity) {
        return activity.activity;
    }

    public static int getCountryCode(EmailActivityV8 activity) {
        return activity.countryCode;
    }

    public static String getCountryShortCode(EmailActivityV8 activity) {
        return activity.countryShortCode;
    }

    public static String getPassword(EmailActivityV8 activity) {
        return activity.password;
    }

    public static Callback getShellKeyCallback(EmailActivityV8 activity) {
        return activity.shellKeyCallback;
    }

    public static int getCountryIndex(EmailActivityV8 activity) {
        return activity.selectedCountryIndex;
    }

    public static Callback getThirdPartyRegisterCallback(EmailActivityV8 activity) {
        return activity.thirdPartyRegisterCallback;
    }

    public static String getSourceEmail(EmailActivityV8 activity) {
        return activity.sourceEmail;
    }

    @Override
    public Resources getResources() {
        // Forces fontScale back to 1.0 on every call, so system font-size settings never change
        // this screen's layout.
        Resources resources = super.getResources();
        //Disabling Font Scaling
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the binding must exist before its views are used, requestParams must
        // be filled before the commit handler reads it, and countryList must be parsed before
        // setDefaultCountry and invoke index into it.
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.col01));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = ActivityEmailPhonev8Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ButterKnife.bind(this);
        appContext = this;
        activity = this;
        ButterKnife.bind(this);
        Intent intent = getIntent();
        this.userType = intent.getIntExtra("userType", 0);
        // userType decides which intent extra holds the request data and whether the email row is
        // shown; only third-party registration asks for an email.
        if (this.userType == USER_COMMON) {
            this.extraData = (HashMap) intent.getSerializableExtra("commonData");
            binding.includeTop.tvSigninWelConent.setText(getString(R.string.forget_top_bind_content));
            binding.includeEmail.getRoot().setVisibility(View.GONE);
        } else if (this.userType == USER_3RD_BIND) {
            binding.includeTop.tvSigninWelConent.setText(getString(R.string.forget_top_bind_content));
            this.extraData = (HashMap) intent.getSerializableExtra("3rdData");
            binding.includeEmail.getRoot().setVisibility(View.GONE);
        } else if (this.userType == USER_3RD_REGISTER) {
            binding.includeTop.tvSigninWelConent.setText(getString(R.string.forget_top_3r_content));
            this.extraData = (HashMap) intent.getSerializableExtra("3rdData");
            binding.includeEmail.getRoot().setVisibility(View.VISIBLE);
        }
        requestParams = new HashMap<>();
        requestParams.putAll(this.extraData);
        if (requestParams != null) {
            // The email and password passed in from the previous screen are kept for analytics and
            // the bind flow.
            sourceEmail = (String) this.requestParams.get("email");
            password = (String) this.requestParams.get("password");

        } else {
            finish();
        }

        binding.tvForgetEtphone.setText(getString(R.string.reset_phone_num));
        if (AppDict.isProntopayChile() || AppDict.isLavanti() || AppDict.isProntopayPeru() || AppDict.isProntopayColombia() || AppDict.isSerfacPay() || AppDict.isMayalavPay() || AppDict.isPrirozoWash() || AppDict.isEcoPay() || AppDict.isActivPay()) {
            binding.rlFirst.setVisibility(View.VISIBLE);
            binding.rlLast.setVisibility(View.VISIBLE);
            binding.tvRegisterFname.setVisibility(View.VISIBLE);
            binding.tvRegisterLname.setVisibility(View.VISIBLE);
        }

        // Prefills the email unless THIRD_BOARD is "8" or "4". The second setText replaces the
        // first, so sourceEmail is what ends up in the field.
        if (!(AppConfig.THIRD_BOARD.equals("8") || AppConfig.THIRD_BOARD.equals("4"))) {
            binding.includeEmail.edtEmail.setText(AppConfig.USER_EMAIL);
            binding.includeEmail.edtEmail.setText(this.sourceEmail);
        }
        // 14 characters fits a fully formatted US number such as "(123) 456-7890".
        this.binding.includeSelectCountry.tvEdtSigninPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
        this.binding.includeSelectCountry.tvEdtSigninPhone.addTextChangedListener(new PhoneTextWatcher());
        String json = Utils.getJson("country.json");
        Type listType = new TypeToken<List<country_info_model>>() {
        }.getType();
        this.countryList = (List) new Gson().fromJson(json, listType);
        setDefaultCountry();
        invoke();
        // The back arrow leaves through onBackAction and also logs out of the Facebook SDK
        // session; the system back key skips the logout.
        binding.includeTop.imgSigninBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                invokeBackAction(EmailActivityV8.this);
                LoginManager.getInstance().logOut();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }
}
