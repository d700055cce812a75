/*
 * Wraps the assigned-mission identifiers in a JSON "data" list that defaults to empty but stays
 * nullable.
 */
package com.velladex.groundcontrol.api.drone

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.ResponseTypeId

data class DroneAssignedMissions(
    @SerializedName("data") var data: List<ResponseTypeId>? = emptyList()
)
