// Stand-in for AdMob's MobileAds (com.google.android.gms.ads), used by this app in
// ads/AdvertisingManager.init. No ad network is reachable here: it records the settings it is
// given, and every ad request answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    static final String TAG = "AdMobStandIn";

    private static RequestConfiguration sRequestConfiguration;
    private static boolean sInitialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        sInitialized = true;
        Log.i(TAG, "initialized; ads never fill here");
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        sRequestConfiguration = configuration;
    }
}
