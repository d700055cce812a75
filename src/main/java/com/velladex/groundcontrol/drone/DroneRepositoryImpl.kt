/*
 * Fetches drone list pages by calling getMissionsList on DroneService, using the same steps as the
 * accessory repository. It reads the stored user and sends its id token when AuthRepository
 * reports it valid. Otherwise it refreshes the token and chains the request onto the new one.
 */
package com.velladex.groundcontrol.drone

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.api.drone.DroneListResponse
import com.velladex.groundcontrol.service.DroneService
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject

class DroneRepositoryImpl : DroneRepository {
    init {
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var apiInterface: AuthRepository

    @Inject
    lateinit var droneManagementApiInterface: DroneService

    override fun getDroneList(
        offset: String,
        doOnRefreshTokenError: () -> Unit
    ): Single<DroneListResponse> {
        val user = prefs.getUser()
        val tokens = user?.tokens
        return if (user != null && tokens != null) {
            // The validity check runs when getDroneList is called, not on subscription, so the
            // branch is fixed for the returned Single.
            if (apiInterface.isTokenValid()) {
                droneManagementApiInterface.getMissionsList(tokens.idToken, 100.toString(), offset)
            } else {
                // Refresh the token first, then retry with the new id token
                apiInterface.refreshToken(doOnRefreshTokenError)
                    .flatMap { token ->
                      droneManagementApiInterface.getMissionsList(token, 100.toString(), offset)
                    }
            }
        } else {
            // fromCallable defers building the response, so each subscriber gets a new empty
            // DroneListResponse, and doOnRefreshTokenError is never invoked on this path.
            Single.fromCallable(DroneListFallback)
        }
    }

    // Empty response used when no signed-in user is stored
    private object DroneListFallback : Callable<DroneListResponse> {
        override fun call(): DroneListResponse {
            return DroneListResponse()
        }
    }
}
