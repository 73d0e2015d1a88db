// Stand-in for the Facebook SDK's FacebookCallback (com.facebook), implemented by this app's login
// callback in activity/SignInActivityV8.handleLoginSource.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
