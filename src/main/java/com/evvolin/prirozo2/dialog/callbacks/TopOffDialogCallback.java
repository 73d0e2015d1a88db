package com.evvolin.prirozo2.dialog.callbacks;

/**
 * Answers of the add-time dialog: cancel, or confirm with the vend price of the top-off.
 */
public interface TopOffDialogCallback {
    void onCancel();

    void onConfirm(int gpVendPrice);
}
