/*
 * Defines a string key for each menu entry and a menu item model whose identity rests only on its
 * type key, so label, icon and visibility are ignored when items are compared or deduplicated.
 */
package com.evvolin.prirozo2.models

import androidx.annotation.DrawableRes

/**
 * Each constant's value matches its own name, and these strings are what MainMenuInfo.type is
 * compared on.
 */
const val MENU_TYPE_MY_ACCOUNT = "MENU_TYPE_MY_ACCOUNT"
const val MENU_TYPE_TRANSACTIUON_HISTORY = "MENU_TYPE_TRANSACTIUON_HISTORY"
const val MENU_TYPE_ADD_FUNDS = "MENU_TYPE_ADD_FUNDS"
const val MENU_TYPE_BIOMETRIC = "MENU_TYPE_BIOMETRIC"
const val MENU_TYPE_DISPLAY_QR = "MENU_TYPE_DISPLAY_QR"
const val MENU_TYPE_LANGUAGE = "MENU_TYPE_LANGUAGE"
const val MENU_TYPE_HELP = "MENU_TYPE_HELP"
const val MENU_TYPE_ROOM_STATUS = "MENU_TYPE_ROOM_STATUS"
const val MENU_TYPE_PEAK_TIME_GRAPH = "MENU_TYPE_PEAK_TIME_GRAPH"
const val MENU_TYPE_CYCLE_STATUS = "MENU_TYPE_CYCLE_STATUS"
const val MENU_TYPE_ANNOUNCEMENT = "MENU_TYPE_ANNOUNCEMENT"
const val MENU_TYPE_REQUEST_REFUND = "MENU_TYPE_REQUEST_REFUND"
const val MENU_TYPE_REFUND_HISTORY = "MENU_TYPE_REFUND_HISTORY"
const val MENU_TYPE_SETTING = "MENU_TYPE_SETTING"
const val MENU_TYPE_REQUEST_SERVICE = "MENU_TYPE_REQUEST_SERVICE"
const val MENU_TYPE_SIGN_OUT = "MENU_TYPE_SIGN_OUT"
const val MENU_TYPE_ABOUT = "MENU_TYPE_ABOUT"
const val MENU_TYPE_FEEDBACK = "MENU_TYPE_FEEDBACK"
const val MENU_TYPE_SUB_ACCOUNT = "MENU_TYPE_SUB_ACCOUNT"
const val MENU_TYPE_REFER = "MENU_TYPE_REFER"
const val MENU_TYPE_CREDIT_CARD = "MENU_TYPE_CREDIT_CARD"

data class MainMenuInfo(var tipId: Int, @DrawableRes var iconId: Int, var type: String, var isShow: Boolean = true) {
    /**
     * Items are equal when their type strings match, even if tipId, iconId or isShow differ, and
     * the exact class check keeps subclasses from ever equalling a MainMenuInfo.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (MainMenuInfo::class.java != other?.javaClass)
            return false

        other as MainMenuInfo
        return type == other.type
    }

    /**
     * Hashing only type matches equals, so changing isShow leaves a hashed item findable, but
     * changing type after insertion into a HashSet or HashMap would not.
     */
    override fun hashCode(): Int {
        return type.hashCode()
    }

    /**
     * Prints all four properties, including those equals ignores, so two equal items can print
     * differently.
     */
    override fun toString(): String {
        return "MainMenuInfo(tipId=$tipId, iconId=$iconId, type=$type, isShow=$isShow)"
    }
}
