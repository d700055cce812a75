/*
 * Wraps the DJI GPS signal level in one passable object.
 */
package com.velladex.groundcontrol.dji

import dji.common.flightcontroller.GPSSignalLevel

class GpsSignalLevelHolder(
    val signalLevel: GPSSignalLevel,
)
