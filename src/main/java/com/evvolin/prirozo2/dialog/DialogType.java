package com.evvolin.prirozo2.dialog;

/**
 * What an add-funds dialog shows and which buttons it offers.
 */
public enum DialogType {
    TYPE_NORMAL,
    TYPE_DISABLE,
    TYPE_NEXT,
    TYPE_ENTER_AMOUNT,
    TYPE_ENTER_CUSTOM_AMOUNT,
    TYPE_OK
}
