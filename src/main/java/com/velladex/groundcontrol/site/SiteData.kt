/*
 * Gson models of one site record: its type and id, name and type under attributes, and under
 * relationships an address held as a MissionDataTypeId. Each nested part is null when absent.
 */
package com.velladex.groundcontrol.site

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.mission.dto.MissionDataTypeId

data class SiteData(
    @SerializedName("type") val type: String = "",
    @SerializedName("id") val id: String = "",
    @SerializedName("attributes") val attributes: SiteAttributes? = null,
    @SerializedName("relationships") val relationships: SiteRelationships? = null
)

data class SiteAttributes(
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null
)

data class SiteRelationships(
    @SerializedName("address") val address: MissionDataTypeId? = null
)
