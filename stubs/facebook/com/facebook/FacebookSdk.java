// Stand-in for the Facebook SDK entry point (com.facebook), called by this app in
// activity/SignInActivityV8.onCreate. No Facebook app or network is reachable here; it only keeps
// the application context.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context sApplicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        sApplicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
