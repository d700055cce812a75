/*
 * Implements the authentication contract on top of an injected network service and stored
 * preferences. Login, SSO, email check and geocoding calls pass straight to the service, while
 * session and token checks read only stored values. refreshToken ties both together: it saves a
 * newly issued id token and its lifetime, and on some failures clears preferences and returns the
 * user to the login screen.
 */
package com.velladex.groundcontrol.auth

import android.content.Context
import android.content.Intent
import android.util.Log
import com.velladex.groundcontrol.EndpointConfig
import com.velladex.groundcontrol.api.entity.location.LocationResponse
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.api.EmailSsoCheck
import com.velladex.groundcontrol.api.User
import com.velladex.groundcontrol.api.UserRequest
import com.velladex.groundcontrol.api.UserRequestSso
import com.velladex.groundcontrol.auth.model.RefreshTokenBody
import com.velladex.groundcontrol.service.AuthLocationService
import com.velladex.groundcontrol.ui.activity.login.LoginActivity
import com.velladex.groundcontrol.util.ConnectivityUtil
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.sdk.sdkmanager.DJISDKManager
import io.reactivex.Single
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.adapter.rxjava2.HttpException

class AuthRepositoryImpl : AuthRepository {

    @Inject
    lateinit var apiInterface: AuthLocationService

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var context: Context

    private val tag = AuthRepositoryImpl::class.java.simpleName

    init {
        // Fills the lateinit fields from the application graph; this must happen before any method
        // runs, or field access throws.
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Clears all stored preferences, so hasSession turns false afterwards, then opens the login
     * screen.
     */
    private fun logout() {
        prefs.clear()
        val intent = Intent(context, LoginActivity::class.java).apply {
            // NEW_TASK allows starting from a non-Activity context; CLEAR_TASK drops the existing
            // back stack.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        context.startActivity(intent)
    }

    /**
     * Compares whole seconds since the last refresh with the stored lifetime: refreshed 3000 s ago
     * with a 3500 s lifetime is valid, but exactly 3500 s is not, as the comparison is strict.
     */
    override fun isTokenValid(): Boolean {
        val now = Date(System.currentTimeMillis()).time
        val tokenAge = now - prefs.getTokenRefreshDate()
        val tokenAgeInSeconds = TimeUnit.MILLISECONDS.toSeconds(tokenAge)
        val tokenExpire = prefs.getTokenExpiresIn()

        return tokenAgeInSeconds < tokenExpire

    }

    override fun login(email: String, password: String): Single<User> {
        return apiInterface.login(UserRequest(email, password))
    }

    override fun searchPlaceByAddress(address: String, apiKey: String, packageName: String, signature: String): Single<LocationResponse> {
        return apiInterface.getLocation(EndpointConfig.geocodeUrl, address, apiKey, packageName, signature)

    }

    override fun getSession(): User {
        // Never returns null; without a stored user a default User comes back, so use hasSession
        // to tell the cases apart.
        return  prefs.getUser() ?: User()
    }

    override fun searchPlaceByLocation(latlng: String, apiKey: String, packageName: String, signature: String): Single<LocationResponse> {
        return apiInterface.getPlace(EndpointConfig.geocodeUrl, latlng, apiKey, packageName, signature)

    }


    override fun loginSso(code: String, sso: String): Single<User> {
        return apiInterface.loginSso(UserRequestSso(code, sso))
    }

    override fun refreshToken(doOnRefreshTokenError: () -> Unit): Single<String> {
        val user = prefs.getUser()
        return if (user != null) {
            apiInterface.getRefreshedToken(RefreshTokenBody(user.email, user.tokens.refreshToken))
                    .flatMap { token ->
                        val newIdToken = token.data?.refreshTokenAttributes?.authenticationResult?.idToken
                        // Falls back to a 3500-second lifetime when the response omits it.
                        val expiresInValue: Long = token.data?.refreshTokenAttributes?.authenticationResult?.expiresIn ?: 3500
                        if (newIdToken != null) {
                            prefs.saveToken(newIdToken, expiresInValue)
                            Single.just(newIdToken)

                        } else {
                            // A response without an id token emits an empty string and leaves the
                            // stored token unchanged.
                            Single.just("")
                        }
                    }.onErrorReturn { error ->
                        Log.d(tag, "Refresh token with error ${error.message}")
                        // The callback runs on every refresh error, before the logout check.
                        doOnRefreshTokenError.invoke()

                        // on an HTTP error while online and with no DJI product connected, log the user out
                        if (ConnectivityUtil.isConnected(context)) {
                            val djiSdkManager: DJISDKManager = DJISDKManager.getInstance()
                            if (djiSdkManager.product == null) {
                                // Both HttpException classes are checked; other error types, being
                                // offline or having a product connected leave the session intact.
                                // In every error case the error is swallowed and an empty string
                                // is emitted.
                                if (error is HttpException || error is retrofit2.HttpException) {
                                    logout()
                                }
                            }
                        }
                        ""
                    }

        } else {
            // No stored user: emits an empty string without a network call.
            Single.just("")
        }
    }

    override fun hasSession(): Boolean {
        return prefs.getUser() != null
    }

    override fun ssoEmailCheck(email: String, url: String): Single<EmailSsoCheck> {
        return apiInterface.ssoEmailCheck(url, email)

    }

}
