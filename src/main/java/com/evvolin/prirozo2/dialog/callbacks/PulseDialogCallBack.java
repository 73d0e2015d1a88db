/*
 * Callbacks for a pulse dialog: confirm with the amounts and a hex amount builder, cancel, and add
 * or minus steps reporting deduction, real money and pulses.
 */
package com.evvolin.prirozo2.dialog.callbacks;

public interface PulseDialogCallBack {
    void onConfirm(int realMoney, int deduction, StringBuilder hexAmount);

    void onCancel();

    void onAdd(Integer deduction, Integer realMoney, Integer pulses);

    void onMinus(Integer deduction, Integer realMoney, Integer pulses);
}
