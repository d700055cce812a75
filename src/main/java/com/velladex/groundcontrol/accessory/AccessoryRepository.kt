/*
 * Declares fetching one offset-based page of accessory data, with a callback for refresh-token
 * failures.
 */
package com.velladex.groundcontrol.accessory

import com.velladex.groundcontrol.model.accessory.AccessoryListResponse
import io.reactivex.Single

interface AccessoryRepository {
    fun getAccessoryList(
        offset: String,
        doOnRefreshTokenError: () -> Unit
    ): Single<AccessoryListResponse>
}
