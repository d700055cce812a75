/*
 * Holds a mutable latitude and longitude pair with value equality. equals uses Double.compareTo,
 * so NaN equals NaN and 0.0 differs from -0.0. hashCode follows the same rule, but changing either
 * field changes the hash.
 */
package com.velladex.groundcontrol.dji.status

class GeoPosition(
    var latitude: Double,
    var longitude: Double
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is GeoPosition -> latitude.compareTo(other.latitude) == 0 && longitude.compareTo(other.longitude) == 0
            else -> false
        }
    }
    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = result * 31 + longitude.hashCode()
        return result
    }
    override fun toString(): String {
        return "Position(lat=$latitude, lng=$longitude)"
    }
}
