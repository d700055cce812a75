/*
 * Declares flight-log calls: uploading a manually entered mission record and fetching the paged
 * list of note types, each needing an Authorization header.
 */
package com.velladex.groundcontrol.service

import com.velladex.groundcontrol.api.ApiResponse
import com.velladex.groundcontrol.api.MissionRecord
import com.velladex.groundcontrol.data.api.notetypes.NoteTypeListResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface FlightLogService {

    /**
     * The MissionRecord is serialized as JSON, with Content-Type set statically.
     */
    @Headers("Content-Type: application/json")
    @POST("api/v1/log-flight-data-manual")
    fun uploadManualFlightLog(
            @Header("Authorization") authToken: String,
            @Body mission: MissionRecord
    ): Single<ApiResponse>

    /**
     * Paging values are sent as plain strings.
     */
    @GET("api/v1/list-flight-note-types")
    fun getNoteTypes(
            @Header("Authorization") authToken: String,
            @Query("limit") limit: String,
            @Query("offset") offset: String
    ): Single<NoteTypeListResponse>
}
