/*
 * Formats a millisecond duration as hours and minutes, dropping seconds.
 */
package com.evvolin.prirozo2.utils

object TimeUtil {
    fun convertMillisToTime(millis: Long): String? {
        val hours = (millis / (60 * 60 * 1000)).toInt()
        val minutes = (millis % (60 * 60 * 1000) / (60 * 1000)).toInt()

        val sb = StringBuffer()
        if (hours > 0) {
            // 5,400,000 ms gives "1:30"; minutes are not zero-padded, so 3,900,000 ms gives "1:5".
            sb.append("$hours" + ":")
        }
        sb.append("$minutes")
        return sb.toString()
    }

    fun convertMillisToMinutesTime(millis: Long): String? {
        // The modulo drops whole hours, so 5,400,000 ms gives "30".
        val minutes = (millis % (60 * 60 * 1000) / (60 * 1000)).toInt()

        return "$minutes"
    }
}
