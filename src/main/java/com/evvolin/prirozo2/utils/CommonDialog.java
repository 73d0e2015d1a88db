package com.evvolin.prirozo2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evvolin.prirozo2.R;

/**
 * Message dialogs with one button. One is shown at a time: a new one replaces the one before.
 */
public class CommonDialog {
    private static AlertDialog dialog;

    public static void openSingleDialog(Context context, String title, String message) {
        openSingleDialog(context, title, message, (DialogInterface.OnClickListener) null);
    }

    public static void openSingleDialog(Context context, String title, String message,
                                        DialogInterface.OnClickListener onOk) {
        show(context, title, message, R.string.dialog_ok, onOk);
    }

    /**
     * The message dialog whose closing, by OK or otherwise, calls onDismiss.
     */
    public static void openSingleDialog(Context context, String title, String message,
                                        DialogInterface.OnDismissListener onDismiss) {
        show(context, title, message, R.string.dialog_ok, null);
        if (dialog != null && isOwnedBy(dialog, context)) {
            dialog.setOnDismissListener(onDismiss);
        }
    }

    /**
     * The notice that an OVO payment waits for the user's confirmation in the OVO app.
     */
    public static void openSingleDialogOVO(Context context, String title, String message) {
        show(context, title, message, R.string.dialog_ok, null);
    }

    /**
     * Closes the dialog shown over this screen, if any.
     */
    public static void dismissDialog(Context context) {
        if (dialog != null && isOwnedBy(dialog, context)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    private static boolean isOwnedBy(AlertDialog d, Context context) {
        Context c = d.getContext();
        while (c != context && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == context;
    }

    private static void show(Context context, String title, String message, int okText,
                             DialogInterface.OnClickListener onOk) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(okText, onOk)
                .create();
        dialog.show();
    }
}
