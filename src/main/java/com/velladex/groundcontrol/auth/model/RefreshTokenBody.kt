/*
 * Request body for getRefreshedToken, which Gson serializes as an email and refreshToken pair.
 */
package com.velladex.groundcontrol.auth.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenBody(
        @SerializedName(value = "email") private val email: String = "",
        @SerializedName(value = "refreshToken") private val refreshToken: String = ""
)
