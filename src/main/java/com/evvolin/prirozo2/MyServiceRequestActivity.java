package com.evvolin.prirozo2;

import com.evvolin.prirozo2.config.AppConfig;

/** Service requests: the washboard's service-request page (drawer, ServiceRequestHelper). */
public class MyServiceRequestActivity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/service_request";
    }
}
