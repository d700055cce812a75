/*
 * Checks the airspace map reached from the main screen: place search with weather and advisories,
 * the flight authorization link and its deep-link result, and the fly-zones panel behind the
 * padlock. airspaceMap() sets the units preference, opens the main screen, optionally logs into
 * the DJI account from the user menu, taps the airspace button and builds the map from the intent
 * started. Its controller is kept in map, so tests can deliver new intents or tear the activity
 * down. searchSanBruno() adds a place to LocalServer's geocoding data and searches for it, and
 * advisories() and tap() then read and drive the bottom panel.
 */
package com.velladex.groundcontrol.jobs

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapActivity
import com.velladex.groundcontrol.ui.dialog.FlightAuthorizationFragment
import com.velladex.groundcontrol.ui.dialog.FlightAuthorizationResultFragment
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneAircraftFragment
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZoneNearbyFragment
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZonesPanelFragment
import com.velladex.groundcontrol.util.preferences.entity.Notation
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.error.DJIError
import dji.common.product.Model
import dji.common.useraccount.UserAccountState
import dji.common.util.CommonCallbacks
import dji.sdk.sim.Sim
import dji.sdk.useraccount.UserAccountManager
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The airspace map from the main screen's airspace button, its authorization link and fly-zones panel. */
class AirspaceJobsTest : PanelTest() {
    /**
     * Set only by airspaceMap(); screen and every helper that reads it throw until that has run.
     */
    private lateinit var map: ActivityController<AirspaceMapActivity>
    private val screen get() = map.get()

