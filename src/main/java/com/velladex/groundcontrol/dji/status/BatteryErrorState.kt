/*
 * Holds battery error texts for the remote controller and two aircraft batteries, and picks one of
 * them to show. A null field means no error.
 */
package com.velladex.groundcontrol.dji.status

class BatteryErrorState {
    //Battery error messages of the aircraft and the remote controller
    var rcBatteryError: String? = null
    var firstDroneBatteryError: String? = null
    var secondDroneBatteryError: String? = null
    /**
     * Priority is remote controller, then second drone battery, then first, skipping null or empty
     * texts. For example, rc "" and second "Low" yields "Low".
     */
    val batteryError: String
        get(){
            return  rcBatteryError?.takeIf { it.isNotEmpty() }
                    ?: secondDroneBatteryError?.takeIf { it.isNotEmpty() }
                    ?: firstDroneBatteryError?.takeIf { it.isNotEmpty() }
                    ?: "Unexpected battery error"
            }
    /**
     * Tests for null only, so an empty string still counts as an error here.
     */
    fun hasNoErrors(): Boolean {
        return  this.firstDroneBatteryError == null
                && this.secondDroneBatteryError == null
                && this.rcBatteryError == null
    }

    fun clearErrors () {
        this.secondDroneBatteryError = null
        this.firstDroneBatteryError = null
        this.rcBatteryError = null
    }

    override fun toString(): String {
        return  "getSecondDroneBatteryError $secondDroneBatteryError " +
                "\ngetFirstDroneBatteryError $firstDroneBatteryError " +
                "\ngetRCBatteryError $rcBatteryError \n\n"
    }

}
