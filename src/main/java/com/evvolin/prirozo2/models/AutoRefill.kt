/*
 * Wraps the auto-refill settings together with a show flag that is kept as a String, not a
 * Boolean.
 */
package com.evvolin.prirozo2.models

data class AutoRefill(
    val auto_refill: AutoRefillX,
    val show_auto_refill: String
)
