/*
 * Fetches the ad level for the configured location code, sent as "uln", and applies it to
 * AdvertisingManager. Completion is then signalled on the LiveDataBus channel named by cmd. The
 * reply is handled in callbacks. A body with status 200 sets the ad flag and level, while any
 * other reply or a failure clears the flag. Either path posts null, so observers learn only that
 * the request finished.
 */
package com.evvolin.prirozo2.helpers

import com.evvolin.prirozo2.ads.AdvertisingManager
import com.evvolin.prirozo2.api.data.AdLevel
import com.evvolin.prirozo2.bus.LiveDataBus
import com.evvolin.prirozo2.config.AppConfig
import com.evvolin.prirozo2.modules.WbApiModule
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object AdsHelper {

    @JvmStatic
    fun getAdLevel(cmd: String) {
        val params: MutableMap<String, String> = HashMap()
        val locationCode: String = AppConfig.LOCATION_CODE
        params["uln"] = locationCode
        WbApiModule.getAdLevel(object : Callback<AdLevel> {
            override fun onResponse(call: Call<AdLevel>, response: Response<AdLevel>) {
                if (response.body() != null && response.body()?.status == 200) {
                    val level = response.body()
                    "level!!.startAppAD: ${level!!.startAppAD}".d()
                    // The flag is true only when startAppAD is exactly "1"; "0", null or any other
                    // value gives false.
                    AdvertisingManager.sAdFlag = level.startAppAD == "1"
                    "sAdFlag: ${AdvertisingManager.sAdFlag}".d()
                    // Any other startAppLevel, including null, falls back to LEVEL_LOW.
                    if (level.startAppLevel == "Medium")
                        AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_MEDIUM)
                    else if (level.startAppLevel == "High")
                        AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_HIGH)
                    else
                        AdvertisingManager.getInstance().setLevel(AdvertisingManager.LEVEL_LOW)
                } else {
                    // A missing body or a non-200 status clears the flag but leaves the previously
                    // set level in place.
                    AdvertisingManager.sAdFlag = false
                }
                // Posting null on a Void channel acts purely as a completion signal and runs on
                // every response path.
                LiveDataBus.with(cmd, Void::class.java).value = null
            }

            override fun onFailure(call: Call<AdLevel>, t: Throwable) {
                AdvertisingManager.sAdFlag = false
                LiveDataBus.with(cmd, Void::class.java).value = null
            }

        }, params)
    }
}
