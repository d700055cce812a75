/*
 * Retrofit declaration of the paged accessory listing, returned as an RxJava Single that emits one
 * parsed response or an error.
 */
package com.velladex.groundcontrol.service

import com.velladex.groundcontrol.model.accessory.AccessoryListResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface AccessoryService {

    /**
     * limit and offset are strings, so callers format the page values themselves.
     */
    @GET("api/v1/accessories")
    fun getAccessoryManagement(
            @Header("Authorization") authToken: String,
            @Query("limit") limit: String,
            @Query("offset") offset: String
    ): Single<AccessoryListResponse>

}
