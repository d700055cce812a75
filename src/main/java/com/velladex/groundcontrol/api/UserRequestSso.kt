/*
 * Carries a code and an sso value, which Gson serializes under keys of the same names.
 */
package com.velladex.groundcontrol.api

import com.google.gson.annotations.SerializedName

data class UserRequestSso(
    @SerializedName("code") val code: String = "",
    @SerializedName("sso") val sso: String = ""
)
