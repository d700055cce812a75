/*
 * Declares the flight plan operations: listing, nearby search, fetching, creating, updating and
 * deleting. Every method takes a callback that is handed to the token refresh when one is needed.
 */
package com.velladex.groundcontrol.flightplan

import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.flightplan.list.response.FlightPlanListResponse
import com.velladex.groundcontrol.flightplan.model.FlightPlanModel
import com.velladex.groundcontrol.mission.flightplan.FlightPlanResponse
import io.reactivex.Single

interface FlightPlanRepository {
    fun getFlightPlanList(doOnRefreshTokenError: () -> Unit): Single<FlightPlanListResponse>
    /**
     * location is a map coordinate, which the implementation turns into a latitude,longitude
     * string.
     */
    fun getNearbyFlightPlanList(missionType: String, location: LatLng, doOnRefreshTokenError: () -> Unit): Single<FlightPlanListResponse>
    fun updateFlightPlan(flightPlanModel: FlightPlanModel, doOnRefreshTokenError: () -> Unit): Single<FlightPlanResponse>
    /**
     * Unlike update and delete, creation yields the flight plan model itself rather than a
     * response object.
     */
    fun createFlightPlan(flightPlanModel: FlightPlanModel, doOnRefreshTokenError: () -> Unit): Single<FlightPlanModel>
    fun deleteFlightPlan(flightPlanId: String, doOnRefreshTokenError: () -> Unit): Single<FlightPlanResponse>
    fun getFlightPlan(flightPlanId: String, doOnRefreshTokenError: () -> Unit): Single<FlightPlanResponse>
}