    private fun airspaceMap(notation: Notation = Notation.METRIC, djiLogin: Boolean = false): AirspaceMapActivity {
        AppPreferences(app).setNotation(notation)
        val main = mainScreen()
        if (djiLogin) {
            main.findViewById<View>(R.id.user_menu).performClick()
            idle(200)
            // The DJI login item is found among the list's laid-out children by its shown text.
            val items = main.findViewById<RecyclerView>(R.id.user_menu_panel_list)
            (0 until items.childCount).map { items.getChildAt(it) }
                .first { it.findViewById<TextView>(R.id.user_menu_item).text == app.getString(R.string.user_menu_dji_login) }.performClick()
            idle()
        }
        main.findViewById<View>(ViewIds.actionAirspaceMap).performClick()
        // The map is built from the intent the airspace button started, so it receives whatever
        // extras the main screen sent.
        map = Robolectric.buildActivity(AirspaceMapActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        idle()
        return screen
    }

    /** A place near San Francisco's airport in the geocoding data, searched from the map's search field. */
    private fun searchSanBruno() {
        // A record shaped like a geocoding result, with address, location and components; its
        // coordinates are what the map and bottom panel show later.
        LocalServer.db().getAsJsonArray("places").add(JsonParser.parseString("""{"formatted_address": "San Bruno, CA, USA",
            "geometry": {"location": {"lat": 37.6305, "lng": -122.4111}}, "address_components": [
            {"long_name": "San Bruno", "short_name": "San Bruno", "types": ["locality", "political"]},
            {"long_name": "California", "short_name": "CA", "types": ["administrative_area_level_1", "political"]}]}"""))
        screen.searchView.setText("San Bruno")
        // The search runs on the keyboard's search action, not when the text changes.
        screen.searchView.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    /**
     * Reads the adapter, not the laid-out children: each position is bound into a newly created
     * holder of view type 0, so every row is counted whether it is on screen or not, and the texts
     * are joined by newlines.
     */
    private fun advisories() = screen.dalreraBottomPanel.advisoriesInfo.advisoriesList.let { list ->
        (0 until list.adapter!!.itemCount).joinToString("\n") {
            val holder = list.adapter!!.createViewHolder(list, 0)
            // The cast widens the adapter's holder type so onBindViewHolder accepts the holder
            // just created.
            @Suppress("UNCHECKED_CAST")
            (list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, it)
            (holder.itemView as TextView).text
        }
    }

    private fun tap(id: Int) {
        screen.findViewById<View>(id).performClick()
        idle(500)
    }

    @Test
    fun airspaceMapSearchShowsPlaceWeatherAdvisoriesAndRulesets() {
        airspaceMap()
        searchSanBruno()
        val panel = screen.dalreraBottomPanel
        assertEquals(37.6305, screen.mapboxMap!!.p().target.b(), 1e-4)
        assertTrue(panel.locationName.text.contains("San Bruno"))
        // startsWith allows for however many decimals of 37.6305 the panel prints.
        assertTrue(panel.locationCoordinates.text.startsWith("37.63"))
        assertTrue(panel.currentTemperature.text.endsWith("°C"))
        // The advisories are passed as the failure message, so a failed check lists all of them;
        // the class B entry is expected by default, gone after the hobby tap and back after the
        // Part 107 tap.
        assertTrue(advisories(), advisories().contains("Controlled airspace\nSan Francisco Class B"))
        tap(R.id.advisory_hobby)
        assertFalse(advisories().contains("San Francisco Class B"))
        tap(R.id.advisory_part_107)
        assertTrue(advisories().contains("San Francisco Class B"))
    }

    @Test
    fun weatherRowsAndHeaderFollowTheUnitsSetting() {
        // Each pass builds a new map under other units and destroys it at the end of the pass, so
        // the next pass starts from a fresh activity.
        for ((notation, unit) in listOf(Notation.METRIC to "°C", Notation.IMPERIAL to "°F")) {
            airspaceMap(notation)
            searchSanBruno()
            tap(R.id.weather_section)
            val rows = screen.dalreraBottomPanel.weatherList
            // Opening the weather section is expected to list 25 rows, the first ending in the
            // same unit as the header.
            assertEquals(25, rows.adapter!!.itemCount)
            assertTrue(screen.dalreraBottomPanel.currentTemperature.text.endsWith(unit))
            assertTrue(rows.getChildAt(0).findViewById<TextView>(R.id.weather_temp).text.endsWith(unit))
            map.pause().stop().destroy()
        }
    }

    @Test
    fun flightAuthorizationLinkAndItsDeepLinkResult() {
        airspaceMap()
        searchSanBruno()
        tap(R.id.advisory_part_107)
        // The request link is expected to be visible once Part 107 rules are chosen.
        assertEquals(View.VISIBLE, screen.requestFlightAuthorization.visibility)
        tap(R.id.request_flight_authorization)
        val dialog = screen.supportFragmentManager.fragments.filterIsInstance<FlightAuthorizationFragment>().single().dialog!!
        dialog.findViewById<View>(R.id.continue_button).performClick()
        // The started activity's data holds the authorization link inside its link query
        // parameter, so the URL is parsed twice.
        val link = Uri.parse(Uri.parse(shadowOf(app).nextStartedActivity.dataString).getQueryParameter("link"))
        // The callback points back to the app's own scheme, and the geometry holds the searched
        // place as longitude then latitude, the GeoJSON order.
        assertEquals("groundcontrol://airspace-auth", link.getQueryParameter("callback_url"))
        assertTrue(link.getQueryParameter("geometry")!!.contains("[-122.4111,37.6305]"))

        // A callback as the provider would send it, with the authorizations as URL-encoded JSON.
        val callback = Intent(Intent.ACTION_VIEW, Uri.parse("groundcontrol://airspace-auth?flight_id=f-1&authorizations=" +
            Uri.encode("""[{"description":"LAANC","status":"accepted","message":"Fly safe","authority":{"id":"faa","name":"FAA"}}]""")))
        val target = app.packageManager.resolveActivity(callback, 0)!!.activityInfo
        // The manifest must route this URL to AirspaceMapActivity as single top, so an open map
        // receives it as a new intent instead of a second instance being started.
        assertEquals(listOf(AirspaceMapActivity::class.java.name, ActivityInfo.LAUNCH_SINGLE_TOP), listOf(target.name, target.launchMode))
        map.newIntent(callback)
        idle(500)
        val result = screen.supportFragmentManager.fragments.filterIsInstance<FlightAuthorizationResultFragment>().single().dialog!!
        assertEquals("FAA", result.findViewById<TextView>(R.id.flight_authority).text.toString())
        // The status row joins the authorization label with the capitalized status, so "accepted"
        // shows as Accepted.
        assertEquals("${app.getString(R.string.authorization)} Accepted", result.findViewById<TextView>(R.id.flight_status).text.toString())
    }

    @Test
    fun deepLinkWithoutAuthorizationsShowsTheFlightCancelled() {
        airspaceMap()
        // A callback with no authorizations parameter is expected to show the flight as cancelled.
        map.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("groundcontrol://airspace-auth?flight_id=f-2")))
        idle(500)
        val result = screen.supportFragmentManager.fragments.filterIsInstance<FlightAuthorizationResultFragment>().single().dialog!!
        assertEquals(app.getString(R.string.authorization_was_cancelled), result.findViewById<TextView>(R.id.flight_message).text.toString())
        assertEquals("${app.getString(R.string.authorization)} ${app.getString(R.string.flight_status_cancelled)}",
            result.findViewById<TextView>(R.id.flight_status).text.toString())
    }

