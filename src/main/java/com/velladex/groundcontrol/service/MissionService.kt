/*
 * Declares mission calls: a filtered, paged list, details for one mission, the available mission
 * types, and mission creation. Every call takes an Authorization header and returns a Single.
 */
package com.velladex.groundcontrol.service

import com.velladex.groundcontrol.mission.dto.MissionsListResponse
import com.velladex.groundcontrol.mission.model.MissionInfoResponse
import com.velladex.groundcontrol.mission.request.MissionRequest
import com.velladex.groundcontrol.missiontypes.MissionTypesResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MissionService {

    /**
     * All five values are strings appended as query parameters; filter and status narrow the paged
     * list.
     */
    @GET("api/v1/orders/missions")
    fun getMissionsList(
            @Header("Authorization") authToken: String,
            @Query("limit") limit: String,
            @Query("offset") offset: String,
            @Query("filter") filter: String,
            @Query("status") status: String
    ): Single<MissionsListResponse>

    /**
     * Uses the singular order/mission path, unlike the plural orders/missions list path.
     */
    @GET("api/v1/order/mission/{missionId}")
    fun getMissionInfo(
            @Header("Authorization") authToken: String,
            @Path("missionId") missionId: String
    ): Single<MissionInfoResponse>

    @Headers("Content-Type: application/json")
    @GET("api/v1/missions/types")
    fun getMissionTypes(
            @Header("Authorization") authToken: String
    ): Single<MissionTypesResponse>

    /**
     * Creation returns MissionInfoResponse, the same type as getMissionInfo, so both replies share
     * one model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/mission")
    fun createMission(
            @Header("Authorization")
            authToken: String,
            @Body
            flightPlanCreateRequest: MissionRequest
    ): Single<MissionInfoResponse>

}
