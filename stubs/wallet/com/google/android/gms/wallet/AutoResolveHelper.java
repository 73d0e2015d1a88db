// Stand-in for Google Pay's AutoResolveHelper (com.google.android.gms.wallet), used by this app in
// activity/AddFundsWebActivity.requestPayment. No payment sheet opens here: once the main thread is
// free, the task's outcome is handed to the activity's onActivityResult with the given request
// code, RESULT_OK and the PaymentData when the task succeeded, else RESULT_ERROR (1) and no data.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AutoResolveHelper {
    private static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static <TResult> void resolveTask(Task<TResult> task, Activity activity, int requestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            int resultCode = RESULT_ERROR;
            Intent data = null;
            if (task.isSuccessful() && task.getResult() instanceof PaymentData) {
                resultCode = Activity.RESULT_OK;
                data = new Intent().putExtra(PaymentData.EXTRA_PAYMENT_DATA, ((PaymentData) task.getResult()).toJson());
            } else if (task.getException() != null) {
                Log.w("GooglePayStandIn", task.getException().getMessage());
            }
            deliverResult(activity, requestCode, resultCode, data);
        });
    }

    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot deliver the Google Pay result", e);
        }
    }
}
