package com.velladex.groundcontrol.mission.dto

import com.google.gson.annotations.SerializedName

/**
 * responseCode is read as a string.
 */
data class MissionsListResponse(
    @SerializedName("responseCode") var responseCode: String = "",
    @SerializedName("response") var response: MissionListDetailedResponse? = null
)
