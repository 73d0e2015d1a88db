// Stand-in for the Facebook SDK's FacebookRequestError (com.facebook), read by this app in
// activity/SignInActivityV8.handleFacebookUserResponse when a Graph request returns no user.
package com.facebook;

public final class FacebookRequestError {
    private final String errorType;
    private final String errorMessage;

    public FacebookRequestError(String errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
