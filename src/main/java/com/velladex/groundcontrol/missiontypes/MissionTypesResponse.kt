/*
 * Mission type reply: a nullable responseCode plus a plain string list that defaults to empty.
 */
package com.velladex.groundcontrol.missiontypes

import com.google.gson.annotations.SerializedName

data class MissionTypesResponse(
    @SerializedName("responseCode") val responseCode: String? = null,
    @SerializedName("response") val response: List<String> = emptyList()
)
