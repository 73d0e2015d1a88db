/*
 * Waits 100 ms, then calls onReady if status is -1; any other status gets a one-button tip dialog
 * about Bluetooth and location permission instead.
 */
package com.evvolin.prirozo2.fragment

import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.bus.LiveDataBus
import com.evvolin.prirozo2.dialog.TipDialog
import com.evvolin.prirozo2.dialog.TYPE_CANCEL
import kotlinx.coroutines.delay

internal suspend fun BluetoothTipTask(status: Int, onReady: () -> Unit,fragment: StartTypeServiceRequestFragment) {
    delay(100)
    if (status == -1) {
        onReady()
        return
    }
    TipDialog.onShow(
        fragment,
        fragment.requireContext(),
        TYPE_CANCEL,
        fragment.getString(R.string.unable_use_bt),
        fragment.getString(R.string.location_permission),
        fragment.getString(R.string.dialog_ok),
        null,
        null,
        null
    )
    // Posted only on the dialog path, so the service progress bar stops when the flow halts here.
    LiveDataBus.with("PROGRESSBAR_STATUS_SERVICE", Boolean::class.java).value = false

}
