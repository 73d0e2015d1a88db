/*
 * Base request model that fills app, device, location and user fields from the running application
 * and AppConfig when an instance is constructed, so callers only set what differs. The class is
 * open for subclassing and is marked Keep. userId and email are tagged with ParameterName names.
 */
package com.evvolin.prirozo2.ga.model

import android.os.Build
import androidx.annotation.Keep
import com.evvolin.prirozo2.MyApplication
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.ga.annotations.ParameterName

@Keep
open class BaseDefaultReq {
    var beginTime: Long? = null

    var errorCode: String? = null

    // Messages longer than 100 characters are truncated
    var errorMessage: String? = null
        set(value) {
            // Only the first 100 characters are kept: a 150-character message is stored as
            // characters 0 to 99, while null and shorter values are stored unchanged.
            field = if (value != null && value.length > 100) {
                value.substring(0, 100)
            } else {
                value
            }
        }

    var packageName: String? = null

    var appName: String? = null

    /**
     * App version
     */
    var appVersion: String? = null

    /**
     * 13 bit long UNIX timestamp in miliseconds
     */
    var timestamp: Long? = null

    var deviceType: String? = null

    var systemVersion: String? = null

    var locationId: String? = null

    var vendorId: String? = null

    /**
     * User id
     */
    @ParameterName("app_user_id")
    var userId: String? = null

    /**
     * User display name
     */
    var userName: String? = null

    /**
     * User name
     */
    @ParameterName("email_address")
    var email: String? = null

    init {
        // packageName is read from the process name in the application info, not from a package
        // name field.
        packageName = MyApplication.getInstance().applicationInfo.processName
        appName = MyApplication.getInstance()
            .getString(MyApplication.getInstance().applicationInfo.labelRes)
        appVersion = "3.7.0.0"
        // The timestamp is the construction time, so an instance built early and sent later
        // carries its creation time.
        timestamp = System.currentTimeMillis()
        deviceType = Build.MODEL
        systemVersion = "Android " + Build.VERSION.RELEASE
        locationId = AppConfig.LOCATION_CODE
        vendorId = AppConfig.VENDOR_ID
        userId = AppConfig.USER_ID
        // userName stays null unless both names are non-empty; first "A" with an empty last name
        // gives null, not "A ".
        if (!AppConfig.FIRST_NAME.isNullOrEmpty() && !AppConfig.LAST_NAME.isNullOrEmpty()){
            userName = AppConfig.FIRST_NAME + " " + AppConfig.LAST_NAME
        }
        // email is filled from AppConfig.USER_NAME.
        email = AppConfig.USER_NAME
    }
}
