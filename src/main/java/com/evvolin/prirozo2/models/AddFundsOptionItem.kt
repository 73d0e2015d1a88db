/*
 * Holds one add-funds choice: a funds amount paired with its bonus amount.
 */
package com.evvolin.prirozo2.models

data class AddFundsOptionItem(
        var fundsAmount: Double,
        var bonusAmount: Double
)
