// Stand-in for the Facebook SDK's FacebookException (com.facebook), received by this app's login
// callback in activity/SignInActivityV8.handleLoginSource.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
