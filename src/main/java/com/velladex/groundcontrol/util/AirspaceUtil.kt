/*
 * Builds a small polygon around a map centre for airspace queries and maps airspace status colors
 * to the app's color resources. buildCoordinates calls offsetCoordinate once per visible-region
 * corner, so each border point sits a fixed distance from the centre along the heading toward that
 * corner, not at the corner itself. The color helpers and hasControlledAirspace are independent
 * lookups over SDK status objects and share no state.
 */
package com.velladex.groundcontrol.util

import androidx.annotation.ColorRes
import com.dalrera.airmapsdk.models.Coordinate
import com.dalrera.airmapsdk.models.status.DalreRaAdvisory
import com.dalrera.airmapsdk.models.status.DalreRaAirspaceStatus
import com.dalrera.airmapsdk.models.status.DalreRaColor
import com.dalrera.airmapsdk.networking.services.MappingService
import com.google.maps.android.SphericalUtil
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.geometry.VisibleRegion
import com.velladex.groundcontrol.R

class AirspaceUtil {

    companion object {
        /**
         * A new coordinate is need to make an airspace area border. This function maps an offset to the origin coordinate.
         */
        private fun offsetCoordinate(origin: LatLng?, target: LatLng?): LatLng? {
            // Either null input yields null, and buildCoordinates passes that null straight into
            // its Coordinate.
            if (origin == null || target == null) {
                return null
            }
            val originPoint = com.google.android.gms.maps.model.LatLng(origin.latitude, origin.longitude)
            val targetPoint = com.google.android.gms.maps.model.LatLng(target.latitude, target.longitude)
            // The distance is in meters. With a corner two kilometers due north, the result is the
            // point 100 m due north of origin, because only the corner's heading is used and never
            // its distance.
            val offSetDistance = 100.0
            val angleBetween = SphericalUtil.computeHeading(originPoint, targetPoint)
            val offsetTargetPoint = SphericalUtil.computeOffset(originPoint, offSetDistance, angleBetween)
            return LatLng(offsetTargetPoint.latitude, offsetTargetPoint.longitude)
        }

        /**
         * Returns five points: the offsets toward region corners a, b, d and c in that order, then
         * the first point again, so the ring is closed with equal first and last points.
         */
        fun buildCoordinates(center: LatLng?, visibleRegion: VisibleRegion?): MutableList<Coordinate> {
            val nearLeft = offsetCoordinate(center, visibleRegion?.a)
            val farLeft = offsetCoordinate(center, visibleRegion?.b)
            val farRight = offsetCoordinate(center, visibleRegion?.d)
            val nearRight = offsetCoordinate(center, visibleRegion?.c)
            return mutableListOf(
                Coordinate(nearLeft),
                Coordinate(farLeft),
                Coordinate(farRight),
                Coordinate(nearRight),
                Coordinate(nearLeft)
            )
        }


        /**
         * Maps the four named status colors to the app's own advisory colors; any other value
         * falls back to the resource the SDK enum carries in colorRes.
         */
        @ColorRes
        fun getStatusColorRes(statusColor: DalreRaAirspaceStatus.StatusColor): Int {
            return when (statusColor) {
                DalreRaAirspaceStatus.StatusColor.Green -> R.color.advisory_green
                DalreRaAirspaceStatus.StatusColor.Red -> R.color.advisory_red
                DalreRaAirspaceStatus.StatusColor.Orange -> R.color.advisory_orange
                DalreRaAirspaceStatus.StatusColor.Yellow -> R.color.advisory_yellow
                else -> statusColor.colorRes
            }
        }

        /**
         * Same mapping as getStatusColorRes but for the DalreRaColor enum, so both must change
         * together to keep the colors consistent.
         */
        @ColorRes
        fun getDalreRaColorRes(statusColor: DalreRaColor): Int {
            return when (statusColor) {
                DalreRaColor.Green -> R.color.advisory_green
                DalreRaColor.Red -> R.color.advisory_red
                DalreRaColor.Orange -> R.color.advisory_orange
                DalreRaColor.Yellow -> R.color.advisory_yellow
                else -> statusColor.colorRes
            }
        }

        // True when a controlled airspace advisory has both of its property flags set.
        fun hasControlledAirspace(status: DalreRaAirspaceStatus?): Boolean {
            // A null status has no advisories to check and counts as not controlled.
            status ?: return false
            status.c().forEach { advisory: DalreRaAdvisory ->
                val airspaceProperties = advisory.e()

                if (advisory.o() == MappingService.DalreRaAirspaceType.ControlledAirspace) {
                    if (airspaceProperties.d() && airspaceProperties.c()) {
                        // Returns at the first matching advisory. An empty advisory list, or one
                        // where no controlled advisory has both flags, reaches the false below.
                        return true
                    }
                }
            }
            return false
        }
    }
}
