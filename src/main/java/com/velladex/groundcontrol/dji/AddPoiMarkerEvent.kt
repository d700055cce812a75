/*
 * Holds one non-null Google Maps LatLng, fixed once constructed.
 */
package com.velladex.groundcontrol.dji

import com.google.android.gms.maps.model.LatLng

class AddPoiMarkerEvent(val location: LatLng)
