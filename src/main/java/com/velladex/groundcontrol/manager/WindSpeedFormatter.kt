package com.velladex.groundcontrol.manager

import android.content.Context
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.util.prefs.AppPreferences
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Converts and formats wind speeds in the unit chosen in the preferences
 * (m/s, mph or kph). Speeds are held in m/s.
 */
class WindSpeedFormatter(context: Context) {

    /**
     * Injection runs first, so prefs is set before any method reads it.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    lateinit var prefs: AppPreferences
        @Inject set

    private val mpsPlaceholder = context.getString(R.string.mps_placeholder)
    private val mpsShort = context.getString(R.string.mps_short)
    private val windInfoMps = context.getString(R.string.wind_info_mps)

    private val mphPlaceholder = context.getString(R.string.mph_placeholder)
    private val mphShort = context.getString(R.string.mph_short)
    private val windInfoMph = context.getString(R.string.wind_info_mph)

    private val kphPlaceholder = context.getString(R.string.kph_placeholder)
    private val kphShort = context.getString(R.string.kph_short)
    private val windInfoKph = context.getString(R.string.wind_info_kph)

    /**
     * Factors in double, then back to Float: 1 mph = 0.44704 m/s, so 10 m/s becomes about 22.37
     * mph and 10 m/s becomes 36 kph.
     */
    private fun mpsToMph(s: Float) = (s.toDouble() * 2.236936).toFloat()
    private fun mphToMps(s: Float) = (s.toDouble() * 0.44704).toFloat()
    private fun mpsToKph(s: Float) = (s.toDouble() * 3.6).toFloat()
    private fun kphToMps(s: Float) = (s.toDouble() * 0.27777777777778).toFloat()

    /** Converts a speed in the active unit to m/s. */
    fun toMetersPerSecond(value: Float): Float = when {
        // m/s is checked before the imperial flag, so it wins if both are set; kph is the fallback
        // whenever neither is set.
        prefs.isMetersPerSecond -> value
        prefs.isImperialNotation -> mphToMps(value)
        else -> kphToMps(value)
    }

    /** Converts a speed in m/s to the active unit. */
    fun fromMetersPerSecond(mps: Float): Float = when {
        prefs.isMetersPerSecond -> mps
        prefs.isImperialNotation -> mpsToMph(mps)
        else -> mpsToKph(mps)
    }

    /** Short label of the active unit. */
    fun unitShortLabel(): String = when {
        prefs.isMetersPerSecond -> mpsShort
        prefs.isImperialNotation -> mphShort
        else -> kphShort
    }

    /** String resource of the active unit with a preceding space. */
    fun unitWithSpaceResId(): Int = when {
        prefs.isMetersPerSecond -> R.string.mps_with_space
        prefs.isImperialNotation -> R.string.mph_with_space
        else -> R.string.kph_with_space
    }

    /** Formats a speed held in m/s in the active unit. */
    fun formatSpeed(mps: Float): String = when {
        // m/s is truncated toward zero, while mph and kph are rounded: 4.7 m/s shows 4, but it
        // converts to 10.51 mph and shows 11.
        prefs.isMetersPerSecond -> String.format(mpsPlaceholder, mps.toInt())
        prefs.isImperialNotation ->
            String.format(mphPlaceholder, mpsToMph(mps).roundToInt())
        else ->
            String.format(kphPlaceholder, mpsToKph(mps).roundToInt())
    }

    /**
     * Formats a wind-info line from a direction and speeds held in m/s,
     * converted to the active unit and truncated.
     */
    fun formatWindInfo(direction: Int, mpsSpeed: Int, mpsGust: Int): String = when {
        prefs.isMetersPerSecond ->
            String.format(windInfoMps, direction, mpsSpeed, mpsGust)
        // Inputs are whole m/s and converted values are truncated: 5 m/s gives 11.18 mph and shows
        // 11, or 18 kph.
        prefs.isImperialNotation ->
            String.format(
                windInfoMph, direction,
                mpsToMph(mpsSpeed.toFloat()).toInt(),
                mpsToMph(mpsGust.toFloat()).toInt()
            )
        else ->
            String.format(
                windInfoKph, direction,
                mpsToKph(mpsSpeed.toFloat()).toInt(),
                mpsToKph(mpsGust.toFloat()).toInt()
            )
    }
}
