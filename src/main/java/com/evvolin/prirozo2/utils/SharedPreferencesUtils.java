/*
 * Wraps one private SharedPreferences file, opened on every call. Writes use apply(), so they
 * reach memory at once and disk in the background.
 */
package com.evvolin.prirozo2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values the screens keep between runs. */
public class SharedPreferencesUtils {

    private static final String PREFS = "app_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", never null, so an unset key looks the same as a stored empty
        // string.
        return prefs(context).getString(key, "");
    }
}
