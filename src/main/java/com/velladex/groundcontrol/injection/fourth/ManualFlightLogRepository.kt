/*
 * Declares two flight-log operations, fetching note types from an offset and uploading a
 * MissionRecord, each returning an RxJava Single; ManualFlightLogRepositoryImpl implements both
 * against FlightLogService.
 */
package com.velladex.groundcontrol.injection.fourth

import com.velladex.groundcontrol.api.MissionRecord
import com.velladex.groundcontrol.api.ApiResponse
import com.velladex.groundcontrol.data.api.notetypes.NoteTypeListResponse
import io.reactivex.Single

/**
 * Each call's doOnRefreshTokenError is handed on to the token refresh.
 */
interface ManualFlightLogRepository {
  fun getNoteTypes(
      offset: String,
      doOnRefreshTokenError: () -> Unit
  ): Single<NoteTypeListResponse>

  fun uploadManualFlightLog(
      body: MissionRecord,
      doOnRefreshTokenError: () -> Unit
  ): Single<ApiResponse>
}
