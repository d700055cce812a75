package com.velladex.groundcontrol.mission.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON key for detailedResponse is "response", and responseCode is read as a string.
 */
data class MissionInfoResponse(
    @SerializedName("responseCode") val responseCode: String = "",
    @SerializedName("response") val detailedResponse: MissionInfoDetailedResponse? = null
)
