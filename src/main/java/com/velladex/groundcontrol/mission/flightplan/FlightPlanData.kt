/*
 * Wraps a flight plan for Gson as a type string plus a FlightPlanModel under the attributes key.
 */
package com.velladex.groundcontrol.mission.flightplan

import com.google.gson.annotations.SerializedName
import com.velladex.groundcontrol.flightplan.model.FlightPlanModel

data class FlightPlanData(
    @SerializedName("type") val type: String = "",
    @SerializedName("attributes") val attributes: FlightPlanModel = FlightPlanModel(),
)
