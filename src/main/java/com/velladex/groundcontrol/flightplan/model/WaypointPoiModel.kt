/*
 * Gson-mapped point of interest that a waypoint can reference, with a uuid and a position.
 */
package com.velladex.groundcontrol.flightplan.model

import com.google.gson.annotations.SerializedName

/**
 * altitude is an Int here, unlike the Double altitude in WaypointModel.
 */
data class WaypointPoiModel(
    @SerializedName("altitude") var altitude: Int = 0,
    @SerializedName("latitude") var latitude: Double = 0.0,
    @SerializedName("longitude") var longitude: Double = 0.0,
    @SerializedName("uuid") var uuid: String = "",
)
