package com.evvolin.prirozo2;

import com.evvolin.prirozo2.config.AppConfig;

/** Help: the washboard's help page (drawer). */
public class HelpWebActivity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/help";
    }
}
