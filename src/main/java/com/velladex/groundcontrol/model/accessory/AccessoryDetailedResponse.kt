/*
 * Wraps an accessory response: links and meta describe the response, data holds the primary
 * records, and included holds related records of the same AccessoryData shape.
 */
package com.velladex.groundcontrol.model.accessory

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseLinks
import com.velladex.groundcontrol.api.ResponseMeta

data class AccessoryDetailedResponse(
    @SerializedName("links")
    var links: ResponseLinks? = null,

    @SerializedName("meta")
    var meta: ResponseMeta? = null,

    @SerializedName("data")
    var data: List<AccessoryData>? = listOf(),

    @SerializedName("included")
    var included: List<AccessoryData>? = listOf()
)
