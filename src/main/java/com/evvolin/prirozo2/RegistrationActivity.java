package com.evvolin.prirozo2;

/**
 * The older registration screen's flag: whether the location sends SMS codes. Sign-in sets it
 * from the server's SMS probe; registration itself is activity.RegistrationActivityV8.
 */
public class RegistrationActivity {
    public static boolean IS_SMS_ENABLE = false;
}
