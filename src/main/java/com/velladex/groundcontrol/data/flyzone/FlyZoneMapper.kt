/*
 * Converts DJI fly zone information and custom unlock zones into FlyZone objects through companion
 * functions. Both paths copy the coordinate into a new LatLng, and the caller supplies the enabled
 * flag.
 */
package com.velladex.groundcontrol.data.flyzone

import com.google.android.gms.maps.model.LatLng
import dji.common.flightcontroller.flyzone.CustomUnlockZone
import dji.common.flightcontroller.flyzone.FlyZoneInformation

/**
 * Static factory for mapping POJO instances.
 *
 */
class FlyZoneMapper {

    companion object Factory {

        /**
         * Information zones keep their category and unlock times, and customZone is always null.
         */
        fun fromZoneInformation(zone: FlyZoneInformation, enabled: Boolean): FlyZone {
            return FlyZone(zone.flyZoneID,
                    zone.name,
                    zone.category,
                    zone.radius,
                    zone.unlockStartTime,
                    zone.unlockEndTime,
                    LatLng(zone.coordinate.latitude, zone.coordinate.longitude),
                    enabled,
                    null)
        }

        /**
         * Builds a new list in input order, giving every zone the same enabled flag; an empty
         * input returns an empty list.
         */
        fun fromZoneInformationList(zones: List<FlyZoneInformation>, enabled: Boolean): List<FlyZone> {
            val mappedZones = mutableListOf<FlyZone>()
            for (zone in zones) {
                mappedZones.add(fromZoneInformation(zone, enabled))
            }
            return mappedZones
        }

        /**
         * Category is left null and the source custom zone is kept in customZone.
         */
        fun fromCustomZone(customZone: CustomUnlockZone, enabled: Boolean): FlyZone {
            return FlyZone(
                customZone.id,
                customZone.name,
                null,
                customZone.radius,
                customZone.startTime,
                customZone.endTime,
                LatLng(customZone.center.latitude, customZone.center.longitude),
                enabled,
                customZone)
        }
    }
}
