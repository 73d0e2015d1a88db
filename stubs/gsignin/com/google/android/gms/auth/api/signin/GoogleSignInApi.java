// Stand-in for Google Sign-In's GoogleSignInApi (com.google.android.gms.auth.api.signin), reached by
// this app as Auth.GoogleSignInApi in activity/SignInActivityV8 (handleLoginSource and
// onActivityResult). There is no Google account picker here. getSignInIntent gives the intent the
// app starts for a result; the test answers it (nothing runs that screen). The result read from the
// returned data holds the account a test set with setAccountForTests, or no account (sign-in fails)
// when none is set. No data back (null, as when the picker is left with Back) gives no result.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private static GoogleSignInAccount sTestAccount;

    public GoogleSignInApi() {
    }

    /** For tests only: the account the Google sign-in returns from now on; null for none (the default). */
    public static void setAccountForTests(GoogleSignInAccount account) {
        sTestAccount = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        return new GoogleSignInResult(sTestAccount);
    }
}
