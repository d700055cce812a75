/*
 * Checks the planner's three map buttons against both the map and the stored preferences. The
 * buttons cover the map type, the camera move to a position set on the location client, and the
 * my-location layer. Each expectation is taken relative to the starting state, so the test holds
 * whatever the preferences held at start.
 */
package com.velladex.groundcontrol.jobs

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.GoogleMap
import org.junit.Assert.assertEquals
import org.junit.Test

class PlannerMapTest : PlannerTest() {
    /** Street/satellite switch (kept for the next start), a move to the pilot's position, the my-location layer. */
    @Test
    fun mapButtons() {
        openPlanner()
        val buttons = planner.mapActionButtons
        val startType = map.mapType
        buttons.actionSwitchMapMode.performClick()
        idle(300)
        // The expected type is the opposite of the starting one.
        assertEquals(if (startType == GoogleMap.MAP_TYPE_SATELLITE) GoogleMap.MAP_TYPE_NORMAL else GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
        assertEquals(map.mapType == GoogleMap.MAP_TYPE_NORMAL, planner.prefs.isStreetMode)
        // Sets the position the planner gets when it asks for the current location.
        FusedLocationProviderClient.setPosition(39.8080, -89.6100)
        val zoom = map.cameraPosition.zoom
        buttons.actionMoveToCurrentLocation.performClick()
        idle(300)
        assertEquals(39.8080, map.cameraPosition.target.latitude, 1e-6)
        assertEquals(-89.6100, map.cameraPosition.target.longitude, 1e-6)
        // The move recentres without changing the zoom.
        assertEquals(zoom, map.cameraPosition.zoom)
        val shown = map.isMyLocationEnabled
        buttons.actionSwitchVisibilityCurrentLocation.performClick()
        idle(300)
        assertEquals(!shown, map.isMyLocationEnabled)
        assertEquals(!shown, planner.prefs.isMyLocationEnabled)
    }
}
