package com.velladex.groundcontrol.jobs

import android.os.Environment
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.ui.dialog.OptionsDialog
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialog
import com.velladex.groundcontrol.ui.adapter.KmlFlightPlansAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.File

class PlannerImportTest : PlannerTest() {
    private fun file(name: String, text: String) =
        File(Environment.getExternalStorageDirectory(), name).apply { parentFile!!.mkdirs(); writeText(text) }

    private fun kml(vararg placemarks: String) =
        """<?xml version="1.0" encoding="UTF-8"?><kml xmlns="http://www.opengis.net/kml/2.2"><Document>${placemarks.joinToString("")}</Document></kml>"""

    private fun polygon(name: String, coordinates: String, mode: String = "relativeToGround") =
        "<Placemark><name>$name</name><Polygon><altitudeMode>$mode</altitudeMode><outerBoundaryIs><LinearRing><coordinates>$coordinates</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>"

    private fun line(name: String, coordinates: String) =
        "<Placemark><name>$name</name><LineString><altitudeMode>relativeToGround</altitudeMode><coordinates>$coordinates</coordinates></LineString></Placemark>"

    private fun chooseOption(owner: DialogFragment, name: String) {
        val options = owner.childFragmentManager.findFragmentByTag("options_dialog") as OptionsDialog
        rows(options.optionList).first { it.findViewById<TextView>(R.id.option_name).text == name }.findViewById<android.view.View>(R.id.option_check).performClick()
        options.actionOk.performClick()
        idle(300)
    }

    /** Job 17: a KML file with a field polygon and a fence line becomes two plans, renamed and given a camera. */
    @Test
    fun kmlImportedIntoPlans() {
        openPlanner()
        val field = "-89.6510,39.8160,60 -89.6490,39.8160,60 -89.6490,39.8175,60 -89.6510,39.8175,60 -89.6510,39.8160,60"
        val picked = file("site.kml", kml(polygon("North field", field), line("Fence line", "-89.6520,39.8150,30 -89.6500,39.8150,30 -89.6500,39.8165,30")))
        click(R.id.use_kml)
        pickFile(picked)
        val dialog = panel().childFragmentManager.findFragmentByTag("use_kml_dialog") as UseKmlDialog
        val plans = rows(dialog.flightPlansList)
        assertEquals(listOf("North field", "Fence line"), plans.map { it.findViewById<EditText>(R.id.kml_flight_plane_name).text.toString() })
        assertEquals(listOf("Grid", "Waypoint"), plans.map { it.findViewById<TextView>(R.id.flight_plan_mission_type).text.toString() })
        plans[0].findViewById<EditText>(R.id.kml_flight_plane_name).apply { setText("Upper field"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        for (row in plans) {
            row.findViewById<TextView>(R.id.kml_flight_plan_camera).performClick()
            idle(300)
            chooseOption(dialog, "MicaSense Altum")
        }
        assertEquals(listOf("MicaSense Altum", "MicaSense Altum"), rows(dialog.flightPlansList).map { it.findViewById<TextView>(R.id.kml_flight_plan_camera).text.toString() })
        val (grid, route) = (dialog.flightPlansList.adapter as KmlFlightPlansAdapter).flightPlans
        assertEquals("Upper field", grid.missionName)
        assertEquals(listOf(true, false, true, false, true, false, true, false), (grid as FlightPlan).boundaryPoints.map { !it.isFlagged })
        assertEquals(60.0, grid.waypointSource!!.altitude, 0.0)
        assertEquals(3, (route as WaypointMission2).waypoints.size)
    }
}
