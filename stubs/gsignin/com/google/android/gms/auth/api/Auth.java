// Stand-in for Google Sign-In's Auth entry point (com.google.android.gms.auth.api), used by this app
// in activity/SignInActivityV8: the sign-in service key for GoogleApiClient, and the stand-in
// GoogleSignInApi (no account unless a test sets one with GoogleSignInApi.setAccountForTests).
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
