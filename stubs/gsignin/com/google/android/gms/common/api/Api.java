// Stand-in for Google Play services' Api (com.google.android.gms.common.api): the key of a service
// that a GoogleApiClient is built with (this app adds Auth.GOOGLE_SIGN_IN_API in
// activity/SignInActivityV8.initGoogleSignIn). O is the type of that service's options.
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
