/*
 * Holds one IMU's id and its gyroscope and accelerometer status texts, and exports them under
 * "FC.IMU." keys. The status strings pass through unchanged and default to "null".
 */
package com.velladex.groundcontrol.util.logging.telemetry

class ImuTelemetry: TelemetrySource {
    var imuId = 0
    var gyroscopeStatus: String = "null"
    var acceleratorStatus: String = "null"

    override fun getMap(): Map<String, String> {
        val telemetryMap = mutableMapOf<String, String>()
        telemetryMap["FC.IMU.imuID"] = imuId.toString()
        telemetryMap["FC.IMU.gryoScopeStatus"] = gyroscopeStatus
        telemetryMap["FC.IMU.acceleratorStatus"] = acceleratorStatus
        return telemetryMap
    }
}
