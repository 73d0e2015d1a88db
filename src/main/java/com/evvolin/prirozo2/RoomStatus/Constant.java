package com.evvolin.prirozo2.RoomStatus;

/**
 * Paths of the washboard's hosted pages, and the first portal version that hosts the terms and
 * privacy pages (older portals use the app's own copies).
 */
public class Constant {
    public static String pp_tc_WBVersion = "2.3.0";
    /** The language name ("english", "french", …) follows. */
    public static String TC_URL = "/mobile/terms_and_conditions/";
    public static String PP_URL = "/mobile/privacy_policy/";
}
