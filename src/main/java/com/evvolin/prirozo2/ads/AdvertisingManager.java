/*
 * Holds one shared ad manager that decides which screens get a banner ad and when an interstitial
 * ad may be shown. init sets the test devices, maps each activity's simple class name to the
 * minimum level that screen needs, and starts the Mobile Ads SDK. Each banner method first asks
 * checkBannerAdPermission, which needs the global sAdFlag and a current mLevel at least the
 * screen's level. If permitted, it adds one AdView with the ad_banner id and loads an adaptive ad
 * into it; if not, it removes any banner already there. init must run before a banner check while
 * sAdFlag is true, because unregistered names throw, and loadInterstitialAd must run before
 * showInterstitialAd can display anything.
 */
package com.evvolin.prirozo2.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.evvolin.prirozo2.AnnouncementsActivityV8;
import com.evvolin.prirozo2.HistoryActivity;
import com.evvolin.prirozo2.MyServiceRequestActivity;
import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.RefillHistoryExactechActivity;
import com.evvolin.prirozo2.RefundHistoryActivity;
import com.evvolin.prirozo2.RoomStatus.NewRoomStatusActivity;
import com.evvolin.prirozo2.TransactionHistoryActivity;
import com.evvolin.prirozo2.UsageHistoryActivity;
import com.evvolin.prirozo2.activity.MainActivityV8;
import com.evvolin.prirozo2.activity.SignInActivityV8;
import com.evvolin.prirozo2.subaccount.NewHistoryActivity;
import com.evvolin.prirozo2.utils.AppDict;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisingManager {
    private static final String TAG = AdvertisingManager.class.getSimpleName();
    /**
     * Source-retention marker placed on setLevel's parameter to say it takes one of the LEVEL_
     * constants; it names no values, so it does not itself restrict what is passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
    public @interface Level {
    }

    /**
     * Levels are ordered so a plain >= comparison works: a higher current level unlocks every
     * screen that needs that level or a lower one.
     */
    public static final int LEVEL_LOW = 0x01;
    public static final int LEVEL_MEDIUM = 0x02;
    public static final int LEVEL_HIGH = 0x03;

    /**
     * Global on/off switch, public and mutable; while false, checkBannerAdPermission returns false
     * before any map lookup and showInterstitialAd returns at once.
     */
    public static boolean sAdFlag = false;

    /**
     * Keyed by getSimpleName(), so callers must pass exactly that simple name; the value is the
     * minimum mLevel a screen needs before it gets a banner.
     */
    private Map<String, Integer> mLevelMap = new HashMap<>();
    /**
     * Starts at LOW, so until setLevel is called only screens registered as LOW get banners (when
     * sAdFlag is set).
     */
    private int mLevel = LEVEL_LOW;

    /**
     * Created lazily by the first loadInterstitialAd and reused by every later load and show.
     */
    private InterstitialAd mInterstitialAd;

    private AdvertisingManager() {
    }

    /**
     * Holder-class idiom: the JVM builds INSTANCE once, on the first getInstance call, and class
     * initialisation makes that thread-safe without locking.
     */
    public static AdvertisingManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private static final class SingleTon {
        private static final AdvertisingManager INSTANCE = new AdvertisingManager();
    }

    public void init(Context context) {
        //Admob测试设备id初始化
        List<String> testDeviceIds = Arrays.asList("91C4331C88C8701B0E64D0BDF63EC37C", "26C70EE4D9DA2162E53B33088ED72E80");
        // The request configuration is set before MobileAds.initialize, so it already applies when
        // the SDK starts.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);


        // Example with mLevel LOW (1): SignInActivityV8 needs HIGH (3), so 1 >= 3 fails and it
        // gets no banner; MainActivityV8 needs LOW, so it does.
        mLevelMap.put(SignInActivityV8.class.getSimpleName(), LEVEL_HIGH);
        mLevelMap.put(MainActivityV8.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(NewRoomStatusActivity.class.getSimpleName(), LEVEL_HIGH);
        mLevelMap.put(HistoryActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(AnnouncementsActivityV8.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(MyServiceRequestActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(RefundHistoryActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(UsageHistoryActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(RefillHistoryExactechActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(NewHistoryActivity.class.getSimpleName(), LEVEL_LOW);
        mLevelMap.put(TransactionHistoryActivity.class.getSimpleName(), LEVEL_LOW);

        MobileAds.initialize(context);
    }

    public void setLevel(@Level int level) {
        this.mLevel = level;
    }

    /**
     * addRule is a RelativeLayout verb such as RelativeLayout.BELOW, applied with viewTopId as its
     * anchor, so the banner is placed relative to that view rather than at the bottom.
     */
    public void addBannerToRelativeLayoutLocByWidget(Activity activity, String clazzName, RelativeLayout relativeLayout, int viewTopId, int addRule) {
        // When not permitted, any existing banner is removed, so calling again after lowering the
        // level or clearing sAdFlag hides a banner shown earlier.
        if (!checkBannerAdPermission(clazzName)) {
            removeBannerAd(relativeLayout, R.id.ad_banner);
            return;
        }

        // Checks direct children only, so repeated calls on the same layout do not stack banners.
        if (isBannerAdExists(R.id.ad_banner, relativeLayout)) return;

        AdView adView = new AdView(activity);
        adView.setId(R.id.ad_banner);
        adView.setAdUnitId(activity.getString(R.string.google_banner_ads_id));

        RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        adsParams.addRule(addRule, viewTopId);
        relativeLayout.addView(adView, adsParams);

        // Size and request are applied after the view is attached; see loadBannerAd.
        loadBannerAd(adView, activity);
    }

    public void addBannerToRelativeLayout(Activity activity, String clazzName, RelativeLayout relativeLayout) {
        if (!checkBannerAdPermission(clazzName)) {
            removeBannerAd(relativeLayout, R.id.ad_banner);
            return;
        }

        if (isBannerAdExists(R.id.ad_banner, relativeLayout)) return;

        AdView adView = new AdView(activity);
        adView.setId(R.id.ad_banner);
        adView.setAdUnitId(activity.getString(R.string.google_banner_ads_id));

        RelativeLayout.LayoutParams adsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Same as the method above, except the banner is pinned to the parent's bottom edge.
        adsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(adView, adsParams);

        loadBannerAd(adView, activity);
    }

    /**
     * Like addBannerToRelativeLayout, for any container: the banner it makes is moved in as the
     * container's last child.
     */
    public void addBanner(Activity activity, String clazzName, ViewGroup viewGroup) {
        if (!checkBannerAdPermission(clazzName)) {
            removeBannerAd(viewGroup, R.id.ad_banner);
            return;
        }
        if (isBannerAdExists(R.id.ad_banner, viewGroup)) return;
        // A throwaway parent lets addBannerToRelativeLayout build and load the banner; it starts
        // empty, so that method's duplicate check never stops it.
        RelativeLayout holder = new RelativeLayout(activity);
        addBannerToRelativeLayout(activity, clazzName, holder);
        View adView = holder.findViewById(R.id.ad_banner);
        // Null when addBannerToRelativeLayout returned without adding a banner.
        if (adView != null) {
            // The view must be detached first, because a View that already has a parent cannot be
            // added to another one.
            holder.removeView(adView);
            viewGroup.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void showInterstitialAd(Context context) {

        if (!sAdFlag) return;

        // Only MEDIUM or HIGH allow interstitials; LOW never shows one.
        if (mLevel < LEVEL_MEDIUM) return;

        // Only tests that loadInterstitialAd has created the object, not that a load has finished.
        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        } else {
            Log.d("robin", "The interstitial ad wasn't ready yet.");
        }
    }

    public void loadInterstitialAd(Context context) {
        // The ad object and its unit id are set only once; each later call just sends a new load
        // request to the same instance.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getString(R.string.google_interstitial_ads_id));
        }
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("CE801C86E7D29066F1708F6B50BA3B77").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void loadBannerAd(AdView adView, Activity activity) {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
        AdSize adSize = getBannerAdSize(activity);
        // The size is set on the AdView before loadAd is called.
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Width in dp is pixels divided by density, truncated; e.g. 1080 px at density 3.0 gives 360
     * dp, which sizes an anchored adaptive banner for the current orientation.
     */
    private AdSize getBannerAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public void removeBannerAd(ViewGroup viewGroup, int adsId) {
        // findViewById also searches deeper descendants, but removeView only acts on a direct
        // child of viewGroup.
        View view = viewGroup.findViewById(adsId);
        if (view != null) {
            viewGroup.removeView(view);
        }
    }

    /**
     * Linear scan over direct children only, comparing view ids.
     */
    private boolean isBannerAdExists(int id, ViewGroup viewGroup) {

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {

            View view = viewGroup.getChildAt(i);

            if (id == view.getId()) {
                return true;
            }
        }

        return false;
    }

    public boolean checkBannerAdPermission(String clazzName) {
        if (!sAdFlag) return false;

        // Example with mLevel MEDIUM (2): MainActivityV8 (LOW, 1) gives 2 >= 1, true;
        // NewRoomStatusActivity (HIGH, 3) gives false.
        Integer level = mLevelMap.get(clazzName);

        // Any name not put into the map by init fails loudly instead of quietly hiding the banner.
        if (level == null)
            throw new IllegalArgumentException("类名未注册");

        return mLevel >= level;
    }

    private boolean isAddedAdsApplications() {
        return AppDict.isSudkick() || AppDict.isBDS() || AppDict.isCpmobile();
    }
}
