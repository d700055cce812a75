/*
 * Tests the KML and CSV imports. The UI tests write a file to external storage and pick it through
 * the planner, then read the resulting plans back from the import dialog's adapter. The last test
 * skips the UI: it feeds both presenters one fake view that records each result or error message
 * in arrival order. That single list shows which inputs each importer accepts or refuses.
 */
package com.velladex.groundcontrol.jobs

import android.os.Environment
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.ui.adapter.CSVFlightPlansAdapter
import com.velladex.groundcontrol.ui.adapter.KmlFlightPlansAdapter
import com.velladex.groundcontrol.ui.dialog.OptionsDialog
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVDialog
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialog
import com.velladex.groundcontrol.ui.fragment.flightplan.csvimport.CsvImportPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.csvimport.ImportView
import com.velladex.groundcontrol.ui.fragment.flightplan.kml.FlightPlanImportView
import com.velladex.groundcontrol.ui.fragment.flightplan.kml.KmlPlanImportPresenter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PlannerImportTest : PlannerTest() {
    /**
     * Creates the folder if needed and overwrites any earlier file of that name, so reused names
     * such as check.kml hold only the latest text.
     */
    private fun file(name: String, text: String) =
        File(Environment.getExternalStorageDirectory(), name).apply { parentFile!!.mkdirs(); writeText(text) }

    /**
     * Wraps placemarks in a minimal KML document. Coordinates inside are
     * longitude,latitude,altitude triples separated by spaces.
     */
    private fun kml(vararg placemarks: String) =
        """<?xml version="1.0" encoding="UTF-8"?><kml xmlns="http://www.opengis.net/kml/2.2"><Document>${placemarks.joinToString("")}</Document></kml>"""

    /**
     * Altitude mode defaults to relative to ground, the mode the importer accepts.
     */
    private fun polygon(name: String, coordinates: String, mode: String = "relativeToGround") =
        "<Placemark><name>$name</name><Polygon><altitudeMode>$mode</altitudeMode><outerBoundaryIs><LinearRing><coordinates>$coordinates</coordinates></LinearRing></outerBoundaryIs></Polygon></Placemark>"

    private fun line(name: String, coordinates: String) =
        "<Placemark><name>$name</name><LineString><altitudeMode>relativeToGround</altitudeMode><coordinates>$coordinates</coordinates></LineString></Placemark>"

    /**
     * The options list opens as a child dialog of the import dialog. Ticking a row's check and
     * pressing OK applies the choice, and idle lets the dialog close.
     */
    private fun chooseOption(owner: DialogFragment, name: String) {
        val options = owner.childFragmentManager.findFragmentByTag("options_dialog") as OptionsDialog
        rows(options.optionList).first { it.findViewById<TextView>(R.id.option_name).text == name }.findViewById<android.view.View>(R.id.option_check).performClick()
        options.actionOk.performClick()
        idle(300)
    }

    /** A KML file with a field polygon and a fence line becomes two plans, renamed and given a camera. */
    @Test
    fun kmlImportedIntoPlans() {
        openPlanner()
        val field = "-89.6510,39.8160,60 -89.6490,39.8160,60 -89.6490,39.8175,60 -89.6510,39.8175,60 -89.6510,39.8160,60"
        // The polygon has five points, the last closing the ring; the line has three points at 30
        // m.
        val picked = file("site.kml", kml(polygon("North field", field), line("Fence line", "-89.6520,39.8150,30 -89.6500,39.8150,30 -89.6500,39.8165,30")))
        click(R.id.use_kml)
        pickFile(picked)
        val dialog = panel().childFragmentManager.findFragmentByTag("use_kml_dialog") as UseKmlDialog
        val plans = rows(dialog.flightPlansList)
        // Names come from the placemarks, in file order.
        assertEquals(listOf("North field", "Fence line"), plans.map { it.findViewById<EditText>(R.id.kml_flight_plane_name).text.toString() })
        // A polygon becomes a grid plan and a line becomes a waypoint plan.
        assertEquals(listOf("Grid", "Waypoint"), plans.map { it.findViewById<TextView>(R.id.flight_plan_mission_type).text.toString() })
        // Replaces the name and sends the keyboard's done action, as a user finishing the edit
        // would.
        plans[0].findViewById<EditText>(R.id.kml_flight_plane_name).apply { setText("Upper field"); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        // Each row gets its camera chosen separately.
        for (row in plans) {
            row.findViewById<TextView>(R.id.kml_flight_plan_camera).performClick()
            idle(300)
            chooseOption(dialog, "MicaSense Altum")
        }
        assertEquals(listOf("MicaSense Altum", "MicaSense Altum"), rows(dialog.flightPlansList).map { it.findViewById<TextView>(R.id.kml_flight_plan_camera).text.toString() })
        val (grid, route) = (dialog.flightPlansList.adapter as KmlFlightPlansAdapter).flightPlans
        assertEquals("Upper field", grid.missionName)
        // The boundary alternates unflagged corners with flagged points: four corners, eight
        // entries. The ring's closing point is not repeated.
        assertEquals(listOf(true, false, true, false, true, false, true, false), (grid as FlightPlan).boundaryPoints.map { !it.isFlagged })
        // The altitude comes from the third coordinate value, 60.
        assertEquals(60.0, grid.waypointSource!!.altitude, 0.0)
        // The three line points become three waypoints.
        assertEquals(3, (route as WaypointMission2).waypoints.size)
    }

    /** A CSV of corners (columns in any order) becomes one grid plan at 100 m named after the file. */
    @Test
    fun csvImportedIntoPlan() {
        openPlanner()
        // Longitude comes before Latitude, and an id column leads. Row 4 repeats row 1's point.
        val picked = file("field.csv", "id,Longitude,Latitude\n1,-89.6510,39.8160\n2,-89.6490,39.8160\n3,-89.6490,39.8175\n4,-89.6510,39.8160\n")
        click(R.id.use_csv)
        pickFile(picked)
        val dialog = panel().childFragmentManager.findFragmentByTag("use_csv_dialog") as UseCSVDialog
        val row = rows(dialog.flightPlansList).single()
        // The CSV holds no plan name, so the plan takes the file name.
        assertEquals("field.csv", row.findViewById<EditText>(R.id.kml_flight_plane_name).text.toString())
        row.findViewById<TextView>(R.id.kml_flight_plan_camera).performClick()
        idle(300)
        chooseOption(dialog, "MicaSense Altum")
        val plan = (dialog.flightPlansList.adapter as CSVFlightPlansAdapter).flightPlans.single() as FlightPlan
        assertTrue((dialog.flightPlansList.adapter as CSVFlightPlansAdapter).allHaveCamera())
        // The CSV carries no altitude column, so the plan gets 100 m.
        assertEquals(100.0, plan.waypointSource!!.altitude, 0.0)
        // The third unflagged corner matches the third data row, so columns were matched by header
        // rather than by position.
        assertEquals(LatLng(39.8175, -89.6490), plan.boundaryPoints.filter { !it.isFlagged }[2].latLng)
    }

    /** Rejection rules of both imports: altitude modes, too few points, a long side (the closing one too), bad CSV rows. */
    @Test
    fun importsRefuseWhatThePlannerCannotFly() {
        storeSession()
        val errors = mutableListOf<String?>()
        // One object serves both view interfaces, so KML and CSV outcomes land in one ordered
        // list.
        val view = object : FlightPlanImportView, ImportView {
            override fun onPlansLoaded(plans: List<Mission>) { errors.add("loaded ${plans.size}") }
            override fun onPlanLoaded(plans: Mission) { errors.add("loaded 1") }
            override fun onError(message: String?) { errors.add(message) }
        }
        val kml = KmlPlanImportPresenter().apply { setView(view) }
        val csv = CsvImportPresenter().apply { attachView(view) }
        // The last hop, from latitude 39.8175 to 39.8400, is about 2.5 km.
        val far = "-89.6510,39.8160,60 -89.6490,39.8160,60 -89.6490,39.8175,60 -89.6510,39.8400,60"
        // In order: absolute altitude mode, two points only, a long middle side, and a line whose
        // closing side is long. That closing side runs from the last point back to the first,
        // about 2.9 km; the first two sides are shorter. The fifth, three close points, must load.
        for (text in listOf(kml(polygon("Sea", "-89.651,39.816,0 -89.649,39.816,0 -89.649,39.8175,0", "absolute")),
                kml(line("Short", "-89.651,39.816,30 -89.649,39.816,30")),
                kml(line("Long side", far)),
                kml(line("Long closing side", "-89.6510,39.8160,60 -89.6510,39.8300,60 -89.6600,39.8420,60")),
                kml(line("Fine", "-89.6510,39.8160,60 -89.6490,39.8160,60 -89.6490,39.8175,60")))) {
            kml.loadPlans(app, file("check.kml", text).path)
            // Idles after each file so each result is recorded before the next input starts.
            idle(500)
        }
        // In order: a lat,lng header, a non-numeric value, a hop of about 2.7 km between the last
        // two rows, and only two points.
        for (text in listOf("lat,lng\n39.816,-89.651\n", "latitude,longitude\n39.816,-89.651\n39.816,x\n",
                "latitude,longitude\n39.816,-89.651\n39.816,-89.649\n39.840,-89.649\n", "latitude,longitude\n39.816,-89.651\n39.816,-89.649\n")) {
            csv.importPlan(app, file("check.csv", text).path)
            idle(500)
        }
        // Only the fifth entry is a success; every other input gives its refusal message in input
        // order.
        assertEquals(listOf("Altitude is not supported", "Not enough coordinates", "Waypoints are too far apart",
                "Waypoints are too far apart", "loaded 1", "Invalid CSV file format", "Invalid CSV file format",
                "CSV waypoints are too far apart", "Not enough coordinates"), errors)
    }
}
