/*
 * Immutable position holding a distance and a midpoint flag.
 */
package com.velladex.groundcontrol.domain.entity

import com.google.android.gms.maps.model.LatLng

class PathPoint(val distance: Double, val latLng: LatLng, val midpoint: Boolean)
