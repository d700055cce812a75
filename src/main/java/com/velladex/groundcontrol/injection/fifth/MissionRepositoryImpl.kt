/*
 * Serves mission data from MissionService, attaching an id token taken from the stored user. Each
 * public method reads the user from AppPreferences. If AuthRepository reports the token valid, it
 * calls MissionService with the stored idToken. Otherwise it chains the call onto
 * AuthRepository.refreshToken, so the request runs with the newly issued token. When no user or no
 * tokens are stored, MissionService is not called and a successful Single of a default-constructed
 * response is returned.
 */
package com.velladex.groundcontrol.injection.fifth

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.mission.request.MissionRequest
import com.velladex.groundcontrol.mission.model.MissionInfoResponse
import com.velladex.groundcontrol.mission.dto.MissionsListResponse
import com.velladex.groundcontrol.missiontypes.MissionTypesResponse
import com.velladex.groundcontrol.service.MissionService
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import javax.inject.Inject

/**
 * Keeps no state beyond the injected services; each call reads the current user afresh from prefs,
 * so a login or logout between calls changes which path the next call takes.
 */
class MissionRepositoryImpl : MissionRepository {

    /**
     * Fills the three lateinit fields from the application graph during construction; every method
     * reads them, so they are set before any method can run.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var apiInterface: AuthRepository

    @Inject
    lateinit var missionApiInterface: MissionService

    override fun getMissionsList(
            offset: String,
            status: String,
            doOnRefreshTokenError: () -> Unit
    ): Single<MissionsListResponse> {
        // The validity check, and on the valid path the read of tokens.idToken, happen when this
        // method is called rather than when the returned Single is subscribed, so a Single
        // subscribed later keeps the token chosen here.
        val user = prefs.getUser()
        if (user != null) {
            user.tokens?.let { tokens ->
                return if (apiInterface.isTokenValid()) {
                            requestMissionsList(tokens.idToken, offset, status)
                        } else {
                            apiInterface
                                    .refreshToken(
                                            doOnRefreshTokenError
                                    )
                                    .flatMap { idToken ->
                                        requestMissionsList(idToken, offset, status)
                                    }
                        }
            }
        }
        // no stored user or tokens: empty list
        return Single.fromCallable { MissionsListResponse() }
    }

    /**
     * Used by both branches of getMissionsList, so the valid-token and refreshed-token paths send
     * identical fixed arguments with the caller's offset and status; only the token differs.
     */
    private fun requestMissionsList(
            idToken: String,
            offset: String,
            status: String
    ): Single<MissionsListResponse> {
        return missionApiInterface.getMissionsList(
                idToken,
                100.toString(),
                offset,
                "",
                status
        )
    }

    /**
     * Uses the same token flow as getMissionsList and passes missionId unchanged to
     * MissionService.getMissionInfo; an error from the service or from the refresh reaches the
     * subscriber through the chain.
     */
    override fun getMissionInfo(
            missionId: String,
            doOnRefreshTokenError: () -> Unit
    ): Single<MissionInfoResponse> {
        val user = prefs.getUser()
        if (user != null) {
            user.tokens?.let { tokens ->
                return if (apiInterface.isTokenValid()) {
                            missionApiInterface.getMissionInfo(tokens.idToken, missionId)
                        } else {
                            apiInterface
                                    .refreshToken(
                                            doOnRefreshTokenError
                                    )
                                    .flatMap { idToken ->
                                        missionApiInterface.getMissionInfo(idToken, missionId)
                                    }
                        }
            }
        }
        // no stored user or tokens: empty response
        return Single.fromCallable { MissionInfoResponse() }
    }

    /**
     * Without a stored user or tokens, nothing is sent to missionApiInterface. The caller still
     * gets a successful default MissionInfoResponse.
     */
    override fun uploadMission(
            missionRequest: MissionRequest,
            doOnRefreshTokenError: () -> Unit
    ): Single<MissionInfoResponse> {
        val user = prefs.getUser()
        if (user != null) {
            user.tokens?.let { tokens ->
                return if (apiInterface.isTokenValid()) {
                            // With a valid stored token the request goes straight to
                            // createMission, and refreshToken and its error callback are not
                            // involved.
                            missionApiInterface.createMission(tokens.idToken, missionRequest)
                        } else {
                            // A failed refresh fails the returned Single, and createMission is
                            // then never called.
                            apiInterface
                                    .refreshToken(
                                            doOnRefreshTokenError
                                    )
                                    .flatMap { idToken ->
                                        missionApiInterface.createMission(idToken, missionRequest)
                                    }
                        }
            }
        }
        // no stored user or tokens: empty response
        return Single.fromCallable { MissionInfoResponse() }
    }

    /**
     * Takes no paging arguments; only the token is sent, chosen by the same valid-or-refresh rule
     * as the other methods.
     */
    override fun getMissionTypes(
            doOnRefreshTokenError: () -> Unit
    ): Single<MissionTypesResponse> {
        val user = prefs.getUser()
        if (user != null) {
            user.tokens?.let { tokens ->
                return if (apiInterface.isTokenValid()) {
                            missionApiInterface.getMissionTypes(tokens.idToken)
                        } else {
                            apiInterface
                                    .refreshToken(
                                            doOnRefreshTokenError
                                    )
                                    .flatMap { idToken ->
                                        missionApiInterface.getMissionTypes(idToken)
                                    }
                        }
            }
        }
        // no stored user or tokens: empty response
        return Single.fromCallable { MissionTypesResponse() }
    }
}
