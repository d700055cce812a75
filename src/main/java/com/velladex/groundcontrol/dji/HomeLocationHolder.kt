/*
 * Holds a map coordinate in a private, mutable property only.
 */
package com.velladex.groundcontrol.dji

import com.google.android.gms.maps.model.LatLng

class HomeLocationHolder(private var homeLocation: LatLng)
