/*
 * Outermost wrapper of the refresh-auth-token reply; data is null if absent.
 */
package com.velladex.groundcontrol.auth.model

import com.google.gson.annotations.SerializedName

data class RefreshTokenResponse(
        @SerializedName(value = "data") val data: RefreshToken? = null
)
