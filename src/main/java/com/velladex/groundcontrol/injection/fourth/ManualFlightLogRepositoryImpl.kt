/*
 * Sends manual flight logs and note-type requests to FlightLogService using the stored user's id
 * token. Both methods share one flow: they read the user from AppPreferences and use the stored
 * idToken when AuthRepository says it is valid. Otherwise they chain the request onto
 * refreshToken. When no user or tokens exist, they return a default-constructed response. The
 * fields are injected from GroundControlApplication.graph in init, before either method can run.
 */
package com.velladex.groundcontrol.injection.fourth

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.api.MissionRecord
import com.velladex.groundcontrol.api.ApiResponse
import com.velladex.groundcontrol.data.api.notetypes.NoteTypeListResponse
import com.velladex.groundcontrol.service.FlightLogService
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import javax.inject.Inject

class ManualFlightLogRepositoryImpl : ManualFlightLogRepository {

  init {
    GroundControlApplication.graph.inject(this)
  }

  @Inject lateinit var prefs: AppPreferences

  @Inject lateinit var database: AppDatabase

  @Inject lateinit var apiInterface: AuthRepository

  @Inject lateinit var manualFlightLogApiInterface: FlightLogService

  override fun uploadManualFlightLog(
      manualFlightLogBody: MissionRecord,
      doOnRefreshTokenError: () -> Unit
  ): Single<ApiResponse> {
    val user = prefs.getUser()
    if (user != null) {
      // The return inside let leaves the whole method. Null tokens skip it and fall through to the
      // default ApiResponse.
      user.tokens?.let { tokens ->
        return if (apiInterface.isTokenValid()) {
              manualFlightLogApiInterface.uploadManualFlightLog(tokens.idToken, manualFlightLogBody)
            } else {
              // flatMap sends the upload only after refreshToken emits the new token; if the
              // refresh fails, the error passes through to the subscriber and nothing is uploaded.
              apiInterface.refreshToken(doOnRefreshTokenError).flatMap {
                  idToken ->
                manualFlightLogApiInterface.uploadManualFlightLog(idToken, manualFlightLogBody)
              }
            }
      }
    }

    // no stored user or tokens: empty response
    return Single.fromCallable { ApiResponse() }
  }

  override fun getNoteTypes(
      offset: String,
      doOnRefreshTokenError: () -> Unit
  ): Single<NoteTypeListResponse> {
    val user = prefs.getUser()
    if (user != null) {
      user.tokens?.let { tokens ->
        return if (apiInterface.isTokenValid()) {
              // Both branches send the fixed string "100" ahead of the caller's offset, so only
              // the token differs between the valid and refreshed paths.
              manualFlightLogApiInterface.getNoteTypes(tokens.idToken, 100.toString(), offset)
            } else {
              apiInterface.refreshToken(doOnRefreshTokenError).flatMap {
                  idToken ->
                manualFlightLogApiInterface.getNoteTypes(idToken, 100.toString(), offset)
              }
            }
      }
    }

    // no stored user or tokens: empty list
    return Single.fromCallable { NoteTypeListResponse() }
  }
}
