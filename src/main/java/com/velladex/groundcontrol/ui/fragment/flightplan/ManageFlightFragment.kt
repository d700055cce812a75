/*
 * Runs the in-flight control panel for a flight plan. Taps on the pause, resume, return-home and
 * stop buttons go to the drone state manager. Drone events from the DJI manager's event bus then
 * switch the pause/resume controls, move the drone marker, record photos and save the mission. The
 * bus registration and the presenter attachment last only from onResume to onPause, so this
 * fragment does not handle events posted while it is paused. When a mission completes or stops,
 * the mission is saved and the host activity's navigation panel is restored.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneMotorsTurnedOnEvent
import com.velladex.groundcontrol.dji.DronePositionHolder
import com.velladex.groundcontrol.dji.DroneStateManager
import com.velladex.groundcontrol.dji.FlightPlanCantBePausedEvent
import com.velladex.groundcontrol.dji.FlightPlanCantBeStartedEvent
import com.velladex.groundcontrol.dji.FlightPlanCantStopEvent
import com.velladex.groundcontrol.dji.FlightPlanPausedSuccessEvent
import com.velladex.groundcontrol.dji.FlightPlanStartSuccessEvent
import com.velladex.groundcontrol.dji.FlightPlanStopSuccessEvent
import com.velladex.groundcontrol.dji.MissionWaypointUpdateEvent
import com.velladex.groundcontrol.dji.NewMediaFileEvent
import com.velladex.groundcontrol.dji.WaypointMissionCompleteEvent
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.view.FlightInfoView
import com.velladex.groundcontrol.util.prefs.AppPreferences
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class ManageFlightFragment : Fragment(), SaveMissionView {

    private val TAG = ManageFlightFragment::class.java.simpleName

    @BindView(R.id.flight_pause) lateinit var pauseButton: ImageView
    @BindView(R.id.flight_resume) lateinit var resumeButton: ImageView
    @BindView(R.id.flight_rth) lateinit var rthButton: ImageView
    @BindView(R.id.flight_stop) lateinit var stopButton: ImageView
    @BindView(R.id.pause_text) lateinit var pauseText: TextView
    @BindView(R.id.resume_text) lateinit var resumeText: TextView
    @BindView(R.id.flight_info_view) lateinit var flightInfoView: FlightInfoView

    @Inject lateinit var flightPlansManager: FlightPlanController
    @Inject lateinit var presenter: FlightPlanPresenter
    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var droneStateManager: DroneStateManager
    @Inject lateinit var missionSettings: AppPreferences

    init {
        // Injection runs in the initializer, so every @Inject field is set before any lifecycle
        // callback reads it.
        GroundControlApplication.graph.inject(this)
    }

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_manage_flight, container, false)
        // Binding must come before initialize, because setButtonListeners uses the bound views.
        ButterKnife.bind(this, view)
        initialize()
        return view
    }

    override fun onResume() {
        super.onResume()
        // The view is attached before the bus registration, so presenter calls made from event
        // handlers already have a view to report to.
        presenter.attachView(this)
        djiManager.getEventBusInstance().register(this)
    }

    override fun onPause() {
        super.onPause()
        // This pairs with the register call in onResume; greenrobot EventBus throws if the same
        // subscriber is registered twice.
        djiManager.getEventBusInstance().unregister(this)
        presenter.unsubscribe()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion

    fun updateFlightInfo() {
        // The containers are bound first, and then the controller is pointed at the coverage and
        // imagery sub-views.
        flightInfoView.bindContainers()
        flightPlansManager.bindCoverageView(flightInfoView.coverage)
        flightPlansManager.bindImageryView(flightInfoView.imagery)
    }

    fun resetFlightInfo() {
        flightInfoView.startElapsedTime()
    }

    // region Events
    @Subscribe
    fun onMissionCantBeStartedEvent(flightPlanCantBeStartedEvent: FlightPlanCantBeStartedEvent) {
        activity?.runOnUiThread {
            // When a start fails, the error is shown and the resume listeners are dropped.
            showInfoDialog(R.string.error_mission_start)
            droneStateManager.removeResumeListeners()
        }
    }

    @Subscribe
    fun onMissionCantBePausedEvent(flightPlanCantBePausedEvent: FlightPlanCantBePausedEvent) {
        activity?.runOnUiThread {
            showInfoDialog(R.string.error_mission_pause)
            droneStateManager.removeExecutionListeners()
        }
    }

    @Subscribe
    fun onMissionPausedEvent(flightPlanPausedSuccessEvent: FlightPlanPausedSuccessEvent) {
        activity?.runOnUiThread {
            // A confirmed pause swaps in the resume controls and drops the execution listeners.
            showResumeControls()
            droneStateManager.removeExecutionListeners()
        }
    }

    @Subscribe
    fun onMissionCantStopEvent(flightPlanCantStopEvent: FlightPlanCantStopEvent) {
        activity?.runOnUiThread {
            showInfoDialog(R.string.error_mission_stop)
        }
    }

    @Subscribe
    fun onMissionStartSuccessEvent(flightPlanStartSuccessEvent: FlightPlanStartSuccessEvent) {
        activity?.runOnUiThread {
            // A confirmed start swaps back to the pause controls, mirroring the pause handler.
            showPauseControls()
            droneStateManager.removeResumeListeners()
        }
    }

    @Subscribe
    fun onDroneMotorsOnEvent(droneMotorsTurnedOn: DroneMotorsTurnedOnEvent) {
        // This is not wrapped in runOnUiThread. It does the same as initialize when the motors are
        // already on at view creation.
        sendMissionToDrone()
    }

    @Subscribe
    fun onFlightStateChangeEvent(droneLocation: DronePositionHolder) {
        activity?.runOnUiThread {
            // The map is read again inside the UI-thread block and is null if the fragment has
            // since been detached.
            flightPlansManager.updateDronePosition(droneLocation.dronePosition, getGoogleMap())
        }
    }

    @Subscribe
    fun onMissionWaypointUpdate(missionWaypointUpdate: MissionWaypointUpdateEvent) {
        activity?.runOnUiThread {
            // The waypoint update is applied to the current mission, which is then passed to the
            // presenter before the map is cleared.
            flightPlansManager.onMissionUpdate(missionWaypointUpdate)
            flightPlansManager.getCurrentMission()?.let {
                presenter.updateMission(it)
            }
            flightPlansManager.clearMap(getGoogleMap())
        }

    }

    @Subscribe
    fun onNewMediaFileEvent(newMediaFileEvent: NewMediaFileEvent) {
        activity?.runOnUiThread {
            val droneLocation = djiManager.getAircraftLocation()
            val isRecorded = flightPlansManager.recordPhoto(
                    newMediaFileEvent.mediaFile.fileName, getGoogleMap(), droneLocation)

            // recordPhoto returns a nullable Boolean. Both null and false skip the refresh, so
            // the imagery view and map change only after the photo is recorded.
            isRecorded?.let {
                if (isRecorded) {
                    flightPlansManager.getCurrentMission()?.let {
                        presenter.updateMission(it)
                    }
                    flightPlansManager.bindImageryView(flightInfoView.imagery)
                    flightPlansManager.clearMap(getGoogleMap())
                }
            }
        }
    }

    @Subscribe
    fun onWaypointMissionComplete(waypoinyMissionCompleteEvent: WaypointMissionCompleteEvent) {
        activity?.runOnUiThread {
            // On completion, photo recording is turned off and the flight path is hidden before
            // the planning view is restored.
            flightPlansManager.setRecordingEnabled(false)
            flightPlansManager.showFlightPath(getGoogleMap(), false)
            restoreFlightPlanView()
        }
    }

    @Subscribe
    fun onMissionStopSuccessEvent(flightPlanStopSuccessEvent: FlightPlanStopSuccessEvent) {
        activity?.runOnUiThread {
            // These are the same steps the stop button's callback runs after stopMissionThen.
            flightPlansManager.resumeFlight()
            restoreFlightPlanView()
        }
    }
    // endregion

    // region Presenter callbacks
    override fun onSaveSuccess() {
        Log.i(TAG, "Saving mission is successful")
    }

    override fun onError(message: String?) {
        Log.e(TAG, "Saving mission with error " + message)
    }
    // endregion

    private fun getGoogleMap(): GoogleMap? {
        // This returns null when detached, and throws ClassCastException if the host is not a
        // FlightPlanActivity.
        return activity?.let { (activity as FlightPlanActivity).googleMap }
    }

    private fun showInfoDialog(stringResource: Int) {
        // The tag check keeps at most one info dialog open. An error arriving while one is showing
        // is dropped and not queued.
        if (childFragmentManager.findFragmentByTag("info_dialog") == null) {
            val infoDialog = InfoDialogFragment()
            val text = getString(stringResource)
            infoDialog.setText(text)
            infoDialog.show(childFragmentManager, "info_dialog")
        }
    }

    private fun restoreFlightPlanView() {
        flightPlansManager.getCurrentMission()?.let {
            // The save result comes back through onSaveSuccess or onError, which only log it.
            presenter.saveMission(it)
        }

        // The controls are reset to the pause state, so the next mission starts with pause
        // visible.
        setPauseControlsVisibility(View.VISIBLE)
        setResumeControlsVisibility(View.GONE)
        (activity as FlightPlanActivity).restoreNavigationPanel()
    }

    private fun setButtonListeners() {
        pauseButton.setOnClickListener {
            droneStateManager.pauseMission()
        }

        resumeButton.setOnClickListener {
            droneStateManager.resumeMission()
        }

        rthButton.setOnClickListener {
            droneStateManager.startGoHome()
        }

        stopButton.setOnClickListener {
            // The callback is wrapped in runOnUiThread, so the view changes happen on the main
            // thread whichever thread invokes it.
            droneStateManager.stopMissionThen({
                activity?.runOnUiThread {
                    flightPlansManager.resumeFlight()
                    restoreFlightPlanView()
                }
            })
        }
    }

    private fun initialize() {
        setButtonListeners()

        // With the motors already running, the mission is sent right away; otherwise sending waits
        // for DroneMotorsTurnedOnEvent.
        if (djiManager.isMotorsOn()) {
            sendMissionToDrone()
        }
    }

    private fun sendMissionToDrone() {
        val currentMission = flightPlansManager.getCurrentMission()
        // With no current mission, nothing is sent to the drone.
        currentMission?.let {
            djiManager.setActiveFlightPlan(currentMission.missionName, currentMission.uuid)
        }
    }

    /**
     * Each button shares its visibility with its text label, so the pair always shows or hides
     * together.
     */
    private fun setPauseControlsVisibility(visibility: Int) {
        pauseButton.visibility = visibility
        pauseText.visibility = visibility
    }

    private fun setResumeControlsVisibility(visibility: Int) {
        resumeButton.visibility = visibility
        resumeText.visibility = visibility
    }

    fun showResumeControls() {
        setPauseControlsVisibility(View.GONE)
        setResumeControlsVisibility(View.VISIBLE)
    }

    fun showPauseControls() {
        setPauseControlsVisibility(View.VISIBLE)
        setResumeControlsVisibility(View.GONE)
    }

}
