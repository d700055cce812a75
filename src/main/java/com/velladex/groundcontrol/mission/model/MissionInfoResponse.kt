package com.velladex.groundcontrol.mission.model

import com.google.gson.annotations.SerializedName

/**
 * responseCode is read as a string. The same envelope answers both the mission lookup and the
 * mission creation.
 */
data class MissionInfoResponse(
    @SerializedName("responseCode") val responseCode: String = "",
    @SerializedName("response") val response: MissionInfoDetailedResponse? = null
)
