/*
 * Answers brand questions for this build by comparing one config value, AppConfig.BRAND, against
 * fixed names without regard to case. Each check runs at call time and caches nothing, so a change
 * to BRAND shows in the next answer. Several checks come both as static functions and as
 * properties with getIs getters, so Java can call either form. Each property just calls its
 * function.
 */
package com.evvolin.prirozo2.utils

import android.content.Context
import com.evvolin.prirozo2.config.AppConfig

/**
 * Which brand and market this build is. Every answer comes from one setting, AppConfig.BRAND
 * (the plain brand "prirozo" is none of the brands below).
 */
object AppDict {

    /**
     * The names are lowercase because isLatinAmerica lowercases BRAND before the lookup. A
     * mixed-case entry here would never match.
     */
    private val latinAmerica = setOf(
        "lavanti", "prontopaychile", "prontopayperu", "prontopaycolombia", "serfacpay",
        "mayalavpay", "ecopay", "activpay", "lavax", "multihousing"
    )

    /**
     * equals with ignoreCase, so a BRAND of "UWash" still matches "uwash".
     */
    private fun brandIs(name: String): Boolean = name.equals(AppConfig.BRAND, ignoreCase = true)

    // Read both as calls and as properties by the callers.
    @JvmStatic fun isPILIP(): Boolean = brandIs("pilip")
    @JvmStatic fun isUWash(): Boolean = brandIs("uwash")
    /**
     * Uses a set lookup instead of brandIs. lowercase() gives the same case rule: a mixed-case
     * BRAND is lowercased first, then looked up.
     */
    @JvmStatic fun isLatinAmerica(): Boolean = latinAmerica.contains(AppConfig.BRAND.lowercase())
    @JvmStatic fun isLavaya(): Boolean = brandIs("lavaya")
    @JvmStatic fun isCleanPay(): Boolean = brandIs("cleanpay")
    @JvmStatic fun isMercadoPago(): Boolean = brandIs("mercadopago")

    /**
     * JvmName keeps this getter from clashing with the function of the same name on the JVM.
     * Without it, both would compile to isPILIP().
     */
    @get:JvmName("getIsPILIP") val isPILIP: Boolean get() = isPILIP()
    @get:JvmName("getIsUWash") val isUWash: Boolean get() = isUWash()
    @get:JvmName("getIsLatinAmerica") val isLatinAmerica: Boolean get() = isLatinAmerica()
    @get:JvmName("getIsLavaya") val isLavaya: Boolean get() = isLavaya()
    @get:JvmName("getIsCleanPay") val isCleanPay: Boolean get() = isCleanPay()
    @get:JvmName("getIsMercadoPago") val isMercadoPago: Boolean get() = isMercadoPago()

    /** Latin-American brands find their vendor id from the location code. */
    @JvmStatic fun isLatinAmericaNotHardVendorId(): Boolean = isLatinAmerica()

    /**
     * Simply the negation of isALS(), so it is true for every brand but that one.
     */
    @JvmStatic fun isNotALS(context: Context): Boolean = !isALS()

    /**
     * These checks follow the same exact-name rule, so a BRAND not listed here makes every one of
     * them false.
     */
    @JvmStatic fun isNAL(): Boolean = brandIs("nal")
    @JvmStatic fun isJLSPay(): Boolean = brandIs("jlspay")
    @JvmStatic fun isWASHCOPay(): Boolean = brandIs("washcopay")
    @JvmStatic fun isNWLPay(): Boolean = brandIs("nwlpay")
    @JvmStatic fun isWASHCLEANPay(): Boolean = brandIs("washcleanpay")
    @JvmStatic fun isProntopayChile(): Boolean = brandIs("prontopaychile")
    @JvmStatic fun isLavanti(): Boolean = brandIs("lavanti")
    @JvmStatic fun isProntopayPeru(): Boolean = brandIs("prontopayperu")
    @JvmStatic fun isProntopayColombia(): Boolean = brandIs("prontopaycolombia")
    @JvmStatic fun isSerfacPay(): Boolean = brandIs("serfacpay")
    @JvmStatic fun isMayalavPay(): Boolean = brandIs("mayalavpay")
    @JvmStatic fun isPrirozoWash(): Boolean = brandIs("prirozowash")
    @JvmStatic fun isEcoPay(): Boolean = brandIs("ecopay")
    @JvmStatic fun isActivPay(): Boolean = brandIs("activpay")
    @JvmStatic fun isLavax(): Boolean = brandIs("lavax")
    @JvmStatic fun isMultihousing(): Boolean = brandIs("multihousing")
    @JvmStatic fun isCoinamatic(): Boolean = brandIs("coinamatic")
    @JvmStatic fun isCpmobile(): Boolean = brandIs("cpmobile")
    @JvmStatic fun isPrirozoCampus(): Boolean = brandIs("prirozocampus")
    @JvmStatic fun isHercules(): Boolean = brandIs("hercules")
    @JvmStatic fun isCeclaundrypay(): Boolean = brandIs("ceclaundrypay")
    @JvmStatic fun isALS(): Boolean = brandIs("als")
    @JvmStatic fun isClothesline(): Boolean = brandIs("clothesline")
    @JvmStatic fun isCaleco(): Boolean = brandIs("caleco")
    @JvmStatic fun isAadvantage(): Boolean = brandIs("aadvantage")
    @JvmStatic fun isTLC(): Boolean = brandIs("tlc")
    @JvmStatic fun isSudkick(): Boolean = brandIs("sudkick")
    @JvmStatic fun isBDS(): Boolean = brandIs("bds")
}
