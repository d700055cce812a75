/*
 * Fetches all sites in a single unpaged call, unlike the other list services, which take limit and
 * offset.
 */
package com.velladex.groundcontrol.service

import com.velladex.groundcontrol.site.SiteListResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Header

interface SiteService {

    @GET("api/v1/sites")
    fun getSiteList(@Header("Authorization") authToken: String): Single<SiteListResponse>

}
