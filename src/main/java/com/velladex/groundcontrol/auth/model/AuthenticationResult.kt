/*
 * Gson target for the token result in a refresh reply; absent JSON keys leave empty strings or
 * zero.
 */
package com.velladex.groundcontrol.auth.model

import com.google.gson.annotations.SerializedName

data class AuthenticationResult(
        @SerializedName(value = "accessToken") private val accessToken: String = "",
        @SerializedName(value = "expiresIn") val expiresIn: Long = 0,
        @SerializedName(value = "tokenType") private val tokenType: String = "",
        @SerializedName(value = "idToken") val idToken: String = ""
)
