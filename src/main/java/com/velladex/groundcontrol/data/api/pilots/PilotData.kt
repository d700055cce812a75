/*
 * One pilot entry as Gson reads it: type and id, plus nested PilotAttributes and
 * PilotRelationships, each of them nullable.
 */
package com.velladex.groundcontrol.data.api.pilots

import com.google.gson.annotations.SerializedName

data class PilotData(
    @SerializedName("type") val type: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("attributes") val attributes: PilotAttributes? = null,
    @SerializedName("relationships") val relationships: PilotRelationships? = null
)
