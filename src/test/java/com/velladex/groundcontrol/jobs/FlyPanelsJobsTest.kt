/*
 * Drives the fly screen's thermal settings panel and the advanced camera settings tabs, then
 * checks that each choice reached the simulated aircraft through Sim or was saved in
 * AppPreferences. flyScreen() opens the fly activity from the main screen's fly button and returns
 * its FlyFragment. panel() finds the single child fragment of a type and returns its view, and
 * tap() clicks a control only after asserting that it is enabled. Each test makes its changes in a
 * batch and calls run() before reading the settings back from Sim.
 */
package com.velladex.groundcontrol.jobs

import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.fragment.FlyFragment
import com.velladex.groundcontrol.ui.fragment.ThermalSettingsFragment
import com.velladex.groundcontrol.ui.fragment.settings.camera.DroneAdvancedCameraSettings
import com.velladex.groundcontrol.ui.fragment.settings.camera.PhotoAdvancedCameraSettings
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.airlink.LightbridgeFrequencyBand
import dji.common.camera.SettingsDefinitions
import dji.common.camera.ThermalMeasurementMode
import dji.common.flightcontroller.LEDsSettings
import dji.common.gimbal.GimbalMode
import dji.common.product.Model
import dji.sdk.sim.Sim
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import wheel.picker.widget.WheelPicker

/** The thermal and advanced camera panels of the fly screen (main screen, fly button). */
class FlyPanelsJobsTest : PanelTest() {
    private fun flyScreen(): FlyFragment {
        val fly = fromMain(ViewIds.actionFly, FlyActivity::class.java)
        idle()
        return fly.supportFragmentManager.findFragmentById(R.id.fly_fragment) as FlyFragment
    }

    /**
     * single() fails if the panel is missing or present twice.
     */
    private inline fun <reified T : Fragment> FlyFragment.panel() = childFragmentManager.fragments.filterIsInstance<T>().single().requireView()

    /** Taps a control, which a finger can do only while it is enabled. */
    private fun View.tap(id: Int) = findViewById<View>(id).run {
        // performClick runs the listener even on a disabled view, so enabled is asserted to match
        // what a finger could do.
        assertTrue(isEnabled)
        performClick()
    }

    @Test
    fun thermalPanelSendsEachSettingAndCloses() {
        val fly = flyScreen()
        assertEquals(View.VISIBLE, fly.thermalSettingsView.visibility)
        fly.thermalSettingsView.performClick()
        idle(500)
        val panel = fly.panel<ThermalSettingsFragment>()
        listOf(R.id.thermal_roi_option_percent_50, R.id.gain_mode_option_high, R.id.measurement_mode_option_spot,
            R.id.display_mode_option_pip, R.id.pip_top_left).forEach { panel.tap(it) }
        val palettes = panel.findViewById<WheelPicker>(R.id.color_palette_picker)
        // Moves the palette one step from its current selection; the later check only requires
        // that it is no longer white hot.
        pick(palettes, palettes.selectedItemPosition + 1)
        val formats = panel.findViewById<WheelPicker>(R.id.photo_file_format_picker)
        // The format is chosen by its shown label, not by a fixed position.
        pick(formats, formats.data.indexOf(app.getString(R.string.r_jpeg)))
        panel.findViewById<SeekBar>(R.id.dual_feed_alignment_h_level).run {
            // Setting progress and then firing the stop-tracking callback imitates a finger
            // releasing the slider.
            progress = 50
            shadowOf(this).onSeekBarChangeListener.onStopTrackingTouch(this)
        }
        run(500)
        // The slider's 50 is expected in Sim as an offset of 10.
        assertEquals(listOf(SettingsDefinitions.ThermalROI.SKY_EXCLUDED_50, SettingsDefinitions.ThermalGainMode.HIGH,
            ThermalMeasurementMode.SPOT_METERING, SettingsDefinitions.DisplayMode.PIP, SettingsDefinitions.PIPPosition.IR_TOP_LEFT,
            SettingsDefinitions.PhotoFileFormat.RADIOMETRIC_JPEG, 10),
            listOf("ThermalROI", "ThermalGainMode", "ThermalMeasurementMode", "DisplayMode", "PIPPosition", "PhotoFileFormat",
                "DualFeedHorizontalAlignmentOffset").map { Sim.setting(it) })
        assertNotEquals(SettingsDefinitions.ThermalPalette.WHITE_HOT, Sim.setting("ThermalPalette"))
        panel.tap(R.id.thermal_settings_close)
        idle(500)
        assertTrue(fly.childFragmentManager.fragments.none { it is ThermalSettingsFragment })
    }

    @Test
    fun advancedCameraSettingsPhotoAndDroneTabs() {
        // The simulated model is set before the fly screen opens.
        useAircraft(Model.MATRICE_210_RTK)
        val fly = flyScreen()
        fly.showAdvancedCameraSettings.performClick()
        idle(500)
        assertEquals(View.VISIBLE, fly.showAdvancedCameraSettingsContainer.visibility)
        val photo = fly.panel<PhotoAdvancedCameraSettings>()
        listOf(R.id.focus_manual, R.id.frequency_58, R.id.histogram_rgb, R.id.gimbal_attitude).forEach { photo.tap(it) }
        pick(photo.findViewById(R.id.camera_zoom_speed_picker), 5)
        val drone = fly.panel<DroneAdvancedCameraSettings>()
        listOf(R.id.head_leds_off, R.id.gimbal_mode_free, R.id.gimbal_adjust_left, R.id.obstacle_avoidance,
            R.id.obstacle_avoidance_display).forEach { drone.tap(it) }
        run(500)
        assertEquals(SettingsDefinitions.FocusMode.MANUAL, Sim.setting("FocusMode"))
        assertEquals(LightbridgeFrequencyBand.FREQUENCY_BAND_5_DOT_8_GHZ, Sim.setting("FrequencyBand"))
        assertEquals(View.VISIBLE, fly.focusManualWidget.visibility)
        assertEquals(View.VISIBLE, fly.gimbalAttitudeView.visibility)
        assertEquals(View.VISIBLE, fly.radar.visibility)
        val prefs = AppPreferences(app)
        // The RGB histogram tap leaves the alpha and light histograms off.
        assertEquals(listOf(false, true, false), listOf(prefs.isHistogramAlphaEnabled(), prefs.isHistogramRgbEnabled(), prefs.isHistogramLightEnabled()))
        // Zoom speed picker position 5 is saved per user, under the stored user's uid, as Fast.
        assertEquals("Fast", prefs.getCameraZoomSpeed(prefs.getUser()!!.uid))
        assertFalse((Sim.setting("LEDsEnabledSettings") as LEDsSettings).areFrontLEDsOn())
        assertEquals(GimbalMode.FREE, Sim.setting("GimbalMode"))
        // One gimbal_adjust_left tap is expected to give a roll fine-tune of 0.5 degrees.
        assertEquals(0.5f, Sim.setting("RollFineTuneInDegrees"))
        assertEquals(false, Sim.setting("UserAvoidEnable"))
        // Pitches the simulated gimbal to -30 degrees so the reset has something to undo;
        // afterwards the pitch must be within 0.1 of zero.
        Sim.aircraft.gimbal.rotate(dji.common.gimbal.Rotation.Builder().pitch(-30f).time(0.1).build(), null)
        run(1000)
        drone.tap(R.id.gimbal_reset)
        run(2000)
        assertEquals(0.0, Sim.gimbalPitch, 0.1)
    }
}
