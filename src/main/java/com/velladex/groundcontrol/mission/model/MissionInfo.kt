/*
 * Gson model of a typed resource with an id, whose details sit in attributes, null when absent.
 */
package com.velladex.groundcontrol.mission.model

import com.google.gson.annotations.SerializedName

data class MissionInfo(
    @SerializedName("type") val type: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("attributes") val attributes: MissionInfoAttributes? = null
)
