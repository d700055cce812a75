/*
 * Stateless zipper used by Single.zip in FlightPlanListPresenter: once both arrive, it packs the
 * grid plan list and the waypoint mission list, unchanged, into one FlightPlansResult.
 */
package com.velladex.groundcontrol.ui.activity.flightplan

import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import io.reactivex.functions.BiFunction

internal object FlightPlanListCombiner : BiFunction<List<FlightPlan>, List<WaypointMission2>, FlightPlanListPresenter.FlightPlansResult> {
    override fun apply(gridFlightPlans: List<FlightPlan>, waypointFlightPlans: List<WaypointMission2>): FlightPlanListPresenter.FlightPlansResult {
        return FlightPlanListPresenter.FlightPlansResult(gridFlightPlans, waypointFlightPlans)
    }
}
