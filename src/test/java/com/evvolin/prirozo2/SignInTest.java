/*
 * Robolectric tests that open the sign-in screen for a location code and drive it against
 * StandInServer, checking the location data it loads, the error dialogs it raises and the screen
 * that each way of signing in leads to. Most tests go through openSignIn, which saves the code,
 * builds the activity and waits until the location has loaded or a TipDialog has appeared. The
 * static helpers then click sign-in tiles, answer screens started for a result, press dialog
 * buttons and read the next started intent. AppConfig fields are static and shared by all the
 * tests, so tearDown puts back the ones that tests here change.
 */
package com.evvolin.prirozo2;

import static com.evvolin.prirozo2.Waiting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.TextView;

import com.evvolin.prirozo2.activity.EmailActivityV8;
import com.evvolin.prirozo2.activity.LocationMapsActivity;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.activity.SrcActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.ServiceGenerator;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.utils.AESUtils;
import com.evvolin.prirozo2.utils.SharedPreferencesUtils;
import com.evvolin.prirozo2.utils.SrcInputDialog;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import standin.server.StandInServer;

/** The location and every way to sign in, driven from the sign-in screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        // Points the app's config requests at the server, using the port that StandInServer.start
        // returns, so every test begins with a running server that holds its seed data.
        AppConfig.CONFIG_URL = "http://127.0.0.1:" + StandInServer.start(0);
        Waiting.forgetLastClick();
    }

    @After
    public void tearDown() {
        // Closes a dialog that a test left open, stops the server and restores the static brand,
        // language, ad flag and test accounts. The next test then starts from the defaults it
        // expects, whatever this one changed.
        Dialog left = ShadowDialog.getLatestDialog();
        if (left != null && left.isShowing()) {
            left.dismiss();
        }
        StandInServer.stop();
        AppConfig.BRAND = "prirozo";
        AppConfig.CURRENT_LANGUAGE = "en";
        AdvertisingManager.sAdFlag = false;
        GoogleSignInApi.setAccountForTests(null);
        LoginManager.setAccountForTests(null, null, null);
    }

    /**
     * Holds the controller of the activity that openSignIn built last, so a test can later drive
     * that same activity through pause and resume, as the web sign-in tests do.
     */
    private ActivityController<SignInActivityV8> controller;

    /**
     * Saves the code with ConfigManager before building the activity, because the activity reads
     * the saved location as it starts; setup runs it through create, start and resume.
     */
    private SignInActivityV8 openSignIn(String src) throws InterruptedException {
        ConfigManager.saveSrc(src);
        controller = Robolectric.buildActivity(SignInActivityV8.class).setup();
        SignInActivityV8 activity = controller.get();
        // "--" is what the address field shows until the location has loaded. The wait also ends
        // when a TipDialog appears, because an unknown code or an unreachable server never fills
        // the address.
        waitFor(() -> !"--".contentEquals(activity.binding.tvSigninAddress.getText())
                || ShadowDialog.getLatestDialog() instanceof TipDialog);
        return activity;
    }

    /** Clicks the tile of another way to sign in, by its name. */
    static void clickLoginMode(SignInActivityV8 activity, int nameRes) {
        // Measures and lays out the window at a fixed 480 by 1600 pixels so the recycler view has
        // created its tiles before they are searched. Without a layout pass its child count can
        // still be zero.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
        // Matches tiles by their visible name, not by position, because the set and order of
        // sign-in tiles depend on the location data and the brand. A missing tile throws
        // AssertionError, which fingerprintIsNotOfferedWithoutBiometricHardware relies on.
        for (int i = 0; i < activity.binding.recvSignin.getChildCount(); i++) {
            View tile = activity.binding.recvSignin.getChildAt(i);
            if (activity.getString(nameRes).contentEquals(((TextView) tile.findViewById(R.id.item_tv_login_name)).getText())) {
                tile.findViewById(R.id.card_src_machine_num).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + activity.getString(nameRes));
    }

    /** Answers the screen that the activity started for a result. */
    private static void answer(Activity activity, int resultCode, Intent data) {
        // Takes the next screen that the activity started for a result and feeds the result back
        // under that same intent. It expects such a screen to have been started; with none,
        // started is null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
    }

    private static void pressTipButton(int id) {
        // The main looper is idled after the click so that work the button posts, such as a retry
        // or a new screen, has run before the test looks at the result.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String nextScreen(Activity activity) {
        // Pops the next started intent from the shadow, so each call returns a later intent than
        // the one before. It gives null when nothing more was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String shownTitle() {
        // Gives null unless the latest dialog is a TipDialog that is still showing. A dismissed
        // dialog therefore does not count as the one on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof TipDialog && dialog.isShowing() ? ((TipDialog) dialog).getTitleText() : null;
    }

    @Test
    public void locationConfigIsLoadedOnOpen() throws Exception {
        // Both values are reset first, so the wait below can only succeed once the activity has
        // set them again from the server's answers.
        RegistrationActivity.IS_SMS_ENABLE = false;
        AppConfig.APP_SUPPORT_LANGUAGE.clear();
        SignInActivityV8 activity = openSignIn("1234");
        // The address and the API key are already in place when openSignIn returns. The SMS flag
        // and the supported languages come from later requests, which is why they are waited for.
        assertEquals("Maple Court Laundry", activity.binding.tvSigninAddress.getText().toString());
        assertEquals("wb-key-1001", AppConfig.WASHBOARD_KEY);
        waitFor(() -> RegistrationActivity.IS_SMS_ENABLE && AppConfig.APP_SUPPORT_LANGUAGE.contains("fr"));
        assertEquals("V2", AppConfig.API_STATUS); // the SMS probe answered with its status
        assertTrue(AppConfig.APP_SUPPORT_LANGUAGE.contains("fr"));
    }

    @Test
    public void unknownLocationIsRefusedAndLeadsBackToTheCodeScreen() throws Exception {
        // The seed data has no location 9999, so the server refuses it and the not-found dialog is
        // shown instead of an address.
        SignInActivityV8 activity = openSignIn("9999");
        assertEquals(activity.getString(R.string.err_title_loc_not_found), shownTitle());
        ((TipDialog) ShadowDialog.getLatestDialog()).getListener().onCancel();
        assertEquals("", AppConfig.SRC);
        assertEquals(SrcActivityV8.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emailSignInGoesHome() throws Exception {
        SignInActivityV8 activity = openSignIn("1234");
        activity.binding.edtSigninEmail.setText("demo@example.com");
        activity.binding.edtSigninPass.setText("demo1234");
        // With remember checked, a successful sign-in keeps the email and password, and the second
        // sign-in activity built below finds both fields filled in.
        activity.binding.ckSigninRemember.setChecked(true);
        activity.binding.tvSigninCommit.performClick();
        // The activity finishes once the sign-in answer arrives and home has been started, so the
        // intent is read only after that.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityV8.class.getName(), next.getComponent().getClassName());
        assertTrue(AppConfig.IS_REMEMBER_PWD);
        assertTrue(AppConfig.SHELL_KEY.length() > 0);

        SignInActivityV8 again = Robolectric.buildActivity(SignInActivityV8.class).setup().get();
        assertEquals("demo@example.com", again.binding.edtSigninEmail.getText().toString());
        assertEquals("demo1234", again.binding.edtSigninPass.getText().toString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        SignInActivityV8 activity = openSignIn("1234");
        // Validation runs in a fixed order: with both fields empty the focus goes to the email
        // field, and with only the password empty it goes to the password field. Neither case
        // starts a screen.
        activity.binding.edtSigninEmail.setText("");
        activity.binding.edtSigninPass.setText("");
        activity.binding.tvSigninCommit.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.binding.edtSigninEmail.hasFocus());

        activity.binding.edtSigninEmail.setText("demo@example.com");
        Thread.sleep(1100); // past Utils.isFastClick's window
        activity.binding.tvSigninCommit.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.binding.edtSigninPass.hasFocus());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.binding.edtSigninPass.setText("wrong");
        Thread.sleep(1100); // past Utils.isFastClick's window
        // Only a complete form reaches the server, and the server refuses the wrong password with
        // the sign-in error dialog.
        activity.binding.tvSigninCommit.performClick();
        waitFor(() -> shownTitle() != null);
        assertEquals(activity.getString(R.string.err_title_signin), shownTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void changeLocationOpensTheBrandsCodeScreen() throws Exception {
        SignInActivityV8 activity = openSignIn("1234");
        // With the default brand the back button opens the code screen with flag "click", which
        // StartTest shows makes that screen's return arrow visible.
        activity.binding.includeTop.imgSigninBack.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SrcActivityV8.class.getName(), next.getComponent().getClassName());
        assertEquals("click", next.getStringExtra("flag"));

        // The screen for changing location is chosen by AppConfig.BRAND: these two other values
        // open the scanner and the map instead. tearDown restores the brand afterwards.
        AppConfig.BRAND = "coinamatic";
        activity.binding.includeTop.imgSigninBack.performClick();
        assertEquals(SrcAutoScanActivity.class.getName(), nextScreen(activity));
        AppConfig.BRAND = "lavaya";
        activity.binding.includeTop.imgSigninBack.performClick();
        assertEquals(LocationMapsActivity.class.getName(), nextScreen(activity));
    }

    @Test
    public void scannedLocationCodeIsSavedAndSignInOpens() {
        // SRC is cleared so the assertion at the end can only pass if the scan stored the code.
        AppConfig.SRC = "";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        SrcAutoScanActivity scan = Robolectric.buildActivity(SrcAutoScanActivity.class).setup().get();
        // A scan that is only blanks is ignored and starts no screen. A real code starts sign-in.
        scan.barcodeResult(new BarcodeResult(new Result("  ", null, null, BarcodeFormat.QR_CODE), null));
        assertNull(shadowOf(scan).getNextStartedActivity());
        scan.barcodeResult(new BarcodeResult(new Result("1234", null, null, BarcodeFormat.QR_CODE), null));
        assertEquals(SignInActivityV8.class.getName(), nextScreen(scan));
        // The in-memory code is cleared and the saved settings are loaded again, which proves the
        // scanned code was written to storage and not just set in memory.
        AppConfig.SRC = "";
        ConfigManager.load();
        assertEquals("1234", AppConfig.SRC);
    }

    @Test
    public void typedLocationNumberIsKeptWholeAndItsLocationLoads() throws Exception {
        SrcActivityV8 src = Robolectric.buildActivity(SrcActivityV8.class).setup().get();
        // This is the enter-number tile, not the enter-code one that StartTest uses. The dialog it
        // opens is found by its fragment tag once the looper has run the transaction.
        src.binding.includeEnterNumber.getRoot().performClick();
        ShadowLooper.idleMainLooper();
        SrcInputDialog dialog = (SrcInputDialog) src.getSupportFragmentManager().findFragmentByTag(SrcInputDialog.TAG);
        dialog.inputView.setText("1234");
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        // The sign-in activity is built from the intent that the code screen started, so it loads
        // the location from what that screen passed on.
        SignInActivityV8 signIn = Robolectric.buildActivity(SignInActivityV8.class, shadowOf(src).getNextStartedActivity()).setup().get();
        waitFor(() -> !"--".contentEquals(signIn.binding.tvSigninAddress.getText()) || shownTitle() != null);
        assertEquals("Maple Court Laundry", signIn.binding.tvSigninAddress.getText().toString());
    }

    @Test
    public void retryAfterTheServerWasDownLoadsTheLocation() throws Exception {
        // The port is kept so the server can come back where CONFIG_URL already points.
        int port = StandInServer.port();
        StandInServer.stop();
        SignInActivityV8 activity = openSignIn("1234");
        // With no server the location cannot load, and the unstable-network dialog is shown
        // instead.
        assertEquals(activity.getString(R.string.unstable_network_1), shownTitle());

        StandInServer.start(port);
        // The confirm button retries, and this time the restarted server answers with the
        // location.
        pressTipButton(R.id.btn_confirm);
        waitFor(() -> !"--".contentEquals(activity.binding.tvSigninAddress.getText()));
        assertEquals("Maple Court Laundry", activity.binding.tvSigninAddress.getText().toString());
    }

    @Test
    public void coldStartWithTheServerDownSignsInOnceItIsBack() throws Exception {
        // Clearing the cached API client in ServiceGenerator's singleton and the Retrofit instance
        // in WbApiModule leaves both to be rebuilt from the AppConfig values set next, as they
        // would be in a new process.
        java.lang.reflect.Field client = ServiceGenerator.class.getDeclaredField("washboardApi");
        client.setAccessible(true);
        client.set(ServiceGenerator.getInstance(), null); // a new process: only the saved settings
        WbApiModule.getInstance().retrofit = null;
        AppConfig.WASHBOARD_URL = StandInServer.baseUrl();
        AppConfig.WASHBOARD_KEY = "wb-key-1001";
        AppConfig.MOBIL_CAPABILITY = "true";
        int port = StandInServer.port();
        StandInServer.stop();
        SignInActivityV8 activity = openSignIn("1234");
        assertEquals(activity.getString(R.string.unstable_network_1), shownTitle());
        // Cancel dismisses the network dialog without loading the location. The test then shows
        // that email sign-in still reaches home once the server is back.
        pressTipButton(R.id.btn_cancel);

        StandInServer.start(port);
        activity.binding.edtSigninEmail.setText("demo@example.com");
        activity.binding.edtSigninPass.setText("demo1234");
        activity.binding.tvSigninCommit.performClick();
        waitFor(activity::isFinishing);
        assertEquals(MainActivityV8.class.getName(), nextScreen(activity));
    }

    @Test
    public void googleAccountUnknownToTheServerGoesOnToFinishRegistration() throws Exception {
        // This test account is what the Google sign-in returns, and its email has no account on
        // the server.
        GoogleSignInApi.setAccountForTests(new GoogleSignInAccount("g-77", "new@example.com", "New User", null));
        SignInActivityV8 activity = openSignIn("1234");
        clickLoginMode(activity, R.string.login_google_v8);
        // The result only needs RESULT_OK: the account comes from setAccountForTests, not from the
        // intent, so an empty Intent is enough.
        answer(activity, Activity.RESULT_OK, new Intent());
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmailActivityV8.class.getName(), next.getComponent().getClassName());
        // An account that the server does not know is sent on to finish registration, with
        // userType 2 and the Google source recorded in THIRD_BOARD.
        assertEquals(2, next.getIntExtra("userType", -1));
        assertEquals(SignInActivityV8.LOGIN_SOURCE_GOOGLE, AppConfig.THIRD_BOARD);
    }

    @Test
    public void facebookAccountWithAKnownEmailSignsInAndGoesHome() throws Exception {
        AppConfig.BRAND = "clothesline"; // the brands that offer Facebook
        // This test account uses the demo email, which the server knows, so the sign-in goes
        // straight home.
        LoginManager.setAccountForTests("fb-5", "Demo User", "demo@example.com");
        SignInActivityV8 activity = openSignIn("1234");
        clickLoginMode(activity, R.string.login_facebook_v8);
        answer(activity, Activity.RESULT_OK, new Intent());
        waitFor(activity::isFinishing);
        assertEquals(MainActivityV8.class.getName(), nextScreen(activity));
        assertEquals(SignInActivityV8.LOGIN_SOURCE_FACEBOOK, AppConfig.THIRD_BOARD);
    }

    @Test
    public void fingerprintSignsInWithTheSavedAccount() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        AppConfig.USER_NAME = "demo@example.com";
        // The switch is stored per user and location, under the email and the location's name
        // joined by "##" with biometric_switch_status, so it has to match the account and the
        // address that location 1234 loads.
        SharedPreferencesUtils.putBoolean(app, "demo@example.com##Maple Court Laundry##biometric_switch_status", true);
        SharedPreferencesUtils.putString(app, "email", "demo@example.com");
        // The saved password is stored encrypted with APP_AES_KEY, as the app expects to find it
        // when it signs in with the saved account.
        SharedPreferencesUtils.putString(app, "pwd", AESUtils.encrypt(AppConfig.APP_AES_KEY, "demo1234"));
        SharedPreferencesUtils.putBoolean(app, "from_sign_out", true); // no prompt of its own on opening
        SignInActivityV8 activity = openSignIn("1234");

        clickLoginMode(activity, R.string.login_biometrics_v8);
        ShadowLooper.idleMainLooper();
        // Completes the system prompt that the tile opened, so the app signs in with the saved
        // email and password.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        waitFor(activity::isFinishing);
        assertEquals(MainActivityV8.class.getName(), nextScreen(activity));
        // Both the SharedPreferencesUtils value and the "app_config" preferences file are checked,
        // so the password is not left in plain text in either place.
        assertNotEquals("demo1234", SharedPreferencesUtils.getString(app, "pwd")); // kept encrypted
        assertNotEquals("demo1234", app.getSharedPreferences("app_config", Context.MODE_PRIVATE).getString("pwd", ""));
    }

    @Test
    public void fingerprintIsNotOfferedWithoutBiometricHardware() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
        AppConfig.USER_NAME = "demo@example.com";
        SharedPreferencesUtils.putBoolean(app, "demo@example.com##Maple Court Laundry##biometric_switch_status", true);
        SignInActivityV8 activity = openSignIn("1234");
        assertThrows(AssertionError.class, () -> clickLoginMode(activity, R.string.login_biometrics_v8));
    }

    @Test
    public void webSignInReturnsToSignInWhichSignsTheUserIn() throws Exception {
        // Sets the location's payment methods. With this data the location offers the tile named
        // login_atrium_v8.
        StandInServer.setLocationData("1234", "payment_method",
                "[[{\"trans_type\": \"1\", \"payment\": \"enable\"}, {\"trans_type\": \"6\", \"payment\": \"enable\"}]]");
        SignInActivityV8 activity = openSignIn("1234");
        AppConfig.USER_NAME = "demo@example.com"; // the name of the user before
        clickLoginMode(activity, R.string.login_atrium_v8);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SigninWebActivity.class.getName(), started.intent.getComponent().getClassName());

        SigninWebActivity web = Robolectric.buildActivity(SigninWebActivity.class, started.intent).setup().get();
        // Starting the page the activity loaded lets the web client do its page-start work before
        // the bridge is called, as the real page would.
        shadowOf(web.webView).getWebViewClient().onPageStarted(web.webView, shadowOf(web.webView).getLastLoadedUrl(), null); // the sign-in page calls the bridge
        // Calls the bridge method the sign-in page uses, with the JSON it would send. The web
        // screen then finishes with result code 1002.
        web.new SingninInterface(web).ssoSignIn("{\"userid\": \"atrium-9\", \"email\": \"student@example.com\"}");
        assertTrue(web.isFinishing());
        assertEquals(1002, shadowOf(web).getResultCode());

        // The web screen's code and data are handed back to sign-in, and pause and resume run it
        // through the steps of coming back to the front. The email from the bridge travels on in
        // the 3rdData map.
        shadowOf(activity).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        controller.pause().resume();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmailActivityV8.class.getName(), next.getComponent().getClassName());
        assertEquals("student@example.com", ((java.util.Map<?, ?>) next.getSerializableExtra("3rdData")).get("email"));
        assertEquals(SignInActivityV8.LOGIN_SOURCE_ATRIUM, AppConfig.THIRD_BOARD);
    }

    @Test
    public void studentWebSignInPassesItsTokenToRegistration() throws Exception {
        // This payment data gives the student method auth_type 2 with an auth_url, so the tile
        // opens a web screen for a result with request code 1003 and that URL loaded.
        StandInServer.setLocationData("1234", "payment_method",
                "[[{\"trans_type\": \"7\", \"payment\": \"enable\", \"info\": {\"auth_type\": \"2\", \"auth_url\": \"https://cbord.example/login\"}}]]");
        SignInActivityV8 activity = openSignIn("1234");
        AppConfig.USER_NAME = "demo@example.com"; // the name of the user before
        clickLoginMode(activity, R.string.login_cbord_v8);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1003, started.requestCode);

        SigninWebActivity web = Robolectric.buildActivity(SigninWebActivity.class, started.intent).setup().get();
        assertEquals("https://cbord.example/login", shadowOf(web.webView).getLastLoadedUrl());
        // Finishing on a validator URL that carries token=cb-31 ends the web screen with result
        // 1003. The token later arrives as the userid in 3rdData, with source "8".
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, "https://cbord.example/mobileapp_login_validator?token=cb-31");
        assertEquals(1003, shadowOf(web).getResultCode());

        shadowOf(activity).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        controller.pause().resume();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EmailActivityV8.class.getName(), next.getComponent().getClassName());
        java.util.Map<?, ?> data = (java.util.Map<?, ?>) next.getSerializableExtra("3rdData");
        assertEquals("cb-31", data.get("userid"));
        assertEquals("8", data.get("source"));
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void studentSignInRefusesAWrongPasswordThenGoesHome() throws Exception {
        // Here the student method has auth_type 1 and an empty auth_url, so the tile starts the
        // student sign-in screen directly instead of a web page.
        StandInServer.setLocationData("1234", "payment_method",
                "[[{\"trans_type\": \"1\", \"payment\": \"enable\"}, {\"trans_type\": \"7\", \"payment\": \"enable\", \"info\": {\"auth_type\": \"1\", \"auth_url\": \"\"}}]]");
        SignInActivityV8 activity = openSignIn("1234");
        clickLoginMode(activity, R.string.login_cbord_v8);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignInStudentActivity.class.getName(), started.getComponent().getClassName());

        SignInStudentActivity student = Robolectric.buildActivity(SignInStudentActivity.class, started).setup().get();
        TextView title = student.findViewById(R.id.title_view_student_sign_in).findViewById(R.id.top_text);
        assertEquals(30f, title.getTextSize(), 1f); // the default size, 10dp on this 3x screen
        student.binding.studentSignNameEt.setText("demo@example.com");
        student.binding.studentSignPasswordEt.setText("wrong");
        student.binding.studentSignInBtn.performClick();
        // The server refuses the wrong password, and the activity shows the fail panel instead of
        // leaving.
        waitFor(() -> student.binding.studentSignFailRl.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, student.binding.studentSignFailRl.getVisibility());

        // Back is pressed while the fail panel is up, then the same activity is filled in again.
        // The test needs it to stay usable and sign in with the right password.
        student.onBackPressed();
        student.binding.studentSignNameEt.setText("demo@example.com");
        student.binding.studentSignPasswordEt.setText("demo1234");
        student.binding.studentSignInBtn.performClick();
        waitFor(student::isFinishing);
        assertEquals(MainActivityV8.class.getName(), nextScreen(student));
        assertEquals("8", AppConfig.THIRD_BOARD);
    }

    @Test
    public void newerVersionOnTheServerOffersTheStorePage() throws Exception {
        // The display data carries an Android version number above the app's own, which makes the
        // activity show the version dialog once the location loads.
        StandInServer.setLocationData("1234", "display",
                "{\"multiplier_amount\": 1, \"currency_symbol\": \"$\", \"decimal_point_display\": 1, \"thousand_separator\": \",\", \"android_version_number\": \"99.0\"}");
        SignInActivityV8 activity = openSignIn("1234");
        waitFor(() -> activity.getString(R.string.title_version_control).equals(shownTitle()));
        assertEquals(activity.getString(R.string.title_version_control), shownTitle());
        // Cancel on that dialog opens the store page for this package, an ACTION_VIEW intent whose
        // data ends with id= and the package name.
        pressTipButton(R.id.btn_cancel);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void unsupportedLanguageFallsBackToEnglish() throws Exception {
        // The location supports English and French only, so the Spanish setting cannot be kept and
        // the support-language message is shown.
        AppConfig.CURRENT_LANGUAGE = "es";
        AppConfig.APP_SUPPORT_LANGUAGE.clear();
        StandInServer.setLocationData("1234", "languages", "[\"english\", \"french\"]");
        SignInActivityV8 activity = openSignIn("1234");
        waitFor(() -> shownTitle() != null);
        assertEquals(activity.getString(R.string.support_language_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip)).getText().toString());
        pressTipButton(R.id.btn_cancel);
        // Cancelling switches the language to "en" and starts the sign-in screen again, so it is
        // drawn in the new language.
        assertEquals("en", AppConfig.CURRENT_LANGUAGE);
        assertEquals(SignInActivityV8.class.getName(), nextScreen(activity));
    }

    @Test
    public void highAdLevelShowsTheSignInBanner() throws Exception {
        // The ads settings with level High make the activity add a banner with id ad_banner inside
        // rlSignin once the location has loaded.
        StandInServer.setLocationData("1234", "ads", "{\"startAppAD\": \"1\", \"startAppLevel\": \"High\"}");
        SignInActivityV8 activity = openSignIn("1234");
        waitFor(() -> activity.binding.rlSignin.findViewById(R.id.ad_banner) != null);
        assertTrue(activity.binding.rlSignin.findViewById(R.id.ad_banner) != null);
    }
}
