package com.velladex.groundcontrol.util.units

import com.velladex.groundcontrol.util.UnitConverter

/**
 * A length in metres shown in feet.
 */
val Float.toImperial: Float
    get() = UnitConverter.metersToFeet(this)

/**
 * A length typed in feet, in metres.
 */
val Float.toMetric: Float
    get() = UnitConverter.feetToMeters(this)
