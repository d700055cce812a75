/*
 * Fetches accessory pages from AccessoryService and picks the token source at the moment
 * getAccessoryList is called. It reads the stored user from AppPreferences first. If there is a
 * user with tokens, AuthRepository decides whether the stored id token is sent directly or a
 * refreshed token is obtained and the request is chained onto it with flatMap. If there is no
 * user, it makes no network call and no token check, and emits an empty response instead.
 */
package com.velladex.groundcontrol.accessory

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.model.accessory.AccessoryListResponse
import com.velladex.groundcontrol.service.AccessoryService
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject

class AccessoryRepositoryImpl : AccessoryRepository {
    init {
        // The lateinit fields have no initializers, so the values set by this inject call are not
        // reset when the declarations below run.
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var apiInterface: AuthRepository

    @Inject
    lateinit var accessoryApiInterface: AccessoryService

    override fun getAccessoryList(
        offset: String,
        doOnRefreshTokenError: () -> Unit
    ): Single<AccessoryListResponse> {
        val user = prefs.getUser()
        val tokens = user?.tokens
        return if (user != null && tokens != null) {
            if (apiInterface.isTokenValid()) {
                accessoryApiInterface.getAccessoryManagement(tokens.idToken, 100.toString(), offset)
            } else {
                // Refresh the token first, then retry with the new id token
                apiInterface.refreshToken(doOnRefreshTokenError)
                    .flatMap { token ->
                        accessoryApiInterface.getAccessoryManagement(token, 100.toString(), offset)
                    }
            }
        } else {
            Single.fromCallable(AccessoryListFallback)
        }
    }

    // Empty response used when no signed-in user is stored
    private object AccessoryListFallback : Callable<AccessoryListResponse> {
        override fun call(): AccessoryListResponse {
            return AccessoryListResponse()
        }
    }
}
