/*
 * Loads the site list using the stored id token while it is still valid, otherwise after
 * refreshing it through the auth repository.
 */
package com.velladex.groundcontrol.injection.sixth

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.site.SiteListResponse
import com.velladex.groundcontrol.service.SiteService
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import javax.inject.Inject

class SiteListRepository : SiteListSource {

    @Inject
    lateinit var apiInterface: AuthRepository

    @Inject
    lateinit var siteManagementApiInterface: SiteService

    @Inject
    lateinit var prefs: AppPreferences

    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun fetchSites(doOnRefreshTokenError: () -> Unit): Single<SiteListResponse> {
        val user = prefs.getUser()
        val token = user?.tokens
        return if (user != null && token != null) {
            // Validity is judged from the stored refresh time and lifetime, not by asking the
            // server.
            if (apiInterface.isTokenValid()) {
                siteManagementApiInterface.getSiteList(token.idToken)
            } else {
                // The refreshed token is passed as is, so an empty string from a failed refresh
                // still reaches getSiteList.
                apiInterface.refreshToken(doOnRefreshTokenError).flatMap { newToken ->
                    siteManagementApiInterface.getSiteList(newToken)
                }

            }
        } else {
            // fromCallable builds the empty response only on subscription, so having no user means
            // no network call.
            Single.fromCallable { SiteListResponse() }
        }
    }
}
