/*
 * Carries an email and a password, which Gson serializes under the keys email and password.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class UserRequest(
    @SerializedName("email") val email: String = "",
    @SerializedName("password") val password: String = ""
)
