/*
 * Settings screen that shows and edits camera options on the drone: the thermal palette and photo
 * format, the remote controller's secondary video link, its HDMI/SDI output port and video format,
 * and automatic quick spin. It also has two switches stored only in local preferences. Views are
 * bound in onCreateView, then the name helpers are built and every control gets its listener and
 * picker rows. Drone values arrive through asynchronous callbacks from djiManager and
 * djiSettingsManager, are moved onto the UI thread, and are written into the controls. The palette
 * and video-format pickers drop their selection listener while a fetched value is placed and get
 * it back afterwards. Thermal controls refresh on start and on diagnostics or drone-off events;
 * the remote-controller sections follow refreshState, which the connect and disconnect events
 * call.
 */
package com.velladex.groundcontrol.ui.fragment.settings

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import b.a.a.d_2

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.dji.camera.PhotoFileFormatNames
import com.velladex.groundcontrol.dji.camera.ThermalPaletteNames
import com.velladex.groundcontrol.ui.view.AppWheelPicker

import dji.common.camera.SettingsDefinitions.PhotoFileFormat
import dji.common.camera.SettingsDefinitions.ThermalPalette
import dji.common.error.DJIError
import dji.common.remotecontroller.SecondaryVideoFormat
import dji.common.remotecontroller.SecondaryVideoOutputPort
import dji.common.util.CommonCallbacks

import org.greenrobot.eventbus.Subscribe

class CameraAndImageryFragment : BaseSettingsFragment() {
    /**
     * Log tag used by the thermal selection listeners when a write to the camera fails.
     */
    private val tag = CameraAndImageryFragment::class.java.simpleName

    @BindView(R.id.thermal_palette_picker)
    lateinit var thermalPalettePicker: AppWheelPicker

    @BindView(R.id.thermal_palette_description)
    lateinit var thermalPaletteDescription: TextView

    @BindView(R.id.thermal_photo_format_picker)
    lateinit var thermalPhotoFormatPicker: AppWheelPicker

    @BindView(R.id.thermal_photo_format_description)
    lateinit var thermalPhotoFormatDescription: TextView

    @BindView(R.id.automatic_quickspin)
    lateinit var autoQuickspinSwitch: SwitchCompat

    @BindView(R.id.automatic_quickspin_description)
    lateinit var autoQuickspinDescription: TextView

    @BindView(R.id.rc_hdmi_link)
    lateinit var rcHdmiLinkEnabledSwitch: SwitchCompat

    @BindView(R.id.rc_hdmi_link_description)
    lateinit var rcHdmiLinkDescription: TextView

    @BindView(R.id.video_output_port)
    lateinit var videoPortPortDescription: TextView

    @BindView(R.id.hdmi_option)
    lateinit var hdmiOption: RadioButton

    @BindView(R.id.sdi_option)
    lateinit var sdiOption: RadioButton

    @BindView(R.id.video_port_output_settings_description)
    lateinit var videoPortOutputSettingsDescription: TextView

    @BindView(R.id.video_port_picker)
    lateinit var videoPortOutputSettingsPicker: AppWheelPicker

    @BindView(R.id.auto_upload_low_resolution_photos)
    lateinit var autoUploadLowResolutionsPhotosSwitch: SwitchCompat

    @BindView(R.id.display_exposure)
    lateinit var displayExposureSwitch: SwitchCompat

