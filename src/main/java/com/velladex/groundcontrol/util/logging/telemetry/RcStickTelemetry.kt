/*
 * Holds the remote controller's stick positions, its two wheels and its mode switch, and exports
 * them under "RC." keys. The stick and wheel values are Ints and print as whole numbers. The mode
 * switch is stored as ready text defaulting to "null".
 */
package com.velladex.groundcontrol.util.logging.telemetry

class RcStickTelemetry: TelemetrySource {
    var leftHorizontal = 0
    var leftVertical = 0
    var rightVertical = 0
    var rightHorizontal = 0
    var leftWheel = 0
    var rightWheel = 0
    /**
     * Passed into the map unchanged under RC.ModeSwitch, so callers must assign already-formatted
     * text.
     */
    var modeSwitch: String = "null"

    override fun getMap(): Map<String, String> {
        val telemetryMap = mutableMapOf<String, String>()
        telemetryMap["RC.leftHorizontal"] = leftHorizontal.toString()
        telemetryMap["RC.leftVertical"] = leftVertical.toString()
        telemetryMap["RC.rightVertical"] = rightVertical.toString()
        telemetryMap["RC.rightHorizontal"] = rightHorizontal.toString()
        telemetryMap["RC.leftWheel"] = leftWheel.toString()
        telemetryMap["RC.rightWheel"] = rightWheel.toString()
        telemetryMap["RC.ModeSwitch"] = modeSwitch
        return telemetryMap
    }
}
