/*
 * Holds the remote controller's remaining battery charge in mAh and in percent, and exports both
 * as integer text under "RCBattery." keys.
 */
package com.velladex.groundcontrol.util.logging.telemetry

class RcBatteryTelemetry: TelemetrySource {
    var remainingEnergyInMah: Int = 0
    var remainingEnergyInPercent: Int = 0

    override fun getMap(): Map<String, String> {
        val telemetryMap = mutableMapOf<String, String>()
        telemetryMap["RCBattery.remainingEnergyInMah"] = remainingEnergyInMah.toString()
        telemetryMap["RCBattery.remainingEnergyInPercent"] = remainingEnergyInPercent.toString()
        return telemetryMap
    }
}
