/*
 * Pilot list body with links, meta and PilotData entries; included is typed Any, so Gson fills it
 * with generic maps rather than model classes.
 */
package com.velladex.groundcontrol.data.api.pilots

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseLinks
import com.velladex.groundcontrol.api.ResponseMeta

data class PilotListDetailedResponse(
    @SerializedName("links") val links: ResponseLinks? = null,
    @SerializedName("meta") val meta: ResponseMeta? = null,
    @SerializedName("data") val data: List<PilotData> = emptyList(),
    @SerializedName("included") val included: List<Any> = emptyList()
)
