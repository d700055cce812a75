package com.velladex.groundcontrol.util

import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType

/**
 * A simple bundle of waypoint settings from the KML placemarks
 */
class WaypointPlanSettings {
    var type = WaypointFlightType.GRID

    /**
     * Starts as an empty list and is never null, so callers can iterate without a check.
     */
    var placemarks: List<PlacemarkCoordinate> = ArrayList()
    var name: String = ""
    var description: String = ""
    var altitude: Double = 0.0
}
