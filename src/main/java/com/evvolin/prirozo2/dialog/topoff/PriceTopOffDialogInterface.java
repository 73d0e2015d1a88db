package com.evvolin.prirozo2.dialog.topoff;

/**
 * What the top-off dialogs' onShow factories hand back: a handle that closes the shown dialog.
 */
public interface PriceTopOffDialogInterface {
    void onDismiss();
}
