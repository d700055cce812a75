/*
 * Geometry of a geocoding result, wrapping its point under the location key.
 */
package com.velladex.groundcontrol.api.entity.location

import com.google.gson.annotations.SerializedName

data class Location(
    @SerializedName("location")
    val location: LatLng,
)
