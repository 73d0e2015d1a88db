package com.evvolin.prirozo2;

import com.evvolin.prirozo2.config.AppConfig;

/** Room status: the washboard's room-status page (drawer, portals from 2100). */
public class RoomWebActivity extends WebPageActivity {
    @Override
    public String pageUrl() {
        return AppConfig.WASHBOARD_URL + "/room_status";
    }
}
