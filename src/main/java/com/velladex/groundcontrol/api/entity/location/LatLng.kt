/*
 * A latitude and longitude pair, read from the lat and lng JSON keys.
 */
package com.velladex.groundcontrol.api.entity.location

import com.google.gson.annotations.SerializedName

data class LatLng(
    @SerializedName("lat")
    val lat: Double = 0.0,
    @SerializedName("lng")
    val lng: Double = 0.0,
)
