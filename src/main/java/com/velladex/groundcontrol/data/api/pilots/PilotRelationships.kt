/*
 * Links from a pilot to its pilotProfile and its address, each held as a nullable ResponseTypeId
 * reference.
 */
package com.velladex.groundcontrol.data.api.pilots

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseTypeId

data class PilotRelationships(
    @SerializedName("pilotProfile") val pilotProfile: ResponseTypeId? = null,
    @SerializedName("address") val address: ResponseTypeId? = null
)
