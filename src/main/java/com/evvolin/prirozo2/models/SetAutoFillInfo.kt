/*
 * Pairs a message text with an integer status for an auto-fill setting result.
 */
package com.evvolin.prirozo2.models

data class SetAutoFillInfo(
    val message: String,
    val status: Int
)
