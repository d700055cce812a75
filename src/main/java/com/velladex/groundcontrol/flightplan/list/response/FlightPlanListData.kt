/*
 * Data node of the list response: a type string plus the attributes that carry the flight plan
 * summaries.
 */
package com.velladex.groundcontrol.flightplan.list.response

import com.google.gson.annotations.SerializedName

data class FlightPlanListData(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("attributes")
    val attributes: FlightPlanListAttributes = FlightPlanListAttributes()
)
