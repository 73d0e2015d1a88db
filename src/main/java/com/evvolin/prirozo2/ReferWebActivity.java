package com.evvolin.prirozo2;

import com.evvolin.prirozo2.config.AppConfig;

/** Refer a friend (drawer item, not in the built-in list): the washboard's page. */
public class ReferWebActivity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/refer";
    }
}
