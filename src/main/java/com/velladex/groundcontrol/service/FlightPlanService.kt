/*
 * Declares create, read, update, delete and listing calls for flight plans in JSON form, each
 * authorized by a header the caller supplies and returned as a Single. The flightPlanId path
 * segment addresses a single plan in get, update and delete. The two list calls share one path and
 * differ only in their query parameters.
 */
package com.velladex.groundcontrol.service

import com.velladex.groundcontrol.flightplan.list.response.FlightPlanListResponse
import com.velladex.groundcontrol.flightplan.model.FlightPlanModel
import com.velladex.groundcontrol.mission.flightplan.FlightPlanResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface FlightPlanService {

    @GET("api/v1/flight-plan/json/{flightPlanId}")
    fun getFlightPlan(
            @Header("Authorization")
            authToken: String,
            @Path("flightPlanId")
            flightplanId: String
    ): Single<FlightPlanResponse>

    /**
     * Sends a FlightPlanModel and parses the reply into the same type, whereas update returns
     * FlightPlanResponse.
     */
    @POST("api/v1/flight-plan/json")
    @Headers("Content-Type: application/json")
    fun createFlightPlan(
            @Header("Authorization")
            authToken: String,
            @Body
            flightPlanCreateRequest: FlightPlanModel
    ): Single<FlightPlanModel>

    /**
     * Same path as getNearbyFlightPlanList; this one filters by userId only.
     */
    @GET("api/v1/flight-plan/json")
    fun getFlightPlanList(
            @Header("Authorization")
            authToken: String,
            @Query("userId")
            userId: String
    ): Single<FlightPlanListResponse>

    @PUT("api/v1/flight-plan/json/{flightPlanId}")
    fun updateFlightPlan(
            @Header("Authorization")
            authToken: String,
            @Path("flightPlanId") planId: String,
            @Body flightPlanModel: FlightPlanModel
    ): Single<FlightPlanResponse>

    /**
     * The reply is parsed as FlightPlanResponse, the same type that get and update return.
     */
    @DELETE("api/v1/flight-plan/json/{flightPlanId}")
    fun deleteFlightPlan(
            @Header("Authorization")
            authToken: String,
            @Path("flightPlanId")
            flightplanId: String
    ): Single<FlightPlanResponse>

    /**
     * missionType and location are passed as raw strings, so their format is set entirely by the
     * caller.
     */
    @GET("api/v1/flight-plan/json")
    fun getNearbyFlightPlanList(
            @Header("Authorization")
            authToken: String,
            @Query("missionType") missionType: String,
            @Query("location") location: String
    ): Single<FlightPlanListResponse>
}
