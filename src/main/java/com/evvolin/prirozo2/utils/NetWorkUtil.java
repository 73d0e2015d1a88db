/*
 * Passes the connectivity check on to Utils.isNetworkAvailable, which reads the active network.
 */
package com.evvolin.prirozo2.utils;

import android.content.Context;

public class NetWorkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return Utils.isNetworkAvailable(context);
    }
}
