// Stand-in for Google Sign-In's GoogleSignInOptions (com.google.android.gms.auth.api.signin), built
// by this app in activity/SignInActivityV8.initGoogleSignIn: what the sign-in asks for.
package com.google.android.gms.auth.api.signin;

/**
 * Records only whether e-mail and id are requested; Google's DEFAULT_SIGN_IN also asks for basic
 * profile, which this stub doesn't keep.
 */
public final class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, true);

    private final boolean email;
    private final boolean id;

    private GoogleSignInOptions(boolean email, boolean id) {
        this.email = email;
        this.id = id;
    }

    public static final class Builder {
        private boolean email;
        private boolean id;

        public Builder(GoogleSignInOptions options) {
            email = options.email;
            id = options.id;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public Builder requestId() {
            id = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(email, id);
        }
    }
}
