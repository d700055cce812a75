/*
 * Retrofit declaration of the paged, sorted pilot listing, authorized per call and emitted once
 * through a Single.
 */
package com.velladex.groundcontrol.service

import com.velladex.groundcontrol.data.api.pilots.PilotListResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PilotService {

    /**
     * sort is passed through as a raw string.
     */
    @GET("api/v1/users/pilots")
    fun getPilotList(
        @Header("Authorization") authToken: String,
        @Query("limit") limit: String,
        @Query("offset") offset: String,
        @Query("sort") sort: String
    ): Single<PilotListResponse>
}
