/*
 * Middle layer of the reply, holding the FlightPlanData under data.
 */
package com.velladex.groundcontrol.mission.flightplan

import com.google.gson.annotations.SerializedName

data class FlightPlanResponseValue(
    @SerializedName("data") val data: FlightPlanData = FlightPlanData(),
)
