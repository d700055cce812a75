/*
 * Lets the user choose which action each of the remote controller's two custom buttons (C1 and C2)
 * performs, and keeps two wheel pickers in step with what the controller reports. refreshState is
 * the entry point: when an aircraft is linked, it fills both pickers with the labels allowed for
 * the aircraft model. It then reads the current assignment, either per button when
 * isCustomButtonSupported is true or as one combined tag pair otherwise. A picker choice goes back
 * through actionForLabel to assignButtonAction, or to applyCustomButtonTags, and a write error
 * triggers a fresh read so the pickers show the stored state again. loadLabels must run before any
 * mapping, since every lookup compares against those label strings.
 */
package com.velladex.groundcontrol.ui.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.ui.view.AppWheelPicker
import dji.common.error.DJIError
import dji.common.product.Model
import dji.common.remotecontroller.CustomButtonTags
import dji.common.remotecontroller.ProfessionalRC.ButtonAction
import dji.common.remotecontroller.ProfessionalRC.CustomizableButton
import dji.common.util.CommonCallbacks.CompletionCallback
import dji.common.util.CommonCallbacks.CompletionCallbackWith
import org.greenrobot.eventbus.Subscribe

/**
 * Settings screen that lets the user assign actions to the remote controller's
 * C1 and C2 custom buttons.
 */
class RcCustomizationSettingsFragment : BaseSettingsFragment() {

    @BindView(R.id.c2_right)
    lateinit var c2RightOptionPicker: AppWheelPicker

    @BindView(R.id.c1_left)
    lateinit var c1LeftOptionPicker: AppWheelPicker

    /**
     * Option list shown by both pickers; a picker position is an index into this list, so it must
     * only be replaced together with the pickers' data, as setOptions does.
     */
    private lateinit var values: List<String>

    /**
     * Localized display labels filled by loadLabels; they also serve as the keys of the when
     * mappings, so reading one before loadLabels throws. If two labels resolve to the same text,
     * the first matching branch wins.
     */
    private lateinit var noSet: String
    private lateinit var cameraForwardDown: String
    private lateinit var toggleMapView: String
    private lateinit var clearFlightPlan: String
    private lateinit var toggleFrontLeds: String
    private lateinit var toggleFpvGimbalTo45: String
    private lateinit var expandLiveFpvView: String
    private lateinit var quickSpin: String
    private lateinit var toggleAutoManualFocus: String
    private lateinit var triggerCameraFocus: String
    private lateinit var toggleHistogram: String
    private lateinit var resetGimbal: String
    private lateinit var retractDeployLandingGear: String
    private lateinit var toggleOnOffObstacleAvoidance: String
    private lateinit var toggleGimbal45Degree: String
    private lateinit var confirmActiveTrack: String
    private lateinit var updateHomeDrone: String
    private lateinit var updateHomeRC: String

    /**
     * Runs after a C2 write; success does nothing, while an error re-reads the stored value so the
     * picker stops showing a choice that was not applied. The read uses the same path as the
     * write: per button when custom buttons are supported, combined tags otherwise.
     */
    private val c2Callback = object : CompletionCallback<DJIError?> {
        override fun onResult(djiError: DJIError?) {
            djiError?.let {
                logError(djiError)
                // In case we get an error we fall back to load the values to reset the picker
                if (djiSettingsManager.isCustomButtonSupported()) {
                    loadC2Action()
                } else {
                    loadButtonTags()
                }
            }
        }
    }

    /**
     * Same recovery for C1; on the combined-tag path the re-read updates both pickers, because
     * showButtonTags sets C1 and C2 together.
     */
    private val c1Callback = object : CompletionCallback<DJIError?> {
        override fun onResult(djiError: DJIError?) {
            djiError?.let {
                logError(djiError)
                // In case we get an error we fall back to load the values to reset the picker
                if (djiSettingsManager.isCustomButtonSupported()) {
                    loadC1Action()
                } else {
                    loadButtonTags()
                }
            }
        }
    }

    /**
     * The order matters: populateOptions must set values before the load calls, because their
     * results are turned into indices of that list. When no aircraft is linked, the pickers are
     * only disabled; their data and listeners stay as they were.
     */
    override fun refreshState() {
        if (djiSettingsManager.isAircraftLinked()) {
            enablePickers()
            populateOptions()
            if (djiSettingsManager.isCustomButtonSupported()) {
                loadC2Action()
                loadC1Action()
            } else {
                loadButtonTags()
            }
        } else {
            disablePickers()
        }
    }

