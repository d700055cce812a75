/*
 * Retrofit declaration of the paged drone listing, emitted once through an RxJava Single.
 */
package com.velladex.groundcontrol.service

import com.velladex.groundcontrol.api.drone.DroneListResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface DroneService {

    /**
     * Calls the drones endpoint; limit and offset are string query values.
     */
    @GET("api/v1/drones")
    fun getMissionsList(
            @Header("Authorization") authToken: String,
            @Query("limit") limit: String,
            @Query("offset") offset: String
    ): Single<DroneListResponse>

}
