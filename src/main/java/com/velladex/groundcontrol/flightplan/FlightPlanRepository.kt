package com.velladex.groundcontrol.flightplan

import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.flightplan.list.response.FlightPlanListResponse
import com.velladex.groundcontrol.flightplan.model.FlightPlanModel
import com.velladex.groundcontrol.mission.flightplan.FlightPlanResponse
import io.reactivex.Single

/**
 * Each call takes a callback that is passed to the token refresh when the stored token is not
 * valid.
 */
interface FlightPlanRepository {
    fun getFlightPlanList2(doOnRefreshTokenError: () -> Unit): Single<FlightPlanListResponse>
    /**
     * The location is sent as one text value, not as separate coordinates.
     */
    fun getNearbyFlightPlanList2(missionType: String, location: LatLng, doOnRefreshTokenError: () -> Unit): Single<FlightPlanListResponse>
    fun updateFlightPlan2(flightPlanModel: FlightPlanModel, doOnRefreshTokenError: () -> Unit): Single<FlightPlanResponse>
    fun createFlightPlan2(flightPlanModel: FlightPlanModel, doOnRefreshTokenError: () -> Unit): Single<FlightPlanModel>
    fun deleteFlightPlan2(flightPlanId: String, doOnRefreshTokenError: () -> Unit): Single<FlightPlanResponse>
    fun getFlightPlan2(flightPlanId: String, doOnRefreshTokenError: () -> Unit): Single<FlightPlanResponse>
}
