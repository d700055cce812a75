/*
 * Tests the settings screen one panel at a time. open writes a profile JSON of limits and metric
 * notation into preferences, reaches SettingsActivity from the main screen, taps a left-panel row
 * and returns the fragment shown in settings_info. Rows 0 to 5 are general, camera and imagery,
 * remote controller, gimbal, IMU and compass panels. Tests type into fields with Done, as the
 * keyboard does, and then check the values read back through Sim.setting and stored in
 * AppPreferences. Because preferences are written before the activity starts, the panel shows the
 * profile's limits as soon as it opens.
 */
package com.velladex.groundcontrol.jobs

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.ui.activity.settings.SettingsActivity
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.settings.CameraAndImageryFragment
import com.velladex.groundcontrol.ui.fragment.settings.CompassCalibrationSettingsFragment
import com.velladex.groundcontrol.ui.fragment.settings.GeneralSettingsFragment
import com.velladex.groundcontrol.ui.fragment.settings.GimbalCalibrationSettingsFragment
import com.velladex.groundcontrol.ui.fragment.settings.RcCustomizationSettingsFragment
import com.velladex.groundcontrol.util.preferences.entity.Notation
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.camera.SettingsDefinitions
import dji.common.flightcontroller.ConnectionFailSafeBehavior
import dji.common.gimbal.Rotation
import dji.common.product.Model
import dji.common.remotecontroller.CustomButtonTags
import dji.common.remotecontroller.ProfessionalRC
import dji.sdk.sim.Sim
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import wheel.picker.widget.WheelPicker

/** SettingsActivity from the main screen's settings button, one panel per test. */
class SettingsJobsTest : FlyingAppTest() {
    /**
     * screen is set by open and read by dialogShown, so dialogShown is only meaningful after open.
     */
    private lateinit var screen: SettingsActivity

    /** Main screen with a stored session, its settings button, then the left panel's row. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> open(row: Int, profile: String = """{"max_altitude": 120, "rth_altitude": 60, "max_distance": 500}"""): T {
        // Metric notation makes the fields show metres, so typed numbers are sent unconverted
        // until a test switches to imperial.
        AppPreferences(app).run { setProfileJson(profile); setNotation(Notation.METRIC) }
        screen = fromMain(ViewIds.actionSettings, SettingsActivity::class.java)
        idle(500)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // double-bang then fails.
        screen.findViewById<RecyclerView>(ViewIds.settings_left_panel).findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        idle()
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller uses
        // the result.
        return screen.supportFragmentManager.findFragmentById(R.id.settings_info) as T
    }

    private fun View.enter(id: Int, text: String) = findViewById<EditText>(id).run {
        setText(text)
        // The value is applied by the Done action, not by setText alone.
        onEditorAction(EditorInfo.IME_ACTION_DONE)
        run(300)
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * A refused entry is reported by an InfoDialogFragment, so its presence means the last entry
     * was refused.
     */
    private fun dialogShown() = screen.supportFragmentManager.fragments.any { it is InfoDialogFragment }

    @Test
    fun generalSettingsSendLimitsBatteryFailSafeAndUnits() {
        val view = open<GeneralSettingsFragment>(0).requireView()
        assertEquals("120", view.text(R.id.max_altitude_value))
        view.enter(R.id.max_altitude_value, "200")
        view.enter(R.id.rth_altitude_value, "80")
        view.enter(R.id.max_distance_value, "2000")
        view.enter(R.id.low_battery_warning_threshold_value, "30")
        view.enter(R.id.serious_low_battery_warning_threshold_value, "20")
        view.findViewById<View>(R.id.settings_land).performClick()
        view.findViewById<View>(R.id.enable_max_distance).performClick()
        view.findViewById<View>(R.id.local_data_mode).performClick()
        idle(500)
        // Each entry is read back from the aircraft under its own setting key. LANDING comes from
        // the land option, and true comes from enabling the distance limit.
        assertEquals(listOf(200, 80, 2000, 30, 20, ConnectionFailSafeBehavior.LANDING, true),
            listOf("MaxFlightHeight", "GoHomeHeightInMeters", "MaxFlightRadius", "LowBatteryWarningThreshold",
                "SeriousLowBatteryWarningThreshold", "ConnectionFailSafeBehavior", "MaxFlightRadiusLimitationEnabled").map { Sim.setting(it) })
        assertTrue(AppPreferences(app).isLocalDataMode)
        view.findViewById<View>(R.id.settings_imperial).performClick()
        assertTrue(AppPreferences(app).isImperialNotation)
        // After switching to imperial, 200 m shows as 656 ft (200 / 0.3048 ≈ 656.2, rounded).
        assertEquals("656", view.text(R.id.max_altitude_value))
        view.enter(R.id.rth_altitude_value, "328")
        // 328 ft is 99.97 m, which is sent rounded to 100.
        assertEquals(100, Sim.setting("GoHomeHeightInMeters"))
    }

