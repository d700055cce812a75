/*
 * Edits a drone yaw action whose stored value is signed degrees, shown on a 0–359 seek bar and in
 * the text as a positive angle.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType

class RotateDroneActionFragment : BaseActionFragment() {
    private val maxYaw = 359
    private val fullTurn = 360

    override val actionType: String
        get() = WaypointActionType.ROTATE_DRONE.typeName
    override val descriptionText: String
        get() = getString(R.string.drone_yaw_degrees)
    override val unitResId: Int
        get() = R.string.degree_with_space
    override val maxProgress: Int
        get() = maxYaw

    override fun formatTitle(waypointNumber: Int): String {
        val titleFormat = getString(R.string.wp_rotate_drone)
        return String.format(titleFormat, waypointNumber)
    }

    /**
     * Negative yaw wraps to a positive position, so -90 becomes 270.
     */
    override fun toProgress(value: Int): Int {
        return if (value < 0) {
            value + fullTurn
        } else {
            value
        }
    }

    override fun toDisplayValue(progress: Int): Int {
        return progress
    }

    /**
     * Positions above 180 become negative yaw, so 270 is stored as -90, while 180 stays 180.
     */
    override fun toActionValue(value: Int): Int {
        return if (value > 180) {
            return value - fullTurn
        } else {
            value
        }
    }

    private fun updateProgress(value: Int) {
        seekBar.progress = value
        valueText.setValueText(value.toString())
    }

    override fun onValueEntered(text: String) {
        val valueEntered = text.toIntOrNull()
        // Text that is not a number resets the bar to 0°.
        if (valueEntered == null) {
            updateProgress(0)
        } else {
            // Values above 359 are capped at 359.
            if (valueEntered > maxYaw) {
                updateProgress(maxYaw)
            } else {
                // Negative input is wrapped first, so entering -45 moves the bar to 315 and shows
                // "315".
                updateProgress(toProgress(valueEntered))
            }
        }
    }
}
