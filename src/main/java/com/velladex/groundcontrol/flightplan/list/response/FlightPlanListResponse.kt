/*
 * Top of the list response; the summaries sit at response.data.attributes.flightplans, and absent
 * nodes default to empty objects.
 */
package com.velladex.groundcontrol.flightplan.list.response

import com.google.gson.annotations.SerializedName

data class FlightPlanListResponse(
    @SerializedName("responseCode")
    val responseCode: String = "",
    @SerializedName("response")
    val response: FlightPlanListResponseValue = FlightPlanListResponseValue()
)
