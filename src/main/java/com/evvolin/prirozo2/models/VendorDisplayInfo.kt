/*
 * Holds currency display settings, defaulting to a multiplier of 1, "$", decimals shown and comma
 * separators.
 */
package com.evvolin.prirozo2.models

data class VendorDisplayInfo(
        var multiplierAmount: Int = 1,
        var currencySymbol: String = "$",
        var decimalPointDisplay: Int = 1,
        var thousandSeparator: String = ","
)
{
    /**
     * Only the value 1 yields true, so 0, 2 or any other value returns false.
     */
    fun decimalPointDisplay(): Boolean{
        return decimalPointDisplay == 1
    }
}
