/*
 * Declares the mission operations that MissionRepositoryImpl serves: listing missions by offset
 * and status, fetching one mission, uploading a MissionRequest and fetching mission types, each
 * returned as an RxJava Single.
 */
package com.velladex.groundcontrol.injection.fifth

import com.velladex.groundcontrol.mission.request.MissionRequest
import com.velladex.groundcontrol.mission.model.MissionInfoResponse
import com.velladex.groundcontrol.mission.dto.MissionsListResponse
import com.velladex.groundcontrol.missiontypes.MissionTypesResponse
import io.reactivex.Single

interface MissionRepository {
    /**
     * Every method takes doOnRefreshTokenError, which MissionRepositoryImpl passes to
     * AuthRepository.refreshToken when the stored token is not valid.
     */
    fun getMissionsList(
            offset: String,
            status: String,
            doOnRefreshTokenError: () -> Unit
    ): Single<MissionsListResponse>

    fun getMissionInfo(
            missionId: String,
            doOnRefreshTokenError: () -> Unit
    ): Single<MissionInfoResponse>

    fun uploadMission(
            missionRequest: MissionRequest,
            doOnRefreshTokenError: () -> Unit
    ): Single<MissionInfoResponse>

    fun getMissionTypes(
            doOnRefreshTokenError: () -> Unit
    ): Single<MissionTypesResponse>
}
