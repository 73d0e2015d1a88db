/*
 * Stores per-vendor price display settings as Gson JSON in the default MMKV instance, under a
 * fixed prefix plus AppConfig.VENDOR_ID. Writers replace the whole record. Every retrieve method
 * reloads and parses that record on each call, falling back to a default when nothing usable is
 * stored. Per-vendor defaults come from AppDict checks.
 */
package com.evvolin.prirozo2.utils

import android.text.TextUtils
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.models.VendorDisplayInfo

object VendorDisplayUtil {
    private val gson = Gson()

    /**
     * The defaults of multiplier 1, symbol "$" and separator "," equal the fallbacks the retrieve
     * methods use when no record exists.
     */
    fun saveVendorDisplayInfo(
        multiplierAmount: Int = 1,
        currencySymbol: String = "$",
        decimalPointDisplay: Int = 1,
        thousandSeparator: String = ","
    ) = storeVendorDisplayInfo(
        VendorDisplayInfo(
            multiplierAmount,
            currencySymbol,
            decimalPointDisplay,
            thousandSeparator
        )
    )

    private fun loadVendorDisplayInfo(): VendorDisplayInfo? {
        // A missing key decodes to the empty default. That default, like JSON that Gson cannot
        // parse, yields null; parse errors are printed rather than thrown.
        return MMKV.defaultMMKV()
            .decodeString("Vendor_Display_Info" + AppConfig.VENDOR_ID, "")?.let {
                try {
                    if (!TextUtils.isEmpty(it)) {
                        // Because let is inline, this return exits loadVendorDisplayInfo directly;
                        // otherwise the block falls through to null.
                        return gson.fromJson(it, VendorDisplayInfo::class.java)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                null
            }
    }

    fun getVendorDisplayInfo() = loadVendorDisplayInfo()

    fun storeVendorDisplayInfo(vendorDisplayInfo: VendorDisplayInfo) {
        // Inside apply, this is the JSON string, and it overwrites any record stored for the
        // vendor.
        gson.toJson(vendorDisplayInfo).apply {
            MMKV.defaultMMKV()
                .encode("Vendor_Display_Info" + AppConfig.VENDOR_ID, this)
        }
    }

    /**
     *  return final price with multiplier amount
     */
    fun getDisplayPirce(price: Int): Int {
        return if (AppDict.isCleanPay() || AppDict.isLatinAmerica()) {
            // For example, a stored multiplier of 100 turns 25 into 2500; other vendors get the
            // price unchanged.
            price * retrieveMultiplierAmount()
        } else {
            price
        }
    }

    fun getDisplayPirce(price: String): String {
        // Accepts whole-number text only; "12.5" or blank text makes toInt throw.
        return getDisplayPirce(price.toInt()).toString()
    }

    /**
     *  return currency symbol
     */
    fun retrieveCurrencySymbol(): String {
        return getVendorDisplayInfo()?.currencySymbol ?: "$"
    }

    /**
     *  @return true if the price needs to show using decimal point, otherwise false
     */
    fun retrieveDecimalPointDisplay(): Boolean {
        // With no stored record the answer is true.
        return getVendorDisplayInfo()?.decimalPointDisplay() ?: true
    }

    /**
     *  return multiplier amount
     */
    fun retrieveMultiplierAmount(): Int {
        return getVendorDisplayInfo()?.multiplierAmount ?: 1
    }

    /**
     *  return thousand Separator
     */
    fun retrieveThousandSeparator(): String {
        return getVendorDisplayInfo()?.thousandSeparator ?: ","
    }

    fun saveDefaultVendorDisplayInfo() {
        val vendorDisplayInfo = VendorDisplayInfo()
        // The first matching branch wins, so a vendor matching two checks gets the earlier
        // multiplier; vendors not listed get 1.
        vendorDisplayInfo.multiplierAmount =
            when {
                AppDict.isLavanti() || AppDict.isProntopayColombia() -> {
                    10000
                }

                AppDict.isProntopayChile() || AppDict.isActivPay() -> {
                    1000
                }

                AppDict.isMultihousing() || AppDict.isLavax() || AppDict.isEcoPay() || AppDict.isMayalavPay() -> {
                    100
                }

                AppDict.isProntopayPeru() -> {
                    10
                }

                else -> 1
            }
        vendorDisplayInfo.currencySymbol =
            if (AppDict.isProntopayPeru() || AppDict.isSerfacPay()) {
                "S/."
            } else {
                "$"
            }
        // Four vendor checks store 0 and all others store 1; retrieveDecimalPointDisplay reads
        // this value through VendorDisplayInfo.decimalPointDisplay().
        vendorDisplayInfo.decimalPointDisplay =
            if (AppDict.isLavanti() || AppDict.isLavax() || AppDict.isMultihousing() || AppDict.isProntopayChile()) {
                0
            } else {
                1
            }
        vendorDisplayInfo.thousandSeparator =
            if (AppDict.isProntopayChile() || AppDict.isEcoPay()) {
                "."
            } else {
                ","
            }
        // Replaces anything saved earlier for this VENDOR_ID, including values written by
        // saveVendorDisplayInfo.
        storeVendorDisplayInfo(vendorDisplayInfo)
    }
}
