/*
 * Keeps one static Dialog: show() reuses it for the same activity or replaces it for another, and
 * dismiss() always clears the reference.
 */
package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.evvolin.prirozo2.R;

/**
 * The busy indicator shown over a screen while a request runs. One is shown at a time.
 */
public class ProgressDialogLoading {
    private static Dialog dialog;

    public static void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            // The same screen already shows it, so a second request doesn't stack another
            // indicator.
            if (dialog.getOwnerActivity() == activity) {
                return;
            }
            dismiss();
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setOwnerActivity(activity);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            // Dismissing over a destroyed owner would fail on a dead window, so that is skipped,
            // but the reference is still dropped.
            if (dialog.isShowing() && owner != null && !owner.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
