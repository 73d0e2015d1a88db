package com.evvolin.prirozo2;

import com.evvolin.prirozo2.config.AppConfig;

/** Peak-time graph (drawer item, not in the built-in list): the washboard's page. */
public class PeakTimeGraphWebActivity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/peak_time_graph";
    }
}
