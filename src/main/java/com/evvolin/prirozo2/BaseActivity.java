package com.evvolin.prirozo2;

import com.evvolin.prirozo2.activity.BaseActivityV8;
import com.google.android.material.navigation.NavigationView;

/**
 * The frame of the refill screens; the same as BaseActivityV8's, with its own main-account fields.
 */
public class BaseActivity extends BaseActivityV8 {
    public static String mainId = "";
    public static String mainName = "";
    public NavigationView mNavigationView;
}
