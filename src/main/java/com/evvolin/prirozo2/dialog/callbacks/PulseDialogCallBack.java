package com.evvolin.prirozo2.dialog.callbacks;

/**
 * Callbacks from the pulse dialog: confirm, cancel and step changes.
 */
public interface PulseDialogCallBack {
    void onConfirm(int pulse, int index, StringBuilder receiver);

    void onCancel();

    void onAdd(Integer ratio, Integer cardType, Integer keyType);

    void onMinus(Integer ratio, Integer cardType, Integer keyType);
}
