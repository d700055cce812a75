package com.velladex.groundcontrol.mission.dto

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "response" differs from the property name, so keep the annotation when renaming.
 */
data class MissionsListResponse(
    @SerializedName("responseCode") var responseCode: String = "",
    @SerializedName("response") var detailedResponse: MissionListDetailedResponse? = null
)