    private fun disablePickers() {
        c2RightOptionPicker.isEnabled = false
        c1LeftOptionPicker.isEnabled = false
    }

    private fun enablePickers() {
        c2RightOptionPicker.isEnabled = true
        c1LeftOptionPicker.isEnabled = true
    }

    /**
     * Maps a picker label back to an SDK action by comparing text; null or an unknown label gives
     * NOT_DEFINED. Example: the quickSpin label returns QUICK_SPIN.
     */
    private fun actionForLabel(label: String?): ButtonAction = when (label) {
        noSet -> ButtonAction.NOT_DEFINED
        cameraForwardDown -> ButtonAction.GimbalCenter
        toggleMapView -> ButtonAction.MapSwitch
        clearFlightPlan -> ButtonAction.ClearRoute
        toggleFrontLeds -> ButtonAction.ForeArm
        toggleFpvGimbalTo45 -> ButtonAction.RESET_FPV_GIMBAL
        expandLiveFpvView -> ButtonAction.LiveViewExpand
        quickSpin -> ButtonAction.QUICK_SPIN
        toggleAutoManualFocus -> ButtonAction.AFMF
        triggerCameraFocus -> ButtonAction.Focus
        toggleHistogram -> ButtonAction.Histogram
        resetGimbal -> ButtonAction.GimbalYaw
        retractDeployLandingGear -> ButtonAction.TOGGLE_LANDING_GEAR
        toggleOnOffObstacleAvoidance -> ButtonAction.CloseFrontAss
        toggleGimbal45Degree -> ButtonAction.CUSTOM101
        confirmActiveTrack -> ButtonAction.CUSTOM102
        updateHomeDrone -> ButtonAction.UpdateHomeDrone
        updateHomeRC -> ButtonAction.UpdateHomeRC
        else -> ButtonAction.NOT_DEFINED
    }

    /**
     * Builds a full tag pair from the current positions of both pickers, so changing one button
     * also resends the other button's current choice. Each action's value() is narrowed to Short
     * for the builder.
     */
    private fun buildButtonTags(): CustomButtonTags = CustomButtonTags.Builder()
        .c1ButtonTag(actionForLabel(values[c1LeftOptionPicker.selectedItemPosition]).value().toShort())
        .c2ButtonTag(actionForLabel(values[c2RightOptionPicker.selectedItemPosition]).value().toShort())
        .build()

    /**
     * Default option list, used at view creation and for models outside the two groups in
     * populateOptions. The order here is the order the pickers show and the index space of values.
     */
    private fun collectLabels(): List<String> {
        val options = ArrayList<String>()
        options.add(noSet)
        options.add(cameraForwardDown)
        options.add(toggleMapView)
        options.add(clearFlightPlan)
        options.add(toggleFrontLeds)
        options.add(expandLiveFpvView)
        options.add(toggleAutoManualFocus)
        options.add(triggerCameraFocus)
        options.add(toggleHistogram)
        options.add(toggleOnOffObstacleAvoidance)
        options.add(toggleGimbal45Degree)
        options.add(confirmActiveTrack)
        options.add(updateHomeDrone)
        options.add(updateHomeRC)
        return options
    }

