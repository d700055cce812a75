/*
 * Edits a hover action whose stored value is in milliseconds, shown on the bar and in the text as
 * whole seconds from 0 to 30.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.action

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType
import java.util.concurrent.TimeUnit

class HoverActionFragment : BaseActionFragment() {
    private val maxDuration = 30
    override val actionType: String
        get() = WaypointActionType.HOVER.typeName
    override val descriptionText: String
        get() = getString(R.string.hover_duration)
    override val unitResId: Int
        get() = R.string.sec_with_space
    override val maxProgress: Int
        get() = maxDuration

    override fun formatTitle(waypointNumber: Int): String {
        val titleFormat = getString(R.string.wp_hover)
        return String.format(titleFormat, waypointNumber)
    }

    override fun toProgress(value: Int): Int {
        // The conversion drops any leftover milliseconds, so 2500 ms gives 2 s.
        return TimeUnit.MILLISECONDS.toSeconds(value.toLong()).toInt()
    }

    override fun toDisplayValue(progress: Int): Int {
        return progress
    }

    override fun toActionValue(value: Int): Int {
        // This reads seekBar.progress, which is the same value the base class passes; for example,
        // 12 s is stored as 12000 ms.
        return TimeUnit.SECONDS.toMillis(seekBar.progress.toLong()).toInt()
    }

    private fun updateProgress(value: Int) {
        seekBar.progress = value
        valueText.setValueText(value.toString())
    }

    override fun onValueEntered(text: String) {
        val valueEntered = text.toIntOrNull()
        // Text that is not a number resets the bar to 0 s.
        if (valueEntered == null) {
            updateProgress(0)
        } else {
            // Values above 30 s are capped at 30.
            if (valueEntered > maxDuration) {
                updateProgress(maxDuration)
            } else {
                updateProgress(valueEntered)
            }
        }
    }
}
