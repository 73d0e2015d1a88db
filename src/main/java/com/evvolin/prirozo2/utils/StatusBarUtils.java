package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    /**
     * Colours the status bar: the first colour where dark status-bar icons can be shown
     * (Android 6 and later), the second one below that.
     */
    public static void adapterStatusBar(Activity activity, @ColorRes int color, @ColorRes int lowColor) {
        int res = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? color : lowColor;
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, res));
    }
}
