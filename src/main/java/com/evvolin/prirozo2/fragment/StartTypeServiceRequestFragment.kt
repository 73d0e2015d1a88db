package com.evvolin.prirozo2.fragment

import com.evvolin.prirozo2.adapters.StartTypeAdapter
import com.evvolin.prirozo2.bus.LiveDataBus
import com.evvolin.prirozo2.config.LiveBusConfig

/**
 * The start tiles of a service request: the user names the machine that has a problem by number
 * or QR code. BluetoothTipTask and UserLevelTipTask show their tips on it.
 */
open class StartTypeServiceRequestFragment(listener: StartTypeAdapter.ItemCliclListener? = null) :
    StartTypeFragment(listener)

/**
 * "Next" of the machine-not-found tip: the request goes on to its issue page without a machine.
 */
internal fun nextAction(fragment: StartTypeServiceRequestFragment): (() -> Unit)? = {
    LiveDataBus.with(LiveBusConfig.ISSUE_INFO_PAGE_SERVICE, Void::class.java).postValue(null)
}
