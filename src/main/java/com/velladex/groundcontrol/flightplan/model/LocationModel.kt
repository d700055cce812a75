/*
 * Latitude and longitude pair; absent keys default to 0.0, 0.0.
 */
package com.velladex.groundcontrol.flightplan.model

import com.google.gson.annotations.SerializedName

data class LocationModel(
    @SerializedName("latitude")
    var latitude: Double = 0.0,
    @SerializedName("longitude")
    var longitude: Double = 0.0
)
