/*
 * Pairs a drawable with an integer type, and equality uses only type, so two entries with
 * different images but the same type are equal.
 */
package com.evvolin.prirozo2.models

import androidx.annotation.DrawableRes

data class StartTypeInfo(
        @DrawableRes val idImg: Int,
        var type: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (StartTypeInfo::class.java != other?.javaClass)
            return false

        other as StartTypeInfo
        return type == other.type
    }

    override fun hashCode(): Int {
        // Returns the type itself, which is consistent with equals.
        return type
    }
}
