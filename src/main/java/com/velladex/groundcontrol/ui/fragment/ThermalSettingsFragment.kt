/*
 * Shows and edits a thermal camera's settings through DjiManager: ROI, gain mode, measurement
 * mode, color palette, display mode with MSX level and PIP position, horizontal and vertical
 * alignment offsets, and photo file format. Each setting follows one pattern. A setup method wires
 * widget listeners and calls a load method, the load method asks DjiManager for the current value,
 * and an apply method posts the matching widget state onto the view. A user action goes through a
 * request or set method whose failure callback logs the error and reloads the value, so the
 * widgets go back to what the camera reports. While resumed, the fragment listens on DjiManager's
 * event bus and rereads the camera on each DroneConnectedEvent.
 */
package com.velladex.groundcontrol.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.camera.PhotoFileFormatNames
import com.velladex.groundcontrol.dji.camera.ThermalPaletteNames
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.ui.view.AppWheelPicker

import dji.common.camera.SettingsDefinitions.DisplayMode
import dji.common.camera.SettingsDefinitions.PIPPosition
import dji.common.camera.SettingsDefinitions.PhotoFileFormat
import dji.common.camera.SettingsDefinitions.ThermalGainMode
import dji.common.camera.SettingsDefinitions.ThermalPalette
import dji.common.camera.SettingsDefinitions.ThermalROI
import dji.common.camera.ThermalMeasurementMode
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import dji.common.util.CommonCallbacks.CompletionCallback
import dji.common.util.CommonCallbacks.CompletionCallbackWith

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class ThermalSettingsFragment : Fragment() {
    /**
     * Both injected members are filled by the init block when the fragment is constructed, so they
     * are ready before any lifecycle callback runs.
     */
    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var uiEventBus: EventPublisher

    /**
     * Used as the tag for every Log.e call in the camera callbacks below.
     */
    private val logTag = ThermalSettingsFragment::class.java.simpleName

    @BindView(R.id.thermal_settings_close) lateinit var closeButton: ImageView

    /**
     * The wheel picker is shown or hidden by clicks on colorPaletteName. Its data is the list of
     * palette name strings, and lookups against the camera's palette go by indexOf on that list.
     */
    @BindView(R.id.color_palette_picker) lateinit var colorPalettePicker: AppWheelPicker
    @BindView(R.id.color_palette_name) lateinit var colorPaletteName: TextView

    @BindView(R.id.display_mode_name) lateinit var displayModeName: TextView
    /**
     * The radio group of display modes. It shares space with the MSX and PIP containers: choosing
     * MSX or PIP hides the group and shows that mode's container.
     */
    @BindView(R.id.display_mode_options) lateinit var displayModeOptions: RadioGroup
    @BindView(R.id.display_mode_option_rgb) lateinit var displayModeOptionRgb: RadioButton
    @BindView(R.id.display_mode_option_if) lateinit var displayModeOptionIf: RadioButton
    @BindView(R.id.display_mode_option_msx) lateinit var displayModeOptionMsx: RadioButton
    @BindView(R.id.display_mode_option_pip) lateinit var displayModeOptionPip: RadioButton
    @BindView(R.id.display_mode_msx_container) lateinit var displayModeMsxContainer: View
    @BindView(R.id.display_mode_pip_container) lateinit var displayModePipContainer: View
    /**
     * Holds the MSX level as progress 0 to 100. It is only active when getIsXt2 is true, and it is
     * hidden otherwise.
     */
    @BindView(R.id.msx_level) lateinit var msxLevelSeekBar: SeekBar

    /**
     * Seek bar progress starts at zero, so these bars hold offsets shifted by the range minimum.
     * The *ValueToProgress and *ProgressToValue helpers convert in both directions.
     */
    @BindView(R.id.dual_feed_alignment_h_level) lateinit var dualFeedAlignmentHSeekBar: SeekBar
    @BindView(R.id.dual_feed_alignment_v_level) lateinit var dualFeedAlignmentVSeekBar: SeekBar

    @BindView(R.id.gain_mode_option_auto) lateinit var gainModeAuto: RadioButton
    @BindView(R.id.gain_mode_option_low) lateinit var gainModeLow: RadioButton
    @BindView(R.id.gain_mode_option_high) lateinit var gainModeHigh: RadioButton

    @BindView(R.id.msx_level_label) lateinit var msxLevelLabel: TextView
    @BindView(R.id.msx_label) lateinit var msxLabel: TextView
    @BindView(R.id.msx_level_container) lateinit var msxLevelContainer: View

    @BindView(R.id.photo_file_format_picker) lateinit var photoFileFormatPicker: AppWheelPicker
    @BindView(R.id.photo_file_format_name) lateinit var photoFileFormatName: TextView

    @BindView(R.id.thermal_roi_option_full) lateinit var roiOptionFull: RadioButton
    @BindView(R.id.thermal_roi_option_percent_33) lateinit var roiOptionPercent33: RadioButton
    @BindView(R.id.thermal_roi_option_percent_50) lateinit var roiOptionPercent50: RadioButton

    /**
     * Nine toggles form a three by three grid that acts as a single choice. Each click handler
     * unchecks the other eight, and applyPipPosition checks the one the camera reports.
     */
    @BindView(R.id.pip_top_left) lateinit var pipTopLeft: ToggleButton
    @BindView(R.id.pip_top_center) lateinit var pipTopCenter: ToggleButton
    @BindView(R.id.pip_top_right) lateinit var pipTopRight: ToggleButton
    @BindView(R.id.pip_center_left) lateinit var pipCenterLeft: ToggleButton
    @BindView(R.id.pip_center_center) lateinit var pipCenterCenter: ToggleButton
    @BindView(R.id.pip_center_right) lateinit var pipCenterRight: ToggleButton
    @BindView(R.id.pip_bottom_left) lateinit var pipBottomLeft: ToggleButton
    @BindView(R.id.pip_bottom_center) lateinit var pipBottomCenter: ToggleButton
    @BindView(R.id.pip_bottom_right) lateinit var pipBottomRight: ToggleButton

    @BindView(R.id.measurement_mode_option_disabled) lateinit var measurementModeDisabled: RadioButton
    @BindView(R.id.measurement_mode_option_spot) lateinit var measurementModeSpot: RadioButton

    /**
     * The offset ranges depend on getIsXt2. When it is true, horizontal is -100 to 100 and
     * vertical is -8 to 8. Otherwise both axes are -40 to 40.
     */
    private val dualFeedHorizontalMin = -100
    private val dualFeedHorizontalMax = 100
    private val singleFeedHorizontalMin = -40
    private val singleFeedHorizontalMax = 40

    private val dualFeedVerticalMin = -8
    private val dualFeedVerticalMax = 8
    private val singleFeedVerticalMin = -40
    private val singleFeedVerticalMax = 40

    /**
     * These stay null if there is no context when initResources runs. Every use goes through ?. so
     * a missing mapper leaves the pickers empty and the label text null.
     */
    private var percentageFormat: String? = null
    private var paletteMapper: ThermalPaletteNames? = null
    private var photoFormatMapper: PhotoFileFormatNames? = null

    /**
     * Injects at construction so djiManager is usable in onResume and in onCreateView's setup
     * calls.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_thermal_settings, container, false)
        // Resources must be loaded before setupAllControls, because setup uses percentageFormat
        // for the MSX label and the mappers to fill both pickers.
        initResources()
        // Views must be bound before setup wires listeners and posts camera values onto them.
        ButterKnife.bind(this, view)
        setupAllControls()
        return view
    }

    /**
     * Delivered only between onResume and onPause, while the fragment is registered. A new
     * connection rereads the settings so the panel matches the camera that just connected.
     */
    @Subscribe
    fun onDjiConnect(message: DroneConnectedEvent) {
        refreshAllFromCamera()
    }

    /**
     * Unregistering on pause pairs with the register in onResume, so each resume registers the
     * fragment exactly once.
     */
    override fun onPause() {
        djiManager.getEventBusInstance().unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        djiManager.getEventBusInstance().register(this)
    }

    /**
     * Does nothing when the fragment has no context, which leaves the three fields null.
     */
    private fun initResources() {
        context?.also {
            percentageFormat = it.getString(R.string.percentage_placeholder)
            paletteMapper = ThermalPaletteNames(it)
            photoFormatMapper = PhotoFileFormatNames(it)
        }
    }

    /**
     * Rereads ROI, gain, measurement mode, palette, display mode and file format. MSX level and
     * PIP position follow from applyDisplayMode when the camera is in those modes. The alignment
     * offsets are only loaded during setup and after a failed set.
     */
    private fun refreshAllFromCamera() {
        loadRoiSettings()
        loadThermalGainMode()
        loadThermalMeasurementMode()
        loadThermalPalette()
        loadDisplayMode()
        loadPhotoFileFormat()
    }

    private fun initAlignmentAndMsx() {
        initDualFeedControls()
        initMsxControls()
    }

    /**
     * Camera reads are asynchronous. Success forwards a non-null value to applyRoi, and failure
     * only logs, leaving the radio buttons as they were.
     */
    private fun loadRoiSettings() {
        djiManager.getThermalRoi(object :
                CommonCallbacks.CompletionCallbackWith<ThermalROI> {
            override fun onSuccess(roiSettings: ThermalROI?) {
                roiSettings?.also {
                    applyRoi(it)
                }
            }

            override fun onFailure(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when getting ROI settings")
                }
            }
        })
    }

    /**
     * Closing is handled elsewhere. The button only posts a close request on the UI event bus.
     */
    private fun setupCloseButton() {
        closeButton.setOnClickListener {
            uiEventBus.postCloseThermalSettingsPanel()
        }
    }

    /**
     * Picking infrared only updates the label and the camera. Unlike MSX and PIP, it leaves the
     * option group and containers as they are.
     */
    private fun setupThermalOnlyOption() {
        displayModeOptionIf.setOnClickListener {
            displayModeName.setText(R.string.infrared)
            setDisplayModeOnCamera(DisplayMode.THERMAL_ONLY)
        }
    }

    /**
     * Starts the bar at 0 with a matching label, before any camera value arrives through
     * loadMsxLevel.
     */
    private fun setupMsxControls() {
        msxLevelSeekBar.max = 100
        msxLevelSeekBar.progress = 0
        updateMsxLevelLabel(0)

        if (djiManager.getIsXt2()) {
            msxLabel.visibility = View.VISIBLE
            msxLevelContainer.visibility = View.VISIBLE
            msxLevelSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
                    // Only user drags update the label. Programmatic progress changes get their
                    // label from applyMsxLevel instead.
                    if (fromUser) {
                        updateMsxLevelLabel(value)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {

                }

                // The level is sent once, when the drag ends, rather than on each progress step.
                // For example, a drag from 0 to 60 produces a single requestMsxLevel(60).
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    seekBar?.also {
                        val level = it.progress
                        requestMsxLevel(level)
                    }
                }
            })
        } else {
            msxLabel.visibility = View.GONE
            msxLevelContainer.visibility = View.GONE
        }
    }

    /**
     * The maximum is the top of the range converted to progress. When getIsXt2 is true that is 8 -
     * (-8) = 16; otherwise it is 40 - (-40) = 80.
     */
    private fun setupDualFeedVerticalSeekBar() {
        if (djiManager.getIsXt2()) {
            dualFeedAlignmentVSeekBar.max = verticalValueToProgress(dualFeedVerticalMax)
        } else {
            dualFeedAlignmentVSeekBar.max = verticalValueToProgress(singleFeedVerticalMax)
        }

        dualFeedAlignmentVSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Converts the final progress back to a signed offset and sends it. A failed send
            // reloads the offset from the camera.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.also {
                    val progress = it.progress
                    val value = verticalProgressToValue(progress)
                    sendDualFeedVerticalAlignment(value)
                }
            }
        })

        // Reads the current offset after the max is set, so the progress derived from the camera
        // value fits within the bar's range.
        loadDualFeedVerticalAlignment()
    }

    /**
     * Each setup call wires its widgets and starts its own camera read. The reads run in parallel,
     * and their results are posted to the view as they arrive.
     */
    private fun setupAllControls() {
        setupCloseButton()
        setupRoiButtons()
        setupGainModeButtons()
        setupMeasurementModeButtons()
        setupColorPaletteName()
        initDisplayControls()
        setupPhotoFileFormatName()
    }

    /**
     * Example: with getIsXt2 true, progress 11 gives 11 + (-8) = 3. With it false, progress 0
     * gives -40 and progress 80 gives 40.
     */
    private fun verticalProgressToValue(progress: Int): Int {
        return if (djiManager.getIsXt2()) {
            progress + dualFeedVerticalMin
        } else {
            progress + singleFeedVerticalMin
        }
    }

    private fun setupDisplayModeRgb() {
        displayModeOptionRgb.setOnClickListener {
            displayModeName.setText(R.string.rgb_visual)
            setDisplayModeOnCamera(DisplayMode.VISUAL_ONLY)
        }
    }

    /**
     * The name label works as a show and hide switch for the picker below it, using the same
     * pattern as the color palette name.
     */
    private fun setupPhotoFileFormatName() {
        photoFileFormatName.setOnClickListener {
            if (photoFileFormatPicker.visibility == View.GONE) {
                photoFileFormatPicker.visibility = View.VISIBLE
            } else {
                photoFileFormatPicker.visibility = View.GONE
            }
        }
        setupPhotoFileFormatPicker()
    }

    /**
     * The maximum is the top of the range converted to progress: 100 - (-100) = 200 when getIsXt2
     * is true, and 40 - (-40) = 80 otherwise.
     */
    private fun setupDualFeedHorizontalSeekBar() {
        if (djiManager.getIsXt2()) {
            dualFeedAlignmentHSeekBar.max = horizontalValueToProgress(dualFeedHorizontalMax)
        } else {
            dualFeedAlignmentHSeekBar.max = horizontalValueToProgress(singleFeedHorizontalMax)
        }

        dualFeedAlignmentHSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, value: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Only the final position of a drag is sent. A failed send triggers
            // loadDualFeedHorizontalAlignment, which moves the bar back to the camera's value.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.also {
                    val progress = it.progress
                    val value = horizontalProgressToValue(progress)
                    sendDualFeedHorizontalAlignment(value)
                }
            }
        })

        loadDualFeedHorizontalAlignment()
    }

    /**
     * A thin pass-through, matching the request/set pairs used for the other settings.
     */
    private fun requestPipPosition(mode: PIPPosition) {
        setPipPositionOnCamera(mode)
    }

    /**
     * Shows the MSX level container in place of the option list, so the level slider is visible as
     * soon as MSX is chosen.
     */
    private fun setupMsxOption() {
        displayModeOptionMsx.setOnClickListener {
            displayModeName.setText(R.string.msx)
            displayModeMsxContainer.visibility = View.VISIBLE
            displayModePipContainer.visibility = View.GONE
            displayModeOptions.visibility = View.GONE
            setDisplayModeOnCamera(DisplayMode.MSX)
        }
    }

    /**
     * ToggleButton flips its checked state before the click listener runs. Clicking the
     * already-selected toggle therefore arrives unchecked, and the listener only re-checks it and
     * sends nothing. Clicking a different toggle arrives checked and sends that position.
     */
    private fun setupPipCenterButtons() {
        pipCenterLeft.setOnClickListener {
            if (!pipCenterLeft.isChecked) {
                pipCenterLeft.isChecked = true
            } else {
                requestPipPosition(PIPPosition.IR_CENTER_LEFT)
            }
            // Unchecks the other two toggles in this row directly, and the other rows through the
            // helpers, so only one of the nine stays checked.
            pipCenterCenter.isChecked = false
            pipCenterRight.isChecked = false
            uncheckPipTopToggles()
            uncheckPipBottomToggles()
        }

        pipCenterCenter.setOnClickListener {
            if (!pipCenterCenter.isChecked) {
                pipCenterCenter.isChecked = true
            } else {
                requestPipPosition(PIPPosition.IR_CENTER)
            }
            pipCenterLeft.isChecked = false
            pipCenterRight.isChecked = false
            uncheckPipTopToggles()
            uncheckPipBottomToggles()
        }

        pipCenterRight.setOnClickListener {
            if (!pipCenterRight.isChecked) {
                pipCenterRight.isChecked = true
            } else {
                requestPipPosition(PIPPosition.IR_CENTER_RIGHT)
            }
            pipCenterLeft.isChecked = false
            pipCenterCenter.isChecked = false
            uncheckPipTopToggles()
            uncheckPipBottomToggles()
        }
    }

    /**
     * Posts the update because it is called from an SDK callback. If the fragment's view is gone,
     * view is null and nothing happens.
     */
    private fun applyRoi(roiSettings: ThermalROI) {
        view?.post {
            when (roiSettings) {
                ThermalROI.FULL -> {
                    roiOptionFull.isChecked = true
                }

                ThermalROI.SKY_EXCLUDED_33 -> {
                    roiOptionPercent33.isChecked = true
                }

                ThermalROI.SKY_EXCLUDED_50 -> {
                    roiOptionPercent50.isChecked = true
                }

                else -> {
                    roiOptionFull.isChecked = true
                }
            }
        }
    }

    private fun uncheckPipTopToggles() {
        pipTopLeft.isChecked = false
        pipTopCenter.isChecked = false
        pipTopRight.isChecked = false
    }

    /**
     * Each radio button only sends its ROI to the camera. The checked state on screen comes from
     * the radio button itself, or from applyRoi after a failure reload.
     */
    private fun setupRoiButtons() {
        roiOptionFull.setOnClickListener {
            requestRoi(ThermalROI.FULL)
        }

        roiOptionPercent33.setOnClickListener {
            requestRoi(ThermalROI.SKY_EXCLUDED_33)
        }

        roiOptionPercent50.setOnClickListener {
            requestRoi(ThermalROI.SKY_EXCLUDED_50)
        }

        loadRoiSettings()
    }

    private fun loadThermalGainMode() {
        djiManager.getThermalGainMode(object :
                CommonCallbacks.CompletionCallbackWith<ThermalGainMode> {
            override fun onSuccess(gainMode: ThermalGainMode?) {
                gainMode?.also {
                    applyThermalGainMode(it)
                }
            }

            override fun onFailure(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when getting thermal gain mode: ${it.description}")
                }
            }
        })
    }

    /**
     * The picker data must be filled before loadPhotoFileFormat, because applyPhotoFileFormat
     * finds the camera's format by indexOf in that list.
     */
    private fun setupPhotoFileFormatPicker() {
        photoFormatMapper?.getFormatNames()?.also {
            photoFileFormatPicker.data = it
        }
        loadPhotoFileFormat()
    }

    private fun setupGainModeButtons() {
        gainModeAuto.setOnClickListener {
            requestGainMode(ThermalGainMode.AUTO)
        }
        gainModeLow.setOnClickListener {
            requestGainMode(ThermalGainMode.LOW)
        }
        gainModeHigh.setOnClickListener {
            requestGainMode(ThermalGainMode.HIGH)
        }
        loadThermalGainMode()
    }

    private fun initDisplayControls() {
        setupDisplayModeControls()
        initAlignmentAndMsx()
        setupPipControls()
    }

    /**
     * Only failure is handled. On success the widgets already show the user's choice. On failure,
     * reloading the display mode makes applyDisplayMode re-check the radio button the camera
     * actually reports.
     */
    private fun setDisplayModeOnCamera(mode: DisplayMode) {
        djiManager.setDisplayMode(mode, object : CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when setting display mode ${mode.name}: ${it.description}")
                    loadDisplayMode()
                }
            }
        })
    }

    /**
     * Shows the PIP position grid in place of the option list, mirroring the MSX option.
     */
    private fun setupDisplayModePip() {
        displayModeOptionPip.setOnClickListener {
            displayModeName.setText(R.string.pip)
            displayModeMsxContainer.visibility = View.GONE
            displayModePipContainer.visibility = View.VISIBLE
            displayModeOptions.visibility = View.GONE
            setDisplayModeOnCamera(DisplayMode.PIP)
        }
    }

    private fun requestThermalPalette(palette: ThermalPalette) {
        setThermalPaletteOnCamera(palette)
    }

    /**
     * A null error means success and is ignored. Any error reloads the horizontal offset so the
     * seek bar does not keep a value the camera rejected.
     */
    private fun sendDualFeedHorizontalAlignment(value: Int) {
        djiManager.setDualFeedHorizontalOffset(value, object :
                CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when setting alignment as $value: ${it.description}")
                    loadDualFeedHorizontalAlignment()
                }
            }
        })
    }

    private fun sendDualFeedVerticalAlignment(value: Int) {
        djiManager.setDualFeedVerticalOffset(value, object :
                CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when setting dual feed vertical alignment as $value: ${it.description}")
                    loadDualFeedVerticalAlignment()
                }
            }
        })
    }

    /**
     * Same failure-then-reload pattern as the other setters. loadRoiSettings puts the camera's
     * actual ROI back on the radio buttons.
     */
    private fun setRoiOnCamera(roiSettings: ThermalROI) {
        djiManager.setThermalRoi(roiSettings,
                object :
                        CommonCallbacks.CompletionCallback<DJIError> {
                    override fun onResult(error: DJIError?) {
                        error?.also {
                            Log.e(logTag, "Error when setting ROI settings to ${roiSettings.name}: ${it.description}")
                            loadRoiSettings()
                        }
                    }
                })
    }

    private fun setThermalGainMode(mode: ThermalGainMode) {
        djiManager.setThermalGainMode(mode, object :
                CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when settings thermal gain mode ${mode.name}: ${it.description}")
                    loadThermalGainMode()
                }
            }
        })
    }

    private fun requestGainMode(mode: ThermalGainMode) {
        setThermalGainMode(mode)
    }

    /**
     * Values other than AUTO, LOW and HIGH are shown as auto.
     */
    private fun applyThermalGainMode(gainMode: ThermalGainMode) {
        view?.post {
            when (gainMode) {
                ThermalGainMode.AUTO -> {
                    gainModeAuto.isChecked = true
                }
                ThermalGainMode.LOW -> {
                    gainModeLow.isChecked = true
                }
                ThermalGainMode.HIGH -> {
                    gainModeHigh.isChecked = true
                }
                else -> {
                    gainModeAuto.isChecked = true
                }
            }
        }
    }

    private fun loadDisplayMode() {
        djiManager.getDisplayMode(object :
                CommonCallbacks.CompletionCallbackWith<DisplayMode> {
            override fun onSuccess(mode: DisplayMode?) {
                mode?.also {
                    applyDisplayMode(it)
                }
            }

            override fun onFailure(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when getting display mode: ${it.description}")
                }
            }
        })
    }

    private fun loadMsxLevel() {
        djiManager.fetchMsxLevel(object : CommonCallbacks.CompletionCallbackWith<Int> {
            override fun onSuccess(level: Int?) {
                level?.also {
                    applyMsxLevel(it)
                }
            }

            override fun onFailure(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when getting msx level: ${it.description}")
                }
            }
        })
    }

    /**
     * Besides checking the mode's radio button, MSX and PIP start a second camera read, for the
     * level or the grid position, so those controls are only refreshed when the camera is in that
     * mode. Unrecognized modes show as RGB.
     */
    private fun applyDisplayMode(mode: DisplayMode) {
        view?.post {
            when (mode) {
                DisplayMode.VISUAL_ONLY -> {
                    displayModeOptionRgb.isChecked = true
                }
                DisplayMode.THERMAL_ONLY -> {
                    displayModeOptionIf.isChecked = true
                }
                DisplayMode.MSX -> {
                    displayModeOptionMsx.isChecked = true
                    loadMsxLevel()
                }
                DisplayMode.PIP -> {
                    displayModeOptionPip.isChecked = true
                    loadPipPosition()
                }
                else -> {
                    displayModeOptionRgb.isChecked = true
                }
            }
        }
    }

    /**
     * The camera's level is used directly as progress, and the label is set here because
     * onProgressChanged only updates it for user drags.
     */
    private fun applyMsxLevel(level: Int) {
        view?.post {
            msxLevelSeekBar.progress = level
            updateMsxLevelLabel(level)
        }
    }

    /**
     * Checks the reported position's toggle. Positions outside the nine handled here show as
     * top-left.
     */
    private fun applyPipPosition(position: PIPPosition) {
        view?.post {
            when (position) {
                PIPPosition.IR_TOP_LEFT -> {
                    pipTopLeft.isChecked = true
                }
                PIPPosition.IR_TOP_CENTER -> {
                    pipTopCenter.isChecked = true
                }
                PIPPosition.IR_TOP_RIGHT -> {
                    pipTopRight.isChecked = true
                }
                PIPPosition.IR_CENTER_LEFT -> {
                    pipCenterLeft.isChecked = true
                }
                PIPPosition.IR_CENTER -> {
                    pipCenterCenter.isChecked = true
                }
                PIPPosition.IR_CENTER_RIGHT -> {
                    pipCenterRight.isChecked = true
                }
                PIPPosition.IR_BOTTOM_LEFT -> {
                    pipBottomLeft.isChecked = true
                }
                PIPPosition.IR_BOTTOM_CENTER -> {
                    pipBottomCenter.isChecked = true
                }
                PIPPosition.IR_BOTTOM_RIGHT -> {
                    pipBottomRight.isChecked = true
                }
                else -> {
                    pipTopLeft.isChecked = true
                }
            }
        }
    }

    private fun setMsxLevelOnCamera(level: Int) {
        djiManager.setMsxLevel(level, object : CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when setting msx level to $level: ${it.description}")
                    loadMsxLevel()
                }
            }
        })
    }

    private fun requestMsxLevel(level: Int) {
        setMsxLevelOnCamera(level)
    }

    /**
     * Example: with getIsXt2 true, progress 70 gives 70 + (-100) = -30. With it false, progress 40
     * gives 40 + (-40) = 0.
     */
    private fun horizontalProgressToValue(progress: Int): Int {
        return if (djiManager.getIsXt2()) {
            progress + dualFeedHorizontalMin
        } else {
            progress + singleFeedHorizontalMin
        }
    }

    /**
     * A null palette changes nothing. Otherwise the picker listener is removed while the picker is
     * positioned from camera state, so that selection does not go back to the camera as a new
     * palette request, and it is attached again at the end.
     */
    private fun applyThermalPalette(palette: ThermalPalette?) {
        view?.post {
            if (palette != null) {
                colorPalettePicker.setOnItemSelectedListener(null)
                // UNKNOWN, an empty mapped name, and a name missing from the picker data all fall
                // back to the last entry in the list.
                if (palette == ThermalPalette.UNKNOWN) {
                    showLastColorPalette()
                } else {
                    val name = paletteMapper?.getColorPaletteName(palette)
                    if (!TextUtils.isEmpty(name)) {
                        // Lookup is by display string. For example, if the mapper returns a name
                        // that is third in the data, position is 2. A name not in the list gives
                        // -1, which takes the fallback branch.
                        val position = colorPalettePicker.data.indexOf(name)
                        if (position >= 0) {
                            colorPalettePicker.k(position, false)
                            colorPaletteName.text = name
                        } else {
                            showLastColorPalette()
                        }
                    } else {
                        showLastColorPalette()
                    }
                }
                attachPaletteListener()
            }
        }
    }

    /**
     * The listener is attached right away so the picker responds to the user before the camera
     * answers. applyThermalPalette later detaches it and attaches it again around its own
     * positioning.
     */
    private fun loadThermalPalette() {
        djiManager.getThermalPalette(object : CompletionCallbackWith<ThermalPalette> {
            override fun onSuccess(palette: ThermalPalette?) {
                applyThermalPalette(palette)
            }

            override fun onFailure(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when getting color palette: ${it.description}")
                }
            }
        })

        attachPaletteListener()
    }

    /**
     * Same flow as applyThermalPalette, but with no null case, since loadPhotoFileFormat only
     * forwards non-null formats. The listener is removed during positioning and attached again
     * afterwards.
     */
    private fun applyPhotoFileFormat(photoFileFormat: PhotoFileFormat) {
        view?.post {
            photoFileFormatPicker.setOnItemSelectedListener(null)
            if (photoFileFormat == PhotoFileFormat.UNKNOWN) {
                showLastPhotoFormat()
            } else {
                val name = photoFormatMapper?.getFormatName(photoFileFormat)
                if (!TextUtils.isEmpty(name)) {
                    val position = photoFileFormatPicker.data.indexOf(name)
                    if (position >= 0) {
                        photoFileFormatName.text = name
                        photoFileFormatPicker.k(position, false)
                    } else {
                        showLastPhotoFormat()
                    }
                } else {
                    showLastPhotoFormat()
                }
            }
            attachPhotoFormatListener()
        }
    }

    private fun loadPipPosition() {
        djiManager.fetchPipPosition(object : CompletionCallbackWith<PIPPosition> {
            override fun onSuccess(position: PIPPosition?) {
                position?.also {
                    applyPipPosition(it)
                }
            }

            override fun onFailure(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when getting pip position: ${it.description}")
                }
            }
        })
    }

    private fun setPipPositionOnCamera(position: PIPPosition) {
        djiManager.setPipPosition(position, object : CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                error?.also {
                    Log.e(logTag, "Error when setting pip position to ${position.name}: ${it.description}")
                    loadPipPosition()
                }
            }
        })
    }

    private fun initMsxControls() {
        setupMsxControls()
    }

    /**
     * A user selection updates the label, maps the string back to a ThermalPalette and sends it.
     * If the mapper finds no palette, only the label changes.
     */
    private fun attachPaletteListener() {
        colorPalettePicker.setOnItemSelectedListener { _, _, position ->
            colorPalettePicker.k(position, false)
            val item = colorPalettePicker.data[position]
            if (item != null && item is String) {
                colorPaletteName.text = item
                paletteMapper?.findThermalPalette(item)?.also {
                    requestThermalPalette(it)
                }
            }
        }
    }

    /**
     * Unlike the palette, the format is sent inline here. A failed set rereads the format, and
     * applyPhotoFileFormat then restores the picker and label to the camera's value.
     */
    private fun attachPhotoFormatListener() {
        photoFileFormatPicker.setOnItemSelectedListener { _, _, position ->
            photoFileFormatPicker.k(position, false)
            val item = photoFileFormatPicker.data[position]
            if (item is String) {
                photoFileFormatName.text = item
                val photoFileFormat = photoFormatMapper?.findPhotoFileFormat(item)
                photoFileFormat?.also { format ->
                    djiManager.setPhotoFileFormat(format, object :
                            CommonCallbacks.CompletionCallback<DJIError> {
                        override fun onResult(error: DJIError?) {
                            error?.also {
                                Log.e(logTag,
                                        "Error when getting thermal file format ${format.name}: ${it.description}")
                                loadPhotoFileFormat()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * On failure it rereads the palette, which repositions the picker and label to the camera's
     * current palette.
     */
    private fun setThermalPaletteOnCamera(palette: ThermalPalette) {
        djiManager.setThermalPalette(palette,
                object : CommonCallbacks.CompletionCallback<DJIError> {
                    override fun onResult(error: DJIError?) {
                        error?.also {
                            Log.e(logTag,
                                    "Error when setting color palette ${palette.name}: ${it.description}")
                            reloadThermalPalette()
                        }
                    }
                })
    }

    /**
     * Formats the level with the percentage_placeholder string. The label text is null if the
     * string was not loaded.
     */
    private fun updateMsxLevelLabel(value: Int) {
        val text = percentageFormat?.let { String.format(it, value) }
        msxLevelLabel.text = text
    }

    /**
     * Converts the signed offset into seek bar progress on the UI thread. For example, with
     * getIsXt2 true an offset of 3 becomes progress 11.
     */
    private fun applyVerticalAlignment(value: Int) {
        view?.post {
            dualFeedAlignmentVSeekBar.progress = verticalValueToProgress(value)
        }
    }

    /**
     * Only disabled and spot metering are offered. Any other mode the camera reports is shown as
     * disabled by applyThermalMeasurementMode.
     */
    private fun setupMeasurementModeButtons() {
        measurementModeDisabled.setOnClickListener {
            requestMeasurementMode(ThermalMeasurementMode.DISABLED)
        }
        measurementModeSpot.setOnClickListener {
            requestMeasurementMode(ThermalMeasurementMode.SPOT_METERING)
        }
        loadThermalMeasurementMode()
    }

    private fun applyHorizontalAlignment(value: Int) {
        view?.post {
            dualFeedAlignmentHSeekBar.progress = horizontalValueToProgress(value)
        }
    }

    private fun uncheckPipCenterToggles() {
        pipCenterLeft.isChecked = false
        pipCenterCenter.isChecked = false
        pipCenterRight.isChecked = false
    }

    private fun requestMeasurementMode(mode: ThermalMeasurementMode) {
        setThermalMeasurementMode(mode)
    }

    private fun setThermalMeasurementMode(mode: ThermalMeasurementMode) {
        djiManager.setThermalMeasurementMode(mode,
                object : CompletionCallback<DJIError> {
                    override fun onResult(error: DJIError?) {
                        error?.also {
                            Log.e(logTag,
                                    "Error when setting thermal measurement mode ${mode.name}: ${it.description}")
                            loadThermalMeasurementMode()
                        }
                    }
                })
    }

    private fun initDualFeedControls() {
        setupDualFeedHorizontalSeekBar()
        setupDualFeedVerticalSeekBar()
    }

    // Seek bars start at zero, so offsets are shifted by the range minimum
    private fun horizontalValueToProgress(value: Int): Int {
        // Example with getIsXt2 true: offset -30 becomes progress 70, and the top of the range,
        // 100, gives the seek bar max of 200.
        return if (djiManager.getIsXt2()) {
            value - dualFeedHorizontalMin
        } else {
            value - singleFeedHorizontalMin
        }
    }

    /**
     * The name list depends on getIsMavic2EnterpriseDual. It must be in the picker before
     * loadThermalPalette, because matching the camera's palette searches this data.
     */
    private fun loadColorPaletteList() {
        paletteMapper?.getColorPaletteNames(djiManager.getIsMavic2EnterpriseDual())?.also {
            colorPalettePicker.data = it
        }
        loadThermalPalette()
    }

    /**
     * Success posts the offset through applyVerticalAlignment. Failure only logs, and the bar
     * keeps its current progress.
     */
    private fun loadDualFeedVerticalAlignment() {
        djiManager.fetchVerticalAlignmentOffset(object :
                CommonCallbacks.CompletionCallbackWith<Int> {
            override fun onSuccess(value: Int?) {
                value?.also {
                    applyVerticalAlignment(it)
                }
            }

            override fun onFailure(error: DJIError?) {
                error?.also {
                    Log.e(logTag,
                            "Error when getting dual feed alignment v: ${it.description}")
                }
            }
        })
    }

    /**
     * Wires the mode label, the four options and the initial read of the mode. The MSX and PIP
     * controls are set up separately, in initDisplayControls.
     */
    private fun setupDisplayModeControls() {
        displayModeName.setOnClickListener {
            // The label cycles the panel. If the option list is shown, it is hidden. If the MSX or
            // PIP container is shown, the list comes back and the container is hidden. If nothing
            // is shown, the list appears.
            if (displayModeOptions.visibility == View.VISIBLE) {
                displayModeOptions.visibility = View.GONE
            } else if (displayModeMsxContainer.visibility == View.VISIBLE ||
                    displayModePipContainer.visibility == View.VISIBLE) {
                displayModeOptions.visibility = View.VISIBLE
                displayModeMsxContainer.visibility = View.GONE
                displayModePipContainer.visibility = View.GONE
            } else {
                displayModeOptions.visibility = View.VISIBLE
            }
        }
        setupDisplayModeRgb()
        setupThermalOnlyOption()
        setupMsxOption()
        setupDisplayModePip()
        loadDisplayMode()
    }

    /**
     * Uses the last entry of the picker data as the fallback, so it relies on the picker holding
     * at least one palette name.
     */
    private fun showLastColorPalette() {
        val index = colorPalettePicker.data.size - 1
        val item = colorPalettePicker.data[index]
        colorPalettePicker.k(index, false)
        if (item is String) {
            colorPaletteName.text = item
        }
    }

    /**
     * The horizontal counterpart of loadDualFeedVerticalAlignment. A received offset is converted
     * to progress in applyHorizontalAlignment.
     */
    private fun loadDualFeedHorizontalAlignment() {
        djiManager.getDualFeedHorizontalOffset(object :
                CommonCallbacks.CompletionCallbackWith<Int> {
            override fun onSuccess(value: Int?) {
                value?.also {
                    applyHorizontalAlignment(it)
                }
            }

            override fun onFailure(error: DJIError?) {
                error?.also {
                    Log.e(logTag,
                            "Error when getting dual feed horizontal alignment: ${it.description}")
                }
            }
        })
    }

    /**
     * Example: with getIsXt2 false, offset 0 becomes progress 40, the middle of the 0 to 80 bar.
     */
    private fun verticalValueToProgress(value: Int): Int {
        return if (djiManager.getIsXt2()) {
            value - dualFeedVerticalMin
        } else {
            value - singleFeedVerticalMin
        }
    }

    /**
     * The fallback for an unknown or unmatched format is the last entry, so the picker data must
     * not be empty when this runs.
     */
    private fun showLastPhotoFormat() {
        val position = photoFileFormatPicker.data.size - 1
        val item = photoFileFormatPicker.data[position]
        photoFileFormatPicker.k(position, false)
        if (item is String) {
            photoFileFormatName.text = item
        }
    }

    private fun setupPipControls() {
        setupPipTopButtons()
        setupPipCenterButtons()
        setupPipBottomButtons()
    }

    private fun requestRoi(roiSettings: ThermalROI) {
        setRoiOnCamera(roiSettings)
    }

    /**
     * Same ToggleButton handling as the center row: a click on the selected toggle keeps it
     * selected without a request, and a click on another toggle sends its position.
     */
    private fun setupPipTopButtons() {
        pipTopLeft.setOnClickListener {
            if (!pipTopLeft.isChecked) {
                pipTopLeft.isChecked = true
            } else {
                requestPipPosition(PIPPosition.IR_TOP_LEFT)
            }
            pipTopCenter.isChecked = false
            pipTopRight.isChecked = false
            uncheckPipCenterToggles()
            uncheckPipBottomToggles()
        }

        pipTopCenter.setOnClickListener {
            if (!pipTopCenter.isChecked) {
                pipTopCenter.isChecked = true
            } else {
                requestPipPosition(PIPPosition.IR_TOP_CENTER)
            }
            pipTopLeft.isChecked = false
            pipTopRight.isChecked = false
            uncheckPipCenterToggles()
            uncheckPipBottomToggles()
        }

        pipTopRight.setOnClickListener {
            if (!pipTopRight.isChecked) {
                pipTopRight.isChecked = true
            } else {
                requestPipPosition(PIPPosition.IR_TOP_RIGHT)
            }
            pipTopLeft.isChecked = false
            pipTopCenter.isChecked = false
            uncheckPipCenterToggles()
            uncheckPipBottomToggles()
        }
    }

    private fun uncheckPipBottomToggles() {
        pipBottomLeft.isChecked = false
        pipBottomCenter.isChecked = false
        pipBottomRight.isChecked = false
    }

    /**
     * Loading the palette list here also triggers the first palette read, so the picker and name
     * follow the camera once it answers.
     */
    private fun setupColorPaletteName() {
        colorPaletteName.setOnClickListener {
            if (colorPalettePicker.visibility == View.GONE) {
                colorPalettePicker.visibility = View.VISIBLE
            } else {
                colorPalettePicker.visibility = View.GONE
            }
        }
        loadColorPaletteList()
    }

    /**
     * Posted to the view, as with the other apply methods, and dropped if the view no longer
     * exists.
     */
    private fun applyThermalMeasurementMode(mode: ThermalMeasurementMode) {
        view?.post {
            when (mode) {
                ThermalMeasurementMode.DISABLED -> {
                    measurementModeDisabled.isChecked = true
                }
                ThermalMeasurementMode.SPOT_METERING -> {
                    measurementModeSpot.isChecked = true
                }
                else -> {
                    measurementModeDisabled.isChecked = true
                }
            }
        }
    }

    /**
     * The bottom row follows the same rule as the other rows: it clears the other bottom toggles
     * directly and the top and center rows through the helpers.
     */
    private fun setupPipBottomButtons() {
        pipBottomLeft.setOnClickListener {
            if (!pipBottomLeft.isChecked) {
                pipBottomLeft.isChecked = true
            } else {
                requestPipPosition(PIPPosition.IR_BOTTOM_LEFT)
            }
            pipBottomCenter.isChecked = false
            pipBottomRight.isChecked = false
            uncheckPipTopToggles()
            uncheckPipCenterToggles()
        }

        pipBottomCenter.setOnClickListener {
            if (!pipBottomCenter.isChecked) {
                pipBottomCenter.isChecked = true
            } else {
                requestPipPosition(PIPPosition.IR_BOTTOM_CENTER)
            }
            pipBottomLeft.isChecked = false
            pipBottomRight.isChecked = false
            uncheckPipTopToggles()
            uncheckPipCenterToggles()
        }

        pipBottomRight.setOnClickListener {
            if (!pipBottomRight.isChecked) {
                pipBottomRight.isChecked = true
            } else {
                requestPipPosition(PIPPosition.IR_BOTTOM_RIGHT)
            }
            pipBottomLeft.isChecked = false
            pipBottomCenter.isChecked = false
            uncheckPipTopToggles()
            uncheckPipCenterToggles()
        }
    }

    /**
     * Forwards only non-null formats, so a null result leaves the picker unchanged.
     */
    private fun loadPhotoFileFormat() {
        djiManager.getPhotoFileFormat(
                object : CompletionCallbackWith<PhotoFileFormat> {
                    override fun onSuccess(format: PhotoFileFormat?) {
                        format?.also {
                            applyPhotoFileFormat(it)
                        }
                    }

                    override fun onFailure(error: DJIError?) {
                        error?.also {
                            Log.e(logTag,
                                    "Error when getting thermal photo file format: ${it.description}")
                        }
                    }
                })

        // Attaches the listener immediately so user selections work even if the camera read fails.
        // applyPhotoFileFormat removes it and attaches it again around its own positioning.
        attachPhotoFormatListener()
    }

    /**
     * Read during setup, on reconnect and after a failed set. Only successful non-null results
     * reach applyThermalMeasurementMode.
     */
    private fun loadThermalMeasurementMode() {
        djiManager.getThermalMeasurementMode(object :
                CommonCallbacks.CompletionCallbackWith<ThermalMeasurementMode> {
            override fun onSuccess(mode: ThermalMeasurementMode?) {
                mode?.also {
                    applyThermalMeasurementMode(it)
                }
            }

            override fun onFailure(error: DJIError?) {
                error?.also {
                    Log.e(logTag,
                            "Error when getting thermal measurement mode: ${it.description}")
                }
            }
        })
    }

    /**
     * Called after a failed palette set. It repeats the full load, including attaching the picker
     * listener again.
     */
    private fun reloadThermalPalette() {
        loadThermalPalette()
    }
}
