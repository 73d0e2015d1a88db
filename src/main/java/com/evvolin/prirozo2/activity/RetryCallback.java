package com.evvolin.prirozo2.activity;

import com.evvolin.prirozo2.dialog.callbacks.DialogCallback;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;

/**
 * Retry handler for the unstable-network dialog. It shows progress again and repeats
 * the activity's fetchLocation with the observer's two values.
 */
public class RetryCallback implements DialogCallback {

    public final SignInRetryObserver signInRetryObserver;
    public RetryCallback(SignInRetryObserver signInRetryObserver) {
        this.signInRetryObserver = signInRetryObserver;
    }

    @Override
    public void onConfirm() {
        ProgressDialogLoading.show(signInRetryObserver.signInActivity);
        signInRetryObserver.signInActivity.fetchLocation(signInRetryObserver.washKey, signInRetryObserver.src);
    }

    @Override
    public void onCancel() {
        // no need to do anything
    }

}
