/*
 * Fetches a page of pilots with a valid id token, refreshing the token through the auth repository
 * first when the stored one has expired. Without a stored user or tokens, an empty response is
 * returned instead of making a request.
 */
package com.velladex.groundcontrol.injection.eighth

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.data.api.pilots.PilotListResponse
import com.velladex.groundcontrol.service.PilotService
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import javax.inject.Inject

class PilotListRepository : PilotListSource {

    @Inject
    lateinit var apiInterface: AuthRepository

    @Inject
    lateinit var userManagementApiInterface: PilotService

    @Inject
    lateinit var prefs: AppPreferences

    private val competencyFilter = "missionCompetencies"


    init {
        GroundControlApplication.graph.inject(this)
    }


    private fun fetchPilots(newToken: String, offset: String): Single<PilotListResponse> {
        // Asks for pages of 100 from the given offset, passing the competency field name as the
        // last argument.
        return userManagementApiInterface.getPilotList(newToken, 100.toString(), offset, competencyFilter)
    }

    override fun fetchPilotList(offset: String, doOnRefreshTokenError: () -> Unit): Single<PilotListResponse> {
        val user = prefs.getUser()
        val token = user?.tokens
        return if (user != null && token != null) {
            if (apiInterface.isTokenValid()) {
                fetchPilots(token.idToken, offset)

            } else {
                // Whatever string the refresh emits, including an empty one on failure, is used as
                // the token for the request.
                apiInterface.refreshToken(doOnRefreshTokenError)
                        .flatMap { newToken ->
                            fetchPilots(newToken, offset)
                        }
            }
        } else {
            Single.fromCallable { PilotListResponse() }
        }
    }
}
