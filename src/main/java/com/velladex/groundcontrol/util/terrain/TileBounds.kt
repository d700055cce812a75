package com.velladex.groundcontrol.util.terrain

import com.google.android.gms.maps.model.LatLngBounds

class TileBounds(private val northeast: TileXY, private val southwest: TileXY) {
    /**
     * Both ends are inclusive, so bounds inside one tile still yield one column.
     */
    val xRange get() = southwest.x..northeast.x
    // Tile rows grow southwards, so the northern edge has the smaller index
    val yRange get() = northeast.y..southwest.y

    companion object {
        /**
         * Both corners use zoom 14, matching the tile downloads.
         */
        fun fromBounds(bounds: LatLngBounds): TileBounds {
            val northeast = TileXY.fromLatLng(bounds.northeast)
            val southwest = TileXY.fromLatLng(bounds.southwest)
            return TileBounds(northeast, southwest)
        }
    }
}
