/*
 * Two signal loss choices, continue the flight or go home, each with a camelCase name.
 */
package com.velladex.groundcontrol.dji.flightPlan

enum class WaypointSignalLossBehavior(val behaviorName: String)
{
    CONTINUE_FLIGHT("continueFlight"),
    GO_HOME("goHome")
}
