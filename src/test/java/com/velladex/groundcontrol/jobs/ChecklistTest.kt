/*
 * Tests the checklist tab in the fly screen's side panel and the draft model that stores a
 * checklist's flight checks. The first test copies LocalServer's template and profile objects into
 * the user's folders as downloads would, writes a saved draft beside them, then goes from the main
 * screen to the fly screen and the side panel's checklist tab. There it drives the new-checklist
 * form and the saved list through the FormInput helpers. The second test uses ChecklistDraft
 * alone: it dates a check, starts a new flight and reads back the JSON the draft becomes.
 */
package com.velladex.groundcontrol.jobs

import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.velladex.groundcontrol.AppTest
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.jobs.FormInput.click
import com.velladex.groundcontrol.jobs.FormInput.message
import com.velladex.groundcontrol.jobs.FormInput.rows
import com.velladex.groundcontrol.jobs.FormInput.shown
import com.velladex.groundcontrol.jobs.FormInput.text
import com.velladex.groundcontrol.repository.checklist.Checklist
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.adapter.checklist.ChecklistDraft
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistFragment
import com.velladex.groundcontrol.ui.activity.main.MainActivity
import com.velladex.groundcontrol.util.prefs.AppPreferences
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ChecklistTest : AppTest() {
    /**
     * Its parent folder also holds the profile and checkList template folders written in the first
     * test.
     */
    private val folder get() = File(app.applicationInfo.dataDir, "app/pilot@example.com/checkList")

    /** Taps the named choice of a checklist selector, as the opened drop-down shows it. */
    private fun ExpandableListView.pick(name: String) {
        // The group is expanded first so the children match the opened drop-down; each child view
        // is built from the adapter without a recycled view, and the first with a matching name is
        // tapped.
        expandGroup(0)
        val adapter = expandableListAdapter
        (0 until adapter.getChildrenCount(0)).map { adapter.getChildView(0, it, false, null, this) }
            .first { it.text(R.id.checklist_field_name) == name }.click(R.id.checklist_field_name)
    }

    @Test
    fun checklistTabTakesTemplatesThroughTheFourChoicesAndResumesASavedChecklist() {
        storeSession()
        // The tenant's templates and the profile as the template downloads store them under the user's folders.
        LocalServer.objects.filterKeys { it.startsWith("example-groundcontrol/platform-templates/") }.forEach { (key, bytes) ->
            val kind = if ("/profiles/" in key) "profile" else "checkList"
            File(folder.parentFile, kind + "/templates/" + key.substringAfter('/')).apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        }
        // A checklist saved and not submitted in an earlier session.
        val draft = JsonParser.parseString(LocalServer.objects.entries.first { "tenant-1/Inspection" in it.key }.value.decodeToString()).asJsonObject
        // The new id and name let the saved list show this draft as Evening flight, separate from
        // the template.
        draft.addProperty("id", "draft-1")
        draft.addProperty("name", "Evening flight")
        File(folder, "draft-1.json").writeText(draft.toString())

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(3000)
        main.findViewById<View>(R.id.actionFly).performClick()
        val fly = Robolectric.buildActivity(FlyActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        idle()
        val panel = fly.supportFragmentManager.findFragmentById(R.id.side_panel)!!
        // Index 1, the second tab, is the checklist tab.
        panel.requireView().findViewById<TabLayout>(R.id.side_panel_tab_layout).getTabAt(1)!!.select()
        idle(300)
        val tab = panel.childFragmentManager.fragments.filterIsInstance<ChecklistFragment>().single()
        val root = tab.requireView()
        // The profile is refreshed from the downloaded one when the tab shows.
        assertTrue(AppPreferences(app).profile.grid)

        // A new checklist: every choice is needed, then mission type, role, drone and payload come from the templates.
        root.click(R.id.start_checklist)
        root.findViewById<View>(R.id.new_checklist_section).findViewById<EditText>(R.id.new_checklist_name).setText("Morning flight")
        // Starting with only a name filled in must be refused with the all-fields message.
        root.click(R.id.new_checklist_start)
        assertEquals(app.getString(R.string.new_checklist_all_fields_must_be_filled), message())
        root.findViewById<ExpandableListView>(R.id.new_checklist_fields).pick("Inspection")
        root.findViewById<ExpandableListView>(R.id.new_checklist_role_types).pick("Pilot")
        root.findViewById<ExpandableListView>(R.id.new_checklist_drones).pick("Quadcopter")
        root.findViewById<ExpandableListView>(R.id.new_checklist_payload).pick("Zoom camera")
        val state = tab.sidePanelStateUtil
        // The payload choice is read back from the state's note field.
        assertEquals("Inspection|Pilot|Quadcopter|Zoom camera", listOf(state.selectedMissionType!!.name, state.selectedRole!!.name, state.selectedDrone!!.name, state.note).joinToString("|"))
        // The chosen drone's checklist, wrapped in a draft, has a single current flight-check
        // category, Take-off.
        assertEquals("Take-off", state.selectedDrone!!.checklist!!.let { ChecklistDraft(it) }.currentFlightCheck.single().category_name)

        // Back to the list: the saved checklist opens where it was left and takes a note.
        root.click(R.id.new_checklist_back)
        // The saved draft is found by its name among the list rows and opened.
        root.findViewById<RecyclerView>(R.id.checklists).rows().single { it.text(R.id.new_checklist_name) == "Evening flight" }.performClick()
        assertTrue(root.shown(R.id.do_checklist_section))
        assertEquals("Evening flight", root.text(R.id.do_checklist_name))
        root.click(R.id.checklist_add_note)
        // The note dialog is taken as the latest dialog shown after a short idle.
        val note = idle(100).let { ShadowDialog.getLatestDialog() }
        note.findViewById<EditText>(R.id.checklist_note).setText("Gusty wind")
        note.findViewById<View>(R.id.checklist_save_and_close).performClick()
        assertEquals("Gusty wind", state.draft!!.notes.single().note)
    }

    /** Starting a new flight keeps the earlier flight's check dates in what is stored and clears only the new one's. */
    @Test
    fun aNewFlightKeepsTheEarlierFlightsCheckDates() {
        val template = LocalServer.objects.entries.first { "tenant-1/Inspection" in it.key }.value.decodeToString()
        // The Inspection template from LocalServer is the starting checklist.
        val draft = ChecklistDraft(Gson().fromJson(template, Checklist::class.java))
        // Dates the first item of the current flight check before the reset.
        draft.currentFlightCheck.first().items.first().checked_date = "2026-01-01T10:00:00Z"
        draft.resetFlightCheck(draft.currentFlightCheck)
        // Serializes through toChecklist() and Gson, then takes the one category that carries
        // flight_categories.
        val stored = JsonParser.parseString(Gson().toJson(draft.toChecklist(""))).asJsonObject["checklist_categories"].asJsonArray
        val flights = stored.map { it.asJsonObject }.single { it.has("flight_categories") }["flight_categories"].asJsonArray
        // Two flights: the earlier one keeps its date, and the new one starts with an empty date.
        assertEquals(listOf("2026-01-01T10:00:00Z", ""), flights.map {
            it.asJsonArray[0].asJsonObject["items"].asJsonArray[0].asJsonObject["checked_date"].asString })
    }
}
