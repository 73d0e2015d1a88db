package com.evvolin.prirozo2.activity;

import com.evvolin.prirozo2.WebPageActivity;
import com.evvolin.prirozo2.config.AppConfig;

/** My account on phase-2 portals (drawer, balance header). */
public class MyAccountActivityV8 extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/my_account";
    }
}
