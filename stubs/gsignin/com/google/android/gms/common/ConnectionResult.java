// Stand-in for Google Play services' ConnectionResult (com.google.android.gms.common), the type of
// the connection-failure callbacks that activity/SignInActivityV8 gives its GoogleApiClient. The
// stand-in client always connects, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {
    private ConnectionResult() {
    }
}
