/*
 * GeoJSON-style geometry: a type name plus a flat array of coordinate values.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap.auth

data class GeometryGeoJson(val type: String,
                           val coordinates: Array<Double>)
