package com.evvolin.prirozo2.activity;

import com.evvolin.prirozo2.WebPageActivity;
import com.evvolin.prirozo2.config.AppConfig;

/** Service request on phase-2 portals: the page its caller names in the "URL" extra. */
public class ServiceRequestWebV8Activity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return getIntent().getStringExtra("URL");
    }
}
