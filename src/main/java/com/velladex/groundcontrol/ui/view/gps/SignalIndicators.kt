/*
 * Maps DJI GPS levels and integer signal strengths to status-bar colors and a radio icon, and
 * computes Euclidean distances from offsets. The helpers sit in a stateless companion object, so
 * callers use them without an instance.
 */
package com.velladex.groundcontrol.ui.view.gps

import com.velladex.groundcontrol.R

import dji.common.flightcontroller.GPSSignalLevel

import kotlin.math.pow
import kotlin.math.sqrt

class SignalIndicators {

    companion object {
        /**
         * Bands are 51 to 101 green and 20 to 50 yellow, with everything else red: 50 gives
         * yellow, 51 green, and 102 or any negative value gives red.
         */
        fun getStrengthColor(strength: Int): Int {
            return when (strength) {
                in 51..101 -> R.color.drone_status_bar_green
                in 20..50 -> R.color.drone_status_bar_yellow
                else -> R.color.drone_status_bar_red
            }
        }

        fun getSignalColor(signalLevel: GPSSignalLevel): Int {
            return when (signalLevel) {
                GPSSignalLevel.LEVEL_0, GPSSignalLevel.LEVEL_1 -> R.color.drone_status_bar_red
                GPSSignalLevel.LEVEL_2, GPSSignalLevel.LEVEL_3 -> R.color.drone_status_bar_yellow
                GPSSignalLevel.LEVEL_4, GPSSignalLevel.LEVEL_5 -> R.color.drone_status_bar_green
                else -> R.color.white
            }
        }

        /**
         * Both strengths must exceed 70, so 71 and 70 give the poor icon.
         */
        fun getRadioSignalIcon(signalStrengthA: Int, signalStrengthB: Int): Int {
            return if (signalStrengthA > 70 && signalStrengthB > 70) {
                R.drawable.ic_radio_signal_strong
            } else {
                R.drawable.ic_radio_signal_poor
            }
        }

        /**
         * Squares are summed as Double before converting back, so offsets 3 and 4 give 5.
         */
        fun planarDistance(x: Float, y: Float): Float {
            return sqrt(x.toDouble().pow(2.0) + y.toDouble().pow(2.0)).toFloat()
        }

        fun distance3D(x: Float, y: Float, z: Float): Float {
            return sqrt(x.toDouble().pow(2.0) + y.toDouble().pow(2.0) + z.toDouble().pow(2.0)).toFloat()
        }

        /**
         * Null, LEVEL_0 and LEVEL_1 are unusable, and every other level counts as usable.
         */
        fun hasUsableSignal(level: GPSSignalLevel?): Boolean {
            return when (level) {
                null -> false
                GPSSignalLevel.LEVEL_0 -> false
                GPSSignalLevel.LEVEL_1 -> false
                else -> true
            }
        }
    }

}
