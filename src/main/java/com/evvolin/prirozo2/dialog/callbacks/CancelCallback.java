package com.evvolin.prirozo2.dialog.callbacks;

/**
 * The cancel button of a dialog.
 */
public interface CancelCallback {
    void onCancel();
}
