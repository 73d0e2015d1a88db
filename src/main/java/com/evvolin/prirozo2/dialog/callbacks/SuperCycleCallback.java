package com.evvolin.prirozo2.dialog.callbacks;

/**
 * Answers of the cycle choice: a normal cycle, a super cycle, or cancel.
 */
public interface SuperCycleCallback {
    void onNormall();

    void onSuper();

    void onCancel();
}
