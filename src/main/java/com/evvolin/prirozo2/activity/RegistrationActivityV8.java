/*
 * Runs the sign-up screen. It collects name, email, a phone number with a country picker, and a
 * password, checks them on the device, then drives a chain of network calls. Submitting first
 * validates the user on the server. It then either sends an SMS code and waits for the user to
 * type it into a verification dialog, or, in one regional mode, registers at once; a successful
 * registration triggers a sign-in whose response fills the global AppConfig session fields.
 * Depending on configuration it next fetches a shell key, optionally enrols biometric sign-in, and
 * finally opens the main, room-status or service screen. The request map registerParams and the
 * flags registerSucceeded, biometricAllowed and biometricSelected carry state between these
 * asynchronous callbacks.
 */
package com.evvolin.prirozo2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.MyApplication;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RoomStatus.Constant;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ActivityRegisterv8Binding;
import com.evvolin.prirozo2.dialog.AlertDialog;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.dialog.callbacks.DialogCallback;
import com.evvolin.prirozo2.ga.model.LoginReq;
import com.evvolin.prirozo2.ga.model.RegisterReq;
import com.evvolin.prirozo2.helpers.ServiceRequestHelper;
import com.evvolin.prirozo2.models.RegisterWithPhoneRepository;
import com.evvolin.prirozo2.models.ServiceRequestClassInfo;
import com.evvolin.prirozo2.models.country_info_model;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.ShellKeyResponse;
import com.evvolin.prirozo2.responseModels.SigninResponse;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.CommmonPopWindow;
import com.evvolin.prirozo2.utils.EnterVerfyCodeDialog;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.evvolin.prirozo2.utils.SrcInputDialog;
import com.evvolin.prirozo2.utils.StrUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.utils.Validation;
import com.evvolin.prirozo2.widget.WebViewWithProgress;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivityV8 extends AppCompatActivity {
    /**
     * Created only in startBiometricAuth; navigateToMain cancels it when non-null so a prompt
     * still on screen does not outlive the activity it is leaving.
     */
    private BiometricPrompt biometricPrompt;
    public static int MILLISECOND=200;
    public static int ONE_MINUTE=60000;
    private static String logTag = "kestrel";
    private Activity activity;
    private EnterVerfyCodeDialog verifyCodeDialog;
    private ActivityRegisterv8Binding binding;
    private boolean allowSubmit = true;
    private FragmentManager fragmentManager;
    /**
     * This field and dataMap, toReg and countryCode below are read from the launching intent in
     * onCreate; the submit flow itself works from phoneNumber and countryCodeNum instead.
     */
    private String phone = "";
    private HashMap dataMap;
    private int toReg = 0;
    private String countryCode;
    /**
     * Parsed by Gson from country.json in initViews; a position in this list is what
     * selectedCountryIndex, the picker callback and the fixed indices in selectDefaultCountry all
     * refer to.
     */
    private List countryList;
    /**
     * Index of the country currently chosen; handed to the picker so it can mark the current
     * entry, and overwritten by the picker callback.
     */
    private int selectedCountryIndex = 0;
    /**
     * Numeric calling code of the chosen country, default 1 until selectDefaultCountry or the
     * picker replaces it; it switches on the phone formatting in PhoneNumberWatcher and selects
     * the length rules in the submit handler.
     */
    private int countryCodeNum = 1;
    /**
     * Short code of the chosen country, sent as the "country" request field.
     */
    private String countryShortCode = "";
    /**
     * Digits-only phone value sent to the server; refreshed on every edit of the phone field and
     * again on submit.
     */
    private String phoneNumber = "";
    private String firstName = "";
    private String lastName = "";
    private String email = "";
    private String password = "";
    private String confirmPassword = "";
    /**
     * Request map built on submit and then extended in place by validateUser, validateCallback and
     * registerWithVerifyCode, so each later request carries every key added before it, including
     * the password and the current ver_code.
     */
    private HashMap registerParams;

    /**
     * Copied from the biometric checkbox on each submit; after sign-in it decides between
     * checkBiometricOnResume and going straight to navigateToMain.
     */
    private boolean biometricSelected=false;
    /**
     * Starts true and is cleared when biometric sign-in cannot be set up; together with
     * registerSucceeded it makes dismissing a tip dialog continue to the next screen instead of
     * leaving the user on this one.
     */
    private boolean biometricAllowed=true;
    /**
     * Set true only by a 200 response from the register call and false by a rejected one; it stays
     * true even if the following sign-in fails.
     */
    private boolean registerSucceeded = false;
    private boolean biometricAuthError = false;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Lets Utils wrap the base context before the activity builds any resources from it.
        super.attachBaseContext(Utils.attachBaseContext(newBase));
    }

    /**
     * 设备是否支持生物识别
     */
    private boolean isBiometricAvailable() {
        // Counts the device as capable when a weak biometric can authenticate now or when the only
        // obstacle is that nothing is enrolled yet, so enrolment can still be offered; hardware
        // errors and other codes make it false.
        BiometricManager biometricManager = BiometricManager.from(this);
        //1=====BIOMETRIC_ERROR_HW_UNAVAILABLE====The hardware is unavailable. Try again later.
        //11=====BIOMETRIC_ERROR_NONE_ENROLLED====A biometric is not enrolled.
        int result = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        return result == BiometricManager.BIOMETRIC_SUCCESS
                || result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    /**
     * 是否有已录入的生物识别特征数据
     */
    private boolean hasSavedBiometricData() {
        // False only for the none-enrolled result; every other result, including hardware errors,
        // counts as having data, which is why checkBiometricOnResume calls isBiometricAvailable
        // first.
        BiometricManager biometricManager = BiometricManager.from(this);
        int result = biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK);
        return result != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View view){

        // Uses the window token of the view that was tapped, so any view attached to this window
        // works.
        InputMethodManager imm=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);

    }

    private void selectDefaultCountry() {

        // Index 0, the first list entry, is used unless an AppDict flag matches; when several
        // flags are true, the later if blocks overwrite the earlier ones.
        int country_param=0;

        if(AppDict.isPILIP()){

            country_param=160;

        }

        if(AppDict.isUWash()){

            country_param=94;

        }

        if(AppDict.isLavax() ||AppDict.isMultihousing() || AppDict.isMayalavPay()|| AppDict.isPrirozoWash()
           || AppDict.isEcoPay() ){
            country_param=131;
        }

        if(AppDict.isLavanti() || AppDict.isProntopayColombia()){

            country_param=44;

        }

        if(AppDict.isProntopayChile() || AppDict.isActivPay()){

            country_param=41;

        }

        if(AppDict.isProntopayPeru() || AppDict.isSerfacPay()){

            country_param=159;
        }

        // The default is applied only when the list size passes this check; otherwise the picker
        // fields keep their layout text while countryCodeNum stays 1 and countryShortCode stays
        // empty.
        if(countryList.size()>= country_param-1) {

            selectedCountryIndex = country_param;

            binding.includeSelectCountry.tvLoginPhoneArea.setText(((country_info_model) countryList.get(country_param)).getShort_code());

            binding.includeSelectCountry.tvLoginPhoneCode.setText("+" + ((country_info_model) countryList.get(country_param)).getCode());

            // The list entry's code must be a numeric string, since Integer.parseInt throws on
            // anything else.
            countryCodeNum = Integer.parseInt(((country_info_model) countryList.get(country_param)).getCode());

            countryShortCode = ((country_info_model) countryList.get(country_param)).getShort_code();

        }
    }

    private void initViews(){

        binding.includeTop.tvRegisterWelConent.setText(getString(R.string.register_welcome));
        // Back Click
        String regStr=getString(R.string.register_have_account);
        String regStr1=getString(R.string.register_have_signup);
        int j2=regStr.indexOf(regStr1);
        int len2=regStr1.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(regStr);
        builder.setSpan(new BackClickSpan(backClickListener), j2,j2 + len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvRegisterHaveAccount.setText(builder);
        // LinkMovementMethod is what makes a ClickableSpan respond to taps inside a TextView.
        binding.tvRegisterHaveAccount.setMovementMethod(LinkMovementMethod.getInstance());

        // The country list has to be loaded before selectDefaultCountry runs, since that method
        // reads entries from it.
        String jsonStr=Utils.getJson("country.json");
        Type listType=new TypeToken<List<country_info_model>>(){}.getType();
        countryList=new Gson().fromJson(jsonStr,listType);
        selectDefaultCountry();
        // Opening the picker hides the keyboard first so the popup anchored to the email field is
        // not covered.
        binding.includeSelectCountry.tvLoginPhoneArea.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {

                hideKeyboard(view);

                CommmonPopWindow.showPhone(RegistrationActivityV8.this, binding.tvRegisterEmail,selectedCountryIndex, countryList,new CommmonPopWindow.UserClickListener(){

                    @Override
                    public void getUserPosition(int position) {
                        // Forgetting the phone number that last received a code forces the next
                        // submit through validateUser and a fresh SMS, because the old code
                        // belongs to the previous country.
                        AppConfig.SEND_VERIFY_PHONE="";
                        selectedCountryIndex=position;
                        countryShortCode = ((country_info_model) countryList.get(position)).getShort_code();
                        String cur_code_str = ((country_info_model) countryList.get(position)).getCode();
                        countryCodeNum = Integer.parseInt(cur_code_str);
                        binding.includeSelectCountry.tvLoginPhoneArea.setText(((country_info_model) countryList.get(position)).getShort_code());
                        binding.includeSelectCountry.tvLoginPhoneCode.setText("+"+((country_info_model) countryList.get(position)).getCode());
                        // Clearing the phone text also resets phoneNumber through
                        // PhoneNumberWatcher, so a number formatted for the old country is not
                        // reused.
                        binding.includeSelectCountry.tvEdtSigninPhone.setText("");
                    }
                    @Override
                    public void onDismissL() {
                    }
                });
            }
        });


        // The length limit of 14 fits a fully formatted number such as "(555) 123-4567".
        binding.includeSelectCountry.tvEdtSigninPhone.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(14),new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int i, int i1, Spanned spanned, int i2, int i3) {
                // Rejects a single typed non-digit by replacing it with an empty string;
                // multi-character sources, such as the formatted text PhoneNumberWatcher writes
                // back with setText, pass through, which is how the brackets, space and dash get
                // in.
                if (isSingleNonDigit(source.toString())) {
                    return "";
                }
                return null;
            }
        }});

        binding.includeSelectCountry.tvEdtSigninPhone.addTextChangedListener(new PhoneNumberWatcher());

        // Both info icons open the same password rule popup.
        binding.imageRegisterPass1.setOnClickListener(passRuleListener);
        binding.imageRegisterPass2.setOnClickListener(passRuleListener);
        binding.imgSigninEye.setOnClickListener(eyeToggleListener);
        binding.imgSigninConfirmEye.setOnClickListener(eyeToggleListener);

        setupPrivacyText();
        setupCommitButton();

    }
    /**
     * Formats the phone field while the user types, only when countryCodeNum is 1, and keeps
     * phoneNumber in step with the field. Each setText here calls the watcher again with count
     * equal to the whole new length, which is neither 0 nor 1, so the nested call only refreshes
     * phoneNumber and does no further formatting.
     */
    private class PhoneNumberWatcher implements TextWatcher{
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (countryCodeNum == 1){
                int len=s.toString().length();

                // A deletion (count 0) undoes formatting. Deleting the space from "(555) 1" leaves
                // "(555)" of length 5, which becomes "555". Deleting the last digit of "(555)
                // 123-4" leaves "(555) 123-" of length 10, which is cut to the first 9 characters
                // "(555) 123".
                if(count==0){

                    if(len==5){

                        binding.includeSelectCountry.tvEdtSigninPhone.setText(s.subSequence(1, 4));

                    }

                    if(len==10){

                        binding.includeSelectCountry.tvEdtSigninPhone.setText(s.subSequence(0, 9));

                    }

                }

                // A single typed character adds formatting. Typing "5551" (length 4) becomes
                // "(555) 1", and typing a digit after "(555) 123" gives length 10, which is split
                // into "(555) 123-4". The cursor is moved to the end because setText would
                // otherwise leave it at the start.
                if(count==1) {

                    if(len==4){

                        String temp1 = s.subSequence(0,3).toString();
                        String temp2 = s.subSequence(3,len).toString();
                        binding.includeSelectCountry.tvEdtSigninPhone.setText("("+temp1+")"+" "+temp2);
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());

                    }

                    if(len==10){

                        String temp1 = s.subSequence(0, 9).toString();
                        String temp2 = s.subSequence(9,len).toString();
                        binding.includeSelectCountry.tvEdtSigninPhone.setText(temp1+"-"+temp2);
                        binding.includeSelectCountry.tvEdtSigninPhone.setSelection(binding.includeSelectCountry.tvEdtSigninPhone.getText().length());

                    }

                }

            }
            // Runs for every country, not only code 1, so phoneNumber always matches what is on
            // screen.
            phoneNumber = StrUtils.getPhoneNum(binding.includeSelectCountry.tvEdtSigninPhone.getText().toString().trim());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Shared by both eye icons and told apart by view id. Each tap flips the field between plain
     * and masked text and updates the icon and its accessibility description to match.
     */
    private final View.OnClickListener eyeToggleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (R.id.img_signin_eye==view.getId()) {

                if(binding.edtRegisterPass.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
                    binding.edtRegisterPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.imgSigninEye.setImageResource(R.drawable.login_hide_v8_img);
                    binding.imgSigninEye.setContentDescription(getString(R.string.accessibility_display_password));
                }else{
                    binding.edtRegisterPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.imgSigninEye.setImageResource(R.drawable.login_show_v8_img);
                    binding.imgSigninEye.setContentDescription(getString(R.string.accessibility_hide_password));
                }

                // Switching the transformation method can move the cursor, so it is put back after
                // the last character.
                Editable etable = binding.edtRegisterPass.getText();
                Selection.setSelection(etable, etable.toString().length());

            }else if(R.id.img_signin_confirm_eye==view.getId()){

                if(binding.edtRegisterConfirmPass.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()){
                    binding.edtRegisterConfirmPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    binding.imgSigninConfirmEye.setImageResource(R.drawable.login_hide_v8_img);
                    binding.imgSigninConfirmEye.setContentDescription(getString(R.string.accessibility_display_password));
                }else{
                    binding.edtRegisterConfirmPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    binding.imgSigninConfirmEye.setImageResource(R.drawable.login_show_v8_img);
                    binding.imgSigninConfirmEye.setContentDescription(getString(R.string.accessibility_hide_password));
                }

                Editable etable = binding.edtRegisterConfirmPass.getText();
                Selection.setSelection(etable, etable.toString().length());

            }

        }
    };

    /**
     * Used by the clickable span in the "have an account" text and gives that link the same effect
     * as the back key.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            onBackAction();

        }

    };

    /**
     * Shows the full password rule text as a popup anchored to whichever icon was tapped.
     */
    private final View.OnClickListener passRuleListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            CommmonPopWindow.showPassRule(activity, view, getString(R.string.register_tips_pass_all));

        }
    };

    /**
     * Makes two substrings of the terms sentence clickable, one opening the terms dialog and one
     * opening the privacy dialog, in the same way as the back link in initViews.
     */
    private void setupPrivacyText(){

        String regStr=getString(R.string.register_terms);

        String regStr1=getString(R.string.register_t1);
        int j1=regStr.indexOf(regStr1);
        int len1=regStr1.length();

        String regStr2=getString(R.string.register_t2);
        int j2=regStr.indexOf(regStr2);
        int len2=regStr2.length();


        SpannableStringBuilder sb =new SpannableStringBuilder(regStr);
        sb.setSpan(new TermsClickSpan(termsListener), j1,j1+len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new PrivacyClickSpan(privacyListener), j2,j2+len2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvRegisterPrivacy.setText(sb);
        binding.tvRegisterPrivacy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * With a network connection, opens a full-width dialog whose only button is OK and loads the
     * privacy policy into its web view; without one, shows a network error tip instead.
     */
    private final View.OnClickListener privacyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (Utils.isNetworkAvailable(RegistrationActivityV8.this)) {

                final AlertDialog dialog = new AlertDialog.Builder(RegistrationActivityV8.this).setCancelable(false).setContentView(R.layout.dialog_alert_pp_tc).fullWidth().create();

                LinearLayout linear_mew = dialog.getView(R.id.ll_accept_btn);   //Background

                linear_mew.setBackgroundColor(getResources().getColor(R.color.com_btn_bg_color));

                TextView tv_cancle = dialog.getView(R.id.tv_disagree);

                tv_cancle.setVisibility(View.GONE);

                TextView tv_msg = dialog.getView(R.id.tv_agree);
                tv_msg.setText(getResources().getString(R.string.dialog_ok));

                tv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                    }
                });

                // Maps the app language to the suffix appended to the policy URL; "en", "fr", "es"
                // and "in" get a word, and any other language leaves the suffix empty.
                String language="";

                if (AppConfig.CURRENT_LANGUAGE.equals("en")) {

                    language="english";

                }else{

                    language="";

                }

                if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {

                    language="french";

                }

                if (AppConfig.CURRENT_LANGUAGE.equals("es")) {

                    language="spanish";

                }

                if (AppConfig.CURRENT_LANGUAGE.equals("in")) {

                    language="indonesia";

                }

                String Url = AppConfig.WASHBOARD_URL + Constant.PP_URL+language;

                WebViewWithProgress mv = dialog.getView(R.id.mv);

                // The remote page is used when AppDict.isCoinamatic() holds or when
                // Utils.getSuitableversion accepts the portal version; otherwise a bundled asset
                // page is loaded, and only the "en" and "fr" languages have one, so other
                // languages load nothing here.
                if(AppDict.isCoinamatic() ||Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {

                    mv.loadUrl(Url);

                }else{

                    if(AppDict.isCpmobile()){
                        if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
                            mv.loadUrl("file:///android_asset/cleanpay_privacy_policy_english.html");
                        } else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                            mv.loadUrl("file:///android_asset/cleanpay_privacy_policy_french.html");

                        }
                    }else {

                        if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
                            mv.loadUrl("file:///android_asset/other_privacy_policy_english.html");
                        } else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                            mv.loadUrl("file:///android_asset/other_privacy_policy_french.html");

                        }

                        String appName= getResources().getString(R.string.app_name);

                        // For the non-Cpmobile asset page, each finished load calls the page's
                        // callJS function with the app name, so one bundled page can show the name
                        // of whichever app build is running.
                        mv.setWebViewClient(new WebViewClient(){

                            @Override
                            public void onPageFinished(WebView view, String url) {

                                super.onPageFinished(view, url);

                                mv.loadUrl("javascript:callJS('"+appName+"')");

                            }
                        });
                    }

                }

                dialog.show();

            } else {
                showTipDialog(getString(R.string.err_refill_title),getString(R.string.err_refill_msg),getString(R.string.dialog_ok));
            }

        }
    };

    /**
     * Same dialog flow as privacyListener but loads the terms and conditions, from TC_URL or from
     * the matching bundled terms pages.
     */
    private final View.OnClickListener termsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Utils.isNetworkAvailable(RegistrationActivityV8.this)) {

                final AlertDialog dialog = new AlertDialog.Builder(RegistrationActivityV8.this).setCancelable(false).setContentView(R.layout.dialog_alert_pp_tc).fullWidth().create();

                LinearLayout linear_mew = dialog.getView(R.id.ll_accept_btn);   //Background

                linear_mew.setBackgroundColor(getResources().getColor(R.color.com_btn_bg_color));

                TextView tv_cancle = dialog.getView(R.id.tv_disagree);

                tv_cancle.setVisibility(View.GONE);

                TextView tv_msg = dialog.getView(R.id.tv_agree);
                tv_msg.setText(getResources().getString(R.string.dialog_ok));

                tv_msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();

                    }
                });

                // Unlike the privacy listener there is no else branch here, but the result is the
                // same: an empty suffix for any language other than the four listed.
                String language="";

                if (AppConfig.CURRENT_LANGUAGE.equals("en")) {

                    language="english";

                }

                if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {

                    language="french";

                }

                if (AppConfig.CURRENT_LANGUAGE.equals("es")) {

                    language="spanish";

                }

                if (AppConfig.CURRENT_LANGUAGE.equals("in")) {

                    language="indonesia";

                }

                String Url = AppConfig.WASHBOARD_URL + Constant.TC_URL+language;

                WebViewWithProgress mv = dialog.getView(R.id.mv);


                if(AppDict.isCoinamatic() || Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {

                    mv.loadUrl(Url);

                }else{

                    if(AppDict.isCpmobile()){

                        if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
                            mv.loadUrl("file:///android_asset/cleanpay_terms_and_conditions_english.html");
                        } else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                            mv.loadUrl("file:///android_asset/cleanpay_terms_and_conditions_french.html");

                        }

                    }else {

                        if (AppConfig.CURRENT_LANGUAGE.equals("en")) {
                            mv.loadUrl("file:///android_asset/other_terms_and_conditions_english.html");
                        } else if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                            mv.loadUrl("file:///android_asset/other_terms_and_conditions_french.html");

                        }

                        String appName= getResources().getString(R.string.app_name);

                        mv.setWebViewClient(new WebViewClient(){

                            @Override
                            public void onPageFinished(WebView view, String url) {

                                super.onPageFinished(view, url);

                                mv.loadUrl("javascript:callJS('"+appName+"')");

                            }
                        });
                    }

                }

                dialog.show();

            } else {

                showTipDialog(getString(R.string.err_refill_title),getString(R.string.err_refill_msg),getString(R.string.dialog_ok));

            }
        }
    };

    /**
     * The submit handler reads every field, checks them in a fixed order and stops at the first
     * failure with a tip dialog. It then builds registerParams and either reopens the code dialog
     * or starts validateUser.
     */
    private void setupCommitButton() {

        binding.tvRegisterCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Values are copied into fields because the later asynchronous callbacks, sign-in
                // and analytics logging read them after this handler has returned.
                biometricSelected = binding.ckRegisterBiometric.isChecked();

                firstName=binding.edtRegisterFname.getText().toString();
                lastName=binding.edtRegisterLname.getText().toString();
                email=binding.edtRegisterEmail.getText().toString();
                password=binding.edtRegisterPass.getText().toString();
                confirmPassword=binding.edtRegisterConfirmPass.getText().toString();

                String textPhone= binding.includeSelectCountry.tvEdtSigninPhone.getText().toString();

                if(textPhone.isEmpty()){
                    phoneNumber="";
                }else{
                    phoneNumber = StrUtils.getPhoneNum(textPhone);
                }
                // For calling code 63 the number is further normalised by StrUtils.getPhoneNumPH
                // before any checks or requests use it.
                if(countryCodeNum == 63){
                    phoneNumber = StrUtils.getPhoneNumPH(phoneNumber);
                }

                // Each name must be non-empty and at most 60 characters; a 61-character first name
                // is rejected here before the email is looked at.
                if(TextUtils.isEmpty(firstName) || firstName.length()>60){
                    showTipDialog(getString(R.string.register_tip_firstname),"",getString(R.string.dialog_ok));
                    return;
                }

                if(TextUtils.isEmpty(lastName) || lastName.length()>60) {
                    showTipDialog(getString(R.string.register_tip_lastname),"",getString(R.string.dialog_ok));
                    return;
                }

                if (!Validation.isValidEmail(email)) {
                    showTipDialog(getString(R.string.request_service_prompt_email),"",getString(R.string.dialog_ok));
                    return;
                }

                if(phoneNumber.length()==0){
                    showTipDialog(getString(R.string.register_tip_enter_phone),"",getString(R.string.dialog_ok));
                    return;
                }else{
                    // With calling code 1 the extracted number must be exactly 10 characters;
                    // other codes only need to be non-empty at this point.
                    if (countryCodeNum == 1 && phoneNumber.length() != 10) {
                        showTipDialog(getString(R.string.register_tip_phone_valid),"",getString(R.string.dialog_ok));
                        return;
                    }
                }

                if(password.length()==0 || confirmPassword.length()==0){
                    showTipDialog(getString(R.string.register_tip_enter_pass),"",getString(R.string.dialog_ok));
                    return;
                }

                // The match check comes before the length check, so "abc" and "abd" report a
                // mismatch rather than a length error.
                if(!password.equals(confirmPassword)){
                    showTipDialog(getString(R.string.register_tips_pass_maching),"",getString(R.string.dialog_ok));
                    return;
                }

                // Both passwords must be 8 to 64 characters long; "abcd1234" passes on length,
                // then it must contain a digit and finally pass StrUtils.isValidPassWord, each
                // failure showing its own tip.
                if(password.length() < 8||password.length() > 64
                        ||confirmPassword.length() < 8||confirmPassword.length() > 64){
                    showTipDialog(getString(R.string.register_tips_pass_length),"",getString(R.string.dialog_ok));
                    return;
                } else {
                    if(!StrUtils.containsNumber(password)){
                        showTipDialog(getString(R.string.register_tips_pass_digit),"",getString(R.string.dialog_ok));
                        return;
                    }
                    if(!StrUtils.isValidPassWord(password)){
                        showTipDialog(getString(R.string.register_tips_pass_special),"",getString(R.string.dialog_ok));
                        return;
                    }
                }

                // For calling code 62 a number of 1 to 8 characters is rejected; the length 0 case
                // was already handled above.
                if((countryCodeNum == 62)&& phoneNumber.length()<9 && phoneNumber.length()>0) {
                    showTipDialog(getString(R.string.reg_form_frag_must_enter_10nums),"",getString(R.string.dialog_ok));
                    return;
                }

                // The terms checkbox is checked last, after all field rules have passed.
                if (!binding.ckRegisterPrivacy.isChecked()) {

                    showTipDialog(getString(R.string.agree_terms),"",getString(R.string.dialog_ok));
                    return;
                }

                // The loading dialog stays up across the network calls and is dismissed by the
                // callbacks or by the code dialog path below.
                ProgressDialogLoading.show(activity);
                HashMap params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                params.put("confirm_password", confirmPassword);
                params.put("sitecode", AppConfig.SITE_CODE);
                params.put("location_code", AppConfig.LOCATION_CODE);
                params.put("phone", phoneNumber);

                params.put("country_code", countryCodeNum+"");
                params.put("country", countryShortCode);

                String fname = firstName;
                params.put("first_name", fname);
                params.put("last_name", lastName);

                // The language is sent as a numeric string code; a language outside the four cases
                // sends no language field.
                switch (AppConfig.CURRENT_LANGUAGE){
                    case "en":
                        params.put("language", "1");
                        break;
                    case "es":
                        params.put("language", "5");
                        break;
                    case "fr":
                        params.put("language", "2");
                        break;
                    case "in":
                        params.put("language", "4");
                        break;
                    default:
                        break;
                }

                // Stored so that validateUser, validateCallback and registerWithVerifyCode can
                // extend and send the same map.
                registerParams=params;
                //if cellPhone number equal to the phone number which get verify code,
                if(AppConfig.SEND_VERIFY_PHONE.equals(phoneNumber)){

                    // Reuses a code already sent to this same number if it is less than 60 seconds
                    // old. With verifyCodeTimer at 1,000,000 ms and now at 1,045,000 ms the age is
                    // 45 s, so the dialog simply reopens; at 1,070,000 ms it is 70 s, the timer is
                    // reset and a new validation and SMS follow.
                    long duration_time='\0';

                    long send_time=System.currentTimeMillis();

                    duration_time=(send_time-AppConfig.verifyCodeTimer)/1000;

                    if(duration_time < 60){

                        ProgressDialogLoading.dismiss();
                        showVerifyCodeDialog();

                    }else{

                        AppConfig.verifyCodeTimer=0L;
                        validateUser();

                    }

                }else{

                    validateUser();

                }

            }
        });
    }

    /**
     * Adds the password_rule flag and asks the server to validate the sign-up data; the answer
     * arrives in validateCallback.
     */
    private void validateUser() {

        registerParams.put("password_rule", "1");
        WbApiModule.validateUser(validateCallback, registerParams);

    }

    /**
     * Decides the next step after server validation. Any network failure, or a non-200 code, ends
     * the flow with a tip dialog, and a non-200 code shows a dialog only when the response carries
     * an error message.
     */
    private final Callback validateCallback = new Callback() {
        @Override
        public void onFailure(Call call, Throwable t) {

            ProgressDialogLoading.dismiss();
            showTipDialog(getString(R.string.err_title_server_new),getString(R.string.err_refill_msg),getString(R.string.dialog_ok));
            t.printStackTrace();

        }

        @Override
        public void onResponse(Call call, Response response) {

            int code = response.code();

            String str_message=Utils.getErrorFromResponse(response);

            if (code == 200) {

                // There are three paths on success. When AppDict.isLatinAmerica() holds and
                // SMS_Ability is "1", an SMS code is sent with the loading dialog still showing;
                // when it holds without SMS, registration runs at once with a fixed ver_code;
                // otherwise the loading dialog is closed and an SMS code is sent.
                if(AppDict.isLatinAmerica()&&AppConfig.SMS_Ability.equals("1")){

                    AppConfig.verifyCodeTimer=System.currentTimeMillis();
                    sendVerifyCode();

                }else if(AppDict.isLatinAmerica()){

                    ProgressDialogLoading.dismiss();
                    // Registration is sent here without the code dialog, so the user never enters
                    // a code in this mode.
                    registerParams.put("ver_code", "1234");
                    registerParams.put("password_rule", "1");
                    WbApiModule.registerWithPhone(registerCallback, registerParams);

                }else{

                    ProgressDialogLoading.dismiss();
                    AppConfig.verifyCodeTimer=System.currentTimeMillis();
                    sendVerifyCode();

                }

            } else {

                ProgressDialogLoading.dismiss();

                if(!TextUtils.isEmpty(str_message)){

                    showTipDialog(str_message,"",getString(R.string.dialog_ok));

                }

            }

        }
    };

    /**
     * Requests an SMS code, remembers which number it went to for the 60-second reuse check on
     * submit, and opens the code dialog straight away without waiting for the SMS result.
     */
    private void sendVerifyCode() {

        String language= AppUtils.getCurrentLanguage();
        // registerParams always holds "country_code" when built by the submit handler, so the
        // overload with countryCodeNum is the one normally taken.
        if (registerParams.get("country_code") != null) {
            WbApiModule.getSMSVerify(smsCallback, phoneNumber,countryCodeNum,language);
        } else {
            WbApiModule.getSMSVerify(smsCallback, phoneNumber,language);
        }

        AppConfig.SEND_VERIFY_PHONE=phoneNumber;

        showVerifyCodeDialog();

    }

    /**
     * Reuses a dialog fragment already registered under EnterVerfyCodeDialog.TAG or creates one,
     * then attaches the OK, cancel and resend listeners again each time it is shown.
     */
    private void showVerifyCodeDialog() {

        // The prompt shows the phone field text as displayed, including any formatting added by
        // PhoneNumberWatcher.
        String phone = String.format(getString(R.string.register_verify_confirm_code), binding.includeSelectCountry.tvEdtSigninPhone.getText().toString());
        fragmentManager=getSupportFragmentManager();
        verifyCodeDialog = (EnterVerfyCodeDialog) fragmentManager.findFragmentByTag(EnterVerfyCodeDialog.TAG);

        if (verifyCodeDialog == null) {
            verifyCodeDialog = EnterVerfyCodeDialog.newInstance(getString(R.string.register_verify_title), phone);
        }

        verifyCodeDialog.setOnButtonOkClickListener(new EnterVerfyCodeDialog.OnButtonOkClickListener() {
            @Override
            public void onButtonOkClicked(String value) {

                // A code shorter than 4 characters closes both the dialog and the loading
                // indicator and shows a tip, so the user has to submit again to get back to the
                // dialog.
                if(value.length()< 4){
                    ProgressDialogLoading.dismiss();
                    verifyCodeDialog.dismiss();
                    showTipDialog(getString(R.string.register_tip_enter_phone),"",getString(R.string.dialog_ok));
                    return;
                }

                // Starts registration with the entered code and then toggles the soft keyboard so
                // it closes along with the dialog.
                registerWithVerifyCode(value);
                InputMethodManager imm = (InputMethodManager) RegistrationActivityV8.this.getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        verifyCodeDialog.setOnButtonCancelClickListener(new EnterVerfyCodeDialog.OnButtonCancelClickListener() {
            @Override
            public void onButtonCancelClicked() {
                // Cancelling only closes the dialogs; registerParams and the send time are kept,
                // so a submit within 60 seconds reopens the dialog without a new SMS.
                ProgressDialogLoading.dismiss();
                if (verifyCodeDialog != null) {
                    if (verifyCodeDialog.isShowing()) {
                        verifyCodeDialog.dismiss();
                    }
                }
            }
        });

        // Resending parses the country code back out of registerParams; this is normally the same
        // value as countryCodeNum, since the submit handler stored it as countryCodeNum+"".
        verifyCodeDialog.setOnSendCodeClickListener(new EnterVerfyCodeDialog.OnSendCodelClickListener() {
            @Override
            public void onSendCodeClicked() {

                String language= AppUtils.getCurrentLanguage();

                if (registerParams.get("country_code") != null) {
                    WbApiModule.getSMSVerify(smsCallback,phoneNumber ,Integer.parseInt(
                            (String) registerParams.get("country_code")),language);
                } else {
                    WbApiModule.getSMSVerify(smsCallback, phoneNumber ,language);
                }

                // Restarts the dialog's own countdown after each resend request.
                verifyCodeDialog.reStartTimer();

            }
        });

        // The user must use a dialog button, since tapping outside does not close it; a copy
        // already showing is dismissed before the dialog is shown again.
        verifyCodeDialog.setCancelable(false);
        if (verifyCodeDialog != null) {

            if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {

                verifyCodeDialog.dismiss();

            }

        }
        verifyCodeDialog.setStyle(DialogFragment.STYLE_NORMAL,R.style.dialog_alert_qr);
        // Note that the dialog is shown under SrcInputDialog.TAG, while the lookup above searches
        // by EnterVerfyCodeDialog.TAG.
        verifyCodeDialog.show(fragmentManager, SrcInputDialog.TAG);
    }

    /**
     * Handles the SMS send result; both methods are empty, so success and failure of the send
     * leave the code dialog and the flow unchanged.
     */
    private final Callback smsCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {

        }

        @Override
        public void onFailure(Call call, Throwable t) {
        }
    };

    /**
     * Puts the entered code into registerParams, closes the code dialog and sends the registration
     * request with the loading dialog showing; the result arrives in registerCallback.
     */
    private void registerWithVerifyCode(String signupCode) {

        registerParams.put("ver_code", signupCode);

        //if version less than 2380, register with us country code
        if (2380L > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {

            // When Utils.getNumberFromString gives a number below 2380 for the portal version, for
            // example 2300, the chosen country is replaced by calling code "1" and country "US"
            // before registering.
            registerParams.put("country_code", "1");
            registerParams.put("country", "US");

        }

        // The language field is set again here with the same mapping used on submit.
        switch (AppConfig.CURRENT_LANGUAGE){
            case "en":
                registerParams.put("language", "1");
                break;
            case "es":
                registerParams.put("language", "5");
                break;
            case "fr":
                registerParams.put("language", "2");
                break;
            case "in":
                registerParams.put("language", "4");
                break;
            default:
                break;
        }

        // Closed before the loading dialog appears so the two dialogs do not stack.
        if (verifyCodeDialog != null) {

            if (verifyCodeDialog != null && verifyCodeDialog.isShowing()) {

                verifyCodeDialog.dismiss();

            }

        }

        ProgressDialogLoading.show(activity);

        registerParams.put("password_rule", "1");
        WbApiModule.registerWithPhone(registerCallback, registerParams);

    }

    /**
     * On a 200 response it marks the registration as done and moves on to sign-in with the same
     * email and password. On any other code or a network failure it logs a failed registration,
     * clears both dialogs and shows the server message or a generic error.
     */
    private final Callback registerCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {

            int code = response.code();
            String str_message=Utils.getErrorFromResponse(response);

            if (code == 200) {
                str_message=((RegisterWithPhoneRepository) response.body()).getMessage();

                // From here on showTipDialog may move to the next screen when it is dismissed,
                // provided biometricAllowed has also been cleared.
                registerSucceeded = true;

                if (verifyCodeDialog != null) {
                    if (verifyCodeDialog.isShowing()) {
                        verifyCodeDialog.dismiss();
                    }
                }

                HashMap params = new HashMap<>();
                params.put("login", email);
                params.put("password", password);
                params.put("app_version", AppUtils.getVersionName(activity));
                switch (AppConfig.CURRENT_LANGUAGE){
                    case "en":
                        params.put("language", "1");
                        break;
                    case "es":
                        params.put("language", "5");
                        break;
                    case "fr":
                        params.put("language", "2");
                        break;
                    default:
                        break;
                }

                // signInRequest shows the loading dialog again and builds its own parameter map.
                signInRequest();

            } else {
                //Registration Failed
                logRegisterEvent(false,String.valueOf(code));
                // Marks the registration as failed so that dismissing the error tip stays on this
                // screen and the user can correct the data.
                registerSucceeded = false;

                ProgressDialogLoading.dismiss();
                if (verifyCodeDialog != null) {
                    if (verifyCodeDialog.isShowing()) {
                        verifyCodeDialog.dismiss();
                    }
                }

                showTipDialog(str_message,"",getString(R.string.dialog_ok));

            }

        }

        // No status code is available on a transport failure, so the analytics event gets a null
        // code.
        @Override
        public void onFailure(Call call, Throwable t) {
            //Registration Failed
            logRegisterEvent(false,null);

            ProgressDialogLoading.dismiss();
            if (verifyCodeDialog != null) {
                if (verifyCodeDialog.isShowing()) {
                    verifyCodeDialog.dismiss();
                }
            }

            showTipDialog(getString(R.string.err_title_server_new),getString(R.string.err_refill_msg),getString(R.string.dialog_ok));
            t.printStackTrace();

        }

    };

    /**
     * Signs in the new account straight after registration. The login field depends on the app
     * flavour: email for most, email plus srcode for AppDict.isPILIP() through a separate
     * endpoint, and the phone number with a fixed country code "62" for AppDict.isUWash().
     */
    private void signInRequest() {

        ProgressDialogLoading.show(activity);
        Map<String, String> params = new HashMap<>();
        params.put("password", password);
        params.put("app_version", AppUtils.getVersionName(activity));
        switch (AppConfig.CURRENT_LANGUAGE){
            case "en":
                params.put("language", "1");
                break;
            case "es":
                params.put("language", "5");
                break;
            case "fr":
                params.put("language", "2");
                break;
            case "in":
                params.put("language", "4");
                break;
            default:
                break;
        }

        if(AppDict.isPILIP()){

            params.put("login", email);
            params.put("srcode", AppConfig.SRC);

            WbApiModule.signinPHRequest(signInCallback, params);

        }else if(AppDict.isUWash()){
            params.put("phone",phoneNumber);
            params.put("country_code","62");
            WbApiModule.signinRequest(signInCallback, params);

        }else{

            params.put("login", email);
            WbApiModule.signinRequest(signInCallback, params);

        }
    }

    /**
     * Turns a successful sign-in into app session state, persists it and then continues to the
     * shell key, biometric setup or the next screen. Failures still log the registration as
     * successful, since that step already passed, but log the login as failed.
     */
    private final Callback signInCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {

            int code = response.code();
            String str_message=Utils.getErrorFromResponse(response);

            if (code == 200) {
                // These fields are global; the later screens and ConfigManager.saveUserInfo read
                // them, so they must be set before anything is saved or the screen is left.
                AppConfig.USER_ID = ((SigninResponse) response.body()).getUserId();
                AppConfig.ACCOUNT_NO = ((SigninResponse) response.body()).getAccountNo();
                AppConfig.ACCOUNT_BALANCE = ((SigninResponse) response.body()).getAccountBalance();
                AppConfig.USER_TOKEN = ((SigninResponse) response.body()).getToken();
                AppConfig.USER_NAME = email;

                // When the remember-password option is on, PWD holds the AES-encrypted password
                // and is left unchanged if encryption returns null; when it is off, PWD holds the
                // plain password. onAuthenticationSucceeded relies on this split when it saves the
                // password.
                AppConfig.IS_REMEMBER_PWD = AppConfig.IS_REMEMBER_PWD_FOR_REGISTER;

                if (AppConfig.IS_REMEMBER_PWD_FOR_REGISTER) {
                    String enPwd = AESUtils.encrypt(AppConfig.APP_AES_KEY, password);
                    if (enPwd != null) {
                        AppConfig.PWD = enPwd;
                    }
                } else {
                    AppConfig.PWD = password;
                }

                // Without a card number in the response both card fields are set to empty strings
                // rather than keeping values from an earlier session.
                if (((SigninResponse) response.body()).getCardNo() != null) {
                    AppConfig.CARD_NO = ((SigninResponse) response.body()).getCardNo();
                    AppConfig.CARD_BALANCE = ((SigninResponse) response.body()).getCardBalance();
                } else {
                    AppConfig.CARD_NO = "";
                    AppConfig.CARD_BALANCE = "";
                }

                AppConfig.IS_GET_BONUS = ((SigninResponse) response.body()).getBonus();
                AppConfig.REFERRING = ((SigninResponse) response.body()).getReferring();
                AppConfig.REFERRED = ((SigninResponse) response.body()).getReferred();
                AppConfig.USER_PHONE = ((SigninResponse) response.body()).getPhone();
                AppConfig.AMOUNT_REFERRED = ((SigninResponse) response.body()).getAccountReferred();


                // Saves the user, hides the privacy prompt for this new account and records the
                // user id in the privacy list.
                ConfigManager.saveUserInfo();
                AppConfig.SHOW_PIRVACY = "0";
                ConfigManager.savePrivacy(AppConfig.SHOW_PIRVACY);
                ConfigManager.savePrivacyList(AppConfig.USER_ID);

                //Registration Succeeded
                logRegisterEvent(true,String.valueOf(code));

                // With location encryption "1" the shell key has to be fetched first, and
                // shellKeyCallback continues the flow; otherwise the flow continues here.
                if (AppConfig.LOCATION_ENCRYPTION.equals("1")) {

                    WbApiModule.getShellKey(shellKeyCallback);

                } else {

                    if(biometricSelected){
                        checkBiometricOnResume();
                    }else{
                        navigateToMain();
                    }

                }


            }else{
                // Registration did succeed, so a registration success event with code "200" is
                // logged next to the failed login. The user stays on this screen, because
                // biometricAllowed is still true and the tip dialog's cancel does not navigate.
                ProgressDialogLoading.dismiss();
                //Registration Succeeded
                logRegisterEvent(true,String.valueOf(200));
                //Login Failed
                logLoginEvent(false,String.valueOf(code));

                // The server's error message is preferred; the account-deactivated text is shown
                // only when the response carries no message.
                if (!TextUtils.isEmpty(str_message)) {
                    showTipDialog(str_message,"",getString(R.string.dialog_ok));
                    return;
                }

                showTipDialog(getString(R.string.account_deactivated),"",getString(R.string.dialog_ok));

            }

        }

        // A network failure during sign-in is logged the same way as a rejected sign-in, but with
        // a null status code.
        @Override
        public void onFailure(Call call, Throwable t) {
            //Registration Succeeded
            logRegisterEvent(true,String.valueOf(200));
            //Login Failed
            logLoginEvent(false,null);

            ProgressDialogLoading.dismiss();

            showTipDialog(getString(R.string.err_title_server_new),getString(R.string.err_refill_msg),getString(R.string.dialog_ok));

        }

    };

    /**
     * Stores the shell key pair returned by the server, then continues to biometric setup or the
     * next screen. A non-200 code or a network failure shows an error and leaves the user on this
     * screen.
     */
    private final Callback shellKeyCallback = new Callback() {

        @Override
        public void onResponse(Call call, Response response) {

            int code = response.code();
            // The loading dialog is closed before anything else so every branch below, including
            // the errors, ends with it gone.
            ProgressDialogLoading.dismiss();

            String str_message=Utils.getErrorFromResponse(response);

            if (code == 200) {

                if (response.body() != null && !TextUtils.isEmpty(((ShellKeyResponse) response.body()).getMessage())) {

                    // Line breaks are removed from the key held in memory; an empty or missing
                    // message leaves an empty key.
                    AppConfig.SHELL_KEY = ((ShellKeyResponse) response.body()).getMessage().replace("\n", "");

                } else {

                    AppConfig.SHELL_KEY ="";

                }

                if (response.body() != null && !TextUtils.isEmpty(((ShellKeyResponse) response.body()).getEncrypted())) {

                    AppConfig.SHELL_KEY_ENCRYPT = ((ShellKeyResponse) response.body()).getEncrypted();

                } else {

                    AppConfig.SHELL_KEY_ENCRYPT="";

                }

                // The saved copy is taken from the response as received, including any line breaks
                // that were removed from SHELL_KEY.
                ConfigManager.saveShellKey(((ShellKeyResponse) response.body()).getMessage(),
                        ((ShellKeyResponse) response.body()).getEncrypted());

                //Login Succeeded
                logLoginEvent(true,String.valueOf(code));
                if(biometricSelected){

                    checkBiometricOnResume();

                }else{

                    navigateToMain();

                }

            } else {
                //Login Failed
                logLoginEvent(false,String.valueOf(code));

                // Falls back to the time-out text when the response carries no error message.
                TipDialog.Companion.onShow(RegistrationActivityV8.this, RegistrationActivityV8.this, TipDialogKt.TYPE_CANCEL,
                        TextUtils.isEmpty(str_message) ? getString(R.string.time_out) : str_message, "",
                        getString(R.string.dialog_ok), null, null, null);
            }
        }

        @Override
        public void onFailure(Call call, Throwable t) {
            ProgressDialogLoading.dismiss();

            //Login Failed
            logLoginEvent(false,null);

            TipDialog.Companion.onShow(RegistrationActivityV8.this, RegistrationActivityV8.this, TipDialogKt.TYPE_CANCEL, getString(R.string.err_get_shell_key), "", getString(R.string.dialog_ok), null, null, null);

        }
    };

    /**
     * Sends a login analytics event with the email and full name; the event name depends on the
     * success flag and the status code may be null.
     */
    private void logLoginEvent(boolean loginSucceed, String statusCode){

        LoginReq req = new LoginReq();
        req.setStatusCode(statusCode);
        req.setLoginType("prirozo");
        req.setEmail(email);
        req.setUserName(firstName+" "+lastName);

        String eventName = loginSucceed ? "Login_Successful" : "Login_Failed" ;

        MyApplication.mFirebaseAnalyticsUtil.logEvent(eventName,req);
    }

    /**
     * Sends a registration analytics event that also carries the current AppConfig.USER_ID, which
     * is only filled in after sign-in.
     */
    private void logRegisterEvent(boolean registerSucceed, String statusCode){

        RegisterReq req = new RegisterReq();
        req.setStatusCode(statusCode);
        req.setUserId(AppConfig.USER_ID);
        req.setEmail(email);
        req.setUserName(firstName+" "+lastName);

        String eventName = registerSucceed ? "Registration_Successful" : "Registration_Failed" ;

        MyApplication.mFirebaseAnalyticsUtil.logEvent(eventName,req);
    }

    /**
     * True only for a non-null one-character string that is not one of the ten ASCII digits; an
     * empty string or a longer paste gives false, which the phone filter treats as allowed.
     */
    private boolean isSingleNonDigit(String str){

        return str !=null && str.length() == 1 && !"0".equals(str) && !"1".equals(str) && !"2".equals(str) && !"3".equals(str)
                && !"4".equals(str) && !"5".equals(str) && !"6".equals(str) && !"7".equals(str) && !"8".equals(str) && !"9".equals(str);

    }

    /**
     * Shows a one-button tip. Dismissing it leaves this screen only after a successful
     * registration where biometric setup was refused by the device, so validation errors before
     * registration simply close the tip.
     */
    private void showTipDialog(String title, String message, String btnText){

        TipDialog.Companion.onShow(this, TipDialogKt.TYPE_CANCEL, title, message, btnText, null, new DialogCallback() {
            @Override
            public void onCancel() {
                if (registerSucceeded && !biometricAllowed) {
                    navigateToMain();
                }
            }

            @Override
            public void onConfirm() {
            }
        });

    }

    /**
     * Both buttons lead to navigateToMain, so after this dialog the user always leaves the screen;
     * the confirm text is passed before the cancel text to match TipDialog's parameter order.
     */
    private void showNavigatingTipDialog(String title,String message,String cancelBtnText,String confirmBtnText,int ma){

        TipDialog.Companion.onShow(this, TipDialogKt.TYPE_ALL, title, message, confirmBtnText, cancelBtnText, new DialogCallback() {
            @Override
            public void onCancel() {
                navigateToMain();
            }

            @Override
            public void onConfirm() {
                navigateToMain();
            }
        });

    }

    /**
     * Opens the sign-in screen as a fresh task, clearing this one, and tags the intent with the
     * "fromRegV2" redirect so the sign-in screen knows where the user came from.
     */
    private void onBackAction(){

        Intent intent=SignInActivityV8.getCallingIntent(this);
        intent.putExtra("redirect","fromRegV2");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        super.onBackPressed();

    }

    /**
     * Shared look for the clickable spans: the link colour and no underline, with the tap
     * forwarded to the listener given to the constructor.
     */
    class PrivacyClickSpan extends ClickableSpan{

        private final View.OnClickListener listener;

        public PrivacyClickSpan( View.OnClickListener listener) {

            super();
            this.listener = listener;

        }
        @Override
        public void onClick(@NonNull View widget) {

            listener.onClick(widget);

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            ds.setColor(getResources().getColor(R.color.login_text_click_color));
            ds.setUnderlineText(false);

        }
    }

    /**
     * Same behaviour as PrivacyClickSpan, used for the terms substring.
     */
    class TermsClickSpan extends ClickableSpan{

        private final View.OnClickListener listener;

        public TermsClickSpan( View.OnClickListener listener) {

            super();
            this.listener = listener;

        }
        @Override
        public void onClick(@NonNull View widget) {

            listener.onClick(widget);

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            ds.setColor(getResources().getColor(R.color.login_text_click_color));
            ds.setUnderlineText(false);

        }
    }

    /**
     * Same behaviour as PrivacyClickSpan, used for the back link to sign-in.
     */
    class BackClickSpan extends ClickableSpan{

        private final View.OnClickListener listener;

        public BackClickSpan( View.OnClickListener listener) {

            super();
            this.listener = listener;

        }

        @Override
        public void onClick(@NonNull View widget) {

            listener.onClick(widget);

        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {

            ds.setColor(getResources().getColor(R.color.login_text_click_color));
            ds.setUnderlineText(false);

        }
    }

    /**
     * The system back key takes the same path as the in-text back link.
     */
    @Override
    public void onBackPressed() {

        onBackAction();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Colours the status bar and asks for dark status bar icons so they stay readable on a
        // light colour.
        getWindow().setStatusBarColor(getResources().getColor(R.color.col01));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The binding must exist before initViews, which reads every view through it.
        binding = ActivityRegisterv8Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ButterKnife.bind(this);
        // Kept as a field because the anonymous listeners below use it as their context.
        activity = RegistrationActivityV8.this;

        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        dataMap = (HashMap) intent.getSerializableExtra("data");
        toReg = intent.getIntExtra("toReg", 0);
        countryCode = intent.getStringExtra("country_code");
        initViews();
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
     * Called after a successful sign-in when the biometric box was ticked. The setting key is
     * built from the user name and location name, for example "U##L##biometric_switch_status" for
     * user U at location L.
     */
    private void checkBiometricOnResume() {

        String switchStatusKey = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##biometric_switch_status";

        boolean switchStatusValue = SharedPreferencesUtils.getBoolean(this, switchStatusKey, false);

        // On an incapable device biometricAllowed is cleared and a dialog is shown whose buttons
        // both go on to navigateToMain.
        if (!isBiometricAvailable()) { //判断设备是否支持录入生物识别

            biometricAllowed=false;
            showNavigatingTipDialog(getString(R.string.biometric_sign_in_not_available_title),
                    getString(R.string.biometric_sign_in_not_available_message),
                    getString(R.string.biometric_sign_in_not_available_ok),
                    getString(R.string.biometric_sign_in_not_available_cancel),1);

            return;
        }

        // With nothing enrolled, the stored switch is set to false and the tip shown here moves on
        // to the next screen when dismissed, because registerSucceeded is true and
        // biometricAllowed was just cleared.
        if (!hasSavedBiometricData()) { //判断是否已录入指纹等数据。

            biometricAllowed=false;

            showTipDialog(getString(R.string.biometric_sign_in_no_data),"",getString(R.string.dialog_ok));
            SharedPreferencesUtils.putBoolean(this, switchStatusKey, false);

        } else {

            startBiometricAuth();

        }


    }

    /**
     * Shows the system biometric prompt. Success stores the sign-in details for later biometric
     * login; any error leaves for the next screen, and a failed single attempt keeps the prompt
     * open.
     */
    private void startBiometricAuth() {

        // Executor that posts callbacks through a Handler
        Executor executor = null;
        // A Handler built with no arguments uses the calling thread's looper, so the prompt's
        // callbacks are posted back to that thread, where the UI work inside them can run.
        Handler handler = new Handler();
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };

        // 指纹识别弹窗配置
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_prompt_login_title))
                .setNegativeButtonText(getString(R.string.biometric_prompt_use_pwd))
                .setConfirmationRequired(false) //认证完成后，是开启确认操作（true），还是继续执行认证完成动作（false）
                .build();

        // 检测生物识别控制器
        biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {

            // Every error code ends the biometric step. ERROR_NO_BIOMETRICS turns the switch off
            // and shows a tip that moves on when dismissed; all other codes go straight to
            // navigateToMain.
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);

                switch (errorCode) {
                    case BiometricPrompt.ERROR_NO_BIOMETRICS: //11   ERROR_NO_BIOMETRICS
                        //指纹数据被清除
                        String switchStatusKey = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##biometric_switch_status";
                        biometricAllowed = false;
                        showTipDialog(getString(R.string.biometric_sign_in_no_data),"",getString(R.string.dialog_ok));
                        SharedPreferencesUtils.putBoolean(RegistrationActivityV8.this, switchStatusKey, false);
                        break;
                    case BiometricPrompt.ERROR_USER_CANCELED: //10    ERROR_USER_CANCELED
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON: //13    ERROR_NEGATIVE_BUTTON
                        navigateToMain();
                        break;
                    // Lockouts also clear biometricAllowed before leaving, so a tip dismissed
                    // later would not keep the user here.
                    case BiometricPrompt.ERROR_LOCKOUT:  //7    ERROR_LOCKOUT
                        biometricAllowed = false;
                        navigateToMain();
                        break;
                    case BiometricPrompt.ERROR_LOCKOUT_PERMANENT:  //9    ERROR_LOCKOUT_PERMANENT
                        biometricAllowed = false;
                        navigateToMain();
                        break;
                    default:
                        // any other error (a timeout, a cancel by the system) leaves the prompt too
                        navigateToMain();
                        break;
                }
            }

            // 指纹验证失败
            @Override
            public void onAuthenticationFailed() {
                // A single failed match needs no handling here; the prompt stays open for another
                // attempt.
                super.onAuthenticationFailed();
            }

            // 指纹验证成功
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                // Saves the login name and the password, then turns the biometric switch on for
                // this user and location so later sign-ins can use it.
                super.onAuthenticationSucceeded(result);

                String switchStatusKey = AppConfig.USER_NAME + "##" + AppConfig.LOCATION_NAME + "##biometric_switch_status";

                SharedPreferencesUtils.putString(RegistrationActivityV8.this, "email", AppConfig.USER_NAME);

                // Either way the stored "pwd" is the encrypted form: PWD was already encrypted in
                // signInCallback when remembering is on, and is encrypted here when it is off.
                if (AppConfig.IS_REMEMBER_PWD) {

                    // remembered, PWD holds the password encrypted already
                    SharedPreferencesUtils.putString(RegistrationActivityV8.this, "pwd", AppConfig.PWD);

                } else {

                    SharedPreferencesUtils.putString(RegistrationActivityV8.this, "pwd", AESUtils.encrypt(AppConfig.APP_AES_KEY, AppConfig.PWD));

                }

                SharedPreferencesUtils.putBoolean(RegistrationActivityV8.this, switchStatusKey, true);

                navigateToMain();

            }
        });


            //打开生物识别对话框
            biometricPrompt.authenticate(promptInfo);

    }

    /**
     * Leaves the registration flow for good. It shows the registration success toast, marks the
     * intent with "signin" true and finishes this activity so back does not return here.
     */
    private void navigateToMain() {

        if (biometricPrompt != null) {
            biometricPrompt.cancelAuthentication();
        }

        Intent i;

        // A service-only setup goes to the screen class chosen by ServiceRequestHelper, except
        // under AppDict.isPILIP(); campus apps go to the room status screen, and all others go to
        // the main screen.
        if ("1".equals(AppConfig.SERVICE_ONLY) && !AppDict.isPILIP()) {
            ServiceRequestClassInfo serviceRequestClass = ServiceRequestHelper.Companion.getServiceRequestClass();
            i = new Intent(RegistrationActivityV8.this, serviceRequestClass.getClz());
            i.putExtra("PAGETYPE", "SERVICE_ONLY");

        } else {
            if(AppConfig.APP_IS_CAMPUS){

               i=new Intent(RegistrationActivityV8.this, NewRoomStatusActivityV8.class);

            }else{

                i=new Intent(RegistrationActivityV8.this, MainActivityV8.class);

            }

        }

        Toast.makeText(RegistrationActivityV8.this,getString(R.string.register_Success), Toast.LENGTH_LONG).show();
        i.putExtra("signin", true);
        startActivity(i);
        finish();

    }
}
