package com.evvolin.prirozo2.callbacks;

/**
 * Result of an input dialog: onRight for the confirming button, onCacel for the cancelling one.
 */
public interface EventCallBackListener<T> {
    void onRight(T value);

    void onCacel(T value);
}
