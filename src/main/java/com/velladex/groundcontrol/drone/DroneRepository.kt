/*
 * Declares fetching one offset-based page of drone data, with a callback for refresh-token
 * failures.
 */
package com.velladex.groundcontrol.drone

import com.velladex.groundcontrol.api.drone.DroneListResponse
import io.reactivex.Single

interface DroneRepository {
    fun getDroneList(offset: String, doOnRefreshTokenError: () -> Unit): Single<DroneListResponse>
}
