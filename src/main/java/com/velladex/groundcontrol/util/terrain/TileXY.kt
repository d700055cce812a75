/*
 * Converts a coordinate to Web Mercator tile indices: the integer part of each raw value picks the
 * tile, and the fraction times 256 picks the pixel inside it.
 */
package com.velladex.groundcontrol.util.terrain

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asinh

class TileXY(private val rawX: Double, private val rawY: Double) {

    val x: Int = Math.floor(rawX).toInt()
    val y: Int = Math.floor(rawY).toInt()
    /**
     * Example: a rawX of 8192.5 gives x = 8192 and pixelX = 128.
     */
    val pixelX = ((rawX - x) * 256).toInt()
    val pixelY = ((rawY - y) * 256).toInt()

    companion object {

        // Web Mercator tile coordinates at the given zoom level
        fun fromLatLng(latLng: LatLng, zoom: Int = 14): TileXY {
            val lat = latLng.latitude
            val lng = latLng.longitude
            val latRad = Math.toRadians(lat)
            val n = (1 shl zoom).toDouble()
            val xTile = n * ((lng + 180) / 360)
            val yTile = n * (1 - (asinh(Math.tan(latRad)) / Math.PI)) / 2
            return TileXY(xTile, yTile)
        }
    }
}
