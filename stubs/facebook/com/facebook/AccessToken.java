// Stand-in for the Facebook SDK's AccessToken (com.facebook), read by this app in
// activity/SignInActivityV8.fetchFacebookUserInfo. The current token is set by a successful
// stand-in login (LoginManager) and cleared by LoginManager.logOut.
package com.facebook;

public final class AccessToken {
    private static AccessToken sCurrent;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
