/*
 * Shows the machine-not-found dialog in one of two forms depending on AppConfig.USER_LEVEL: any
 * level other than "0" gets a single OK button, while level "0" gets cancel and next buttons.
 */
package com.evvolin.prirozo2.fragment

import com.evvolin.prirozo2.R
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.dialog.TipDialog
import com.evvolin.prirozo2.dialog.TYPE_ALL
import com.evvolin.prirozo2.dialog.TYPE_CANCEL

internal suspend fun UserLevelTipTask(fragment: StartTypeServiceRequestFragment) {
    // This branch anchors the dialog to the activity rather than the fragment and passes an empty
    // message.
    if ("0" != AppConfig.USER_LEVEL) {
        TipDialog.onShow(
            fragment.requireActivity(),
            fragment.requireContext(),
            TYPE_CANCEL,
            fragment.getString(R.string.machine_not_found),
            "",
            fragment.getString(R.string.dialog_ok),
            null,
            null,
            null
        )
        return
    }
    // TYPE_ALL is the two-button dialog. Its second button runs nextAction for this fragment.
    TipDialog.onShow(
        fragment,
        fragment.requireContext(),
        TYPE_ALL,
        fragment.getString(R.string.machine_not_found),
        fragment.getString(R.string.service_not_found_tip),
        fragment.getString(R.string.dialog_cancel),
        null,
        fragment.getString(R.string.next),
        nextAction(fragment)
    )
}
