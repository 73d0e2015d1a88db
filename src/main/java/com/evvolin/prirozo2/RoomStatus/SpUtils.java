package com.evvolin.prirozo2.RoomStatus;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved state of the user's washes, kept per location and user in SharedPreferences.
 */
public class SpUtils {
    private static final String FILE = "wash_status";
    private static final String KEY_LOCATION_NAME = "wash_location_name";
    private static final String KEY_USER_ID = "wash_user_id";
    private static final String KEY_STATUS = "wash_status";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getWashLocationName(Context context) {
        return prefs(context).getString(KEY_LOCATION_NAME, "");
    }

    public static String getWashUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, "");
    }

    /** Saves the wash status of a user; null clears it. */
    public static void putWashStatusBySave(Context context, String washStatus, String userId) {
        prefs(context).edit().putString(KEY_STATUS, washStatus).putString(KEY_USER_ID, userId).apply();
    }
}
