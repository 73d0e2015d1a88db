package com.evvolin.prirozo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.activity.SrcActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.dialog.TipDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Location and email sign-in, driven on the sign-in screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        AppConfig.CONFIG_URL = "http://127.0.0.1:" + StandInServer.start(0);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    private SignInActivityV8 openSignIn(String src) throws InterruptedException {
        ConfigManager.saveSrc(src);
        ActivityController<SignInActivityV8> c = Robolectric.buildActivity(SignInActivityV8.class).setup();
        SignInActivityV8 activity = c.get();
        waitFor(() -> !"--".contentEquals(activity.binding.tvSigninAddress.getText())
                || ShadowDialog.getLatestDialog() instanceof TipDialog);
        return activity;
    }

    private static String shownTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof TipDialog && dialog.isShowing() ? ((TipDialog) dialog).getTitleText() : null;
    }

    @Test
    public void locationConfigIsLoadedOnOpen() throws Exception {
        SignInActivityV8 activity = openSignIn("1234");
        assertEquals("Maple Court Laundry", activity.binding.tvSigninAddress.getText().toString());
        assertEquals("wb-key-1001", AppConfig.WASHBOARD_KEY);
    }

    @Test
    public void unknownLocationIsRefusedAndLeadsBackToTheCodeScreen() throws Exception {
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
        activity.binding.ckSigninRemember.setChecked(true);
        activity.binding.tvSigninCommit.performClick();
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivityV8.class.getName(), next.getComponent().getClassName());
        assertTrue(AppConfig.IS_REMEMBER_PWD);
        assertTrue(AppConfig.SHELL_KEY.length() > 0);
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        SignInActivityV8 activity = openSignIn("1234");
        activity.binding.tvSigninCommit.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.binding.edtSigninEmail.hasFocus());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.binding.edtSigninEmail.setText("demo@example.com");
        activity.binding.edtSigninPass.setText("wrong");
        Thread.sleep(1100); // past Utils.isFastClick's window
        activity.binding.tvSigninCommit.performClick();
        waitFor(() -> shownTitle() != null);
        assertEquals(activity.getString(R.string.err_title_signin), shownTitle());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
