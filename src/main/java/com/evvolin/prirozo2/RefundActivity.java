package com.evvolin.prirozo2;

import com.evvolin.prirozo2.config.AppConfig;

/** Request a refund: the washboard's refund form (drawer). */
public class RefundActivity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/refund";
    }
}