    /**
     * Converts a raw tag number from CustomButtonTags to a picker index. Unknown numbers map to
     * noSet. A label missing from the current list gives index 0, which is noSet in every list
     * built here. Example: with the default list, the value of MapSwitch maps to toggleMapView at
     * index 2, while GimbalYaw maps to resetGimbal, which is absent, and so gives 0.
     */
    private fun indexOfAction(actionValue: Int): Int {
        val label = when (actionValue) {
            ButtonAction.NOT_DEFINED.value() -> noSet
            ButtonAction.GimbalCenter.value() -> cameraForwardDown
            ButtonAction.MapSwitch.value() -> toggleMapView
            ButtonAction.ClearRoute.value() -> clearFlightPlan
            ButtonAction.ForeArm.value() -> toggleFrontLeds
            ButtonAction.RESET_FPV_GIMBAL.value() -> toggleFpvGimbalTo45
            ButtonAction.LiveViewExpand.value() -> expandLiveFpvView
            ButtonAction.QUICK_SPIN.value() -> quickSpin
            ButtonAction.AFMF.value() -> toggleAutoManualFocus
            ButtonAction.Focus.value() -> triggerCameraFocus
            ButtonAction.Histogram.value() -> toggleHistogram
            ButtonAction.GimbalYaw.value() -> resetGimbal
            ButtonAction.TOGGLE_LANDING_GEAR.value() -> retractDeployLandingGear
            ButtonAction.CloseFrontAss.value() -> toggleOnOffObstacleAvoidance
            ButtonAction.CUSTOM101.value() -> toggleGimbal45Degree
            ButtonAction.CUSTOM102.value() -> confirmActiveTrack
            ButtonAction.UpdateHomeDrone.value() -> updateHomeDrone
            ButtonAction.UpdateHomeRC.value() -> updateHomeRC
            else -> noSet
        }
        val idx = values.indexOf(label)
        return if (idx < 0) 0 else idx
    }

    /**
     * Typed counterpart of indexOfAction for the per-button read path; callers look the result up
     * in values and clamp a missing label (-1) to 0 themselves.
     */
    private fun labelForAction(action: ButtonAction): String = when (action) {
        ButtonAction.NOT_DEFINED -> noSet
        ButtonAction.GimbalCenter -> cameraForwardDown
        ButtonAction.MapSwitch -> toggleMapView
        ButtonAction.ClearRoute -> clearFlightPlan
        ButtonAction.ForeArm -> toggleFrontLeds
        ButtonAction.RESET_FPV_GIMBAL -> toggleFpvGimbalTo45
        ButtonAction.LiveViewExpand -> expandLiveFpvView
        ButtonAction.QUICK_SPIN -> quickSpin
        ButtonAction.AFMF -> toggleAutoManualFocus
        ButtonAction.Focus -> triggerCameraFocus
        ButtonAction.Histogram -> toggleHistogram
        ButtonAction.GimbalYaw -> resetGimbal
        ButtonAction.TOGGLE_LANDING_GEAR -> retractDeployLandingGear
        ButtonAction.CloseFrontAss -> toggleOnOffObstacleAvoidance
        ButtonAction.CUSTOM101 -> toggleGimbal45Degree
        ButtonAction.CUSTOM102 -> confirmActiveTrack
        ButtonAction.UpdateHomeDrone -> updateHomeDrone
        ButtonAction.UpdateHomeRC -> updateHomeRC
        else -> noSet
    }

    /**
     * Combined read for controllers without per-button support. A result goes to showButtonTags,
     * which does its view work on the UI thread; a failure is only logged and leaves the pickers
     * unchanged.
     */
    private fun loadButtonTags() {
        djiSettingsManager.fetchCustomButtonTags(object : CompletionCallbackWith<CustomButtonTags> {
            override fun onSuccess(customButtonTags: CustomButtonTags?) {
                showButtonTags(customButtonTags)
            }

            override fun onFailure(error: DJIError) {
                logError(error)
            }
        })
    }

    /**
     * Per-button read for C1; a null action on success is ignored by showC1Action, and a failure
     * only logs, leaving the picker where it was.
     */
    private fun loadC1Action() {
        djiSettingsManager.fetchCustomizedButtonAction(
            CustomizableButton.C1,
            object : CompletionCallbackWith<ButtonAction?> {
                override fun onSuccess(action: ButtonAction?) {
                    showC1Action(action)
                }

                override fun onFailure(error: DJIError) {
                    logError(error)
                }
            }
        )
    }

    /**
     * Per-button read for C2, with the same null and failure handling as loadC1Action.
     */
    private fun loadC2Action() {
        djiSettingsManager.fetchCustomizedButtonAction(
            CustomizableButton.C2,
            object : CompletionCallbackWith<ButtonAction?> {
                override fun onSuccess(action: ButtonAction?) {
                    showC2Action(action)
                }

                override fun onFailure(error: DJIError) {
                    logError(error)
                }
            }
        )
    }

