/*
 * Drives registration, adding a phone to an existing account, and email, phone and SMS password
 * resets through the app's activities under Robolectric against StandInServer. setUp starts the
 * server and points AppConfig at it before rebuilding Retrofit. tearDown dismisses any leftover
 * dialog and resets the brand, the saved user info and the user name. follow chains screens by
 * taking the intent an activity started and building the target activity from it. Codes are read
 * from StandInServer.smsCode after the app requests one and typed in through enterCode. Results
 * are checked through tip dialogs, started intents and direct API sign-ins made with call.
 */
package com.evvolin.prirozo2;

import static com.evvolin.prirozo2.SignInTest.clickLoginMode;
import static com.evvolin.prirozo2.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evvolin.prirozo2.activity.EmailActivityV8;
import com.evvolin.prirozo2.activity.ForgerActivityV8;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.activity.RegistrationActivityV8;
import com.evvolin.prirozo2.activity.ResetActivityV8;
import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.forgotpassword.BindPhoneActivity;
import com.evvolin.prirozo2.forgotpassword.ResetPasswordActivity;
import com.evvolin.prirozo2.forgotpassword.SmsCodeActivity;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.EnterVerfyCodeDialog;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import standin.server.StandInServer;

/** Registration, adding a phone and password resets, driven on their screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        AppConfig.CONFIG_URL = StandInServer.baseUrl();
        AppConfig.SEND_VERIFY_PHONE = ""; // no code window left from another test
        AppConfig.WASHBOARD_URL = StandInServer.baseUrl();
        AppConfig.VALUE_URL = StandInServer.baseUrl();
        AppConfig.WASHBOARD_KEY = "wb-key-1001";
        // SRC 1234 matches the location that openSignIn saves before it opens the sign-in screen.
        AppConfig.SRC = "1234";
        WbApiModule.initRetrofit();
        // Clears the last-click record held by Waiting, so a click from the previous test cannot
        // throttle this test's first click.
        Waiting.forgetLastClick();
    }

    @After
    public void tearDown() {
        // A dialog left showing would be dismissed by the next test's CommonDialog on a dead window.
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() != null) {
            org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        }
        StandInServer.stop();
        // Removes the Google account that the Google registration test injects, so later sign-ins
        // do not see it.
        GoogleSignInApi.setAccountForTests(null);
        // Restores the brand that the uwash test switches.
        AppConfig.BRAND = "prirozo";
        ConfigManager.removeUserInfo();
        AppConfig.USER_NAME = ""; // the next sign-in screen starts empty
    }

    /** The message of the dialog shown last, or null. */
    private static String shownMessage() {
        // Only a showing AlertDialog is read; a TipDialog or any other dialog makes this return
        // null.
        if (!(ShadowDialog.getLatestDialog() instanceof AlertDialog) || !ShadowDialog.getLatestDialog().isShowing()) {
            return null;
        }
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Response<?> call(java.util.function.Consumer<Callback> request) throws InterruptedException {
        AtomicReference<Response<?>> result = new AtomicReference<>();
        request.accept(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                result.set(response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    private static boolean signsIn(String login, String password) throws InterruptedException {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("password", password);
        // Any 2xx status counts as signed in; the response body is not inspected.
        return call(cb -> WbApiModule.signinRequest(cb, params)).isSuccessful();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        // peek leaves the intent queued while the wait polls. get then removes it, so the next
        // call sees the following start.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The sign-in screen of location 1234, its server config loaded. */
    private static SignInActivityV8 openSignIn() throws InterruptedException {
        ConfigManager.saveSrc("1234");
        SignInActivityV8 activity = Robolectric.buildActivity(SignInActivityV8.class).setup().get();
        // The address text is "--" until the location's config arrives, so its change marks the
        // config as loaded.
        waitFor(() -> !"--".contentEquals(activity.binding.tvSigninAddress.getText()));
        return activity;
    }

    /** Builds the screen that the activity started, checking its class. */
    private static <T extends Activity> T follow(Activity from, Class<T> to) throws InterruptedException {
        Intent next = nextStarted(from);
        // Compares class names. If the intent has no component, String.valueOf of the whole intent
        // is compared instead, which fails with a readable value rather than a
        // NullPointerException.
        assertEquals(to.getName(), String.valueOf(next.getComponent() == null ? next : next.getComponent().getClassName()));
        return Robolectric.buildActivity(to, next).setup().get();
    }

    /** The title of the tip dialog showing, or null. */
    private static String shownTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a TipDialog that is showing.
        return dialog instanceof TipDialog && dialog.isShowing() ? ((TipDialog) dialog).getTitleText() : null;
    }

    /** Waits for the tip dialog with this title, then closes it with its button. */
    private static void closeTip(String title) throws InterruptedException {
        waitFor(() -> title.equals(shownTitle()));
        assertEquals(title, shownTitle());
        // btn_cancel closes the tip. Idling the looper lets the dismissal run before the caller's
        // next step.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the registration form and ticks its privacy box. */
    private static void fillRegistration(Activity reg, String first, String last, String email, String phone,
                                         String password, String confirm) {
        type(reg, R.id.edt_register_fname, first);
        type(reg, R.id.edt_register_lname, last);
        type(reg, R.id.edt_register_email, email);
        type(reg, R.id.tv_edt_signin_phone, phone);
        type(reg, R.id.edt_register_pass, password);
        type(reg, R.id.edt_register_confirm_pass, confirm);
        ((CheckBox) reg.findViewById(R.id.ck_register_privacy)).setChecked(true);
    }

    /** Types a code into the code dialog that the screen shows, and presses OK. */
    private static void enterCode(FragmentActivity activity, String code) throws InterruptedException {
        // Each poll scans every fragment. When more than one code dialog is showing, the last one
        // found is used.
        AtomicReference<EnterVerfyCodeDialog> shown = new AtomicReference<>();
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof EnterVerfyCodeDialog && ((EnterVerfyCodeDialog) f).isShowing()) {
                    shown.set((EnterVerfyCodeDialog) f);
                }
            }
            return shown.get() != null;
        });
        // The text field and OK button are reached directly as fields of the dialog fragment.
        shown.get().codeInput.setText(code);
        shown.get().okButton.performClick();
    }

    /** The stand-in's code for the phone once it was sent, and a wrong one. */
    private static String[] codes(String phone) throws InterruptedException {
        waitFor(() -> StandInServer.smsCode(phone) != null);
        String sent = StandInServer.smsCode(phone);
        // The wrong code only has to differ from the sent one: 1111 when 0000 was sent, otherwise
        // 0000.
        return new String[]{sent, sent.equals("0000") ? "1111" : "0000"};
    }

    private static void clickSpan(TextView view, String text) {
        Spanned spanned = (Spanned) view.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            // Matches a span by the exact text it covers and calls its onClick. If no span covers
            // that text, it throws AssertionError.
            if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                span.onClick(view);
                return;
            }
        }
        throw new AssertionError("no link " + text);
    }

    /** An Indonesian account made through the API, for the phone resets. */
    private static void registerPhoneAccount(String email, String phone) throws InterruptedException {
        // Uses country code 62 for both the SMS request and the registration. The sent code can be
        // read without waiting because call already waited for the SMS response.
        call(cb -> WbApiModule.getSMSVerify(cb, phone, 62, "1"));
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("password", "oldpass12");
        params.put("phone", phone);
        params.put("country_code", "62");
        params.put("ver_code", StandInServer.smsCode(phone));
        assertTrue(call(cb -> WbApiModule.registerWithPhone(cb, params)).isSuccessful());
    }

    @Test
    public void registrationFromSignInChecksTheCodeThenSignsInWithFingerprint() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        SignInActivityV8 signIn = openSignIn();
        signIn.binding.tvSigninSignup.performClick();
        RegistrationActivityV8 reg = follow(signIn, RegistrationActivityV8.class);

        clickSpan(reg.findViewById(R.id.tv_register_privacy), reg.getString(R.string.register_t1));
        WebView terms = ShadowDialog.getLatestDialog().findViewById(R.id.mv);
        // The terms link opens a dialog whose WebView loads the English terms page from the
        // server.
        assertEquals(StandInServer.baseUrl() + "/mobile/terms_and_conditions/english", shadowOf(terms).getLastLoadedUrl());
        // tv_agree closes the terms dialog before the form is filled.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();

        fillRegistration(reg, "Ana", "Lopez", "ana@example.com", "5551234567", "Fresh#2024", "Fresh#2024");
        ((CheckBox) reg.findViewById(R.id.ck_register_biometric)).setChecked(true);
        reg.findViewById(R.id.tv_register_commit).performClick();
        String[] code = codes("5551234567");
        // Enters the wrong code first, which must show the incorrect-code tip and leave
        // registration open.
        enterCode(reg, code[1]);
        closeTip("The verification code is not correct.");

        reg.findViewById(R.id.tv_register_commit).performClick(); // within the minute: the same code again
        // SHELL_KEY is emptied so the wait below sees it being set after the correct code. The
        // prompt is answered only after that.
        AppConfig.SHELL_KEY = "";
        enterCode(reg, code[0]);
        waitFor(() -> !AppConfig.SHELL_KEY.isEmpty());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(reg::isFinishing);
        assertEquals(MainActivityV8.class.getName(), nextStarted(reg).getComponent().getClassName());
        // The biometric setting is stored under a key that joins the email, "Maple Court Laundry"
        // and the switch name with ##.
        assertTrue(SharedPreferencesUtils.getBoolean(app, "ana@example.com##Maple Court Laundry##biometric_switch_status", false));
        assertNotEquals("Fresh#2024", SharedPreferencesUtils.getString(app, "pwd")); // kept encrypted
        assertTrue(signsIn("ana@example.com", "Fresh#2024"));
    }

    @Test
    public void fingerprintPromptTimingOutAfterRegistrationStillGoesHome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        SignInActivityV8 signIn = openSignIn();
        signIn.binding.tvSigninSignup.performClick();
        RegistrationActivityV8 reg = follow(signIn, RegistrationActivityV8.class);
        fillRegistration(reg, "Ana", "Lopez", "ana@example.com", "5551234567", "Fresh#2024", "Fresh#2024");
        ((CheckBox) reg.findViewById(R.id.ck_register_biometric)).setChecked(true);
        reg.findViewById(R.id.tv_register_commit).performClick();
        AppConfig.SHELL_KEY = "";
        enterCode(reg, codes("5551234567")[0]);
        waitFor(() -> !AppConfig.SHELL_KEY.isEmpty());
        // A timeout from the prompt must still lead to the main screen, just as success does.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_TIMEOUT, "Timed out");
        waitFor(reg::isFinishing);
        assertEquals(MainActivityV8.class.getName(), nextStarted(reg).getComponent().getClassName());
    }

    @Test
    public void registrationRefusesBadEmailMismatchedPasswordsAndATakenEmail() throws Exception {
        SignInActivityV8 signIn = openSignIn();
        signIn.binding.tvSigninSignup.performClick();
        RegistrationActivityV8 reg = follow(signIn, RegistrationActivityV8.class);
        // The form starts with three faults: an email with no dot-domain, mismatched passwords,
        // and an email the server already has. Each commit reports only the first one left, in the
        // order email, passwords, server.
        fillRegistration(reg, "Demo", "Again", "demo@example", "5559876543", "Fresh#2024", "Fresh#2025");
        reg.findViewById(R.id.tv_register_commit).performClick();
        closeTip(reg.getString(R.string.request_service_prompt_email));

        type(reg, R.id.edt_register_email, "demo@example.com");
        reg.findViewById(R.id.tv_register_commit).performClick();
        closeTip(reg.getString(R.string.register_tips_pass_maching));

        type(reg, R.id.edt_register_confirm_pass, "Fresh#2024");
        reg.findViewById(R.id.tv_register_commit).performClick();
        closeTip("This email address is already registered.");
        // No code was recorded for the phone, because the taken email stopped registration before
        // the SMS request.
        assertNull(StandInServer.smsCode("5559876543"));
    }

    @Test
    public void accountWithoutPhoneAddsOneAfterSignInThenGoesHome() throws Exception {
        SignInActivityV8 signIn = openSignIn();
        signIn.binding.edtSigninEmail.setText("nophone@example.com");
        signIn.binding.edtSigninPass.setText("nophone12");
        signIn.binding.tvSigninCommit.performClick();
        EmailActivityV8 phone = follow(signIn, EmailActivityV8.class);
        // The add-phone screen opens with userType 0, unlike the USER_3RD_REGISTER type used after
        // Google sign-in below.
        assertEquals(0, phone.userType);

        type(phone, R.id.tv_edt_signin_phone, "5554443333");
        Thread.sleep(600); // past Utils.isFastClick's window since the sign-in click
        phone.findViewById(R.id.tv_forget_commit).performClick();
        enterCode(phone, codes("5554443333")[0]);
        waitFor(phone::isFinishing);
        assertEquals(MainActivityV8.class.getName(), nextStarted(phone).getComponent().getClassName());
        // The added phone now works as a login with the account's existing password.
        assertTrue(signsIn("5554443333", "nophone12"));
    }

    @Test
    public void googleAccountFinishesRegistrationWithEmailAndPhone() throws Exception {
        GoogleSignInApi.setAccountForTests(new GoogleSignInAccount("g-88", "gina@example.com", "Gina Doe", null));
        SignInActivityV8 signIn = openSignIn();
        clickLoginMode(signIn, R.string.login_google_v8);
        ShadowActivity.IntentForResult google = shadowOf(signIn).getNextStartedActivityForResult();
        // Answers the pending Google intent with RESULT_OK so the app reads the injected account.
        shadowOf(signIn).receiveResult(google.intent, Activity.RESULT_OK, new Intent());
        waitFor(signIn::isFinishing);
        EmailActivityV8 finish = follow(signIn, EmailActivityV8.class);
        assertEquals(EmailActivityV8.USER_3RD_REGISTER, finish.userType);

        type(finish, R.id.edt_email, "demo@example.com");
        type(finish, R.id.tv_edt_signin_phone, "5552223333");
        finish.findViewById(R.id.tv_forget_commit).performClick();
        // The server refuses the taken email, and the phone stays filled in for the retry.
        closeTip("This email address is already registered.");

        type(finish, R.id.edt_email, "gina@example.com");
        Thread.sleep(600); // past Utils.isFastClick's window
        finish.findViewById(R.id.tv_forget_commit).performClick();
        enterCode(finish, codes("5552223333")[0]);
        waitFor(finish::isFinishing);
        assertEquals(MainActivityV8.class.getName(), nextStarted(finish).getComponent().getClassName());
        assertEquals("5552223333", AppConfig.USER_PHONE);
        // The server now holds an account under the Google email.
        assertTrue(StandInServer.hasAccount("gina@example.com"));
    }

    @Test
    public void emailResetRefusesABadAddressThenSendsTheLinkAndReturnsToSignIn() throws Exception {
        SignInActivityV8 signIn = openSignIn();
        signIn.binding.tvSigninForget.performClick();
        ForgerActivityV8 forget = follow(signIn, ForgerActivityV8.class);
        // demo@ has no domain, so it is refused before any request is made.
        type(forget, R.id.edt_email, "demo@");
        forget.findViewById(R.id.tv_forget_commit).performClick();
        closeTip(forget.getString(R.string.request_service_prompt_email));

        type(forget, R.id.edt_email, "demo@example.com");
        forget.findViewById(R.id.tv_forget_commit).performClick();
        closeTip(forget.getString(R.string.forget_email_success_title));
        // After the success tip closes, the screen starts sign-in again.
        assertEquals(SignInActivityV8.class.getName(), nextStarted(forget).getComponent().getClassName());
    }

    @Test
    public void phoneResetChecksTheCodeSetsTheNewPasswordWhichSignsIn() throws Exception {
        registerPhoneAccount("budi@example.com", "8123456789");
        SignInActivityV8 signIn = openSignIn();
        signIn.binding.tvSigninForget.performClick();
        ForgerActivityV8 forget = follow(signIn, ForgerActivityV8.class);
        // tv_forget_phone switches the reset screen from email to phone.
        forget.findViewById(R.id.tv_forget_phone).performClick();
        type(forget, R.id.tv_edt_signin_phone, "8123456789");
        forget.findViewById(R.id.tv_forget_commit).performClick();
        String[] code = codes("8123456789");
        enterCode(forget, code[1]);
        closeTip("The verification code is not correct.");
        forget.findViewById(R.id.tv_forget_commit).performClick(); // within the minute: the same code again
        enterCode(forget, code[0]);

        // The correct code moves on to the new-password screen.
        ResetActivityV8 reset = follow(forget, ResetActivityV8.class);
        type(reset, R.id.edt_forget_pass, "Newpass#12");
        type(reset, R.id.edt_forget_confirm_pass, "Newpass#13");
        reset.findViewById(R.id.tv_forget_commit).performClick();
        closeTip(reset.getString(R.string.register_tips_pass_maching));
        type(reset, R.id.edt_forget_confirm_pass, "Newpass#12");
        reset.findViewById(R.id.tv_forget_commit).performClick();
        closeTip(reset.getString(R.string.reset_success_title));
        assertEquals(SignInActivityV8.class.getName(), nextStarted(reset).getComponent().getClassName());

        // A fresh sign-in screen proves the new password is accepted.
        SignInActivityV8 again = openSignIn();
        again.binding.edtSigninEmail.setText("budi@example.com");
        again.binding.edtSigninPass.setText("Newpass#12");
        again.binding.tvSigninCommit.performClick();
        assertEquals(MainActivityV8.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void webForgotPasswordScreenOpensFromSignIn() throws Exception {
        // With new_server set to 0 for the location, the forgot link opens the web ForgetActivity
        // instead of ForgerActivityV8.
        StandInServer.setLocationSetting("1234", "new_server", "0");
        SignInActivityV8 signIn = openSignIn();
        signIn.binding.tvSigninForget.performClick();
        ForgetActivity web = follow(signIn, ForgetActivity.class);
        WebView page = web.findViewById(R.id.webView2);
        assertEquals(StandInServer.baseUrl() + "/auth/forgot_password", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void smsResetSetsANewPassword() throws Exception {
        registerPhoneAccount("budi@example.com", "8123456789");

        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) bind.findViewById(R.id.reg_phone)).setText("08123456789");
        bind.findViewById(R.id.tv_confirm).performClick();
        Intent toCode = nextStarted(bind);
        assertEquals(SmsCodeActivity.class.getName(), toCode.getComponent().getClassName());
        assertEquals("8123456789", toCode.getStringExtra("phoneNum"));
        assertEquals(62, toCode.getIntExtra("countryCode", 0));

        SmsCodeActivity code = Robolectric.buildActivity(SmsCodeActivity.class, toCode).setup().get();
        LinearLayout boxes = code.findViewById(R.id.sca_cet_codeBouns);
        String sent = StandInServer.smsCode("8123456789");
        String wrong = sent.equals("0000") ? "1111" : "0000";
        // The code screen has four boxes, each filled with one character of the code.
        for (int i = 0; i < 4; i++) {
            ((EditText) boxes.getChildAt(i)).setText(wrong.substring(i, i + 1));
        }
        code.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> "The verification code is not correct.".equals(shownMessage()));
        // A wrong code shows the incorrect-code message and starts no other screen.
        assertNull(shadowOf(code).getNextStartedActivity());

        for (int i = 0; i < 4; i++) {
            ((EditText) boxes.getChildAt(i)).setText(sent.substring(i, i + 1));
        }
        code.findViewById(R.id.tv_continue).performClick();
        Intent toReset = nextStarted(code);
        assertEquals(ResetPasswordActivity.class.getName(), toReset.getComponent().getClassName());

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, toReset).setup().get();
        ((EditText) reset.findViewById(R.id.rpa_et_password)).setText("newpass12");
        ((EditText) reset.findViewById(R.id.rpa_et_confirm_password)).setText("newpass13");
        reset.findViewById(R.id.rpa_btn_submit).performClick();
        // Mismatched passwords are refused with a message and no request.
        assertEquals(reset.getString(R.string.reg_form_frag_password_unmatch), shownMessage());

        ((EditText) reset.findViewById(R.id.rpa_et_confirm_password)).setText("newpass12");
        reset.findViewById(R.id.rpa_btn_submit).performClick();
        waitFor(reset::isFinishing);
        // The result intent that reset finishes with carries Back2Sign set to true.
        assertTrue(shadowOf(reset).getResultIntent().getBooleanExtra("Back2Sign", false));
        assertTrue(signsIn("budi@example.com", "newpass12"));
    }

    @Test
    public void smsResetRefusesShortNumbers() throws Exception {
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((EditText) bind.findViewById(R.id.reg_phone)).setText("0812345");
        bind.findViewById(R.id.tv_confirm).performClick();
        assertEquals(bind.getString(R.string.reg_form_frag_must_enter_10nums), shownMessage());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }

    @Test
    public void accountWithoutPhoneOnAnOlderPortalIsToldToUpgradeIt() throws Exception {
        StandInServer.setLocationSetting("1234", "laundry_portal_version", "2.3.0.0");
        SignInActivityV8 signIn = openSignIn();
        signIn.binding.edtSigninEmail.setText("nophone@example.com");
        signIn.binding.edtSigninPass.setText("nophone12");
        signIn.binding.tvSigninCommit.performClick();
        closeTip(signIn.getString(R.string.portal_upgrade_phone));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void uwashAccountRegistersAndSignsInWithItsPhone() throws Exception {
        AppConfig.BRAND = "uwash";
        SignInActivityV8 signIn = openSignIn();
        signIn.binding.tvSigninSignup.performClick();
        RegistrationActivityV8 reg = follow(signIn, RegistrationActivityV8.class);
        // The uwash brand accepts this eleven-digit phone for registration.
        fillRegistration(reg, "Sari", "Dewi", "sari@example.com", "81234567890", "Fresh#2024", "Fresh#2024");
        reg.findViewById(R.id.tv_register_commit).performClick();
        enterCode(reg, codes("81234567890")[0]);
        waitFor(reg::isFinishing);
        assertEquals(MainActivityV8.class.getName(), nextStarted(reg).getComponent().getClassName());

        SignInActivityV8 again = openSignIn();
        // The phone, typed with dashes as the login, still reaches the main screen.
        again.binding.edtSigninEmail.setText("812-3456-7890");
        again.binding.edtSigninPass.setText("Fresh#2024");
        Thread.sleep(600); // past Utils.isFastClick's window
        again.binding.tvSigninCommit.performClick();
        assertEquals(MainActivityV8.class.getName(), nextStarted(again).getComponent().getClassName());
    }
}
