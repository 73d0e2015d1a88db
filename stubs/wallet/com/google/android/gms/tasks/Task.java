// Stand-in for Google Play services' Task (com.google.android.gms.tasks), the type that this app's
// Google Pay code (activity/AddFundsWebActivity.requestPayment) passes from
// PaymentsClient.loadPaymentData to AutoResolveHelper.resolveTask. Here it is an already finished
// task: a result, or the exception that made it fail.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public TResult getResult() {
        if (exception != null) {
            throw new IllegalStateException("The task failed", exception);
        }
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
