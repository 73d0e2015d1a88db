// Stand-in for AdMob's AdSize (com.google.android.gms.ads), used by this app in
// ads/AdvertisingManager.getBannerAdSize. A size in dp: the given width, and a banner height
// between 50 and 90 dp that grows with the width.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = Math.max(50, Math.min(90, Math.round(width * 0.15f)));
        return new AdSize(width, height);
    }

    @Override
    public String toString() {
        return width + "x" + height + "_as";
    }
}
