/*
 * Converts between metric and US units with constant factors; the meter-feet pair shares one
 * factor, so the two directions are inverses up to rounding.
 */
package com.velladex.groundcontrol.util

import kotlin.math.roundToInt

class UnitConverter {
    companion object {
        private const val metersToFeetFactor = 3.28084

        fun celsiusToFahrenheit(celsius: Double): Double {
            // 100 °C gives 100 * 9 / 5 + 32 = 212 °F.
            return ((celsius * 9) / 5.0) + 32
        }

        fun metersToFeetRounded(meters: Int): Int {
            // 10 m gives 32.8084 ft, rounded to 33.
            return (meters * metersToFeetFactor).roundToInt()
        }

        fun metersToFeet(meters: Float): Float {
            return (meters * metersToFeetFactor).toFloat()
        }

        fun metersToKilometers(meters: Float): Float {
            return meters * 0.001f
        }

        fun metersToMiles(meters: Float): Float {
            return meters * 0.000621371f
        }

        fun squareMetersToAcres(squareMeters: Float): Float {
            // 4047 m², about one acre, gives about 0.9996 with this factor.
            return squareMeters * 0.000247f
        }

        fun squareMetersToHectares(squareMeters: Float): Float {
            return squareMeters * 0.0001f
        }

        fun feetToMeters(feet: Float): Float {
            // Divides in double before narrowing; 100 ft gives about 30.48 m.
            return (feet.toDouble() / metersToFeetFactor).toFloat()
        }

        fun feetToMetersRounded(feet: Int): Int {
            // 100 ft gives 30.48 m, rounded to 30. Converting 30 m back with metersToFeetRounded
            // gives 98 ft, not 100.
            return (feet / metersToFeetFactor).roundToInt()
        }

        fun metersToInches(meters: Float): Float {
            return meters * 39.3701f
        }
    }
}
