package com.evvolin.prirozo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.forgotpassword.BindPhoneActivity;
import com.evvolin.prirozo2.forgotpassword.ResetPasswordActivity;
import com.evvolin.prirozo2.forgotpassword.SmsCodeActivity;
import com.evvolin.prirozo2.modules.WbApiModule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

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
        AppConfig.WASHBOARD_URL = StandInServer.baseUrl();
        AppConfig.VALUE_URL = StandInServer.baseUrl();
        AppConfig.WASHBOARD_KEY = "wb-key-1001";
        AppConfig.SRC = "1234";
        WbApiModule.initRetrofit();
    }

    @After
    public void tearDown() {
        android.app.Dialog left = org.robolectric.shadows.ShadowDialog.getLatestDialog(); // the next test's looper can't take it down
        if (left != null && left.isShowing()) {
            left.dismiss();
        }
        StandInServer.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The message of the dialog shown last, or null. */
    private static String shownMessage() {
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
        return call(cb -> WbApiModule.signinRequest(cb, params)).isSuccessful();
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** An Indonesian account made through the API, for the phone resets. */
    private static void registerPhoneAccount(String email, String phone) throws InterruptedException {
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
        for (int i = 0; i < 4; i++) {
            ((EditText) boxes.getChildAt(i)).setText(wrong.substring(i, i + 1));
        }
        code.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> "The verification code is not correct.".equals(shownMessage()));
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
        assertEquals(reset.getString(R.string.reg_form_frag_password_unmatch), shownMessage());

        ((EditText) reset.findViewById(R.id.rpa_et_confirm_password)).setText("newpass12");
        reset.findViewById(R.id.rpa_btn_submit).performClick();
        waitFor(reset::isFinishing);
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
}
