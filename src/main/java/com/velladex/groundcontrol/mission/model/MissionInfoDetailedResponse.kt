/*
 * Wraps one mission record with its untyped included entries for Gson.
 */
package com.velladex.groundcontrol.mission.model

import com.google.gson.annotations.SerializedName

data class MissionInfoDetailedResponse(
    @SerializedName("data") val data: MissionInfo? = null,
    @SerializedName("included") val included: List<Any> = emptyList()
)
