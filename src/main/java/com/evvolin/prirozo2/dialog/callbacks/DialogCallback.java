package com.evvolin.prirozo2.dialog.callbacks;

/**
 * The confirm and cancel buttons of a dialog.
 */
public interface DialogCallback {
    void onConfirm();

    void onCancel();
}
