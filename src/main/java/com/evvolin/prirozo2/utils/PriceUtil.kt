/*
 * Price helpers: a shown price net of an escrow amount, and account points encoded as bytes by
 * ByteUtils.
 */
package com.evvolin.prirozo2.utils

import com.evvolin.prirozo2.config.AppConfig
import kotlin.math.roundToInt

object PriceUtil {
    fun getShowPrice(supportRSA: Boolean, escrowPrice: Int, iniPrice: Int): Int {
        return if (supportRSA) {
            // For example, iniPrice 500 and escrowPrice 200 give 300; an escrow above the price
            // gives 0, never a negative price.
            if (iniPrice >= escrowPrice) {
                iniPrice - escrowPrice
            } else {
                0
            }
        } else {
            iniPrice
        }
    }

    /**
     *  points to price
     */
    fun pointsToPrice(): ByteArray? {
        val pointsDoubleValue =
            (AppConfig.accountPointsInfo.points * 100 / AppConfig.accountPointsInfo.redeem_points).toDouble()
        // Rounded values of 1 or less are encoded as 0.
        return ByteUtils.IntToByte(if (pointsDoubleValue.roundToInt() > 1) pointsDoubleValue.roundToInt() else 0)
    }
}
