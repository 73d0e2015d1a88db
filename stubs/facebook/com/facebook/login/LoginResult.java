// Stand-in for the Facebook SDK's LoginResult (com.facebook.login), passed to this app's login
// callback in activity/SignInActivityV8.handleLoginSource after a successful stand-in login.
package com.facebook.login;

public final class LoginResult {
    LoginResult() {
    }
}