    /**
     * Does nothing when the action is null or the fragment has no activity. The selection listener
     * is removed before k is called and re-attached by bindC1Picker afterwards, so no write
     * handler is attached while the stored value is applied. A label missing from values is
     * clamped from -1 to 0.
     */
    private fun showC1Action(action: ButtonAction?) {
        if (action == null) return
        activity?.runOnUiThread {
            c1LeftOptionPicker.setOnItemSelectedListener(null)
            c1LeftOptionPicker.k(
                values.indexOf(labelForAction(action)).coerceAtLeast(0),
                false
            )
            bindC1Picker()
        }
    }

    /**
     * Mirror of showC1Action for the C2 picker, re-attaching its listener through bindC2Picker.
     */
    private fun showC2Action(action: ButtonAction?) {
        if (action == null) return
        activity?.runOnUiThread {
            c2RightOptionPicker.setOnItemSelectedListener(null)
            c2RightOptionPicker.k(
                values.indexOf(labelForAction(action)).coerceAtLeast(0),
                false
            )
            bindC2Picker()
        }
    }

    /**
     * Applies a combined tag pair to both pickers, each with its listener removed while it is
     * updated; indexOfAction already turns unknown numbers into index 0.
     */
    private fun showButtonTags(customButtonTags: CustomButtonTags?) {
        if (customButtonTags == null) return
        activity?.runOnUiThread {
            c2RightOptionPicker.setOnItemSelectedListener(null)
            c2RightOptionPicker.k(
                indexOfAction(customButtonTags.c2ButtonTag.toInt()),
                false
            )
            bindC2Picker()
            c1LeftOptionPicker.setOnItemSelectedListener(null)
            c1LeftOptionPicker.k(
                indexOfAction(customButtonTags.c1ButtonTag.toInt()),
                false
            )
            bindC1Picker()
        }
    }

    /**
     * Write handler for C1. Supported controllers get only the C1 action; others get a tag pair
     * rebuilt from both pickers through buildButtonTags. On error, c1Callback re-reads the stored
     * value.
     */
    private fun bindC1Picker() {
        c1LeftOptionPicker.setOnItemSelectedListener { picker, data, position ->
            c1LeftOptionPicker.k(position, false)
            val selectedOption = values[c1LeftOptionPicker.selectedItemPosition]
            if (djiSettingsManager.isCustomButtonSupported()) {
                djiSettingsManager.assignButtonAction(CustomizableButton.C1, actionForLabel(selectedOption), c1Callback)
            } else {
                djiSettingsManager.applyCustomButtonTags(buildButtonTags(), c1Callback)
            }
        }
    }

    /**
     * Write handler for C2; it reads the label from the callback's position, then sends it by the
     * same two paths as bindC1Picker, with c2Callback for recovery.
     */
    private fun bindC2Picker() {
        c2RightOptionPicker.setOnItemSelectedListener { picker, data, position ->
            c2RightOptionPicker.k(position, false)
            val selectedOption = values[position]
            if (djiSettingsManager.isCustomButtonSupported()) {
                djiSettingsManager.assignButtonAction(CustomizableButton.C2, actionForLabel(selectedOption), c2Callback)
            } else {
                djiSettingsManager.applyCustomButtonTags(buildButtonTags(), c2Callback)
            }
        }
    }

    /**
     * Chooses the option list by aircraft model. The first group omits toggleFrontLeds,
     * toggleFpvGimbalTo45, quickSpin, toggleOnOffObstacleAvoidance and confirmActiveTrack, leaving
     * 13 labels. The second group offers all 18 labels. Any other model falls back to
     * collectLabels.
     */
    private fun populateOptions() {
        val model = djiSettingsManager.getAircraftModel()
        when (model) {
            Model.INSPIRE_1, Model.INSPIRE_1_PRO, Model.INSPIRE_1_RAW -> {
                val options = ArrayList<String>()
                options.add(noSet)
                options.add(cameraForwardDown)
                options.add(toggleMapView)
                options.add(clearFlightPlan)
                options.add(expandLiveFpvView)
                options.add(toggleAutoManualFocus)
                options.add(triggerCameraFocus)
                options.add(toggleHistogram)
                options.add(resetGimbal)
                options.add(retractDeployLandingGear)
                options.add(toggleGimbal45Degree)
                options.add(updateHomeDrone)
                options.add(updateHomeRC)
                setOptions(options)
            }
            Model.INSPIRE_2, Model.MATRICE_100, Model.MATRICE_200,
            Model.MATRICE_210, Model.MATRICE_210_RTK,
            Model.MATRICE_600, Model.MATRICE_600_PRO -> {
                val options = ArrayList<String>()
                options.add(noSet)
                options.add(cameraForwardDown)
                options.add(toggleMapView)
                options.add(clearFlightPlan)
                options.add(toggleFrontLeds)
                options.add(toggleFpvGimbalTo45)
                options.add(expandLiveFpvView)
                options.add(quickSpin)
                options.add(toggleAutoManualFocus)
                options.add(triggerCameraFocus)
                options.add(toggleHistogram)
                options.add(resetGimbal)
                options.add(retractDeployLandingGear)
                options.add(toggleOnOffObstacleAvoidance)
                options.add(toggleGimbal45Degree)
                options.add(confirmActiveTrack)
                options.add(updateHomeDrone)
                options.add(updateHomeRC)
                setOptions(options)
            }
            else -> setOptions(collectLabels())
        }
    }

