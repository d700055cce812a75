/*
 * Data object of a refresh reply; attributes is null when the JSON omits it.
 */
package com.velladex.groundcontrol.auth.model

import com.google.gson.annotations.SerializedName

data class RefreshToken(
        @SerializedName(value = "type") private val type: String = "",
        @SerializedName(value = "attributes") val refreshTokenAttributes:
        RefreshTokenAttributes? = null
)