    @Test
    fun flyZonesPanelUnlocksNearbyZoneAndEnablesCustomZone() {
        // The simulated aircraft model is chosen before the map opens.
        useAircraft(Model.MATRICE_210_RTK)
        airspaceMap(djiLogin = true)
        val panel = screen.supportFragmentManager.findFragmentById(R.id.fly_zones_panel) as FlyZonesPanelFragment
        // Hidden until the padlock is tapped.
        assertTrue(panel.isHidden)
        tap(R.id.padlock)
        assertFalse(panel.isHidden)
        val tab = panel.childFragmentManager.fragments
        val nearby = tab.filterIsInstance<FlyZoneNearbyFragment>().single().requireView()
        val nearbyList = nearby.findViewById<RecyclerView>(R.id.fly_zones_list)
        // The zone is matched by title among the laid-out rows; single() fails if Heliport appears
        // twice or not at all.
        val heliport = (0 until nearbyList.childCount).map { nearbyList.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.fly_zone_title).text == "Heliport" }
        heliport.findViewById<View>(R.id.fly_zone_check).performClick()
        nearby.findViewById<View>(R.id.fly_zones_action_button).performClick()
        idle()
        // Sim records unlocked zones as a set of ids, and exactly one must be present.
        assertEquals(setOf(1002), Sim.setting("UnlockedFlyZones"))

        // Moving the pager to its second page brings up the aircraft tab.
        panel.viewPager.currentItem = 1
        idle(500)
        val aircraft = tab.filterIsInstance<FlyZoneAircraftFragment>().single().requireView()
        val zones = aircraft.findViewById<RecyclerView>(R.id.fly_zones_list)
        val titles = { (0 until zones.childCount).map { zones.getChildAt(it).findViewById<TextView>(R.id.fly_zone_title).text.toString() } }
        assertEquals(listOf("Heliport", "Work site"), titles())
        // The action button is visible before the custom zone is enabled and gone afterwards,
        // while the list of titles stays the same.
        assertEquals(View.VISIBLE, aircraft.findViewById<View>(R.id.fly_zones_action_button_container).visibility)
        aircraft.findViewById<View>(R.id.fly_zones_action_button).performClick()
        idle()
        assertEquals("Work site", (Sim.setting("EnabledCustomUnlockZone") as dji.common.flightcontroller.flyzone.CustomUnlockZone).name)
        assertEquals(listOf("Heliport", "Work site"), titles())
        assertEquals(View.GONE, aircraft.findViewById<View>(R.id.fly_zones_action_button_container).visibility)
    }

    @Test
    fun padlockAsksForTheAccountAndClosesThePanelWithoutAircraft() {
        airspaceMap()
        val panel = screen.supportFragmentManager.findFragmentById(R.id.fly_zones_panel) as FlyZonesPanelFragment
        // With no aircraft and no DJI account, the padlock leaves the panel hidden and opens an
        // info dialog.
        tap(R.id.padlock)
        assertTrue(panel.isHidden)
        assertTrue(screen.supportFragmentManager.findFragmentByTag("info_dialog") != null)
        // Logs in through the SDK directly instead of the user menu; the callbacks are empty
        // because only the resulting account state matters.
        UserAccountManager.getInstance().logIntoDJIUserAccount(app, object : CommonCallbacks.CompletionCallbackWith<UserAccountState> {
            override fun onSuccess(state: UserAccountState?) {}
            override fun onFailure(error: DJIError?) {}
        }, false)
        idle(200)
        tap(R.id.padlock)
        assertFalse(panel.isHidden)
        // After disconnecting, the padlock tap hides the panel again and the padlock itself is
        // gone.
        Sim.disconnect()
        idle(500)
        tap(R.id.padlock)
        assertTrue(panel.isHidden)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.padlock).visibility)
    }
}
