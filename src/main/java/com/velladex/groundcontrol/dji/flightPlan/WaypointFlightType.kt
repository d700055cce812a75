/*
 * Separates plain waypoint flights from grid flights, each tagged with a lowercase name.
 */
package com.velladex.groundcontrol.dji.flightPlan

enum class WaypointFlightType(val typeName: String)
{
    WAYPOINT("waypoint"),
    GRID("grid")
}
