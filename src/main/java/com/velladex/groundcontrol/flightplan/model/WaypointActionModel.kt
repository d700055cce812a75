/*
 * Gson-mapped waypoint action: an integer parameter, a type string and a uuid.
 */
package com.velladex.groundcontrol.flightplan.model

import com.google.gson.annotations.SerializedName

/**
 * Only actionType and uuid are nullable, and every parameter has a default.
 */
data class WaypointActionModel(
    @SerializedName("actionParameter") var actionParameter: Int = 0,
    @SerializedName("actionType") var actionType: String? = "",
    @SerializedName("uuid") var uuid: String? = "",
)
