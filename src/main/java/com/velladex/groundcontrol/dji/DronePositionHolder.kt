/*
 * Wraps the drone's map coordinate in a single passable object.
 */
package com.velladex.groundcontrol.dji

import com.google.android.gms.maps.model.LatLng

class DronePositionHolder(val dronePosition: LatLng)
