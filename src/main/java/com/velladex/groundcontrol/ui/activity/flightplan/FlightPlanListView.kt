/*
 * Callbacks that FlightPlanListPresenter invokes on the main thread, either with the loaded lists
 * or with a possibly null error message.
 */
package com.velladex.groundcontrol.ui.activity.flightplan

import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.WaypointMission2

interface FlightPlanListView {
    fun showGridFlightPlans(gridFlightPlans: List<FlightPlan>)
    fun showWaypointFlightPlans(waypointFlightPlans: List<WaypointMission2>)
    fun onError(message: String?)
}
