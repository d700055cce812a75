/*
 * Edits a gimbal pitch action from -90° to 0°, shown on a seek bar from 0 to 90 that is offset by
 * 90.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action

import android.text.InputType
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType

class RotateGimbalPitchActionFragment : BaseActionFragment() {
    private val maxAngle = 90
    private val minAngle = -90
    override val actionType: String
        get() = WaypointActionType.ROTATE_GIMBAL_PITCH.typeName
    override val descriptionText: String
        get() = getString(R.string.gp_degrees)
    override val unitResId: Int
        get() = R.string.degree_with_space
    override val maxProgress: Int
        get() = maxAngle
    /**
     * A new action starts at progress 90, which means 0° pitch.
     */
    override val defaultProgress: Int
        get() = maxAngle

    override fun formatTitle(waypointNumber: Int): String {
        val titleFormat = getString(R.string.gp_degrees_action)
        return String.format(titleFormat, waypointNumber)
    }

    /**
     * The stored angle is shifted by 90 to get the position, so -30° becomes 30.
     */
    override fun toProgress(value: Int): Int {
        return value + maxAngle
    }

    override fun toDisplayValue(progress: Int): Int {
        // The position is shifted back by 90, so 30 shows as -30.
        return progress - maxAngle
    }

    /**
     * The stored value is the same signed angle that is displayed.
     */
    override fun toActionValue(value: Int): Int {
        return toDisplayValue(value)
    }

    override fun setupValueText() {
        super.setupValueText()
        // This allows a minus sign, since every valid angle is zero or below.
        valueText.setInputType(InputType.TYPE_CLASS_NUMBER or
                InputType.TYPE_NUMBER_FLAG_SIGNED)
    }

    /**
     * Unlike the other action screens, this takes degrees rather than a position and converts them
     * before moving the bar.
     */
    fun updateProgress(value: Int) {
        seekBar.progress = toProgress(value)
        valueText.setValueText(value.toString())
    }

    override fun onValueEntered(text: String) {
        val valueEntered = text.toIntOrNull()
        if (valueEntered == null) {
            updateProgress(0)
        } else {
            // Positive input is clamped to 0°, and anything below -90 is clamped to -90°.
            if (valueEntered > 0) {
                updateProgress(0)
            } else if (valueEntered < minAngle) {
                updateProgress(minAngle)
            } else {
                updateProgress(valueEntered)
            }
        }
    }
}
