// Stand-in for AdMob's old InterstitialAd (com.google.android.gms.ads), used by this app in
// ads/AdvertisingManager. No ad ever fills, so loadAd fails and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        }
        Log.w(MobileAds.TAG, "interstitial " + adUnitId + ": failed to load, no fill");
    }

    public void show() {
        Log.w(MobileAds.TAG, "interstitial " + adUnitId + ": no ad loaded, nothing shown");
    }
}
