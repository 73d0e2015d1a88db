/*
 * Request model for a password-reset send that pairs a SendType of email or phone with the
 * matching value. Device and app details are stamped when the instance is constructed.
 */
package com.evvolin.prirozo2.ga.model

import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.StringDef
import com.evvolin.prirozo2.config.AppConfig
import kotlin.annotation.AnnotationRetention

@Keep
class ForgotPasswordReq {
    @SendType
    var sendType: String? = null

    /**
     * 根据SendType, 可以是邮箱，也可以是手机号码
     */
    var sendValue: String? = null

    /**
     * 13 bit long UNIX timestamp in miliseconds
     */
    var timestamp: Long? = null

    var deviceType: String? = null

    var appVersion: String? = null

    var systemVersion: String? = null

    var locationId: String? = null

    var vendorId: String? = null

    /**
     * With SOURCE retention, SendType only guides lint checks toward EMAIL or PHONE, and any
     * string is accepted at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(EMAIL, PHONE)
    annotation class SendType

    init {
        timestamp = System.currentTimeMillis()
        deviceType = Build.MODEL
        appVersion = "3.7.0.0"
        // systemVersion is the bare release string without the "Android " prefix, and locationId
        // comes from LOCATION_ID rather than LOCATION_CODE.
        systemVersion = Build.VERSION.RELEASE
        locationId = AppConfig.LOCATION_ID
        vendorId = AppConfig.VENDOR_ID
    }

    companion object {
        const val EMAIL = "email"
        const val PHONE = "phone"
    }
}
