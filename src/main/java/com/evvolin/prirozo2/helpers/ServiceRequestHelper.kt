package com.evvolin.prirozo2.helpers

import com.evvolin.prirozo2.MyServiceRequestActivity
import com.evvolin.prirozo2.ServiceOnlyActivity
import com.evvolin.prirozo2.activity.ServiceRequestWebV8Activity
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.models.ServiceRequestClassInfo
import com.evvolin.prirozo2.utils.VersionUtil

/**
 * Which screen takes a service request at this location: the service-only screen when the
 * location only takes service requests, the web form on phase-2 portals, else the request list.
 */
class ServiceRequestHelper {
    companion object {
        /** The location's mobile-service setting, or service-only mode, allows requests. */
        @JvmStatic
        fun isSuppOrtServiceRequest(): Boolean =
            "1" == AppConfig.MOBILE_SERVICE_REQUEST || "1" == AppConfig.SERVICE_ONLY

        @JvmStatic
        fun getServiceRequestClass(): ServiceRequestClassInfo? {
            if (!isSuppOrtServiceRequest()) return null
            val url = AppConfig.WASHBOARD_URL + "/service_request"
            return when {
                "1" == AppConfig.SERVICE_ONLY -> ServiceRequestClassInfo(ServiceOnlyActivity::class.java, url)
                VersionUtil.isSupportNewUIPhase2() -> ServiceRequestClassInfo(ServiceRequestWebV8Activity::class.java, url)
                else -> ServiceRequestClassInfo(MyServiceRequestActivity::class.java, url)
            }
        }
    }
}
