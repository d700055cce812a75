/*
 * Callbacks that OpenedFlightPlanPresenter invokes on the main thread; at most one show method
 * fires per load.
 */
package com.velladex.groundcontrol.ui.activity.flightplan

import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.WaypointMission2

interface OpenedFlightPlanView {
    fun showWaypointFlightPlan(waypointFlightPlan: WaypointMission2)
    fun onError(message: String?)
    fun showGridFlightPlan(gridFlightPlan: FlightPlan)
}
