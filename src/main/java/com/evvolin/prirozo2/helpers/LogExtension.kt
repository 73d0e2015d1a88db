package com.evvolin.prirozo2.helpers

import timber.log.Timber

/** Logs this text at debug level. */
internal fun String.d() {
    Timber.d(this)
}
