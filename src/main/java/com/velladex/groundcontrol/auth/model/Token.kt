/*
 * Maps snake_case token JSON; idToken is a var, so it can be replaced after parsing while the
 * others cannot.
 */
package com.velladex.groundcontrol.auth.model

import com.google.gson.annotations.SerializedName

data class Token(
        @SerializedName(value = "access_token") private val accessToken: String = "",
        @SerializedName(value = "id_token") var idToken: String = "",
        @SerializedName(value = "refresh_token")  val refreshToken: String = ""
)