    @Test
    fun generalSettingsRefuseLimitsOutOfRange() {
        val view = open<GeneralSettingsFragment>(0).requireView()
        // An altitude of 500 is refused with a dialog, and the setting stays 120.
        view.enter(R.id.max_altitude_value, "500")
        assertTrue(dialogShown())
        view.enter(R.id.rth_altitude_value, "121")
        view.enter(R.id.max_distance_value, "8001")
        view.enter(R.id.low_battery_warning_threshold_value, "51")
        view.enter(R.id.serious_low_battery_warning_threshold_value, "24")
        // Every out-of-range entry leaves its setting at the profile or aircraft value.
        assertEquals(listOf(120, 60, 500, 25, 15),
            listOf("MaxFlightHeight", "GoHomeHeightInMeters", "MaxFlightRadius", "LowBatteryWarningThreshold",
                "SeriousLowBatteryWarningThreshold").map { Sim.setting(it) })
        // The fields also revert to the values in force rather than keeping the rejected text.
        assertEquals(listOf("120", "60", "500", "25", "15"), listOf(R.id.max_altitude_value, R.id.rth_altitude_value,
            R.id.max_distance_value, R.id.low_battery_warning_threshold_value, R.id.serious_low_battery_warning_threshold_value).map { view.text(it) })
        // With the low-battery field emptied, a serious threshold is refused rather than crashing the screen.
        view.findViewById<EditText>(R.id.low_battery_warning_threshold_value).setText("")
        view.enter(R.id.serious_low_battery_warning_threshold_value, "12")
        assertEquals(15, Sim.setting("SeriousLowBatteryWarningThreshold"))
    }

    @Test
    fun generalSettingsApplyStoredProfileLimitsEachToItsOwnSetting() {
        open<GeneralSettingsFragment>(0, """{"max_altitude": 150, "rth_altitude": 50, "max_distance": 900}""")
        // Each limit must reach its own key. Distinct values 150, 50 and 900 would expose any
        // limit sent under another key.
        assertEquals(listOf(150, 50, 900), listOf("MaxFlightHeight", "GoHomeHeightInMeters", "MaxFlightRadius").map { Sim.setting(it) })
    }

    @Test
    fun cameraAndImageryShowsThermalSettingsAndSendsChoices() {
        // RAW is set before the panel opens, and it shows as the picker's first entry.
        Sim.settings["PhotoFileFormat"] = SettingsDefinitions.PhotoFileFormat.RAW
        val view = open<CameraAndImageryFragment>(1).requireView()
        val formats = view.findViewById<WheelPicker>(R.id.thermal_photo_format_picker)
        assertEquals(0, formats.selectedItemPosition)
        // Picking entry 1 sends JPEG.
        pick(formats, 1)
        val palettes = view.findViewById<WheelPicker>(R.id.thermal_palette_picker)
        // The palette moves one entry from wherever it starts, so the check only requires that it
        // left WHITE_HOT.
        pick(palettes, palettes.selectedItemPosition + 1)
        view.findViewById<View>(R.id.automatic_quickspin).performClick()
        view.findViewById<View>(R.id.auto_upload_low_resolution_photos).performClick()
        view.findViewById<View>(R.id.display_exposure).performClick()
        idle(500)
        assertEquals(SettingsDefinitions.PhotoFileFormat.JPEG, Sim.setting("PhotoFileFormat"))
        assertFalse(Sim.setting("ThermalPalette") == SettingsDefinitions.ThermalPalette.WHITE_HOT)
        assertEquals(true, Sim.setting("QuickSpinEnabled"))
        assertTrue(AppPreferences(app).isAutoUploadLowResolutionPhotos())
        assertTrue(AppPreferences(app).isExposureSettingsInHud())
    }

