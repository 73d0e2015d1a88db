/*
 * Runs a password-reset screen with two modes, email and phone. In email mode, commit checks the
 * address and sends a reset request through WbApiModule. A success status shows a dialog that
 * leads back to sign-in when dismissed. In phone mode, commit normalizes and checks the number,
 * then requests a code, or reopens the code dialog if the same number was sent less than 60 s ago.
 * The code from that dialog goes to confirmPhoneCode, and a non-empty result opens
 * ResetActivityV8. The mode flag, phone number, country code and request parameters are shared by
 * these steps, as are the static AppConfig fields that hold the last phone sent to and when.
 */
package com.evvolin.prirozo2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.databinding.ActivityForgetPassv8Binding;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.dialog.callbacks.DialogCallback;
import com.evvolin.prirozo2.ga.model.ForgotPasswordReq;
import com.evvolin.prirozo2.models.ConfirmPhoneCodeResponse;
import com.evvolin.prirozo2.models.ForgetPassCodeResponse;
import com.evvolin.prirozo2.models.country_info_model;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CommmonPopWindow;
import com.evvolin.prirozo2.utils.EnterVerfyCodeDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.evvolin.prirozo2.utils.SrcInputDialog;
import com.evvolin.prirozo2.utils.StrUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.Validation;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgerActivityV8 extends AppCompatActivity {

    private static String label = "forgot_tag";
    private boolean ready = true;

    private boolean emailMode = true;

    private String shortCode = "";
    private int countryIndex = 0;
    private int countryCode = 1;
    private String phoneNumber = "";
    private Activity activity;

    /**
     * Parameters of the latest send request, kept so the dialog's resend button can repeat the
     * exact same request; codePrepared adds the site code to it.
     */
    private HashMap requestParams;

    private EnterVerfyCodeDialog verifyCodeDialog;
    private FragmentManager fragmentManager;
    public final static int REDIRECT_FROM_ORIGINAL_NEW_USER = 1;
    private static int MILLISECOND = 200;
    private static int ONE_MINUTE = MILLISECOND * 300;

    private boolean returnToSignIn = false;
    /**
     * Country entries parsed from country.json, indexed by countryIndex and by the positions the
     * picker reports; each entry is cast to country_info_model on use.
     */
    private List countryList;

    private ActivityForgetPassv8Binding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getResources().getColor(R.color.col01));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = ActivityForgetPassv8Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ButterKnife.bind(this);
        this.activity = this;
        Intent intent = getIntent();
        initView();

    }

    /**
     * init views
     */
    private void initView() {
        binding.includeTop.imgSigninBack.setContentDescription(getString(R.string.accessibility_back_the_last_page));
        binding.includeTop.imgSigninBack.setOnClickListener(this::onBackClicked);


        binding.includeTop.tvSigninWel.setText(getString(R.string.forget_top_email_title));
        binding.includeTop.tvSigninWelConent.setText(getString(R.string.forget_top_email_content));


        // The sign-up phrase must appear inside the full sentence in every locale, because its
        // indexOf start and length give the clickable range.
        String fullString = getString(R.string.login_have_account);
        String targetString = getString(R.string.login_signup);

        int start = fullString.indexOf(targetString);
        int end = start + targetString.length();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullString);
        spannableStringBuilder.setSpan(new ClickSpan(registerClickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvForgetHaveAccount.setText(spannableStringBuilder);
        binding.tvForgetHaveAccount.setMovementMethod(LinkMovementMethod.getInstance());

        binding.tvForgetEtphone.setText(getString(R.string.reset_phone_num));
        binding.includeEmail.tvEmail.setText(getString(R.string.reset_email));

        // The country list has to be loaded before defaultCountry and initListener run, since both
        // index into it.
        String data = Utils.getJson("country.json");

        Type userListType = new TypeToken<List<country_info_model>>() {
        }.getType();
        Gson gson = new Gson();

        countryList = gson.fromJson(data, userListType);

        defaultCountry();

        initListener();

    }


    /**
     * Picks a default list position from the app flavor checks; they run in order, so if more than
     * one is true the last match wins, and with none the first entry is used.
     */
    private void defaultCountry() {
        int position = 0;
        if (AppDict.isPILIP()) {
            position = 160;
        }
        if (AppDict.isUWash()) {
            position = 94;
        }
        if (AppDict.isLavax() || AppDict.isMultihousing() || AppDict.isMayalavPay() ||  AppDict.isPrirozoWash() || AppDict.isEcoPay()) {
            position = 131;
        }
        if (AppDict.isLavanti() || AppDict.isProntopayColombia()) {
            position = 44;
        }
        if (AppDict.isProntopayChile() || AppDict.isActivPay()) {
            position = 41;
        }

        if (AppDict.isProntopayPeru() || AppDict.isSerfacPay()) {
            position = 159;
        }

        // Copies the chosen entry into the displayed area label and prefix, the numeric
        // countryCode used for validation and formatting, and the shortCode sent as "country"; the
        // code string must parse as an integer.
        if (countryList.size() >= position - 1) {
            countryIndex = position;
            binding.includeSelectCountry.tvLoginPhoneArea.setText(((country_info_model) countryList.get(position)).getShort_code());
            binding.includeSelectCountry.tvLoginPhoneCode.setText("+" + ((country_info_model) countryList.get(position)).getCode());
            countryCode = Integer.parseInt(((country_info_model) countryList.get(position)).getCode());
            shortCode = ((country_info_model) countryList.get(position)).getShort_code();
        }
    }

    private void initListener() {
        binding.includeSelectCountry.tvLoginPhoneArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                hideKeyBoard(v);
                // The country picker is anchored to the email tab view and opened at the current
                // index.
                CommmonPopWindow.showPhone(activity, binding.tvForgetEmail, countryIndex, countryList, new CommmonPopWindow.UserClickListener() {
                    @Override
                    public void getUserPosition(int position) {
                        // Clearing the remembered phone makes the next phone commit always send a
                        // new code, instead of reopening the dialog under the 60-second rule.
                        AppConfig.SEND_VERIFY_PHONE = "";
                        countryIndex = position;
                        shortCode = ((country_info_model) countryList.get(position)).getShort_code();
                        countryCode = Integer.parseInt(((country_info_model) countryList.get(position)).getCode());
                        binding.includeSelectCountry.tvLoginPhoneArea.setText(((country_info_model) countryList.get(position)).getShort_code());
                        binding.includeSelectCountry.tvLoginPhoneCode.setText("+" + ((country_info_model) countryList.get(position)).getCode());
                        // Emptying the number field after a country change means a number
                        // formatted for one country is never kept under another.
                        binding.includeSelectCountry.tvEdtSigninPhone.setText("");
                    }

                    @Override
                    public void onDismissL() {

                    }
                });

            }
        });
        // A 14-character cap fits a fully formatted number such as "(123) 456-7890". The second
        // filter drops single typed non-digits by returning an empty string and accepts everything
        // else by returning null.
        binding.includeSelectCountry.tvEdtSigninPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14), new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only one-character inserts are checked, so pasted text and the watcher's own
                // multi-character reformatting get through this filter.
                if (isSingleNonDigit(source.toString())) {
                    return "";
                }
                return null;
            }
        },});
        // The watcher rewrites the field as the user types and keeps phoneNumber in step with it.
        binding.includeSelectCountry.tvEdtSigninPhone.addTextChangedListener(new PhoneFormatWatcher());

        binding.tvForgetEmail.setOnClickListener(this::setEmailMode);
        binding.tvForgetPhone.setOnClickListener(this::setPhoneMode);
        binding.tvForgetCommit.setOnClickListener(this::setCommitClicked);
    }

    /**
     * Hides the soft keyboard for the tapped view's window so it does not cover the country
     * picker.
     */
    private void hideKeyBoard(View v) {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        assert keyboard != null;
        keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected void setEmailMode(View view) {
        setMode(true);
    }

    protected void setPhoneMode(View view) {
        setMode(false);
    }

    /**
     * Connectivity is checked before any validation, and a commit from the button always counts as
     * a fresh request, not a resend.
     */
    private void setCommitClicked(View view) {
        if (!Utils.isNetworkAvailable(this)) {
            showNoInternetDialog();
            return;
        }
        codeRequested = false;
        commit();
    }

    private void onBackClicked(View view) {
        onBackAction();
    }

    /**
     * A clickable span that hands clicks to the given listener and draws the link in the login
     * click color without an underline.
     */
    public class ClickSpan extends ClickableSpan {
        private final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            listener.onClick(view);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.login_text_click_color));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Opens registration with the "click" flag and finishes this screen, so going back from
     * registration skips the forgot-password page.
     */
    View.OnClickListener registerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent intent = new Intent(ForgerActivityV8.this, RegistrationActivityV8.class);
            intent.putExtra("flag", "click");
            startActivity(intent);
            finish();
        }
    };

    // True when the text is a single character that is not a digit
    private boolean isSingleNonDigit(String s) {
        // Returns true only for a one-character string that matches none of "0" through "9"; null,
        // empty and longer strings give false.
        return s != null && s.length() == 1 && !"0".equals(s) && !"1".equals(s) && !"2".equals(s) && !"3".equals(s)
                && !"4".equals(s) && !"5".equals(s) && !"6".equals(s) && !"7".equals(s) && !"8".equals(s)
                && !"9".equals(s);
    }


    /**
     * Formats numbers as "(123) 456-7890" while they are typed, only when countryCode is 1; for
     * every other country the text is left as typed.
     */
    class PhoneFormatWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Each setText here fires this watcher again with count equal to the whole new length,
            // so the count 0 and count 1 branches do not run a second time for the text just
            // written.
            if (countryCode == 1) {
                int sequenceLen = sequence.toString().length();
                // Deletions: at length 5, as in "(123)" after the space is removed, it keeps
                // characters 1 to 3, giving "123"; at length 10, as in "(123) 456-" after a digit
                // is removed, it keeps the first nine, giving "(123) 456".
                if (count == 0) {
                    if (sequenceLen == 5) {
                        // The cursor is moved to the end after each rewrite, since setText would
                        // otherwise reset it.
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(sequence.subSequence(1, 4));
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());
                    }
                    if (sequenceLen == 10) {
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(sequence.subSequence(0, 9));
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());
                    }
                }

                // One-character inserts: typing the fourth digit turns "1234" into "(123) 4", and
                // at length 10 "(123) 4567" becomes "(123) 456-7".
                if (count == 1) {
                    if (sequenceLen == 4) {
                        String one = sequence.subSequence(0, 3).toString();
                        String two = sequence.subSequence(3, sequenceLen).toString();
                        binding.includeSelectCountry.tvEdtSigninPhone.setText("(" + one + ") " + two);
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());
                    }

                    if (sequenceLen == 10) {
                        String one = sequence.subSequence(0, 9).toString();
                        String two = sequence.subSequence(9, sequenceLen).toString();
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(one + "-" + two);
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());
                    }
                }
            }

            // Runs for every country and after any reformatting, so phoneNumber always reflects
            // the field's current text as reduced by StrUtils.getPhoneNum.
            phoneNumber = StrUtils.getPhoneNum(binding.includeSelectCountry.tvEdtSigninPhone.getText().toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Highlights the chosen tab and shows only that mode's input; the email field and the phone
     * block are never visible at the same time.
     */
    protected void setMode(boolean isEmail) {
        emailMode = isEmail;
        // Switching modes cancels any pending return to sign-in, so a later error dialog does not
        // navigate away.
        returnToSignIn = false;
        if (isEmail) {
            binding.tvForgetEmail.setBackground(getResources().getDrawable(R.drawable.bg_enter_forgrt_type));
            binding.tvForgetEmail.setTextColor(getResources().getColor(R.color.com_btn_text_color));
            binding.tvForgetPhone.setBackground(null);
            binding.tvForgetPhone.setTextColor(getResources().getColor(R.color.com_btn_not_sel_text_color));
            binding.includeEmail.getRoot().setVisibility(View.VISIBLE);
            binding.tvForgetEtphone.setVisibility(View.GONE);
            binding.includeSelectCountry.getRoot().setVisibility(View.GONE);
        } else {
            binding.tvForgetPhone.setBackground(getResources().getDrawable(R.drawable.bg_enter_forgrt_type));
            binding.tvForgetPhone.setTextColor(getResources().getColor(R.color.com_btn_text_color));
            binding.tvForgetEmail.setBackground(null);
            binding.tvForgetEmail.setTextColor(getResources().getColor(R.color.com_btn_not_sel_text_color));

            binding.includeEmail.getRoot().setVisibility(View.GONE);
            binding.tvForgetEtphone.setVisibility(View.VISIBLE);
            binding.includeSelectCountry.getRoot().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs the "Login_ForgotPasswords" analytics event with the send type and the entered value,
     * before the request is sent.
     */
    private void trackForgotPassword(String type, String value) {
        ForgotPasswordReq forgotPasswordReq = new ForgotPasswordReq();
        forgotPasswordReq.setSendType(type);
        forgotPasswordReq.setSendValue(value);

        MyApplication.mFirebaseAnalyticsUtil.logEvent("Login_ForgotPasswords", forgotPasswordReq );
    }

    /**
     * False for requests started by commit and true for resends from the code dialog;
     * sendCodeCallback reads it to decide whether to set up the dialog again.
     */
    private boolean codeRequested = false;
    Callback noopCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {
        }

        @Override
        public void onResponse(Call call, Response response) {
        }
    };
    /**
     * Shared by the first send and by resends; a success is handled by mode, and a resend success
     * in phone mode is left with no visible change.
     */
    Callback sendCodeCallback = new Callback() {
        // A transport failure hides the progress dialog and shows a server error message.
        public void onFailure(Call call, Throwable t) {
            ProgressDialogLoading.dismiss();
            showDialog(getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
        }

        @Override
        public void onResponse(Call call, Response response) {
            String errorMessage = Utils.getErrorFromResponse(response);
            // Only HTTP 200 counts as delivered. In email mode the body carries its own status
            // string, checked next.
            if (response.code() == 200) {
                // Succeeded
                if (emailMode)
                {
                    ProgressDialogLoading.dismiss();
                    ForgetPassCodeResponse forgetPassCodeResponse = (ForgetPassCodeResponse) response.body();
                    if (forgetPassCodeResponse.getStatus().equals("200"))
                    {
                        // Set before the dialog appears so that dismissing it leads to sign-in.
                        returnToSignIn = true;
                        showDialog(getString(R.string.forget_email_success_title), getString(R.string.forget_email_success_content));
                    }
                    else
                    {
                       // A body status other than "200" uses the server's message as the dialog
                       // title with empty content.
                       showDialog(forgetPassCodeResponse.getMessage(), "");
                    }

                }
                else if (!codeRequested) {
                    codeRequested = false;
                    // Records the send time and the phone number in static AppConfig fields;
                    // commit compares against these to enforce the 60-second resend window.
                    AppConfig.verifyCodeTimer = System.currentTimeMillis();
                    AppConfig.SEND_VERIFY_PHONE = phoneNumber;
                    codePrepared();
                }

            } else {
                // Failed
                ProgressDialogLoading.dismiss();
                // A failure with a readable error from the response shows that text; with no
                // message, the generic server dialog appears instead.
                if (!TextUtils.isEmpty(errorMessage)) {
                    showDialog(errorMessage, "");
                } else {
                    showNoInternetDialog();
                }
            }
        }
    };


    /**
     * Builds the request map. Language "en" maps to 1, "fr" to 2, "in" to 4 and "es" to 5, and any
     * other language sends no language key.
     */
    private void commit() {
        HashMap<String, String> mParam = new HashMap<String, String>();

        switch (AppConfig.CURRENT_LANGUAGE) {
            case "en":
                mParam.put("language", "1");
                break;
            case "fr":
                mParam.put("language", "2");
                break;
            case "in":
                mParam.put("language", "4");
                break;
            case "es":
                mParam.put("language", "5");
                break;
        }


        if (emailMode) {
            // The email is sent exactly as typed; any text Validation.isValidEmail rejects stops
            // here with a prompt.
            String email = binding.includeEmail.edtEmail.getText().toString();
            if (!Validation.isValidEmail(email)) {
                showDialog(getString(R.string.request_service_prompt_email), "");
                return;
            }
            trackForgotPassword("email", email);

            mParam.put("send_type", "email");
            mParam.put("email", email);
            requestParams = mParam;
            ProgressDialogLoading.show(activity);
            WbApiModule.sendForgotPassWordCode(sendCodeCallback, mParam);

        } else {
            // An empty field becomes an empty number; otherwise StrUtils.getPhoneNum reduces the
            // formatted text, with a further StrUtils.getPhoneNumPH step for country code 63.
            phoneNumber = binding.includeSelectCountry.tvEdtSigninPhone.getText().toString().isEmpty() ? "" : StrUtils.getPhoneNum(binding.includeSelectCountry.tvEdtSigninPhone.getText().toString());
            if (countryCode == 63) {
                phoneNumber = StrUtils.getPhoneNumPH(phoneNumber);
            }
            if (phoneNumber.length() == 0) {
                showDialog(getString(R.string.register_tip_enter_phone), "");
                return;
            }

            // Country code 1 needs exactly 10 digits and country code 62 at least 9; other
            // countries need only a non-empty number.
            if (countryCode == 1 && phoneNumber.length() != 10) {
                showDialog(getString(R.string.register_tip_phone_valid), "");
                return;
            }
            if (countryCode == 62 && phoneNumber.length() < 9) {
                showDialog(getString(R.string.reg_form_frag_must_enter_10nums), "");
                return;
            }

            trackForgotPassword("phone", phoneNumber);

            ProgressDialogLoading.show(this);

            mParam.put("send_type", "phone");
            mParam.put("country_code", String.valueOf(countryCode));
            mParam.put("country", shortCode);
            mParam.put("phone", phoneNumber);
            requestParams = mParam;


            // If this number was the last one sent, the time elapsed since then decides what
            // happens. For example, a commit 45 s after a send gives 45, so the dialog is reopened
            // without a request; at 60 s or more a new code is requested.
            if (AppConfig.SEND_VERIFY_PHONE.equals(phoneNumber)) {
                // The recorded time is in milliseconds, so dividing by 1000 gives whole seconds,
                // rounded down.
                Long verifyTimer = (System.currentTimeMillis() - AppConfig.verifyCodeTimer) / 1000;
                if (verifyTimer >= 60) {
                    WbApiModule.sendForgotPassWordCode(sendCodeCallback, mParam);
                } else {
                    // The progress dialog shown above is closed right away on this path because no
                    // request is made.
                    ProgressDialogLoading.dismiss();
                    showVerifyDialog();
                }

            } else {
                WbApiModule.sendForgotPassWordCode(sendCodeCallback, mParam);
            }
        }
    }

    /**
     * Runs after a first phone code is delivered: it closes the progress dialog, prepares
     * requestParams for resends and opens the code-entry dialog.
     */
    private void codePrepared() {
        ProgressDialogLoading.dismiss();
        // The site code is added only after the first send, so it is part of resends but not of
        // the initial request.
        requestParams.put("sitecode", AppConfig.SITE_CODE);
        // 手机号保存起来
        AppConfig.SEND_VERIFY_PHONE = phoneNumber;

        showVerifyDialog();
    }

    // Show "Enter Verification Code" dialog
    private void showVerifyDialog() {
        // The prompt quotes the field exactly as displayed, including any "(123) 456-7890"
        // formatting, rather than the normalized number.
        String phone = binding.includeSelectCountry.tvEdtSigninPhone.getText().toString();
        String verifyMsg = String.format(getString(R.string.register_verify_confirm_code), phone);
        fragmentManager = getSupportFragmentManager();
        // An existing dialog found under its tag is reused; its listeners are set again each time
        // so they act on this activity's current state.
        verifyCodeDialog = (EnterVerfyCodeDialog) fragmentManager.findFragmentByTag(EnterVerfyCodeDialog.TAG);
        if (verifyCodeDialog == null) {
            verifyCodeDialog = EnterVerfyCodeDialog.newInstance(getString(R.string.register_verify_title), verifyMsg);
        }
        verifyCodeDialog.setOnButtonOkClickListener(new EnterVerfyCodeDialog.OnButtonOkClickListener() {
            @Override
            public void onButtonOkClicked(String verifyCode) {
                // Codes shorter than 4 characters are rejected locally without a network call.
                if (verifyCode.length() < 4) {
                    ProgressDialogLoading.dismiss();
                    showDialog(getString(R.string.incorrect_code), "");
                } else {
                    checkVerifyCode(verifyCode);
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });

        verifyCodeDialog.setOnButtonCancelClickListener(new EnterVerfyCodeDialog.OnButtonCancelClickListener() {
            @Override
            public void onButtonCancelClicked() {
                if (verifyCodeDialog.isShowing())
                    verifyCodeDialog.dismiss();
            }
        });

        verifyCodeDialog.setOnSendCodeClickListener(new EnterVerfyCodeDialog.OnSendCodelClickListener() {
            @Override
            public void onSendCodeClicked() {
                // Marking the resend makes sendCodeCallback skip the first-send setup, so the send
                // time and the dialog are not reset; only the dialog's own timer restarts.
                codeRequested = true;
                WbApiModule.sendForgotPassWordCode(sendCodeCallback, requestParams);
                verifyCodeDialog.reStartTimer();
            }
        });

        // The dialog is not cancelable, so it closes only through its buttons or a successful
        // confirmation that finishes the activity.
        verifyCodeDialog.setCancelable(false);
        if (verifyCodeDialog.isShowing())
            verifyCodeDialog.dismiss();
        verifyCodeDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_alert_qr);
        verifyCodeDialog.show(fragmentManager, SrcInputDialog.TAG);
    }

    /**
     * Stores the "from_sign_out" flag in shared preferences before the normal back handling; both
     * the back arrow and the system back button come here.
     */
    private void onBackAction() {
        SharedPreferencesUtils.putBoolean(this, "from_sign_out", true);
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    /**
     * Handles the code check. A 200 response with non-empty data moves on to the reset screen; any
     * other result stays here.
     */
    Callback confirmCodeCallback = new Callback() {
        public void onFailure(Call call, Throwable t) {
            ProgressDialogLoading.dismiss();
            showDialog(getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
            t.printStackTrace();
        }

        @Override
        public void onResponse(Call call, Response response) {
            int resCode = response.code();
            String errorMessage = Utils.getErrorFromResponse(response);
            if (resCode == 200) {
                // Succeeded
                ProgressDialogLoading.dismiss();
                ConfirmPhoneCodeResponse confirmPhoneCodeResponse = (ConfirmPhoneCodeResponse) response.body();
                // A 200 response with empty data shows the extracted error only when there is one,
                // and otherwise just closes the progress dialog.
                if (TextUtils.isEmpty(confirmPhoneCodeResponse.getData())) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        showDialog(errorMessage, "");
                    }
                } else {
                    // The reset screen receives the returned data under "encryptDate" and the same
                    // normalized number under both "phoneNum" and "phone"; this screen then
                    // finishes.
                    Intent intent = new Intent(ForgerActivityV8.this, ResetActivityV8.class);
                    intent.putExtra("encryptDate", confirmPhoneCodeResponse.getData());
                    intent.putExtra("phoneNum", phoneNumber);
                    intent.putExtra("phone", phoneNumber);
                    startActivity(intent);
                    finish();
                }
            } else {
                // Failed
                ProgressDialogLoading.dismiss();
                if (!TextUtils.isEmpty(errorMessage)) {
                    showDialog(errorMessage, "");
                } else {
                    showNoInternetDialog();
                }
            }
        }
    };

    private void showNoInternetDialog() {
        showDialog(getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
    }

    // Verify Code
    private void checkVerifyCode(String verifyCode) {
        if (!Utils.isNetworkAvailable(this)) {
            showNoInternetDialog();
            return;
        }

        HashMap<String, String> mParam = new HashMap<String, String>();

        // The same language mapping as in commit, but sent under the key "lang" instead of
        // "language".
        switch (AppConfig.CURRENT_LANGUAGE) {
            case "en":
                mParam.put("lang", "1");
                break;
            case "fr":
                mParam.put("lang", "2");
                break;
            case "in":
                mParam.put("lang", "4");
                break;
            case "es":
                mParam.put("lang", "5");
                break;
        }

        // phoneNumber is the value last set by commit or by the watcher, so editing the field
        // while the dialog is open changes the number that gets checked.
        mParam.put("mobile", phoneNumber);
        mParam.put("verify_code", verifyCode);
        mParam.put("country_code", "" + countryCode);

        ProgressDialogLoading.show(this);
        WbApiModule.confirmPhoneCode(confirmCodeCallback, mParam);
    }


    /**
     * Every resource lookup in this activity goes through the context returned by
     * Utils.attachBaseContext.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    /**
     * Shows a one-button tip dialog with an OK label. Only its cancel callback acts, and only when
     * returnToSignIn is set.
     */
    private void showDialog(String title, String content) {
        TipDialog.Companion.onShow(
                this,
                TipDialogKt.TYPE_CANCEL,
                title,
                content,
                activity.getString(R.string.dialog_ok),
                null,
                new DialogCallback() {
                    @Override
                    public void onCancel() {
                        if (returnToSignIn)
                        {
                            Intent intent = SignInActivityV8.getCallingIntent(ForgerActivityV8.this);
                            // Clearing the task removes this screen and everything below it, so
                            // sign-in becomes the only activity and back cannot return here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
    }
}
