/*
 * Holds the summaries in the list response; a missing "flightplans" key gives an empty list.
 */
package com.velladex.groundcontrol.flightplan.list.response

import com.google.gson.annotations.SerializedName

data class FlightPlanListAttributes(
    @SerializedName("flightplans")
    val flightplans: List<FlightPlanShortInfo> = emptyList()
)
