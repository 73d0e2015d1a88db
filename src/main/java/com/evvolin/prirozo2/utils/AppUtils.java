/*
 * Holds the application context set by init and answers screen size, version name and language
 * from it or from config. The screen getters read the stored context, so init must have run first;
 * before that they throw a NullPointerException.
 */
package com.evvolin.prirozo2.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.evvolin.prirozo2.config.AppConfig;

/** Device and app facts; init() is called once with the application. */
public class AppUtils {

    private static Context context;

    public static void init(Context appContext) {
        // Storing the application context rather than the passed one keeps no activity alive
        // through this static field.
        context = appContext.getApplicationContext();
    }

    static Context getContext() {
        return context;
    }

    public static int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's language code (en, fr, es, in). */
    public static String getCurrentLanguage() {
        return AppConfig.CURRENT_LANGUAGE;
    }
}
