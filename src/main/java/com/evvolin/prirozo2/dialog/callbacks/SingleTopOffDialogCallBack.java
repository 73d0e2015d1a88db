package com.evvolin.prirozo2.dialog.callbacks;

/**
 * Answers of the single top-off dialogs: each step up or down, cancel, and the confirmed
 * top-off. topOffInfo is the dialog's current top-off state.
 */
public interface SingleTopOffDialogCallBack {
    void onAdd(int[] topOffInfo);

    void onMinus(int[] topOffInfo);

    void onCancel();

    void onConfirm(int[] topOffInfo);
}