    /**
     * Both helpers stay null if initManagers ran without a context. In that case the thermal
     * pickers get no rows, and every fetched value falls back to the last-entry path.
     */
    private var thermalPaletteHelper: ThermalPaletteNames? = null
    private var thermalPhotoFormatHelper: PhotoFileFormatNames? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_settings_camera_and_imagery, container, false)
        // Binding must come before initManagers and bindAllControls, because both of them touch
        // the @BindView fields, and lateinit fields throw if read before they are assigned.
        ButterKnife.bind(this, view)

        // Runs before bindAllControls because the thermal pickers take their rows from the helpers
        // created here.
        initManagers()

        bindAllControls()

        return view
    }

    override fun onStart() {
        super.onStart()

        // Only the thermal section is refreshed on every start. The remote-controller and video
        // sections are refreshed through refreshState.
        updateThermalSection()
    }

    /**
     * Initializes the managers to be used by the fragment.
     */
    private fun initManagers() {
        // Copied into a local so the null check below smart-casts it for the helper constructors.
        val context: Context? = context

        if (context == null)
            return

        thermalPaletteHelper = ThermalPaletteNames(context)
        thermalPhotoFormatHelper = PhotoFileFormatNames(context)
    }

    /**
     * Binds click and change listeners to the fragment's controls (button and pickers).
     */
    private fun bindAllControls() {
        // Each control gets its listener here, before any drone value has been fetched. The
        // video-format and thermal pickers receive their selection listeners later, once a fetched
        // value has been placed.
        bindRcHdmiLinkSwitch()

        bindVideoPortRadios()
        populateVideoPortPicker()

        bindAutoUploadSwitch()

        bindDisplayExposureSwitch()

        bindAutoQuickspinSwitch()

        populateThermalPalettePicker()
        populateThermalPhotoFormatPicker()
    }

    private fun bindHdmiOption() {
        hdmiOption.setOnClickListener {
            // The write happens only when the click leaves the radio checked, so clicking an
            // already-checked option just sends the same port again.
            if (hdmiOption.isChecked) {
                djiSettingsManager.setSecondaryVideoOutputPort(
                    SecondaryVideoOutputPort.HDMI,
                    object : CommonCallbacks.CompletionCallback<DJIError?> {
                        override fun onResult(djiError: DJIError?) {
                            if (djiError != null) {
                                logError(djiError)
                            }

                            // The port is fetched again whether or not the write failed, so the
                            // radios end up matching the drone. When the port is HDMI or SDI, that
                            // fetch also goes on to load the format for that port.
                            fetchVideoOutputPort()
                        }
                    }
                )
            }
        }
    }

    private fun bindRcHdmiLinkSwitch() {
        // The new state is sent straight to the drone. The callback passes false to
        // refreshRcHdmiLink, so only the switch and section state are re-read and the output port
        // is not fetched again.
        rcHdmiLinkEnabledSwitch.setOnCheckedChangeListener { _, isChecked ->
            djiSettingsManager.setSecondaryVideoOutputEnabled(
                isChecked,
                object : CommonCallbacks.CompletionCallback<DJIError?> {
                    override fun onResult(djiError: DJIError?) {
                        if (djiError != null) {
                            logError(djiError)
                        }

                        refreshRcHdmiLink(false)
                    }
                }
            )
        }
    }

    private fun bindSdiOption() {
        sdiOption.setOnClickListener {
            if (sdiOption.isChecked) {
                djiSettingsManager.setSecondaryVideoOutputPort(
                    SecondaryVideoOutputPort.SDI,
                    object : CommonCallbacks.CompletionCallback<DJIError?> {
                        override fun onResult(djiError: DJIError?) {
                            if (djiError != null) {
                                logError(djiError)
                            }

                            fetchVideoOutputPort()
                        }
                    }
                )
            }
        }
    }

    private fun bindAutoQuickspinSwitch() {
        // The switch starts disabled and is only enabled by refreshAutoQuickspin once the model is
        // known to support it.
        setAutoQuickspinEnabled(false)

        autoQuickspinSwitch.setOnCheckedChangeListener { _, isChecked ->
            djiSettingsManager.setAutoQuickSpinEnabled(
                isChecked,
                object : CommonCallbacks.CompletionCallback<DJIError?> {
                    override fun onResult(djiError: DJIError?) {
                        if (djiError != null) {
                            logError(djiError)
                        }

                        // The callback may run off the main thread, and refreshAutoQuickspin
                        // changes views before it makes its own fetch, so it is posted to the UI
                        // thread. If the fragment is detached, nothing happens.
                        activity?.runOnUiThread { refreshAutoQuickspin() }
                    }
                }
            )
        }
    }

    private fun bindAutoUploadSwitch() {
        // The stored value is applied before the listener is attached, so restoring it does not
        // write the same preference back.
        autoUploadLowResolutionsPhotosSwitch.isChecked =
            sharedPreferencesModule.isAutoUploadLowResolutionPhotos()

        autoUploadLowResolutionsPhotosSwitch.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferencesModule.setAutoUploadLowResolutionPhotos(isChecked)
        }
    }

    private fun bindDisplayExposureSwitch() {
        // As with auto upload, the saved value is set before the listener so the initial restore
        // causes no write.
        displayExposureSwitch.isChecked = sharedPreferencesModule.isExposureSettingsInHud()

        displayExposureSwitch.setOnCheckedChangeListener { _, isChecked ->
            sharedPreferencesModule.setExposureSettingsInHud(isChecked)
        }
    }

    /**
     * Populates the thermal palette picker.
     */
    private fun populateThermalPalettePicker() {
        // The list of palette names depends on the boolean from getIsMavic2EnterpriseDual. A null
        // helper leaves the picker's current data in place.
        val paletteNames: List<String>? = thermalPaletteHelper
            ?.getColorPaletteNames(
                djiManager.getIsMavic2EnterpriseDual()
            )

        if (paletteNames != null) {
            thermalPalettePicker.data = paletteNames
        }
    }

    /**
     * Populates the thermal photo format picker.
     */
    private fun populateThermalPhotoFormatPicker() {
        val formatNames: List<String>? = thermalPhotoFormatHelper
            ?.getFormatNames()

        if (formatNames != null) {
            thermalPhotoFormatPicker.data = formatNames
        }
    }

    /**
     * Populates the video port picker.
     */
    private fun populateVideoPortPicker() {
        // Rows follow SecondaryVideoFormat.values() order. The drone-to-row mapping in
        // applySecondaryVideoFormat and bindVideoPortPicker works from this row index.
        videoPortOutputSettingsPicker.data = buildVideoFormatLabels()
    }

    /**
     * Builds a list of the secondary video format labels.
     *
     * @return A list of video format labels.
     */
    private fun buildVideoFormatLabels(): List<String> =
        SecondaryVideoFormat.values().map { formatResolutionLabel(it) }

    /**
     * Gets a resolution label based on the given secondary video format.
     *
     * @param secondaryVideoFormat Video format to extract the resolution from.
     * @return The resolution label.
     */
    private fun formatResolutionLabel(secondaryVideoFormat: SecondaryVideoFormat): String {
        // Labels are fixed strings, not resources. Any other format, including UNKNOWN, gets the
        // localized unknown string, so several rows can share that label.
        return when (secondaryVideoFormat) {
            SecondaryVideoFormat.RESOLUTION_1080P_24FPS -> "1080p24fps"
            SecondaryVideoFormat.RESOLUTION_1080P_25FPS -> "1080p25fps"
            SecondaryVideoFormat.RESOLUTION_1080P_30FPS -> "1080p30fps"
            SecondaryVideoFormat.RESOLUTION_1080P_50FPS -> "1080p50fps"
            SecondaryVideoFormat.RESOLUTION_1080P_60FPS -> "1080p60fps"
            SecondaryVideoFormat.RESOLUTION_1080I_50FPS -> "1080i50fps"
            SecondaryVideoFormat.RESOLUTION_1080I_60FPS -> "1080i60fps"
            SecondaryVideoFormat.RESOLUTION_720P_24FPS -> "720p24fps"
            SecondaryVideoFormat.RESOLUTION_720P_25FPS -> "720p25fps"
            SecondaryVideoFormat.RESOLUTION_720P_30FPS -> "720p30fps"
            SecondaryVideoFormat.RESOLUTION_720P_50FPS -> "720p50fps"
            SecondaryVideoFormat.RESOLUTION_720P_60FPS -> "720p60fps"
            else -> context!!.resources.getString(R.string.unknown)
        }
    }

    private fun bindVideoPortRadios() {
        bindHdmiOption()

        bindSdiOption()
    }

    /**
     * Sets whether or not the thermal picker is enabled.
     */
    private fun setThermalPaletteEnabled(enabled: Boolean) {
        thermalPaletteDescription.isEnabled = enabled
        thermalPalettePicker.isEnabled = enabled
    }

    /**
     * Sets whether or not the thermal photo format picker is enabled.
     */
    private fun setThermalPhotoFormatEnabled(enabled: Boolean) {
        thermalPhotoFormatDescription.isEnabled = enabled
        thermalPhotoFormatPicker.isEnabled = enabled
    }

    /**
     * Sets whether or not the video port picker is enabled.
     */
    private fun setVideoPortEnabled(enabled: Boolean) {
        videoPortPortDescription.isEnabled = enabled
        hdmiOption.isEnabled = enabled
        sdiOption.isEnabled = enabled
    }

    /**
     * Sets whether or not the auto quick spin button is enabled.
     */
    private fun setAutoQuickspinEnabled(enabled: Boolean) {
        autoQuickspinDescription.isEnabled = enabled
        autoQuickspinSwitch.isEnabled = enabled
    }

    /**
     * Sets whether or not the RC HDMI section is enabled.
     */
    private fun setRcHdmiSectionEnabled(enabled: Boolean) {
        rcHdmiLinkDescription.isEnabled = enabled
        rcHdmiLinkEnabledSwitch.isEnabled = enabled

        // Disabling the link section also disables the HDMI/SDI radios and the format picker, so
        // all secondary-video controls turn on and off together.
        setVideoPortEnabled(enabled)
        videoPortOutputSettingsDescription.isEnabled = enabled
        videoPortOutputSettingsPicker.isEnabled = enabled
    }

    /**
     * Selects the last entry of the thermal palette picker.
     */
    private fun selectLastThermalPalette() {
        // For a picker of 5 names, size - 1 gives index 4. This is the fallback row for unknown or
        // unmatched values.
        thermalPalettePicker.k(thermalPalettePicker.data.size - 1, false)
    }

    /**
     * Selects the last entry of the thermal photo format picker.
     */
    private fun selectLastThermalPhotoFormat() {
        thermalPhotoFormatPicker.k(thermalPhotoFormatPicker.data.size - 1, false)
    }

    /**
     * Updates the thermal section depending on whether a thermal camera is installed.
     */
    private fun updateThermalSection() {
        // With no thermal camera, both pickers are disabled and their listeners removed, so moving
        // them sends nothing to the drone.
        if (djiManager.thermalCamera != null) {
            fetchThermalPhotoFormat()

            fetchThermalPalette()
        } else {
            setThermalPaletteEnabled(false)
            setThermalPhotoFormatEnabled(false)

            thermalPalettePicker.setOnItemSelectedListener(null)
            thermalPhotoFormatPicker.setOnItemSelectedListener(null)
        }
    }

    /**
     * Fetches the thermal color palette used for the picker.
     */
    private fun fetchThermalPalette() {
        djiManager.getThermalPalette(
            object : CommonCallbacks.CompletionCallbackWith<ThermalPalette> {
                override fun onSuccess(thermalPalette: ThermalPalette?) {
                    // SDK callbacks may arrive off the main thread, so view work is posted to the
                    // UI thread. A detached fragment drops the result.
                    activity?.runOnUiThread {
                        if (thermalPalette == null) {
                            setThermalPaletteEnabled(false)
                        } else {
                            setThermalPaletteEnabled(true)

                            // The listener is cleared before the fetched value is placed and
                            // rebound at the end. This way, any selection callback fired during
                            // placement does not reach code that writes the palette back to the
                            // drone.
                            thermalPalettePicker.setOnItemSelectedListener(null)

                            // Fallback order: UNKNOWN, an empty name, or a name not among the
                            // picker rows all fall back to the last row. For example, with 5 rows
                            // and indexOf returning -1, index 4 is used.
                            if (thermalPalette == ThermalPalette.UNKNOWN) {
                                selectLastThermalPalette()
                            } else {
                                val paletteName: String? = thermalPaletteHelper?.getColorPaletteName(
                                    thermalPalette
                                )

                                if (!TextUtils.isEmpty(paletteName)) {
                                    val index: Int = thermalPalettePicker.data.indexOf(paletteName)

                                    if (index >= 0) {
                                        thermalPalettePicker.k(index, false)
                                    } else {
                                        selectLastThermalPalette()
                                    }
                                } else {
                                    selectLastThermalPalette()
                                }
                            }

                            bindThermalPaletteSelection()
                        }
                    }
                }

                // On failure the enabled state and the listener are left as they were, so a failed
                // first fetch keeps a picker with no selection listener.
                override fun onFailure(djiError: DJIError) {
                    logError(djiError)
                }
            }
        )
    }

    /**
     * Fetches the thermal photo format used for the picker.
     */
    private fun fetchThermalPhotoFormat() {
        djiManager.getPhotoFileFormat(
            object : CommonCallbacks.CompletionCallbackWith<PhotoFileFormat> {
                override fun onSuccess(photoFileFormat: PhotoFileFormat?) {
                    activity?.runOnUiThread {
                        if (photoFileFormat == null) {
                            setThermalPhotoFormatEnabled(false)
                        } else {
                            setThermalPhotoFormatEnabled(true)

                            // Same fallback rules as the palette. Unlike the palette path, the
                            // existing selection listener stays attached while the fetched format
                            // is placed.
                            if (photoFileFormat == PhotoFileFormat.UNKNOWN) {
                                selectLastThermalPhotoFormat()
                            } else {
                                val photoFormatName: String? = thermalPhotoFormatHelper
                                    ?.getFormatName(
                                        photoFileFormat
                                    )

                                if (!TextUtils.isEmpty(photoFormatName)) {
                                    val index: Int = thermalPhotoFormatPicker.data.indexOf(
                                        photoFormatName
                                    )

                                    if (index >= 0) {
                                        thermalPhotoFormatPicker.k(index, false)
                                    } else {
                                        selectLastThermalPhotoFormat()
                                    }
                                } else {
                                    selectLastThermalPhotoFormat()
                                }
                            }

                            bindThermalPhotoFormatSelection()
                        }
                    }
                }

                override fun onFailure(djiError: DJIError) {
                    logError(djiError)
                }
            }
        )
    }

    /**
     * Fetches the secondary video output port setting for the drone.
     */
    private fun fetchVideoOutputPort() {
        djiSettingsManager.fetchSecondaryVideoOutputPort(
            object : CommonCallbacks.CompletionCallbackWith<SecondaryVideoOutputPort?> {
                override fun onSuccess(outputPort: SecondaryVideoOutputPort?) {
                    // Guard for a detached fragment. Without it, the activity!! below would throw.
                    if (activity == null)
                        return

                    activity!!.runOnUiThread {
                        if (outputPort == null) {
                            setVideoPortEnabled(false)
                            return@runOnUiThread
                        }

                        setVideoPortEnabled(true)

                        // HDMI checks its radio and loads the HDMI format. SDI checks its radio
                        // and loads the SDI format. Any other port value leaves the radios
                        // unchanged and loads no format.
                        when (outputPort) {
                            SecondaryVideoOutputPort.HDMI -> {
                                hdmiOption.isChecked = true
                                fetchSecondaryVideoFormat()
                            }

                            SecondaryVideoOutputPort.SDI -> {
                                sdiOption.isChecked = true
                                fetchVideoFormatFallback()
                            }

                            else -> {
                            }
                        }
                    }
                }

                override fun onFailure(djiError: DJIError) {
                    logError(djiError)
                }
            }
        )
    }

    /**
     * Fetches the secondary video format for the SDI port.
     */
    private fun fetchVideoFormatFallback() {
        // Called both after the port resolves to SDI and after a failed SDI format write, so the
        // picker is set back to the drone's value.
        djiSettingsManager.fetchSdiVideoFormat(object : CommonCallbacks.CompletionCallbackWith<SecondaryVideoFormat?> {
            override fun onSuccess(secondaryVideoOutputPort: SecondaryVideoFormat?) {
                applySecondaryVideoFormat(secondaryVideoOutputPort)
            }

            override fun onFailure(djiError: DJIError) {
                logError(djiError)
                // On a failed read, UNKNOWN is still applied, so the picker is moved to UNKNOWN's
                // value and its listener is rebound.
                applySecondaryVideoFormat(SecondaryVideoFormat.UNKNOWN)
            }
        })
    }

    /**
     * Fetches the secondary video format for the HDMI port.
     */
    private fun fetchSecondaryVideoFormat() {
        // Reached after the port resolves to HDMI, or after a failed HDMI format write.
        djiSettingsManager.fetchHdmiVideoFormat(object : CommonCallbacks.CompletionCallbackWith<SecondaryVideoFormat?> {
            override fun onSuccess(secondaryVideoOutputPort: SecondaryVideoFormat?) {
                applySecondaryVideoFormat(secondaryVideoOutputPort)
            }

            override fun onFailure(djiError: DJIError) {
                logError(djiError)
                applySecondaryVideoFormat(SecondaryVideoFormat.UNKNOWN)
            }
        })
    }

    private fun applySecondaryVideoFormat(secondaryVideoOutputPort: SecondaryVideoFormat?) {
        if (activity == null)
            return

        activity!!.runOnUiThread {
            // A null format leaves the picker position and whatever listener it had unchanged.
            if (secondaryVideoOutputPort == null)
                return@runOnUiThread

            // The listener is removed while the fetched format is placed and rebound right after,
            // so placing it does not send a format write to the drone.
            videoPortOutputSettingsPicker.setOnItemSelectedListener(null)
            // value() is used as the picker row. This matches the label list only when each
            // format's value equals its position in values().
            videoPortOutputSettingsPicker.k(
                secondaryVideoOutputPort.value(),
                false
            )
            bindVideoPortPicker()
        }
    }

    /**
     * Binds the video port picker.
     */
    private fun bindVideoPortPicker() {
        videoPortOutputSettingsPicker.setOnItemSelectedListener(object : d_2.a_2 {
            override fun a(picker: d_2?, item: Any?, position: Int) {
                // The chosen row is passed back to the picker's k call before the format is
                // resolved.
                videoPortOutputSettingsPicker.k(position, false)

                // The row index is turned back into a format with find. If the row resolves to
                // UNKNOWN, nothing is sent.
                val secondaryVideoFormat: SecondaryVideoFormat = SecondaryVideoFormat.find(position)

                if (secondaryVideoFormat != SecondaryVideoFormat.UNKNOWN) {
                    // The target port is taken from the radio state, not from the drone. Any state
                    // other than HDMI checked writes the SDI format.
                    if (hdmiOption.isChecked) {
                        djiSettingsManager.setHdmiVideoFormat(
                            secondaryVideoFormat,
                            object : CommonCallbacks.CompletionCallback<DJIError?> {
                                override fun onResult(djiError: DJIError?) {
                                    if (djiError != null) {
                                        logError(djiError)
                                        // Only on error is the HDMI format fetched again, which
                                        // puts the picker back on the drone's value. On success
                                        // the picker keeps the user's row.
                                        fetchSecondaryVideoFormat()
                                    }
                                }
                            }
                        )
                    } else {
                        djiSettingsManager.setSdiVideoFormat(
                            secondaryVideoFormat,
                            object : CommonCallbacks.CompletionCallback<DJIError?> {
                                override fun onResult(djiError: DJIError?) {
                                    if (djiError != null) {
                                        logError(djiError)
                                        // Only on error is the SDI format fetched again to undo
                                        // the failed selection.
                                        fetchVideoFormatFallback()
                                    }
                                }
                            }
                        )
                    }
                }
            }
        })
    }

    /**
     * Fetches whether or not the auto quick spin is enabled.
     */
    private fun refreshAutoQuickspin() {
        // Legacy models get a disabled switch and no fetch. Supported models enable it first, and
        // a null reply disables it again.
        val notLegacyModel: Boolean = djiSettingsManager.isNotLegacyModel()

        setAutoQuickspinEnabled(notLegacyModel)

        if (notLegacyModel) {
            djiSettingsManager.fetchQuickSpinEnabled(
                object : CommonCallbacks.CompletionCallbackWith<Boolean?> {
                    override fun onSuccess(enabled: Boolean?) {
                        activity?.runOnUiThread(
                            Runnable setQuickspin@{
                                if (enabled == null) {
                                    setAutoQuickspinEnabled(false)
                                    return@setQuickspin
                                }

                                // Setting isChecked here goes through the switch's change listener
                                // when the value differs, which sends the same value back to the
                                // drone.
                                autoQuickspinSwitch.isChecked = enabled
                            }
                        )
                    }

                    override fun onFailure(djiError: DJIError) {
                        logError(djiError)
                    }
                }
            )
        }
    }

    /**
     * Fetches the RC HDMI link. Also disables the section for legacy models.
     *
     * @param fetchPortIfLinked Whether to fetch the secondary video port output, if the HDMI is
     * linked.
     */
    private fun refreshRcHdmiLink(fetchPortIfLinked: Boolean) {
        // Legacy models never query the link and just disable the whole secondary-video section.
        if (!djiSettingsManager.isNotLegacyModel()) {
            setRcHdmiSectionEnabled(false)
            return
        }

        djiSettingsManager.fetchSecondaryVideoOutputEnabled(
            object : CommonCallbacks.CompletionCallbackWith<Boolean?> {
                override fun onSuccess(enabled: Boolean?) {
                    if (activity == null) {
                        return
                    }

                    activity!!.runOnUiThread {
                        // A null reply disables the section without touching the switch or the
                        // port.
                        if (enabled == null) {
                            setRcHdmiSectionEnabled(false)
                            return@runOnUiThread
                        }

                        setRcHdmiSectionEnabled(true)

                        // A change here runs the switch listener, which writes the value to the
                        // drone and calls this method again with false, so the port is not
                        // re-fetched.
                        rcHdmiLinkEnabledSwitch.isChecked = enabled

                        // The port is fetched whenever the flag is true, whatever the link's
                        // enabled value was.
                        if (fetchPortIfLinked)
                            fetchVideoOutputPort()
                    }
                }

                override fun onFailure(djiError: DJIError) {
                    logError(djiError)
                }
            }
        )
    }

    private fun restoreDroneState() {
        // Only drones reporting Lightbridge get the full chain: link state, then output port, then
        // that port's video format.
        if (djiSettingsManager.hasLightbridge()) {
            refreshRcHdmiLink(true)
        } else {
            setRcHdmiSectionEnabled(false)
        }

        // Quick spin is refreshed only with a flight controller. Without one, the switch keeps its
        // current enabled state.
        if (djiSettingsManager.hasFlightController()) {
            refreshAutoQuickspin()
        }
    }

    override fun refreshState() {
        // With no remote controller, the secondary-video section is disabled and the format
        // picker's listener removed, so the picker sends nothing.
        if (djiSettingsManager.hasRemoteController()) {
            restoreDroneState()
        } else {
            setRcHdmiSectionEnabled(false)

            videoPortOutputSettingsPicker.setOnItemSelectedListener(null)
        }
    }

    /**
     * EventBus in its default mode delivers on the posting thread, so each handler moves its view
     * work onto the UI thread and ignores events while detached.
     */
    @Subscribe
    fun onDjiConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        if (activity == null) {
            return
        }

        activity!!.runOnUiThread { refreshState() }
    }

    @Subscribe
    fun onDjiDisconnectedEvent(droneDisconnectedEvent: DroneDisconnectedEvent) {
        if (activity == null) {
            return
        }

        activity!!.runOnUiThread { refreshState() }
    }

    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(
        droneDiagnosticsStateChangeEvent: DroneDiagnosticsStateChangeEvent
    ) {
        if (activity == null) {
            return
        }

        activity!!.runOnUiThread {
            // Diagnostics and drone-off events re-check the thermal camera, enabling and loading
            // the thermal pickers or disabling them.
            updateThermalSection()
        }
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        if (activity == null) {
            return
        }

        activity!!.runOnUiThread {
            updateThermalSection()
        }
    }

    /**
     * Defines the listener behavior for when a palette is selected on the thermal palette picker.
     */
    private fun bindThermalPaletteSelection() {
        // Each call attaches a new listener instance. It happens only after a successful palette
        // fetch has placed the current value.
        thermalPalettePicker.setOnItemSelectedListener(ThermalPaletteSelectionListener())
    }

    /**
     * Declared inner so it can reach the picker, the helper and djiManager on the fragment.
     */
    private inner class ThermalPaletteSelectionListener : d_2.a_2 {
        override fun a(picker: d_2?, o: Any?, position: Int) {
            thermalPalettePicker.k(position, false)
            thermalPalettePicker.k(position, false)

            // The row is read from the picker's data using the callback position, so the position
            // must be within that list.
            val selectedPalette: Any? = thermalPalettePicker.data[position]

            if (selectedPalette != null && selectedPalette is String) {
                // The chosen name is mapped back to a palette through the same helper that
                // produced the rows. A null helper or an unmatched name sends nothing.
                val thermalPalette: ThermalPalette? = thermalPaletteHelper
                    ?.findThermalPalette(
                        selectedPalette
                    )

                if (thermalPalette != null) {
                    djiManager.setThermalPalette(
                        thermalPalette,
                        object : CommonCallbacks.CompletionCallback<DJIError> {
                            override fun onResult(djiError: DJIError?) {
                                if (djiError != null) {
                                    Log.e(
                                        tag,
                                        "Error when setting color palette " + thermalPalette.name + ": " + djiError.getDescription()
                                    )

                                    // After a failed write the palette is fetched again. That
                                    // fetch resets the picker to the drone's value and rebinds
                                    // this listener.
                                    fetchThermalPalette()
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Defines the listener behavior for when a file format is selected on the thermal file format
     * picker.
     */
    private fun bindThermalPhotoFormatSelection() {
        thermalPhotoFormatPicker.setOnItemSelectedListener(
            object : d_2.a_2 {
                override fun a(picker: d_2?, o: Any?, position: Int) {
                    val selectedPhotoFormat = thermalPhotoFormatPicker.data[position]

                    // Rows that are not strings are ignored. The chosen name is mapped back to a
                    // format through the helper that built the rows.
                    if (selectedPhotoFormat != null && selectedPhotoFormat is String) {
                        val selectedFormat: PhotoFileFormat? =
                            thermalPhotoFormatHelper?.findPhotoFileFormat(
                                selectedPhotoFormat
                            )

                        if (selectedFormat != null) {
                            djiManager.setPhotoFileFormat(
                                selectedFormat,
                                object : CommonCallbacks.CompletionCallback<DJIError> {
                                    override fun onResult(djiError: DJIError?) {
                                        if (djiError != null) {
                                            Log.e(
                                                tag,
                                                "Error when getting thermal file format " + selectedFormat.name + ": " + djiError.getDescription()
                                            )

                                            // After a failed write the format is fetched again,
                                            // which moves the picker back to the drone's format
                                            // and attaches a new selection listener.
                                            fetchThermalPhotoFormat()
                                        }
                                    }
                                }
                            )
                        }
                    }
                }
            }
        )
    }
}
