package com.velladex.groundcontrol.injection.sixth

import com.velladex.groundcontrol.site.SiteListResponse
import io.reactivex.Single

/**
 * Contract for retrieving the site list.
 */
interface SiteListSource {

    /**
     * Retrieves a list of site
     */
    fun fetchSites(doOnRefreshTokenError: () -> Unit): Single<SiteListResponse>
}
