// Stand-in for Google Sign-In's GoogleSignInResult (com.google.android.gms.auth.api.signin), read by
// this app in activity/SignInActivityV8.handleGoogleSignInResult: successful exactly when it holds
// an account.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
