/*
 * Middle layer of the refresh reply: tokens are reached through
 * data.attributes.authenticationResult, and each step is nullable.
 */
package com.velladex.groundcontrol.auth.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenAttributes(
        @SerializedName(value = "challengeParameters")
        private val challengeParameters: ChallengeParameters? = null,
        @SerializedName(value = "authenticationResult")
        val authenticationResult: AuthenticationResult? = null
)
