package com.evvolin.prirozo2;

import com.evvolin.prirozo2.config.AppConfig;

/** My account: the washboard's account page (drawer, balance header). */
public class MyAccountWebActivity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/my_account";
    }
}
