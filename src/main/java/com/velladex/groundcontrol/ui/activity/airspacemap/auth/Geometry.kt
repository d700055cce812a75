/*
 * Wraps a single GeometryGeoJson under a geometry field.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap.auth

data class Geometry(val geometry: GeometryGeoJson)
