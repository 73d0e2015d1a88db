// Stand-in for AdMob's banner AdView (com.google.android.gms.ads), added to a screen by this app
// in ads/AdvertisingManager. No ad ever fills: loadAd records the failure and the view stays an
// empty container, taking no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adSize == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        Log.w(MobileAds.TAG, "banner " + adUnitId + " (" + adSize + "): failed to load, no fill");
    }
}
