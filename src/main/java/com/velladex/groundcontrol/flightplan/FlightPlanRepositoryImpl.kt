/*
 * Wraps each FlightPlanService call in the same token handling. It reads the stored user from
 * AppPreferences and sends its id token when AuthRepository says it is valid; otherwise it
 * refreshes the token and chains the request onto the new one with flatMap. The branch is fixed
 * when a method is called, not when the Single is subscribed. Without a stored user and tokens,
 * each method skips the network and emits a freshly built empty object from one of the private
 * Callable fallbacks. The callback argument reaches only refreshToken, so it goes unused on the
 * valid-token and no-user paths.
 */
package com.velladex.groundcontrol.flightplan

import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.flightplan.list.response.FlightPlanListResponse
import com.velladex.groundcontrol.flightplan.model.FlightPlanModel
import com.velladex.groundcontrol.mission.flightplan.FlightPlanResponse
import com.velladex.groundcontrol.service.FlightPlanService
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject

class FlightPlanRepositoryImpl : FlightPlanRepository {

    init {
        // Injection runs before any method can be called; a lateinit field throws if it is read
        // before this call has set it.
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var apiInterface: AuthRepository

    @Inject
    lateinit var flightPlanApiInterface: FlightPlanService

    /**
     * Besides the token, the list request is scoped by the stored user's uid.
     */
    override fun getFlightPlanList(
        doOnRefreshTokenError: () -> Unit
    ): Single<FlightPlanListResponse> {
        val user = prefs.getUser()
        val tokens = user?.tokens
        if (user != null && tokens != null) {
            return if (apiInterface.isTokenValid()) {
                flightPlanApiInterface.getFlightPlanList(tokens.idToken, user.uid)
            } else {
                // The user read at call time is captured here, so the retried request uses its uid
                // rather than reading preferences again.
                apiInterface.refreshToken(doOnRefreshTokenError)
                    .flatMap {
                        flightPlanApiInterface.getFlightPlanList(it, user.uid)
                    }
            }
        } else return Single.fromCallable(FlightPlanListFallback)
    }

    /**
     * Unlike the list call, this request carries no uid; only the token, mission type and location
     * string are sent.
     */
    override fun getNearbyFlightPlanList(
        missionType: String,
        location: LatLng,
        doOnRefreshTokenError: () -> Unit
    ): Single<FlightPlanListResponse> {
        val user = prefs.getUser()
        val tokens = user?.tokens
        // Location is sent as "latitude,longitude"
        val locationString = location.latitude.toString() + "," + location.longitude
        if (user != null && tokens != null) {
            return if (apiInterface.isTokenValid()) {
                flightPlanApiInterface.getNearbyFlightPlanList(tokens.idToken, missionType, locationString)
            } else {
                apiInterface.refreshToken(doOnRefreshTokenError)
                    .flatMap {
                        flightPlanApiInterface.getNearbyFlightPlanList(
                            it,
                            missionType,
                            locationString
                        )
                    }
            }
        } else return Single.fromCallable(NearbyFlightPlanListFallback)
    }

    /**
     * The plan's own uuid selects which plan to update, and the whole model is sent with it, so
     * callers must set uuid before calling.
     */
    override fun updateFlightPlan(
        flightPlanModel: FlightPlanModel,
        doOnRefreshTokenError: () -> Unit
    ): Single<FlightPlanResponse> {
        val user = prefs.getUser()
        val tokens = user?.tokens
        if (user != null && tokens != null) {
            return if (apiInterface.isTokenValid()) {
                flightPlanApiInterface.updateFlightPlan(
                    tokens.idToken,
                    flightPlanModel.uuid,
                    flightPlanModel
                )
            } else {
                apiInterface.refreshToken(doOnRefreshTokenError)
                    .flatMap {
                        flightPlanApiInterface.updateFlightPlan(
                            it,
                            flightPlanModel.uuid,
                            flightPlanModel
                        )
                    }
            }
        } else return Single.fromCallable(UpdateFlightPlanFallback)
    }

    /**
     * The request sends no separate id, only the token and the model. Because the result type is
     * the model itself, the fallback is an empty FlightPlanModel.
     */
    override fun createFlightPlan(
        flightPlanModel: FlightPlanModel,
        doOnRefreshTokenError: () -> Unit
    ): Single<FlightPlanModel> {
        val user = prefs.getUser()
        val tokens = user?.tokens
        if (user != null && tokens != null) {
            return if (apiInterface.isTokenValid()) {
                flightPlanApiInterface.createFlightPlan(tokens.idToken, flightPlanModel)
            } else {
                apiInterface.refreshToken(doOnRefreshTokenError)
                    .flatMap {
                        flightPlanApiInterface.createFlightPlan(it, flightPlanModel)
                    }
            }
        } else return Single.fromCallable(FlightPlanModelFallback)
    }

    /**
     * Deletion is addressed by flightPlanId alone; the stored user is only checked for presence,
     * and its tokens are used.
     */
    override fun deleteFlightPlan(
        flightPlanId: String,
        doOnRefreshTokenError: () -> Unit
    ): Single<FlightPlanResponse> {
        val user = prefs.getUser()
        val tokens = user?.tokens
        if (user != null && tokens != null) {
            return if (apiInterface.isTokenValid()) {
                flightPlanApiInterface.deleteFlightPlan(tokens.idToken, flightPlanId)
            } else {
                apiInterface.refreshToken(doOnRefreshTokenError)
                    .flatMap {
                        flightPlanApiInterface.deleteFlightPlan(it, flightPlanId)
                    }
            }
        } else return Single.fromCallable(DeleteFlightPlanFallback)
    }

    /**
     * Same token branching as deleteFlightPlan, with getFlightPlan on the service in place of
     * deleteFlightPlan.
     */
    override fun getFlightPlan(
        flightPlanId: String,
        doOnRefreshTokenError: () -> Unit
    ): Single<FlightPlanResponse> {
        val user = prefs.getUser()
        val tokens = user?.tokens
        if (user != null && tokens != null) {
            return if (apiInterface.isTokenValid()) {
                flightPlanApiInterface.getFlightPlan(tokens.idToken, flightPlanId)
            } else {
                apiInterface.refreshToken(doOnRefreshTokenError)
                    .flatMap {
                        flightPlanApiInterface.getFlightPlan(it, flightPlanId)
                    }
            }
        } else return Single.fromCallable(GetFlightPlanFallback)
    }

    // Empty results used when no signed-in user is stored
    private object FlightPlanListFallback : Callable<FlightPlanListResponse> {
        /**
         * fromCallable invokes call once per subscription, so every subscriber receives its own
         * new instance rather than a shared one.
         */
        override fun call(): FlightPlanListResponse {
            return FlightPlanListResponse()
        }
    }

    /**
     * Kept separate from FlightPlanListFallback even though it builds the same type, so each
     * method names its own fallback.
     */
    private object NearbyFlightPlanListFallback : Callable<FlightPlanListResponse> {
        override fun call(): FlightPlanListResponse {
            return FlightPlanListResponse()
        }
    }

    private object UpdateFlightPlanFallback : Callable<FlightPlanResponse> {
        override fun call(): FlightPlanResponse {
            return FlightPlanResponse()
        }
    }

    /**
     * Paired with createFlightPlan, whose Single emits a model rather than a response.
     */
    private object FlightPlanModelFallback : Callable<FlightPlanModel> {
        override fun call(): FlightPlanModel {
            return FlightPlanModel()
        }
    }

    private object DeleteFlightPlanFallback : Callable<FlightPlanResponse> {
        override fun call(): FlightPlanResponse {
            return FlightPlanResponse()
        }
    }

    /**
     * Returns a default-constructed FlightPlanResponse, the same result that deleteFlightPlan and
     * updateFlightPlan fall back to.
     */
    private object GetFlightPlanFallback : Callable<FlightPlanResponse> {
        override fun call(): FlightPlanResponse {
            return FlightPlanResponse()
        }
    }
}
