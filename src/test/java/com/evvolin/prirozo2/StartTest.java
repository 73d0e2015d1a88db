/*
 * Robolectric tests of where the app goes on start: SplashActivity with the launcher intent, and
 * the location-code screen with its input dialog. Each test clears the in-memory location and user
 * before it runs. Several tests then save values through ConfigManager and clear or reload the
 * in-memory fields, to show that the next screen depends on what was saved and not on what
 * happened to be in memory.
 */
package com.evvolin.prirozo2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.evvolin.prirozo2.activity.SrcActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.utils.SrcInputDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start of the app: the launcher, the location-code screen and where each leads.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clears only the in-memory fields, which is why savedLocationOpensSignInAndSavedUserOpensHome
     * saves values first for the splash to find.
     */
    @Before
    public void clearConfig() {
        AppConfig.SRC = "";
        AppConfig.USER_ID = "";
    }

    /**
     * Unlike the helper in SignInTest, this one assumes a screen was started; with none it throws
     * a NullPointerException.
     */
    private String nextScreen(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String launch() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        return nextScreen(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
    }

    @Test
    public void launcherShowsLocationCodeScreenWhenNoLocationIsSaved() {
        assertEquals(SrcActivityV8.class.getName(), launch());

        SrcActivityV8 src = Robolectric.buildActivity(SrcActivityV8.class).setup().get();
        // Without the click flag the screen is the first one the user sees, so the return arrow is
        // hidden.
        assertEquals(View.VISIBLE, src.binding.tvSrcTitle.getVisibility());
        assertEquals(View.VISIBLE, src.binding.includeEnterSrc.getRoot().getVisibility());
        assertEquals(View.GONE, src.binding.ivReturn.getVisibility());
    }

    @Test
    public void typedCodeIsSavedAsSrcAndSignInOpens() {
        SrcActivityV8 src = Robolectric.buildActivity(SrcActivityV8.class,
                new Intent(context(), SrcActivityV8.class).putExtra("flag", "click")).setup().get();
        assertEquals(View.VISIBLE, src.binding.ivReturn.getVisibility());

        src.binding.includeEnterSrc.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SrcInputDialog dialog = (SrcInputDialog) src.getSupportFragmentManager().findFragmentByTag(SrcInputDialog.TAG);
        dialog.inputView.setText("LAV123");
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();

        assertEquals("com.evvolin.prirozo2.activity.SignInActivityV8", nextScreen(src));
        assertTrue(src.isFinishing());
        // Clearing SRC and reloading proves the typed code reached storage and was not just set in
        // memory.
        AppConfig.SRC = "";
        ConfigManager.load();
        assertEquals("LAV123", AppConfig.SRC);
    }

    @Test
    public void emptyCodeKeepsTheLocationCodeScreen() {
        SrcActivityV8 src = Robolectric.buildActivity(SrcActivityV8.class).setup().get();
        src.binding.includeEnterNumber.getRoot().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SrcInputDialog dialog = (SrcInputDialog) src.getSupportFragmentManager().findFragmentByTag(SrcInputDialog.TAG);
        // Nothing is typed before OK, so no code is saved and no screen is started.
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();

        assertEquals(null, shadowOf(src).getNextStartedActivity());
        assertEquals("", AppConfig.SRC);
    }

    @Test
    public void savedLocationOpensSignInAndSavedUserOpensHome() {
        ConfigManager.saveSrc("LAV123");
        assertEquals("com.evvolin.prirozo2.activity.SignInActivityV8", launch());

        // The user id is saved and then cleared in memory, so the home screen can only be chosen
        // from the saved user info.
        AppConfig.USER_ID = "42";
        ConfigManager.saveUserInfo();
        AppConfig.USER_ID = "";
        assertEquals("com.evvolin.prirozo2.activity.MainActivityV8", launch());
    }
}
