/*
 * Runs the pre-flight screen: PreFlightCheckPresenter reports the aircraft, camera, battery and
 * airspace checks through the PreflightView callbacks, and the fly button then starts the mission.
 * Most callbacks wrap their UI work in view?.post, so it runs on the main thread and is skipped
 * when the fragment has no view. onResume registers with the DJI event bus, attaches both
 * presenters and starts the checks, and onPause undoes this. Mission start results arrive as bus
 * events, which set the current mission's inProgress flag and push the mission to
 * FlightPlanPresenter.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.preflight

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.ErrorMessageHolder
import com.velladex.groundcontrol.dji.MissionStartEvent
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.TerrainFollowAlertCallback
import com.velladex.groundcontrol.ui.dialog.TerrainFollowAlertDialogFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.SaveMissionView
import com.velladex.groundcontrol.ui.view.FlightInfoView
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

/**
 * Works as the view for both presenters: PreflightView drives the checks, and SaveMissionView is
 * needed by FlightPlanPresenter.attachView.
 */
class PreFlightCheckFragment : Fragment(), PreflightView, SaveMissionView {

    @Inject
    lateinit var djiManager: DjiManager

    @Inject
    lateinit var flightPlansManager: FlightPlanController

    @Inject
    lateinit var presenter: PreFlightCheckPresenter
    @Inject
    lateinit var flightPlanPresenter: FlightPlanPresenter
    private val tag = PreFlightCheckFragment::class.java.simpleName

    @BindView(R.id.preflight_checks_flight_info_view)
    lateinit var flightInfoView: FlightInfoView
    @BindView(R.id.fly_button)
    lateinit var flyButton: Button
    @BindView(R.id.pre_flight_check_title)
    lateinit var title: TextView
    @BindView(R.id.error_text_view)
    lateinit var errorTextView: TextView
    /**
     * Each check has three stacked icons: grey for pending, green for success and red for failure.
     * Each show method makes one of the three visible and sets the other two to GONE.
     */
    @BindView(R.id.aircraft_check_image_view_grey)
    lateinit var aircraftCheck: ImageView
    @BindView(R.id.camera_check_image_view_grey)
    lateinit var cameraCheck: ImageView
    @BindView(R.id.battery_check_image_view_grey)
    lateinit var batteryCheck: ImageView
    @BindView(R.id.airspace_check_image_view_grey)
    lateinit var airspaceCheck: ImageView
    @BindView(R.id.aircraft_check_image_view_green)
    lateinit var aircraftCheckSuccess: ImageView
    @BindView(R.id.camera_check_image_view_green)
    lateinit var cameraCheckSuccess: ImageView
    @BindView(R.id.battery_check_image_view_gren)
    lateinit var batteryCheckSuccess: ImageView
    @BindView(R.id.airspace_check_image_view_green)
    lateinit var airspaceCheckSuccess: ImageView
    @BindView(R.id.aircraft_check_image_view_red)
    lateinit var aircraftCheckFail: ImageView
    @BindView(R.id.camera_check_image_view_red)
    lateinit var cameraCheckFail: ImageView
    @BindView(R.id.battery_check_image_view_red)
    lateinit var batteryCheckFail: ImageView
    @BindView(R.id.airspace_check_image_view_red)
    lateinit var airspaceCheckFail: ImageView

    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * The hosting activity must be a FlightPlanActivity, or the cast throws. Listening stops
     * before the altitude and distance check, so check updates no longer reach this view while the
     * mission is being launched.
     */
    private fun launchMission() {
        (activity as FlightPlanActivity).hideTerrainFollowElevation()
        presenter.stopListening()
        presenter.checkMaxAltitudeAndDistance()
    }

    private fun setupFlyButton() {
        flyButton.setOnClickListener { view: View? ->
            Log.d(tag, "Load mission on fly button click")
            // For a grid mission the launch waits for the terrain-follow dialog. "Let's fly"
            // launches the mission and then dismisses the dialog, while "go back" only dismisses
            // it.
            if (flightPlansManager.hasGridMissionFlag()) {
                val dialog = TerrainFollowAlertDialogFragment()
                dialog.setAlertCallback(
                    object : TerrainFollowAlertCallback {
                        override fun onGoBack() {
                            dialog.dismiss()
                        }

                        override fun onLetsFly() {
                            launchMission()
                            dialog.dismiss()
                        }
                    }
                )
                dialog.show(parentFragmentManager, "terrain_follow_dialog_alert")
            } else {
                launchMission()
            }
        }
    }

