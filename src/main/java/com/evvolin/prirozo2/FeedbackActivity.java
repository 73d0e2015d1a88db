package com.evvolin.prirozo2;

import com.evvolin.prirozo2.config.AppConfig;

/** Feedback (drawer item, not in the built-in list): the washboard's page. */
public class FeedbackActivity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/feedback";
    }
}
