/*
 * Holds one read-only Float value; no range is checked here.
 */
package com.velladex.groundcontrol.dji

class AltitudeChangeEvent(
    val value: Float,
)
