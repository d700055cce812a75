package com.velladex.groundcontrol.site

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.mission.dto.MissionAddress

/**
 * An address entry of the site list's included part.
 */
data class SiteIncluded(
    @SerializedName("type") val type: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("attributes") val attributes: MissionAddress? = null
)
