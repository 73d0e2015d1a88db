package com.evvolin.prirozo2.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evvolin.prirozo2.dialog.LoadingDialog;

/**
 * A see-through screen that only carries the LoadingDialog, so the loading spinner can be shown
 * from any context. LoadingDialog finishes it when the spinner goes.
 */
public class EmptyActivity extends Activity {
    private static EmptyActivity current;
    private LoadingDialog dialog;

    public static void onShow(Context context) {
        Intent intent = new Intent(context, EmptyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void onDismiss() {
        if (current != null && current.dialog != null) {
            current.dialog.onDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        dialog = LoadingDialog.Companion.getInstance(this);
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }
}
