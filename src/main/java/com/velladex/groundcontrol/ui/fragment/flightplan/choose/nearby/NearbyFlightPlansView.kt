/*
 * Callbacks the presenter uses to push nearby plan results, download outcomes and error messages
 * to the screen, invoked on the main thread.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby

import com.velladex.groundcontrol.flightplan.list.response.FlightPlanShortInfo
import com.velladex.groundcontrol.domain.entity.Mission

interface NearbyFlightPlansView {
    fun showFlightPlans(flightPlans: List<FlightPlanShortInfo>)

    fun onFlightPlanDownloaded(
        flightPlanShortInfo: FlightPlanShortInfo,
        downloadedFlightPlan: Mission
    )

    fun onFlightPlanNotDownloaded(flightPlanShortInfo: FlightPlanShortInfo)

    fun onError(error: String)
}
