/*
 * Two path modes between waypoints, normal and curved, each with a lowercase name.
 */
package com.velladex.groundcontrol.dji.flightPlan

enum class WaypointFlightPathMode(val modeName: String)
{
    NORMAL("normal"),
    CURVED("curved")
}
