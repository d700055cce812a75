/*
 * Names the three plan modes, each with a string name.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint

enum class PlanMode(val planModeName: String) {
    WAYPOINTS("waypoints"),
    POI("poi"),
    RECORD("record")
}
