/*
 * Stateless zipper used by Maybe.zip in OpenedFlightPlanPresenter: it pairs the grid plan and the
 * waypoint mission looked up for one id into a FlightPlanResult.
 */
package com.velladex.groundcontrol.ui.activity.flightplan

import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import io.reactivex.functions.BiFunction

internal object OpenedFlightPlanCombiner : BiFunction<FlightPlan, WaypointMission2, OpenedFlightPlanPresenter.FlightPlanResult> {
    override fun apply(gridFlightPlan: FlightPlan, waypointFlightPlan: WaypointMission2): OpenedFlightPlanPresenter.FlightPlanResult {
        return OpenedFlightPlanPresenter.FlightPlanResult(gridFlightPlan, waypointFlightPlan)
    }
}
