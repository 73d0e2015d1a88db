package com.evvolin.prirozo2.activity;

import com.evvolin.prirozo2.WebPageActivity;
import com.evvolin.prirozo2.config.AppConfig;

/** Request a refund on phase-2 portals (drawer). */
public class RefundActivityV8 extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/refund";
    }
}
