/*
 * One add-funds option read from the Amount, Credits and Bonus keys. bonus returns "0" whenever
 * the raw Bonus is null or empty.
 */
package com.evvolin.prirozo2.models

import com.google.gson.annotations.SerializedName

data class AddFunds(
    @SerializedName("Amount")
    val amount: String,
    @SerializedName("Credits")
    val credits: String,
    @SerializedName("Bonus")
    private val _Bonus: String?
) {
    val bonus: String
        get() = if (_Bonus.isNullOrEmpty()) "0" else _Bonus
}
