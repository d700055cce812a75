/*
 * Holds one fly zone's identity, centre, radius and unlock window, plus mutable selected and
 * extraInfo fields; FlyZoneMapper fills customZone only when converting a custom unlock zone.
 */
package com.velladex.groundcontrol.data.flyzone

import com.google.android.gms.maps.model.LatLng
import dji.common.flightcontroller.flyzone.CustomUnlockZone
import dji.common.flightcontroller.flyzone.FlyZoneCategory

class FlyZone(
    val id: Int,
    val name: String,
    val category: FlyZoneCategory?,
    val radius: Double,
    val startTime: String?,
    val endTime: String?,
    val location: LatLng,
    val enabled: Boolean,
    val customZone: CustomUnlockZone?) {

    var selected: Boolean = false
    var extraInfo: String = ""

}
