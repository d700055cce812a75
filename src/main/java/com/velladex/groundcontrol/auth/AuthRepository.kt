/*
 * Declares the authentication and geocoding operations: session checks, credential and SSO login,
 * SSO email lookup, address and coordinate place searches, and token refresh, with network results
 * returned as RxJava Singles.
 */
package com.velladex.groundcontrol.auth

import com.velladex.groundcontrol.api.entity.location.LocationResponse
import com.velladex.groundcontrol.api.EmailSsoCheck
import com.velladex.groundcontrol.api.User
import io.reactivex.Single

interface AuthRepository {

    fun hasSession(): Boolean

    fun isTokenValid(): Boolean

    fun login(email: String, password: String): Single<User>

    fun loginSso(code: String, sso: String): Single<User>

    fun ssoEmailCheck(email: String, url: String): Single<EmailSsoCheck>

    fun searchPlaceByAddress(address: String, apiKey: String, packageName: String, signature: String): Single<LocationResponse>

    fun searchPlaceByLocation(latlng: String, apiKey: String, packageName: String, signature: String): Single<LocationResponse>

    fun getSession(): User

    /**
     * Emits the new token string; doOnRefreshTokenError lets the caller react when refreshing
     * fails.
     */
    fun refreshToken(doOnRefreshTokenError: () -> Unit): Single<String>

}
