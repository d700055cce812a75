/*
 * Two heading modes, AUTO and USE_RC, each paired with a camelCase name string.
 */
package com.velladex.groundcontrol.dji.flightPlan

enum class WaypointHeadingMode(val modeName: String)
{
    AUTO("auto"),
    USE_RC("useRc")
}
