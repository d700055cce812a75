/*
 * Wraps the data node; a missing "data" key gives a default empty data object.
 */
package com.velladex.groundcontrol.flightplan.list.response

import com.google.gson.annotations.SerializedName

data class FlightPlanListResponseValue(
    @SerializedName("data")
    val data: FlightPlanListData = FlightPlanListData()
)
