package com.evvolin.prirozo2;

import com.evvolin.prirozo2.activity.SettingsActivityV8;

/** Fingerprint sign-in (drawer item, not in the built-in list): the settings screen's switch. */
public class BiometricActivity extends SettingsActivityV8 {
}
