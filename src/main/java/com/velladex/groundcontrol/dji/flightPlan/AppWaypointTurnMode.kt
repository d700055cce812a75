/*
 * Two waypoint turn directions, each paired with a camelCase name string.
 */
package com.velladex.groundcontrol.dji.flightPlan

enum class AppWaypointTurnMode(val modeName: String)
{
    CLOCKWISE("clockwise"),
    COUNTER_CLOCKWISE("counterClockwise")
}
