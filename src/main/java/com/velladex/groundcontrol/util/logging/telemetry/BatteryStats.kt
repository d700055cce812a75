/*
 * Holds one battery telemetry snapshot in mutable fields. getMap flattens the snapshot into string
 * pairs whose keys start with "Battery.", and every value defaults to zero until it is set.
 */
package com.velladex.groundcontrol.util.logging.telemetry

class BatteryStats : TelemetrySource {
    public var fullChargeEnergy: Int = 0
    public var currentEnergy: Int = 0
    public var currentVoltage: Int = 0
    public var currentDraw: Int = 0
    public var lifetimeRemainingPercent: Int = 0
    public var temperature: Float = 0.0f
    public var numberOfDischarge: Int = 0
    public var remainingEnergyInPercent: Int = 0

    /**
     * Builds a new map on each call, so later field changes do not alter a map already returned.
     * The key spellings are fixed, including the capitalized Battery.Temperature.
     */
    override fun getMap(): Map<String, String> {
        val batteryMap = mutableMapOf<String, String>()
        batteryMap["Battery.fullChargeEnergy"] = "${fullChargeEnergy}"
        batteryMap["Battery.currentEnergy"] = "${currentEnergy}"
        batteryMap["Battery.currentVoltage"] = "${currentVoltage}"
        batteryMap["Battery.currentDraw"] = "${currentDraw}"
        batteryMap["Battery.lifetimeRemainingPercent"] = "${lifetimeRemainingPercent}"
        // The Float is formatted by its toString, for example 36.5 gives "36.5" and the default
        // gives "0.0".
        batteryMap["Battery.Temperature"] = "${temperature}"
        batteryMap["Battery.numberOfDischarge"] = "${numberOfDischarge}"
        batteryMap["Battery.remainingEnergyInPercent"] = "${remainingEnergyInPercent}"
        return batteryMap
    }
}
