/*
 * Outer pilot list envelope, where responseCode defaults to an empty string and response defaults
 * to null.
 */
package com.velladex.groundcontrol.data.api.pilots

import com.google.gson.annotations.SerializedName

data class PilotListResponse(
    @SerializedName("responseCode") val responseCode: String = "",
    @SerializedName("response") val response: PilotListDetailedResponse? = null
)
