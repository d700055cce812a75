/*
 * Holds gimbal pitch, roll, yaw, roll fine-tune and work mode, and exports them as strings under
 * "Gimbal." keys. Angles are Floats shown as "0.0" until set, and the work mode is stored as ready
 * text defaulting to "null".
 */
package com.velladex.groundcontrol.util.logging.telemetry

class GimbalTelemetry: TelemetrySource {
    var pitch = 0f
    var roll = 0f
    var yaw = 0f
    var rollFineTuneInDegrees = 0f
    var workMode: String = "null"

    override fun getMap(): Map<String, String> {
        val telemetryMap = mutableMapOf<String, String>()
        telemetryMap["Gimbal.pitch"] = pitch.toString()
        telemetryMap["Gimbal.roll"] = roll.toString()
        telemetryMap["Gimbal.yaw"] = yaw.toString()
        telemetryMap["Gimbal.rollFineTuneInDegrees"] = rollFineTuneInDegrees.toString()
        telemetryMap["Gimbal.workMode"] = workMode
        return telemetryMap
    }
}
