/*
 * Keeps the auto-refill amount, status and threshold as strings, so callers must parse them before
 * doing any numeric comparison.
 */
package com.evvolin.prirozo2.models

data class AutoRefillX(
    val auto_amount: String,
    val auto_status: String,
    val auto_threshold: String
)