    private fun setupTitle() {
        // Tapping the title acts as a back button: the drone checks stop before this fragment
        // leaves the back stack.
        title.setOnClickListener { view: View? ->
            presenter.stopDroneChecks()
            fragmentManager?.popBackStack()
        }
    }

    private fun setupViews() {
        setupFlyButton()
        setupTitle()
        flightInfoView.setUp()
    }

    /**
     * Showing the fly button also hides the status text, so the two are never shown together
     * through this path.
     */
    override fun showFlyButton() {
        view?.post {
            flyButton.visibility = View.VISIBLE
            errorTextView.visibility = View.GONE
        }
    }

    /**
     * Unlike showCheckError, this clears isMissionConfigured on the current mission before showing
     * the dialog, if a mission exists.
     */
    override fun showCheckMessage(error: String) {
        view?.post {
            val mission = flightPlansManager.getCurrentMission()
            mission?.isMissionConfigured = false
            val fragment = InfoDialogFragment()
            fragment.setText(error)
            fragment.show(
                childFragmentManager, ""
            )
        }
    }

    /**
     * The progress value is formatted into the airspace_error string. With no context the text
     * becomes null.
     */
    override fun showAirspaceProgress(progress: Int) {
        view?.post {
            errorTextView.visibility = View.VISIBLE
            errorTextView.text = context?.resources?.getString(R.string.airspace_error, progress)
        }
    }

    override fun showCheckError(error: String) {
        view?.post {
            val fragment = InfoDialogFragment()
            fragment.setText(error)
            fragment.show(
                childFragmentManager, ""
            )
        }
    }

