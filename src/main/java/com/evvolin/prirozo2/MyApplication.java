package com.evvolin.prirozo2;

import android.app.Application;

import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.ga.FirebaseAnalyticsUtil;
import com.evvolin.prirozo2.managers.ActivityCallcycleManager;
import com.evvolin.prirozo2.utils.AppUtils;
import com.tencent.mmkv.MMKV;

/**
 * The application: sets up once what every screen uses.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    public static FirebaseAnalyticsUtil mFirebaseAnalyticsUtil = new FirebaseAnalyticsUtil();

    /**
     * What the finished-cycle notification said last; cleared on logout.
     */
    public static String CycleFinishedInfo = "";

    /**
     * Set for automated UI runs: lets a debugger inspect the web views.
     */
    public boolean IS_AUTOMATION = false;

    /**
     * Set once the user has picked a language in this run.
     */
    public boolean isSelectedLanguage = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ConfigManager.init(this);
        AppUtils.init(this);
        AdvertisingManager.getInstance().init(this);
        MMKV.initialize(this);
        registerActivityLifecycleCallbacks(ActivityCallcycleManager.getInstance());
    }
}
