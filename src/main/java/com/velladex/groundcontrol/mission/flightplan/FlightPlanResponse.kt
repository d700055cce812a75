/*
 * Outermost flight plan reply: a response code string beside the nested response value.
 */
package com.velladex.groundcontrol.mission.flightplan

import com.google.gson.annotations.SerializedName

data class FlightPlanResponse(
    @SerializedName("responseCode") val responseCode: String = "",
    @SerializedName("response") val response: FlightPlanResponseValue = FlightPlanResponseValue(),
)