    private fun setPickerData(picker: AppWheelPicker, values: List<String>) {
        picker.setData(values)
    }

    /**
     * Stores the list before handing it to the pickers, so values and the picker data describe the
     * same positions; both pickers receive the same list.
     */
    private fun setOptions(options: List<String>) {
        this.values = options
        setPickerData(c2RightOptionPicker, options)
        setPickerData(c1LeftOptionPicker, values)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_settings_rc_customization, container, false)
        ButterKnife.bind(this, view)

        return view
    }

    /**
     * With the event bus's default delivery, this handler runs on the posting thread, so
     * refreshState is posted to the UI thread; a fragment without an activity skips it.
     */
    @Subscribe
    fun onDjiConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        if (activity == null) {
            return
        }
        requireActivity().runOnUiThread { refreshState() }
    }

    /**
     * A disconnect takes the same path; refreshState then disables the pickers if isAircraftLinked
     * reports no link.
     */
    @Subscribe
    fun onDjiDisconnectedEvent(droneDisconnectedEvent: DroneDisconnectedEvent) {
        if (activity == null) {
            return
        }
        requireActivity().runOnUiThread { refreshState() }
    }

    /**
     * The labels must be loaded before resetOptions, because collectLabels reads them; this gives
     * the pickers a default list before any connection event arrives.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadLabels()
        resetOptions()
    }

    /**
     * Resolves every label from string resources, so the fragment must be attached to a context
     * when this runs.
     */
    protected fun loadLabels() {
        noSet = getString(R.string.rc_custom_button_action_no_set)
        cameraForwardDown = getString(R.string.rc_custom_button_action_camera_forward_down)
        toggleMapView = getString(R.string.rc_custom_button_action_toggle_map_view)
        clearFlightPlan = getString(R.string.rc_custom_button_action_clear_flight_plan)
        toggleFrontLeds = getString(R.string.rc_custom_button_action_toggle_front_leds)
        toggleFpvGimbalTo45 =
            getString(R.string.rc_custom_button_action_toggle_fpv_gimbal_to_45_0)
        expandLiveFpvView = getString(R.string.rc_custom_button_action_expand_live_fpv_view)
        quickSpin = getString(R.string.rc_custom_button_action_quick_spin)
        toggleAutoManualFocus =
            getString(R.string.rc_custom_button_action_toggle_auto_manual_focus)
        triggerCameraFocus = getString(R.string.rc_custom_button_action_trigger_camera_focus)
        toggleHistogram = getString(R.string.rc_custom_button_action_toggle_histogram)
        resetGimbal = getString(R.string.rc_custom_button_action_reset_gimbal)
        retractDeployLandingGear =
            getString(R.string.rc_custom_button_action_retract_deploy_landing_gear)
        toggleOnOffObstacleAvoidance =
            getString(R.string.rc_custom_button_action_toggle_on_off_obstacle_avoidance)
        toggleGimbal45Degree = getString(R.string.rc_custom_button_action_toggle_gimbal_45_degree)
        confirmActiveTrack = getString(R.string.rc_custom_button_action_confirm_active_track)
        updateHomeDrone = getString(R.string.rc_custom_button_action_home_drone_location)
        updateHomeRC = getString(R.string.rc_custom_button_action_home_drone_rc_location)
    }

    /**
     * Restores the default option list in both pickers without reading from or writing to the
     * controller.
     */
    protected fun resetOptions() {
        setOptions(collectLabels())
    }
}
