package com.velladex.groundcontrol.dji.status

class GeoPosition(
    var lat: Double,
    var lng: Double
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // compareTo treats NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals
            // consistent with hashCode.
            other is GeoPosition -> lat.compareTo(other.lat) == 0 && lng.compareTo(other.lng) == 0
            else -> false
        }
    }
    /**
     * Both fields are mutable, so changing one alters the hash of a position already stored in a
     * set or map.
     */
    override fun hashCode(): Int {
        var result = lat.hashCode()
        result = result * 31 + lng.hashCode()
        return result
    }
    override fun toString(): String {
        return "Position(lat=$lat, lng=$lng)"
    }
}
