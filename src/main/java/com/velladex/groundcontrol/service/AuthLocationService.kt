/*
 * Declares the sign-in and lookup calls: password or SSO login, token refresh, temporary
 * credentials, an SSO email check and two geocoding lookups. Each returns an RxJava Single that
 * emits one parsed body or an error. Of these calls, only getTempCredentials takes an
 * Authorization header; the rest carry identity in the body or query.
 */
package com.velladex.groundcontrol.service

import com.velladex.groundcontrol.api.EmailSsoCheck
import com.velladex.groundcontrol.api.UserRequest
import com.velladex.groundcontrol.api.UserRequestSso
import com.velladex.groundcontrol.api.User
import com.velladex.groundcontrol.api.TempCredentialsBody
import com.velladex.groundcontrol.api.credentials.TempCredentialsResponse
import com.velladex.groundcontrol.api.entity.location.LocationResponse
import com.velladex.groundcontrol.auth.model.RefreshTokenBody
import com.velladex.groundcontrol.auth.model.RefreshTokenResponse

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The @Url arguments (EndpointConfig.geocodeUrl, ssoCheckUrl) override the Retrofit base URL; the
 * other calls resolve against it.
 */
interface AuthLocationService {

    /**
     * No Authorization header here; the refresh token travels in the body together with the email.
     */
    @Headers("Content-Type: application/json",
            "accept:application/json",
            "cache-control:no-cache")
    @POST("api/v1/refresh-auth-token")
    fun getRefreshedToken(
            @Body refreshTokenBody: RefreshTokenBody
    ): Single<RefreshTokenResponse>

    /**
     * Retrofit ignores annotation order, so these headers apply just as they do on the other POST
     * calls.
     */
    @POST("api/v1/tempcreds")
    @Headers("Content-Type: application/json",
            "accept:application/json",
            "cache-control:no-cache")
    fun getTempCredentials(
            @Header("Authorization") token: String,
            @Body tempCredentialsBody: TempCredentialsBody
    ): Single<TempCredentialsResponse>

    /**
     * Forward geocoding: the address and API key go in the query, and the package name and
     * certificate fingerprint go in the X-Android headers.
     */
    @GET
    fun getLocation(
            @Url url: String,
            @Query("address") latlngString: String,
            @Query("key") key: String,
            @Header("X-Android-Package")
            packageHeader: String,
            @Header("X-Android-Cert")
            fingerprint: String
    ): Single<LocationResponse>

    /**
     * Reverse geocoding: same shape as getLocation but sends latlng instead of address, and parses
     * into the same LocationResponse.
     */
    @GET
    fun getPlace(
            @Url url: String,
            @Query("latlng") latlngString: String,
            @Query("key") key: String,
            @Header("X-Android-Package")
            packageHeader: String,
            @Header("X-Android-Cert")
            fingerprint: String
    ): Single<LocationResponse>

    /**
     * Shares its path with login; Gson serializes whichever request type is passed, so the server
     * receives different body shapes.
     */
    @POST("api/v1/login")
    @Headers("Content-Type: application/json",
            "accept:application/json",
            "cache-control:no-cache")
    fun loginSso(
            @Body request: UserRequestSso
    ): Single<User>

    @POST("api/v1/login")
    @Headers("Content-Type: application/json",
            "accept:application/json",
            "cache-control:no-cache")
    fun login(
            @Body request: UserRequest
    ): Single<User>

    /**
     * The email is URL-encoded into the query string of the absolute URL the caller supplies.
     */
    @GET
    @Headers("Content-Type: application/json",
            "accept:application/json",
            "cache-control:no-cache")
    fun ssoEmailCheck(
            @Url url: String,
            @Query("email") email: String
    ): Single<EmailSsoCheck>

}
