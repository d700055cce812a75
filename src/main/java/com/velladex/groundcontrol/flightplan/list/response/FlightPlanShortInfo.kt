/*
 * One summary entry in the flight plan list, parsed by Gson, with defaults used for absent keys.
 */
package com.velladex.groundcontrol.flightplan.list.response

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.api.entity.location.LatLng

/**
 * deletedAt and boundsCenter stay null when absent; boundsCenter here is parsed as LatLng rather
 * than a string.
 */
data class FlightPlanShortInfo(
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("name")
    val name: String = "",
    @SerializedName("lastEditedDate")
    val lastEditedDate: String = "",
    @SerializedName("deletedAt")
    val deletedAt: String? = null,
    @SerializedName("boundsCenter")
    val boundsCenter: LatLng? = null,
)