    override fun showCheckingAircraft() {
        view?.post {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.aircraft_checking)
        }
    }

    override fun showAirspaceSuccess() {
        view?.post {
            airspaceCheck.visibility = View.GONE
            airspaceCheckFail.visibility = View.GONE
            airspaceCheckSuccess.visibility = View.VISIBLE
        }
    }

    override fun showCheckingBattery() {
        view?.post {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.checking_battery)
        }
    }

    override fun showAirspaceFailure() {
        view?.post {
            airspaceCheck.visibility = View.GONE
            airspaceCheckFail.visibility = View.VISIBLE
            airspaceCheckSuccess.visibility = View.GONE
        }
    }

    override fun showBatteryFailure() {
        view?.post {
            batteryCheck.visibility = View.GONE
            batteryCheckSuccess.visibility = View.GONE
            batteryCheckFail.visibility = View.VISIBLE
        }
    }

    override fun showCameraFailure() {
        view?.post {
            cameraCheck.visibility = View.GONE
            cameraCheckSuccess.visibility = View.GONE
            cameraCheckFail.visibility = View.VISIBLE
        }
    }

    override fun showAircraftFailure() {
        view?.post {
            aircraftCheckSuccess.visibility = View.GONE
            aircraftCheck.visibility = View.GONE
            aircraftCheckFail.visibility = View.VISIBLE
        }
    }

    /**
     * Runs on the caller's thread without posting. With no attached context the cast of null
     * throws, so call it only while the fragment is attached. It returns true whenever an active
     * network is reported, even one that is not connected.
     */
    override fun isNetworkAvailable(): Boolean {
        val connectivityManager: ConnectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo != null

    }

    override fun showNoInternet() {
        view?.post {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.internet_access_error)
        }
    }

    /**
     * Sets all four checks back to grey and hides the fly button. The status text is left as it
     * was.
     */
    override fun resetChecks() {
        view?.post {
            aircraftCheckSuccess.visibility = View.GONE
            aircraftCheck.visibility = View.VISIBLE
            aircraftCheckFail.visibility = View.GONE
            cameraCheck.visibility = View.VISIBLE
            cameraCheckSuccess.visibility = View.GONE
            cameraCheckFail.visibility = View.GONE
            batteryCheck.visibility = View.VISIBLE
            batteryCheckSuccess.visibility = View.GONE
            batteryCheckFail.visibility = View.GONE
            airspaceCheck.visibility = View.VISIBLE
            airspaceCheckFail.visibility = View.GONE
            airspaceCheckSuccess.visibility = View.GONE
            flyButton.visibility = View.GONE
        }
    }

    /**
     * Logs, then posts presenter.stopAllChecks, so the checks stop on the main thread after the
     * messages already queued.
     */
    override fun isChecking() {
        Log.d(tag, "Load mission startMission")
        view?.post { presenter.stopAllChecks() }
    }

    override fun showAircraftSuccess() {
        view?.post {
            aircraftCheckSuccess.visibility = View.VISIBLE
            aircraftCheck.visibility = View.GONE
            aircraftCheckFail.visibility = View.GONE
        }
    }

    override fun showCameraSuccess() {
        view?.post {
            cameraCheck.visibility = View.GONE
            cameraCheckSuccess.visibility = View.VISIBLE
            cameraCheckFail.visibility = View.GONE
        }
    }

    /**
     * Resolves the string resource and goes through showCheckMessage, so the mission is also
     * marked as not configured. Nothing happens while detached.
     */
    override fun showCheckResult(resultId: Int) {
        context?.let { showCheckMessage(it.getString(resultId)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view. ButterKnife
        // fills the @BindView fields here, before onViewCreated calls setupViews.
        val coreView = inflater.inflate(
            R.layout.fragment_pre_flight_check, container, false
        )
        ButterKnife.bind(this, coreView)
        return coreView
    }

    /**
     * Delivered only while registered on the DJI bus, which is between onResume and onPause.
     */
    @Subscribe
    fun onMissionStart(missionStartEvent: MissionStartEvent) {
        Log.d(tag, "Load mission onMissionStart")
        // Pauses the flight, marks the current mission as in progress, saves it through
        // FlightPlanPresenter and then resets the parent's flight plan. The parent must be a
        // FlightPlanNavPanelFragment.
        view?.post {
            flightPlansManager.pauseFlight()
            val mission = flightPlansManager.getCurrentMission()
            mission?.inProgress = true
            flightPlansManager.getCurrentMission()?.let { flightPlanPresenter.updateMission(it) }
            (parentFragment as FlightPlanNavPanelFragment).resetFlightPlan()
        }
    }

    @Subscribe
    fun onMissionStartFailed(missionStartFailedEvent: ErrorMessageHolder) {
        Log.d(tag, "Load mission onMissionStartFailed")
        view?.post {
            val mission = flightPlansManager.getCurrentMission()
            mission?.inProgress = false
            flightPlansManager.getCurrentMission()?.let { flightPlanPresenter.updateMission(it) }
            val fragment = InfoDialogFragment()
            fragment.setText(missionStartFailedEvent.error)
            fragment.setPositiveAction(
                getString(R.string.app_ok)
            ) { view: View? -> fragmentManager?.popBackStack() }
            fragment.setCancelable(false)
            fragment.show(
                childFragmentManager, "info_dialog"
            )
        }
    }

    /**
     * Stops the check listening and detaches both presenters before unregistering from the bus.
     * After this, neither presenter callbacks nor mission events reach this fragment.
     */
    override fun onPause() {
        super.onPause()
        presenter.stopListening()
        flightPlanPresenter.unsubscribe()
        presenter.detachView()
        djiManager.getEventBusInstance().unregister(this)
    }

    /**
     * The bus registration and both attachView calls come before startChecks, so the first check
     * results and mission events already have a view to reach.
     */
    override fun onResume() {
        super.onResume()
        djiManager.getEventBusInstance().register(this)
        presenter.attachView(this)
        flightPlanPresenter.attachView(this)
        presenter.startChecks()
        // The coverage and imagery views are bound again on every resume. This keeps the
        // controller pointed at the views of the current layout.
        flightPlansManager.bindCoverageView(flightInfoView.coverage)
        flightPlansManager.bindImageryView(flightInfoView.imagery)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun hideFlyButton() {
        view?.post { flyButton.visibility = View.GONE }
    }

    override fun showCheckingCamera() {
        view?.post {
            errorTextView.visibility = View.VISIBLE
            errorTextView.setText(R.string.checking_camera)
        }
    }

    /**
     * Warnings use the same status text as the progress messages, so each replaces the text left
     * by the one before.
     */
    override fun showWarning(error: String) {
        view?.post {
            errorTextView.visibility = View.VISIBLE
            errorTextView.text = error
        }
    }

    override fun showBatterySuccess() {
        view?.post {
            batteryCheck.visibility = View.GONE
            batteryCheckSuccess.visibility = View.VISIBLE
            batteryCheckFail.visibility = View.GONE
        }
    }

    /**
     * The save callbacks from FlightPlanPresenter have no effect on this screen.
     */
    override fun onSaveSuccess() {}

    override fun onError(message: String?) {}

}
