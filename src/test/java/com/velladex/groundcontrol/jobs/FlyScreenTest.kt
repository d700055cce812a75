/*
 * Drives the fly screen against the simulated aircraft and checks what it shows and what its
 * controls do: the status bar and metrics, the camera controls, active track and tripod mode, the
 * point-of-interest and pole missions, the mini map, flight-log upload and the remote controller's
 * buttons. Each test opens the screen through openFlyScreen, so it starts signed in with the
 * aircraft already linked. It then changes state on Sim, lets the app run with idle or idleUntil,
 * and reads back views, the mission operators or the local server's stored objects. The private
 * extensions find widgets by class, parse metric values and build raw touch events.
 */
package com.velladex.groundcontrol.jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import java.io.File
import java.util.zip.GZIPInputStream
import localserver.LocalServer
import org.apache.sanselan.Sanselan
import org.apache.sanselan.formats.jpeg.JpegImageMetadata
import org.apache.sanselan.formats.tiff.constants.GPSTagConstants
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity
import com.velladex.groundcontrol.ui.view.metrics.AppAltitudeWidget
import com.velladex.groundcontrol.ui.view.metrics.AppDistanceHomeWidget
import com.velladex.groundcontrol.ui.view.statusbar.AppPreFlightCheckView
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.camera.SettingsDefinitions
import dji.common.flightcontroller.FlightMode
import dji.common.mission.activetrack.ActiveTrackState
import dji.common.mission.hotpoint.HotpointMissionState
import dji.common.product.Model
import dji.common.remotecontroller.CustomButtonTags
import dji.common.remotecontroller.ProfessionalRC.ButtonAction
import dji.sdk.mission.MissionControl
import dji.sdk.sim.Sim
import dji.ux.widget.MapWidget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The fly screen (MainActivity's fly button) over the simulated aircraft. */
class FlyScreenTest : FlyingAppTest() {
    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when nothing in the subtree is an instance of the class.
     */
    private fun <T : View> View.find(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this)
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(type) } }

    /**
     * Finds the metric widget by its class, then parses its value label as a Double, so a label
     * holding anything but a plain number throws NumberFormatException.
     */
    private fun FlyActivity.metric(type: Class<out View>) =
        window.decorView.find(type)!!.findViewById<TextView>(R.id.textview_metrics_value).text.toString().toDouble()

    /**
     * The map widget's map object is cast to GoogleMap so the tests can read its markers, camera
     * target and map type.
     */
    private fun FlyActivity.map() = fly().mapWidgetContainer.mapWidget.map.map as GoogleMap

    private fun FlyActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Builds a raw MotionEvent with equal down and event times and no meta state, then dispatches
     * it straight to the view, so no gesture timing is simulated.
     */
    private fun View.touch(action: Int, x: Float, y: Float) =
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

    /**
     * Climbs straight up: flyTo keeps the aircraft's current latitude and longitude and changes
     * only the altitude, then the test waits up to 15 s for the move to end.
     */
    private fun takeOffTo(altitude: Double) {
        Sim.takeOff()
        Sim.flyTo(Sim.lat, Sim.lng, altitude, 5.0, null)
        assertTrue(idleUntil(15000) { !Sim.moving() })
    }

    /**
     * The fly screen opens while the aircraft is already linked, so the first check reads the
     * connected label without any reconnect happening.
     */
    @Test
    fun statusBarFollowsTheAircraftAndShowsItsWarnings() {
        val fly = openFlyScreen()
        // Linked on the main screen before the fly screen opened.
        assertEquals(fly.getString(R.string.drone_connected), fly.text(R.id.drone_state))
        takeOffTo(20.0)
        // north(100.0) moves the target 100 m north, which later gives the home-distance reading.
        Sim.flyTo(north(100.0), Sim.lng, 20.0, 5.0, null)
        idle(1000)
        // The speed is read 1 s into the move, while the aircraft is still under way, and is
        // checked against 11.2 with a 0.2 tolerance.
        assertEquals(11.2, fly.text(R.id.drone_speed_overall).toDouble(), 0.2)
        assertTrue(idleUntil(15000) { !Sim.moving() })
        // Drains the battery and drops the satellite count to 9, which is meant to trigger the
        // weak-GPS warning checked below.
        Sim.drain(12.0)
        Sim.gps(9)
        idle()

        // Metres are shown in feet: 20 m × 3.2808 ≈ 65.6, within 1 of 65.0.
        assertEquals(65.0, fly.metric(AppAltitudeWidget::class.java), 1.0)
        // 100 m flown north × 3.2808 ≈ 328.1 ft from home, within the 2 ft tolerance.
        assertEquals(328.0, fly.metric(AppDistanceHomeWidget::class.java), 2.0)
        assertEquals(Sim.battery[0], fly.text(R.id.drone_overall_battery_value).toDouble(), 1.0)
        assertEquals("9", fly.text(R.id.satellite_count))
        assertTrue(fly.text(R.id.rc_battery_value).endsWith("%"))
        assertTrue(fly.text(R.id.drone_state), fly.text(R.id.drone_state).contains("Weak GPS signal"))

        // Tapping the drone section of the status bar opens the pre-flight check view, which must
        // list the same warning as the status bar.
        fly.click(R.id.status_bar_drone_info_section)
        idle(300)
        val checks = fly.window.decorView.find(AppPreFlightCheckView::class.java)!!
        assertTrue(checks.isShown)
        assertTrue(texts(checks).contains("Weak GPS signal"))

        // Losing the link must close the open check view and switch the state label to not
        // connected.
        Sim.disconnect()
        idle(500)
        assertFalse(checks.isShown)
        assertEquals(fly.getString(R.string.drone_not_connected), fly.text(R.id.drone_state))

        // Linked again while the screen is open, now without warnings.
        Sim.gps(18)
        // GPS is raised to 18 before reconnecting, so the label goes back to plain connected
        // instead of the weak-GPS warning.
        Sim.connect()
        idle()
        assertEquals(fly.getString(R.string.drone_connected), fly.text(R.id.drone_state))
    }

    @Test
    fun cameraControlsDriveTheCamera() {
        // The camera controls are checked with the model set by useAircraft and with exposure
        // settings shown in the HUD, which is why camera_config_view must be visible.
        useAircraft(Model.MATRICE_300_RTK)
        AppPreferences(app).setExposureSettingsInHud(true)
        val fly = openFlyScreen()
        val zoomIn = fly.findViewById<View>(R.id.zoom_in)
        val factor = fly.text(R.id.zoom_factor)
        // Holds zoom-in for 1 s between down and up; the test only expects the factor label to
        // change, not to reach any given value.
        zoomIn.touch(MotionEvent.ACTION_DOWN, 1f, 1f)
        idle(1000)
        zoomIn.touch(MotionEvent.ACTION_UP, 1f, 1f)
        idle(500)
        assertTrue(fly.text(R.id.zoom_factor) != factor)

        assertTrue(fly.shown(R.id.camera_config_view))
        assertTrue(texts(fly.findViewById(R.id.camera_config_view)).isNotEmpty())

        // The tests write camera settings straight into Sim.settings, and the screen has to pick
        // up the change within 300 ms.
        Sim.settings["FocusMode"] = SettingsDefinitions.FocusMode.MANUAL
        idle(300)
        assertTrue(fly.shown(R.id.focus_manual_widget))
        // Setting the seek bar's progress must reach the camera as FocusRingValue with the same
        // number, 60.
        fly.findViewById<SeekBar>(R.id.focus_manual_value).progress = 60
        idle(300)
        assertEquals(60, Sim.settings["FocusRingValue"])

        Sim.settings["HistogramEnabled"] = true
        idle(300)
        assertTrue(fly.shown(R.id.histogram))

        // A pitch of −45° must put the gimbal seek bar at progress 37.
        Sim.gimbalPitch = -45.0
        idle(300)
        assertEquals(37, fly.findViewById<SeekBar>(R.id.gimbal_attitude_value).progress)

        // Taking out the SD card must show the top foreground indicator.
        Sim.settings["SDCardInserted"] = false
        idle(300)
        assertTrue(fly.shown(R.id.image_button_foreground_top))

        // The storage button must start StoredMediaActivity and also finish the fly screen.
        fly.click(R.id.storage_button)
        assertEquals(StoredMediaActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(fly.isFinishing)
    }

    @Test
    fun activeTrackFollowsTheConfirmedTargetAndTripodModeSwitches() {
        // Enables trace in the stored profile and turns on the backup trace, so that the trace
        // entry is offered among the modes.
        AppPreferences(app).setProfileJson("""{"trace": true, "profile": true}""")
        AppPreferences(app).isBackupTrace = true
        val fly = openFlyScreen()
        takeOffTo(10.0)

        fly.click(R.id.modes_button_container)
        fly.click(R.id.trace_layout)
        idle(300)
        val tracking = fly.findViewById<View>(R.id.tracking_view)
        assertTrue(tracking.isShown)
        // Drags a box from (40, 40) to (160, 140); the drag alone selects nothing.
        tracking.touch(MotionEvent.ACTION_DOWN, 40f, 40f)
        tracking.touch(MotionEvent.ACTION_MOVE, 160f, 140f)
        idle(100)
        tracking.touch(MotionEvent.ACTION_UP, 160f, 140f)
        // The screen's next frame: the view takes the dragged rectangle as it draws it.
        tracking.draw(Canvas(Bitmap.createBitmap(tracking.width, tracking.height, Bitmap.Config.ARGB_8888)))
        idle(300)
        val operator = MissionControl.getInstance().activeTrackOperator
        // After the drag the operator must still be IDLE, because the target has not been
        // confirmed yet.
        assertEquals(ActiveTrackState.IDLE, operator.currentState)
        // A tap at (100, 90) lies inside the dragged box, so it confirms the target and the
        // aircraft switches to ACTIVE_TRACK following.
        tracking.touch(MotionEvent.ACTION_DOWN, 100f, 90f)
        idle(1000)
        assertEquals(ActiveTrackState.AIRCRAFT_FOLLOWING, operator.currentState)
        assertEquals(FlightMode.ACTIVE_TRACK, Sim.mode)
        assertTrue(texts(fly.findViewById(R.id.mode_instruction)).contains(fly.getString(R.string.confidence_high)))

        // Cancelling must return the operator to IDLE and hide the instruction panel.
        fly.click(R.id.cancel_text_view)
        idle(500)
        assertEquals(ActiveTrackState.IDLE, operator.currentState)
        assertFalse(fly.shown(R.id.mode_instruction))

        fly.click(R.id.modes_button_container)
        // Choosing tripod mode must write TripodModeEnabled true to the aircraft.
        fly.click(R.id.tripod_layout)
        idle(300)
        assertEquals(true, Sim.settings["TripodModeEnabled"])
    }

    @Test
    fun poiOrbitAroundTheSetPointAndPoleMission() {
        val fly = openFlyScreen()
        takeOffTo(20.0)
        fly.click(R.id.modes_button_container)
        fly.click(R.id.poi_layout)
        idle(300)
        assertTrue(fly.shown(R.id.poi_mission_view))
        // The point of interest is set at the aircraft's position, and the aircraft then moves 30
        // m north, so the orbit has a radius to fly.
        fly.click(R.id.set_poi)
        Sim.flyTo(north(30.0), Sim.lng, 20.0, 5.0, null)
        assertTrue(idleUntil(15000) { !Sim.moving() })
        fly.click(R.id.start_poi_mission)
        idle(1000)
        val operator = MissionControl.getInstance().hotpointMissionOperator
        assertEquals(HotpointMissionState.EXECUTING, operator.currentState)
        assertTrue(fly.shown(R.id.poi_mission_stop))
        // Pause and resume must each move the hotpoint operator to the matching state within 500
        // ms.
        fly.click(R.id.poi_mission_pause)
        idle(500)
        assertEquals(HotpointMissionState.EXECUTION_PAUSED, operator.currentState)
        fly.click(R.id.poi_mission_resume)
        idle(500)
        assertEquals(HotpointMissionState.EXECUTING, operator.currentState)
        // Stopping only has to leave the EXECUTING state, and the panel then goes back to its
        // set-point step.
        fly.click(R.id.poi_mission_stop)
        idle(500)
        assertFalse(operator.currentState == HotpointMissionState.EXECUTING)
        assertTrue(fly.shown(R.id.set_poi))

        fly.click(R.id.start_poi_mission_cancel)
        fly.click(R.id.modes_button_container)
        fly.click(R.id.pole_layout)
        idle(300)
        assertTrue(fly.shown(R.id.pole_mission_view))
        // The pole id is typed into the field, and set_pole must store it as the number 7 in
        // preferences.
        fly.findViewById<TextView>(R.id.pole_id).text = "7"
        fly.click(R.id.set_pole)
        assertEquals(7, AppPreferences(app).poleMissionId)
        fly.click(R.id.set_pole_cancel)
        idle(300)
        assertFalse(fly.shown(R.id.pole_mission_view))
    }

    @Test
    fun miniMapSwapsWithTheVideoAndKeepsItsControls() {
        val fly = openFlyScreen()
        takeOffTo(10.0)
        Sim.flyTo(north(40.0), Sim.lng, 10.0, 5.0, null)
        assertTrue(idleUntil(15000) { !Sim.moving() })
        // The map widget stays hidden until the compass widget is tapped.
        val mapWidget = fly.findViewById<MapWidget>(R.id.map_widget)
        assertFalse(mapWidget.isShown)
        fly.click(R.id.compass_widget)
        assertTrue(mapWidget.isShown)

        val map = fly.map()
        // Tapping the map at its own camera target releases the centre lock to NONE, which brings
        // up the button for re-centring on the aircraft.
        map.performClick(map.cameraPosition.target)
        idle(1000)
        assertTrue(fly.shown(R.id.view_show_map))
        assertEquals(MapWidget.MapCenterLock.NONE, mapWidget.mapCenterLock)
        // The re-centre button locks the map back on AIRCRAFT and then hides itself.
        fly.click(R.id.view_show_map)
        idle(1000)
        assertFalse(fly.shown(R.id.view_show_map))
        assertEquals(MapWidget.MapCenterLock.AIRCRAFT, mapWidget.mapCenterLock)

        fly.click(R.id.modes_button_container)
        fly.click(R.id.poi_layout)
        // Setting a point of interest adds exactly one marker to the mini map, and cancelling
        // removes it.
        fly.click(R.id.set_poi)
        idle(300)
        assertEquals(1, map.markers.size)
        fly.click(R.id.set_poi_cancel)
        idle(300)
        assertTrue(map.markers.isEmpty())

        // The 40 m flight above leaves a non-empty flight path, so the clear button has something
        // to remove.
        assertTrue(mapWidget.flightPath.isNotEmpty())
        fly.click(R.id.map_widget_clear_map)
        assertTrue(mapWidget.flightPath.isEmpty())

        // Both toggles are checked against the value read just before, so the test holds whatever
        // the starting map type or location setting was.
        val type = map.mapType
        fly.click(R.id.action_switch_map_mode)
        assertTrue(map.mapType != type)
        val myLocation = map.isMyLocationEnabled
        fly.click(R.id.action_switch_visibility_current_location)
        assertEquals(!myLocation, map.isMyLocationEnabled)
    }

    @Test
    fun flightLogIsWrittenWhileTheMotorsRunAndUploadedWhenTheyStop() {
        Sim.placeAt(-39.8, -89.63942)
        openFlyScreen()
        // Keys already stored before take-off are recorded, so only logs uploaded by this flight
        // count.
        val before = LocalServer.objects.keys.toSet()
        takeOffTo(15.0)
        Sim.flyTo(north(30.0), Sim.lng, 15.0, 5.0, null)
        assertTrue(idleUntil(15000) { !Sim.moving() })
        // The position is captured before the shot, so it can be compared with the photo's EXIF
        // GPS.
        val shotAt = Sim.lat to Sim.lng
        Sim.aircraft.camera.startShootPhoto(null)
        idle(1500)
        Sim.land(null)
        assertTrue(idleUntil(20000) { !Sim.motors })

        // Evaluated again on each poll, because the set of uploaded keys grows while the app runs.
        val logs = { flightLogsSince(before) }
        assertTrue(idleUntil(15000) { logs().isNotEmpty() })
        // single() fails if the flight produced more than one log; the stored object is
        // gzip-compressed CSV text.
        val csv = GZIPInputStream(LocalServer.objects[logs().single()]!!.inputStream()).reader().readText()
        assertTrue(csv.startsWith("Acme Log"))
        assertTrue(csv.contains("User ID: user-1"))
        assertTrue(csv.lines().size > 50)

        // The live-view frame of the photo, saved with the aircraft's position (south-west of 0, 0) in its EXIF.
        val frames = File(app.applicationInfo.dataDir, "app/pilot@example.com/photo").walk().filter { it.isFile }.toList()
        // The frame is looked up under the signed-in account's photo folder in the app's data
        // directory.
        assertEquals(1, frames.size)
        // Latitude and longitude must match the captured position within 1e-4 degrees, and the
        // image-direction tag must be present.
        val exif = (Sanselan.getMetadata(frames[0]) as JpegImageMetadata).exif
        assertEquals(shotAt.first, exif.gps.latitudeAsDegreesNorth, 1e-4)
        assertEquals(shotAt.second, exif.gps.longitudeAsDegreesEast, 1e-4)
        assertNotNull(exif.findField(GPSTagConstants.GPS_TAG_GPS_IMG_DIRECTION))
    }

    /** Motors started and stopped within a second, as in an aborted take-off: the log still ends and is uploaded. */
    @Test
    fun motorsStoppedWithinASecondStillEndAndUploadTheLog() {
        openFlyScreen()
        val before = LocalServer.objects.keys.toSet()
        // The motors run for only 600 ms before stopping, and the log must still be uploaded.
        Sim.startMotors()
        idle(600)
        Sim.stopMotors()
        assertTrue(idleUntil(15000) { flightLogsSince(before).isNotEmpty() })
    }

    /** Flight logs uploaded to the tenant's folder since the given keys were taken. */
    private fun flightLogsSince(before: Set<String>) =
        LocalServer.objects.keys.filter { it !in before && it.startsWith("example-groundcontrol/tenants/tenant-1/flight-logs/") }

    @Test
    fun remoteControllerButtonsTriggerTheirActions() {
        // C1 is mapped to the histogram and C2 to the map switch through the aircraft's custom
        // button tags, before the screen reads them.
        Sim.settings["CustomButtonTags"] = CustomButtonTags.Builder()
            .c1ButtonTag(ButtonAction.Histogram.value().toShort()).c2ButtonTag(ButtonAction.MapSwitch.value().toShort()).build()
        val fly = openFlyScreen()
        val remote = Sim.aircraft.remoteController

        remote.press("C1")
        idle(500)
        assertEquals(true, Sim.settings["HistogramEnabled"])
        assertTrue(fly.shown(R.id.histogram))

        remote.press("C2")
        idle(1000)
        assertTrue(fly.shown(R.id.map_widget))
        assertTrue(fly.shown(R.id.view_show_map))

        // The shutter button has to add exactly one item to the simulated media.
        val photos = Sim.media.size
        remote.press("SHUTTER")
        idle(1500)
        assertEquals(photos + 1, Sim.media.size)
    }
}
