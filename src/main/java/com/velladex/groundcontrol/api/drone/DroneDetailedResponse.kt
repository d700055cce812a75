/*
 * Body of a drone list reply, with links and meta blocks, a list of DroneData entries, and an
 * untyped included list that Gson fills with generic maps and lists.
 */
package com.velladex.groundcontrol.api.drone

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseLinks
import com.velladex.groundcontrol.api.ResponseMeta

data class DroneDetailedResponse(
    @SerializedName("links") var links: ResponseLinks? = null,
    @SerializedName("meta") var meta: ResponseMeta? = null,
    @SerializedName("data") var data: List<DroneData>? = null,
    @SerializedName("included") var included: List<Any>? = null
)
