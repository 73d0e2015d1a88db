/*
 * Receives a location response started from SignInActivityV8 and hands each emitted Response to
 * the activity's handleLocationResponse. On error it dismisses progress and clears thirdPartyLogin
 * on the activity. Unless the activity is at signInStep 1, it then offers an unstable-network
 * dialog whose RetryCallback repeats fetchLocation with this observer's washKey and src.
 */
package com.evvolin.prirozo2.activity;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.api.APIObserver;
import com.evvolin.prirozo2.dialog.TipDialog;
import com.evvolin.prirozo2.dialog.TipDialogKt;
import com.evvolin.prirozo2.utils.ProgressDialogLoading;

import retrofit2.Response;

public class SignInRetryObserver extends APIObserver {
    /**
     * The activity and both arguments are kept so a retry calls fetchLocation with the same
     * inputs.
     */
    public final SignInActivityV8 signInActivity;
    public final String washKey;
    public final String src;

    public SignInRetryObserver(SignInActivityV8 signInActivity, String washKey, String src) {
        super();

        this.signInActivity = signInActivity;
        this.washKey = washKey;
        this.src = src;
    }

    @Override
    public void onNext(Object value) {
        // Assumes every emitted value is a Retrofit Response. Any other type fails the cast.
        Response response = (Response) value;
        handleResponse(response);
    }

    public void handleResponse(Response response) {
        this.signInActivity.handleLocationResponse(response);
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);

        ProgressDialogLoading.dismiss();

        // Cleared before the step check, so it resets even when no retry dialog is shown.
        signInActivity.thirdPartyLogin = false;

        // no retry dialog at sign-in step 1
        int signInStep = signInActivity.signInStep;
        if (signInStep == 1) {
            return;
        }

        // RetryCallback receives this observer, so a confirm re-shows progress and repeats the
        // same request.
        TipDialog.Companion.onShow(
                signInActivity,
                TipDialogKt.TYPE_ALL,
                signInActivity.getString(R.string.unstable_network_4),
                "",
                signInActivity.getString(R.string.unstable_network_cancel),
                signInActivity.getString(R.string.unstable_network_ok), new RetryCallback(this));
    }
}
