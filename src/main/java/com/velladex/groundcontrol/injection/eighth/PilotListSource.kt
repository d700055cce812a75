package com.velladex.groundcontrol.injection.eighth

import com.velladex.groundcontrol.data.api.pilots.PilotListResponse
import io.reactivex.Single

/**
 * Contract for retrieving the pilot list.
 */
interface PilotListSource {

    /**
     * Retrieves a list of pilots
     */
    fun fetchPilotList(offset: String, doOnRefreshTokenError: () -> Unit): Single<PilotListResponse>
}
