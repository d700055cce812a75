package com.velladex.groundcontrol.util

import com.google.android.gms.maps.model.LatLng

/**
 * A KML placemark location and its altitude
 */
data class PlacemarkCoordinate(
        val location: LatLng? = null,
        val altitude: Double = 0.0
)
