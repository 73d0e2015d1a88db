/*
 * Turns AppConfig string flags into booleans: NEW_SERVER must equal "1", and NEW_SERVER_PHASE_2
 * must equal "2".
 */
package com.evvolin.prirozo2.utils

import com.evvolin.prirozo2.config.AppConfig

object VersionUtil {

    /**
     * 支持新UI
     */
    fun isSupportNewUI(): Boolean {
        return "1" == AppConfig.NEW_SERVER
    }

    /**
     * 支持新UI 阶段2
     */
    fun isSupportNewUIPhase2(): Boolean {
        return "2" == AppConfig.NEW_SERVER_PHASE_2
    }

}
