// Stand-in for Google Sign-In's GoogleSignInAccount (com.google.android.gms.auth.api.signin), read
// by this app in activity/SignInActivityV8.handleGoogleSignInResult. Tests make one and hand it to
// GoogleSignInApi.setAccountForTests; it is the account the sign-in then returns.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public final class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final String photoUrl;

    /** For tests: the account's id, e-mail, display name and photo address (any may be null). */
    public GoogleSignInAccount(String id, String email, String displayName, String photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
