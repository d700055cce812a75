/*
 * Two actions for when a plan ends, goHome and hover, each with a name.
 */
package com.velladex.groundcontrol.dji.flightPlan

enum class FlightPlanFinishedAction(val actionName: String)
{
    GO_HOME("goHome"),
    HOVER("hover")
}
