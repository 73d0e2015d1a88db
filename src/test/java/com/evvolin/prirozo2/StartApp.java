/*
 * Runs the app under Robolectric from the launcher intent through the splash screen, the
 * location-code screen and sign-in, printing the visible text of each screen reached. Each step
 * builds the activity named by the intent that the previous screen started; when no screen was
 * started, the same activity stays current. The code, email and password come from system
 * properties with demo defaults. The server is always stopped in finally, even when a step fails.
 */
package com.evvolin.prirozo2;

import static com.evvolin.prirozo2.Waiting.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.activity.SrcActivityV8;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.SrcInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import standin.server.StandInServer;

/**
 * Starts the app under Robolectric for a person (README): the stand-in server on its default port,
 * then the launcher intent; types the location code and the demo account, and prints what each
 * screen shows. Not part of the test run (its name doesn't end in Test).
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dsrc=1234 -Dlogin=… -Dpassword=…]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The port is taken from the port system property and defaults to 8089. CONFIG_URL is then
        // pointed at the server so the app fetches its location config from it.
        StandInServer.start(Integer.getInteger("port", 8089));
        AppConfig.CONFIG_URL = StandInServer.baseUrl();
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = show(Robolectric.buildActivity(SplashActivity.class, launcher).setup().get());
            screen = show(next(screen));
            // The code screen is handled only if the splash led there. When a location was already
            // saved, the splash can go straight on and this step is skipped.
            if (screen instanceof SrcActivityV8) {
                ((SrcActivityV8) screen).binding.includeEnterSrc.getRoot().performClick();
                ShadowLooper.idleMainLooper();
                SrcInputDialog dialog = (SrcInputDialog) ((SrcActivityV8) screen).getSupportFragmentManager()
                        .findFragmentByTag(SrcInputDialog.TAG);
                dialog.inputView.setText(System.getProperty("src", "1234"));
                System.out.println("typed the location code " + dialog.inputView.getText());
                // OK on the dialog saves the code and starts sign-in, which next then builds.
                dialog.getDialog().findViewById(R.id.btn_ok).performClick();
                screen = next(screen);
            }
            if (screen instanceof SignInActivityV8) {
                SignInActivityV8 signIn = (SignInActivityV8) screen;
                // Sign-in is printed only after the location has loaded, so the address shows
                // instead of the "--" placeholder.
                waitFor(() -> !"--".contentEquals(signIn.binding.tvSigninAddress.getText()));
                show(signIn);
                signIn.binding.edtSigninEmail.setText(System.getProperty("login", "demo@example.com"));
                signIn.binding.edtSigninPass.setText(System.getProperty("password", "demo1234"));
                System.out.println("typed " + signIn.binding.edtSigninEmail.getText() + " and its password, pressed sign in");
                signIn.binding.tvSigninCommit.performClick();
                // The sign-in screen finishes once the server has accepted the account, and then
                // the screen it started is built.
                waitFor(signIn::isFinishing);
                screen = next(signIn);
                for (int i = 0; i < 100; i++) { // gives home two seconds to load from the server
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(20);
                }
            }
            show(screen);
        } finally {
            StandInServer.stop();
        }
    }

    /**
     * Returns the screen it was given when nothing was started, so the caller's instanceof checks
     * simply fail and the run prints that screen. A class name that cannot be loaded is wrapped in
     * IllegalStateException.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return from;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity show(Activity screen) {
        // Lets pending main-thread work run first, so the printed text includes what the screen
        // has just loaded.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        return screen;
    }

    /**
     * Walks the view tree depth first. An invisible view hides its whole subtree, and any
     * non-empty TextView is printed, which includes edit fields and buttons because they extend
     * TextView.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