    @Test
    fun rcCustomizationAssignsC1AndC2() {
        val view = open<RcCustomizationSettingsFragment>(2).requireView()
        val c1 = view.findViewById<WheelPicker>(R.id.c1_left)
        val c2 = view.findViewById<WheelPicker>(R.id.c2_right)
        // The entries are found by their shown text. indexOf gives -1 if a string is missing,
        // which the picker would not select.
        pick(c1, c1.data.indexOf(app.getString(R.string.rc_custom_button_action_toggle_histogram)))
        idle(500)
        pick(c2, c2.data.indexOf(app.getString(R.string.rc_custom_button_action_toggle_map_view)))
        idle(500)
        val tags = Sim.setting("CustomButtonTags") as CustomButtonTags
        // The tags carry the controller's button-action values, which are compared as ints.
        assertEquals(ProfessionalRC.ButtonAction.Histogram.value(), tags.c1ButtonTag.toInt())
        assertEquals(ProfessionalRC.ButtonAction.MapSwitch.value(), tags.c2ButtonTag.toInt())
    }

    @Test
    fun rcCustomizationOnProfessionalControllerRunsC1OnTheFlyScreen() {
        // The aircraft model is chosen before the screen opens, so the panel is built for that
        // controller.
        useAircraft(Model.MATRICE_210_RTK)
        val view = open<RcCustomizationSettingsFragment>(2).requireView()
        val c1 = view.findViewById<WheelPicker>(R.id.c1_left)
        pick(c1, c1.data.indexOf(app.getString(R.string.rc_custom_button_action_toggle_histogram)))
        idle(500)
        val fly = openFlyScreen()
        // The C1 press on the fly screen must run the action assigned in settings.
        Sim.aircraft.remoteController.press("C1")
        idle(500)
        assertEquals(true, Sim.setting("HistogramEnabled"))
        assertTrue(fly.shown(R.id.histogram))
    }

    @Test
    fun gimbalCalibratesAndRecenters() {
        val view = open<GimbalCalibrationSettingsFragment>(3).requireView()
        // The gimbal is tilted to -45° pitch first, so the recentre has a measurable effect.
        Sim.aircraft.gimbal.rotate(Rotation.Builder().pitch(-45f).time(0.1).build(), null)
        run(1000)
        view.findViewById<View>(R.id.recenter_gimbal).performClick()
        run(2000)
        assertEquals(0.0, Sim.gimbalPitch, 0.1)
        view.findViewById<View>(R.id.auto_calibrate_gimbal).performClick()
        // After 1.5 s the calibration is under way and its progress section is visible.
        run(1500)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.gimbal_calibration_progress_section).visibility)
        // 6 s more, 7.5 s in all, lets the calibration finish at 100.
        run(6000)
        assertEquals(app.getString(R.string.succeeded), view.text(R.id.gimbal_calibration_progress_label))
        assertEquals("100", view.text(R.id.calibrating_progress_value))
    }

    /** Opens a calibration panel, taps its start button and checks the panel's title after each wait. */
    private fun calibrate(row: Int, start: Int, title: Int, vararg steps: Pair<Long, Int>) = open<Fragment>(row).requireView().apply {
        findViewById<View>(start).performClick()
        steps.forEach { (ms, text) -> run(ms); assertEquals(app.getString(text), text(title)) }
    }

    @Test
    fun imuCalibrationRunsToComplete() {
        // The title reads calibrating at 1.5 s and complete at 15.5 s, when progress shows 100.
        val view = calibrate(4, R.id.imu_calibrate_start, R.id.imu_calibration_title, 1500L to R.string.calibrating_label, 14000L to R.string.complete)
        assertEquals("100", view.text(R.id.imu_calibration_progress_value))
    }

    @Test
    fun compassCalibrationStepsToComplete() {
        // The title moves to horizontal at 1 s, vertical at 4 s and complete at 7.5 s.
        calibrate(5, R.id.compass_calibration_start, R.id.compass_calibration_title, 1000L to R.string.horizontal_calibration,
            3000L to R.string.vertical_calibration, 3500L to R.string.calibration_complete)
    }

    @Test
    fun compassCalibrationFailsWhenMotorsStart() {
        val view = open<CompassCalibrationSettingsFragment>(5).requireView()
        val start = view.findViewById<View>(R.id.compass_calibration_start)
        start.performClick()
        run(1000)
        // The start button stays disabled while a calibration runs.
        assertFalse(start.isEnabled)
        // Starting motors mid-calibration must fail it, re-enable the button and show the start
        // section again.
        Sim.startMotors()
        run(1000)
        assertEquals(app.getString(R.string.calibration_failed), view.text(R.id.compass_calibration_title))
        assertTrue(start.isEnabled)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.compass_calibration_start_section).visibility)
    }
}
