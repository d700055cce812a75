/*
 * Drives the waypoint mission settings panel. On creation it reads the mission in
 * wpMissionManager.entity and the plan mode in prefs to set the radio buttons, switches and speed
 * bar, then attaches listeners that write each user change back to that same entity or to prefs.
 * Injection runs in init, and onCreateView then binds views, loads the speed format string and
 * calls initViews, in that order, because speed text formatting needs the loaded string. Speed is
 * kept on the entity in meters per second, shown in speedManager's unit, and held on the seek bar
 * in tenths. buildFlightPlan hands the edited entity on, first centering a mission with no
 * waypoints on the map camera.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.SeekBar

import androidx.appcompat.widget.SwitchCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.maps.GoogleMap
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.FlightPlanFinishedAction
import com.velladex.groundcontrol.dji.flightPlan.WaypointActionType
import com.velladex.groundcontrol.dji.flightPlan.WaypointHeadingMode
import com.velladex.groundcontrol.dji.flightPlan.WaypointSignalLossBehavior
import com.velladex.groundcontrol.domain.entity.AppWaypointAction
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.manager.WindSpeedFormatter
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PlanMode
import com.velladex.groundcontrol.ui.view.option.OptionEditText
import com.velladex.groundcontrol.ui.view.option.OptionView
import com.velladex.groundcontrol.util.prefs.AppPreferences

import javax.inject.Inject

class WaypointFlightCreationFragment(
) : MissionSettingsBaseFragment() {

    /**
     * Converts speeds between meters per second and the display unit, and supplies the unit label.
     */
    @Inject
    lateinit var speedManager: WindSpeedFormatter

    @BindView(R.id.wp_flight_creation_waypoints)
    lateinit var waypointOption: RadioButton

    @BindView(R.id.wp_flight_creation_poi)
    lateinit var poiOption: RadioButton

    @BindView(R.id.wp_flight_creation_record)
    lateinit var recordOption: RadioButton

    @BindView(R.id.way_point_list_button)
    lateinit var wpsListButton: Button

    @BindView(R.id.way_point_list_button_container)
    lateinit var wpsListButtonContainer: View

    @BindView(R.id.wp_flight_creation_use_rc)
    lateinit var headingUseRcOption: RadioButton

    @BindView(R.id.wp_flight_creation_auto)
    lateinit var headingAutoOption: RadioButton

    @BindView(R.id.wp_flight_creation_hover)
    lateinit var finishedActionHover: RadioButton

    @BindView(R.id.wp_flight_creation_return_home)
    lateinit var finishedActionReturnHome: RadioButton

    @BindView(R.id.wp_flight_creation_signal_loss_return_home)
    lateinit var signalLossReturnHomeOption: RadioButton

    @BindView(R.id.wp_flight_creation_signal_loss_continue_flight)
    lateinit var signalLossContinueFlightOption: RadioButton

    @BindView(R.id.wp_mission_speed_value)
    lateinit var speedValue: OptionView

    @BindView(R.id.wp_mission_speed)
    lateinit var speedSeekBar: SeekBar

    @BindView(R.id.wp_flight_creation_auto_gimbal_control)
    lateinit var autoGimbalControlSwitch: SwitchCompat

    @BindView(R.id.wp_flight_creation_curved_waypoints)
    lateinit var curvedWpsSwitch: SwitchCompat

    @Inject
    lateinit var wpMissionManager: WaypointFlightManager

    @Inject
    lateinit var prefs: AppPreferences

    /**
     * Format string for the displayed speed. It is lateinit and set in onCreateView before
     * initViews, so formatting a speed any earlier would throw.
     */
    private lateinit var floatPlaceholder : String

    /**
     * Kept as one instance so setAutoGimbalControl can detach and reattach it. Turning the switch
     * on goes through the gimbal action check, which may ask first. Turning it off writes false
     * directly.
     */
    private val autoGimbalCheckListener = object : CompoundButton.OnCheckedChangeListener{
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            if(isChecked){
                checkGimbalActions()
            } else {
                setAutoGimbalControl(false)
            }
        }
    }

    /**
     * Upper bound in meters per second for both the seek bar and typed values.
     */
    private val maxSpeed = 15
    /**
     * Seek bar steps per meter per second, giving 0.1 m/s resolution, so a max of 15 becomes
     * progress 150.
     */
    private val speedScale = 10f

    /**
     * Runs at construction, so injected fields are ready before onCreateView.
     */
    init {
        GroundControlApplication
            .graph
            .inject(this)
    }

    private fun loadFloatPlaceholder() {
        floatPlaceholder = getString(R.string.placeholder_for_float)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_waypoint_flight_creation, container, false).also {
            ButterKnife.bind(this, it)
            loadFloatPlaceholder()
            initViews()
        }

    override fun initViews() {
        super.initViews()

        initPlanMode()
        initGimbalAndCurvedSwitches()
        initSpeedSeekBar()
        initFinishedAction()
        initHeadingMode()
        initSignalLossBehavior()
        initWpsListButtons()
    }

    /**
     * Event bus registration follows the presenter's attach and detach.
     */
    override fun onPresenterAttached() {
        djiManager.getEventBusInstance().register(this)
    }

    override fun onPresenterDetached() {
        djiManager.getEventBusInstance().unregister(this)
    }

    /**
     * Only a mission whose waypoints list is non-null and empty gets its center moved to the
     * camera target. With no activity or map the center is left as is. May return null when no
     * entity exists.
     */
    override fun buildFlightPlan(): Mission? {
        wpMissionManager.entity?.let{ mission ->
            if(mission.waypoints?.isEmpty() == true){
                getMapFromActivity()?.let { map ->
                    wpMissionManager.entity?.let{
                        it.centerLocation = map.cameraPosition.target
                    }
                }
            }
        }

        return wpMissionManager.entity
    }

    /**
     * Cancel turns the switch back off without re-entering the listener. Continue strips gimbal
     * pitch actions from all waypoints, then enables real-time pitch control.
     */
    private fun showGimbalRemoveWarning() {
        InfoDialogFragment().apply {
            setTitle(this@WaypointFlightCreationFragment.getString(R.string.warning_remove_gimbal_wp_action))
            setNegativeAction(this@WaypointFlightCreationFragment.getString(R.string.cancel)) {
                setAutoGimbalControl(false)
            }
            setPositiveAction(this@WaypointFlightCreationFragment.getString(R.string.continue_label)) {
                removeGimbalWaypointActions()
                setAutoGimbalControl(true)
            }
        }.show(childFragmentManager, "")
    }

    /**
     * True if any action on any waypoint is a gimbal pitch rotation. A null entity counts as
     * false, so control is enabled without a prompt.
     */
    private fun checkGimbalActions() {
        val containGimbalAction = wpMissionManager.entity?.let{ mission ->
            mission.waypoints.any { waypoint ->
                waypoint.actions.any { action ->
                    action.actionType == WaypointActionType.ROTATE_GIMBAL_PITCH.typeName
                }
            }
        } ?: false
        if(containGimbalAction) showGimbalRemoveWarning() else setAutoGimbalControl(true)
    }

    /**
     * Builds a fresh list per waypoint that keeps every non-pitch action in its original order,
     * then replaces the waypoint's list with it.
     */
    private fun removeGimbalWaypointActions(){
        wpMissionManager.entity?.let{ mission ->
            mission.waypoints.forEach{ waypoint ->
                val newActionList = arrayListOf<AppWaypointAction>()
                waypoint.actions.forEach{ action ->
                    if(action.actionType != WaypointActionType.ROTATE_GIMBAL_PITCH.typeName)
                        newActionList.add(action)
                }
                waypoint.actions = newActionList
            }
        }
    }

    /**
     * Null when the fragment is detached. The cast throws if the host activity is not a
     * FlightPlanActivity.
     */
    private fun getMapFromActivity() : GoogleMap? = activity?.let { (it as FlightPlanActivity).googleMap }

    /**
     * The single point where a speed reaches both the label and the entity. The seek bar listener
     * calls it on every progress change.
     */
    private fun setSpeed(speed: Float){
        updateSpeedText(speed)
        wpMissionManager.entity?.autoFlightSpeed = speed
    }

    /**
     * For example, progress 75 gives 7.5, and speed 7.56 gives 75.6, which truncates to progress
     * 75.
     */
    private fun progressToSpeed(progress: Int) = progress / speedScale
    private fun speedToProgress(speed: Float) = (speed * speedScale).toInt()

    /**
     * The initial state is set before the listener is attached, so loading a mission never
     * triggers the gimbal check or dialog.
     */
    private fun initAutoGimbalSwitch(){
        wpMissionManager.entity?.let{
            autoGimbalControlSwitch.isChecked = it.realTimePitchControl
        }

        autoGimbalControlSwitch.setOnCheckedChangeListener(autoGimbalCheckListener)
    }

    /**
     * As with the gimbal switch, the stored value is applied before the listener. Toggling passes
     * the map, which may be null, along with the new path mode.
     */
    private fun initCurvedWpsSwitch(){
        wpMissionManager.entity?.let{
            curvedWpsSwitch.isChecked = it.isCurvedPath
        }

        curvedWpsSwitch.setOnCheckedChangeListener { _, isChecked ->
            wpMissionManager.setPathMode(getMapFromActivity(), isChecked)
        }
    }

    /**
     * The entity value is in meters per second, and only the displayed figure is converted to the
     * user's unit.
     */
    private fun updateSpeedText(speed: Float) {
        val speedWs = speedManager.fromMetersPerSecond(speed)
        speedValue.setValueText(String.format(floatPlaceholder, speedWs))
    }

    /**
     * Setting progress fires onProgressChanged, which stores the truncated speed. The setSpeed
     * call after it overwrites that with the exact value. For example, 7.56 leaves the bar at 75
     * and the entity at 7.56. If progress is unchanged, no callback fires.
     */
    private fun applySpeedAndUpdate(speed: Float) {
        speedSeekBar.progress = speedToProgress(speed)
        setSpeed(speed)
    }

    /**
     * The listener is attached before the initial progress is set. Any nonzero stored speed
     * therefore passes through onProgressChanged, which stores it back truncated to a tenth, for
     * example 7.56 becomes 7.5.
     */
    private fun initSpeedSeekBar(){
        speedSeekBar.max = speedToProgress(maxSpeed.toFloat())

        speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setSpeed(progressToSpeed(progress))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        wpMissionManager.entity?.let{
            speedSeekBar.progress = speedToProgress(it.autoFlightSpeed)
            //Update TextView manually as when default progress is 0, we don't call
            //onProgressChanged function
            if(speedSeekBar.progress == 0) updateSpeedText(progressToSpeed(0))
        }

        initSpeedValue()
    }

    /**
     * Typed values are decimal numbers in the display unit and are converted to meters per second
     * before use.
     */
    private fun initSpeedValue() {
        speedValue.setMetricsText(speedManager.unitWithSpaceResId())
        speedValue.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        speedValue.setOnValueUpdateListener(object : OptionEditText.ValueUpdateListener {
            override fun onValueConfirmed(value: String) {
                val speedWs = value.toFloatOrNull()

                // Text that does not parse as a float, including an empty field, resets the speed
                // to 0.
                if (speedWs == null) {
                    applySpeedAndUpdate(0f)
                    return
                }

                val speedMs = speedManager.toMetersPerSecond(speedWs)

                // Clamping is done in meters per second, so the cap of 15 applies whatever unit
                // the user typed in.
                if (speedMs > maxSpeed) {
                    applySpeedAndUpdate(maxSpeed.toFloat())
                    return
                }

                applySpeedAndUpdate(speedMs)
            }
        })
    }

    private fun initGimbalAndCurvedSwitches(){
        initAutoGimbalSwitch()
        initCurvedWpsSwitch()
    }

    /**
     * Tapping the surrounding container behaves like tapping the button. The parent fragment must
     * be a FlightPlanNavPanelFragment, or the cast throws.
     */
    private fun initWpsListButtons(){
        wpsListButton.setOnClickListener {
            (parentFragment as FlightPlanNavPanelFragment)
                .showWaypointList()

        }

        wpsListButtonContainer.setOnClickListener{
            wpsListButton.performClick()
        }
    }

    /**
     * The listener is removed while the switch is set, so this programmatic change does not re-run
     * the gimbal check or reopen the dialog.
     */
    private fun setAutoGimbalControl(checked: Boolean){
        autoGimbalControlSwitch.setOnCheckedChangeListener(null)
        autoGimbalControlSwitch.isChecked = checked
        wpMissionManager.entity?.realTimePitchControl = checked
        autoGimbalControlSwitch.setOnCheckedChangeListener(autoGimbalCheckListener)
    }

    /**
     * Any stored value other than GO_HOME shows hover checked. The entity itself is not changed
     * until the user clicks. Nothing is bound when the entity is null.
     */
    private fun initFinishedAction(){
        wpMissionManager.entity?.let{ mission ->
            if(mission.finishedAction == FlightPlanFinishedAction.GO_HOME.actionName){
                finishedActionReturnHome.isChecked = true
            } else {
                finishedActionHover.isChecked = true
            }
            bindFinishedActionReturnHome()
            bindFinishedActionHover()
        }
    }


    /**
     * Any stored value other than CONTINUE_FLIGHT shows return home checked, without writing to
     * the entity.
     */
    private fun initSignalLossBehavior(){
        wpMissionManager.entity?.let{ mission ->
            if(mission.signalLossBehavior == WaypointSignalLossBehavior.CONTINUE_FLIGHT.behaviorName){
                signalLossContinueFlightOption.isChecked = true
            } else {
                signalLossReturnHomeOption.isChecked = true
            }
            bindSignalLossContinue()
            bindSignalLossReturnHome()
        }
    }

    /**
     * Any stored value other than AUTO shows the remote controller option checked.
     */
    private fun initHeadingMode(){
        wpMissionManager.entity?.let{ mission ->
            if(mission.headingMode == WaypointHeadingMode.AUTO.modeName){
                headingAutoOption.isChecked = true
            } else {
                headingUseRcOption.isChecked = true
            }
            bindHeadingAuto()
            bindHeadingUseRc()
        }
    }

    /**
     * Click listeners fire only on user taps, so the checked state set during init does not write
     * to the entity.
     */
    private fun bindFinishedActionHover(){
        finishedActionHover.setOnClickListener {
            wpMissionManager.entity?.let{
                it.finishedAction = FlightPlanFinishedAction.HOVER.actionName
            }
        }
    }

    private fun bindFinishedActionReturnHome(){
        finishedActionReturnHome.setOnClickListener {
            wpMissionManager.entity?.let{
                it.finishedAction = FlightPlanFinishedAction.GO_HOME.actionName
            }
        }
    }

    private fun bindSignalLossContinue(){
        signalLossContinueFlightOption.setOnClickListener {
            wpMissionManager.entity?.let{
                it.signalLossBehavior = WaypointSignalLossBehavior.CONTINUE_FLIGHT.behaviorName
            }
        }
    }

    private fun bindSignalLossReturnHome(){
        signalLossReturnHomeOption.setOnClickListener {
            wpMissionManager.entity?.let{
                it.signalLossBehavior = WaypointSignalLossBehavior.GO_HOME.behaviorName
            }
        }
    }

    private fun bindHeadingAuto(){
        headingAutoOption.setOnClickListener {
            wpMissionManager.entity?.let{
                it.headingMode = WaypointHeadingMode.AUTO.modeName
            }
        }
    }

    private fun bindHeadingUseRc(){
        headingUseRcOption.setOnClickListener {
            wpMissionManager.entity?.let{
                it.headingMode = WaypointHeadingMode.USE_RC.modeName
            }
        }
    }

    /**
     * Plan mode choices are saved to preferences rather than to the mission entity.
     */
    private fun bindRecordOption(){
        recordOption.setOnClickListener {
            prefs.setPlanMode(PlanMode.RECORD)
        }
    }

    private fun bindPoiOption(){
        poiOption.setOnClickListener {
            prefs.setPlanMode(PlanMode.POI)
        }
    }

    private fun bindWaypointOption(){
        waypointOption.setOnClickListener {
            prefs.setPlanMode(PlanMode.WAYPOINTS)
        }
    }


    /**
     * Any other or missing mode leaves all three buttons unchecked, but the click listeners are
     * still bound.
     */
    private fun initPlanMode() {
        val planMode = prefs.getPlanMode()
        when(planMode){
            PlanMode.WAYPOINTS -> waypointOption.isChecked = true
            PlanMode.POI -> poiOption.isChecked = true
            PlanMode.RECORD -> recordOption.isChecked = true
            else -> {}
        }
        bindWaypointOption()
        bindPoiOption()
        bindRecordOption()
    }
}
