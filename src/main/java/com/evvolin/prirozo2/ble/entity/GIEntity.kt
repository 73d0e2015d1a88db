/*
 * Maps a numeric machine type to a label: 0 gives "Dryer" and any other value, null included,
 * gives "Washer". getMachineTypeName also appends "_Stack" when the device name starts with "Nn".
 */
package com.evvolin.prirozo2.ble.entity

class GIEntity {
    var machineType: Int? = null

    fun getMachineTypeName(mDeviceName:String?): String? {
        var name = ""
        name = when (machineType) {
            0 -> {
                "Dryer"
            }
            else -> {
                "Washer"
            }
        }
        if (mDeviceName != null) {
            if(mDeviceName.startsWith("Nn")){
                name+="_Stack"
            }
        }
        return name
    }

    fun getMachineTypeLabel(): String? {
        return when (machineType) {
            0 -> {
                "Dryer"
            }
            else -> {
                "Washer"
            }
        }
    }
}
