/*
 * Holds the remote controller's own GPS fix, accuracy, validity and east/north speeds, and exports
 * them under "RC." keys. Coordinates are Doubles, while accuracy and speeds are Floats, so all of
 * them print with a decimal point.
 */
package com.velladex.groundcontrol.util.logging.telemetry

class RcGpsTelemetry: TelemetrySource {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var satelliteCount: Int = 0
    var gpsAccuracy: Float = 0f
    /**
     * The validity flag is an Int, so the map shows its integer text rather than a Boolean.
     */
    var gpsValid: Int = 0
    var speedEast: Float = 0f
    var speedNorth: Float = 0f

    override fun getMap(): Map<String, String> {
        val telemetryMap = mutableMapOf<String, String>()
        telemetryMap["RC.latitude"] = latitude.toString()
        telemetryMap["RC.longitude"] = longitude.toString()
        telemetryMap["RC.satelliteCount"] = satelliteCount.toString()
        telemetryMap["RC.GPSAccuracy"] = gpsAccuracy.toString()
        telemetryMap["RC.GPSisValid"] = gpsValid.toString()
        telemetryMap["RC.speedEast"] = speedEast.toString()
        telemetryMap["RC.speedNorth"] = speedNorth.toString()
        return telemetryMap
    }
}
