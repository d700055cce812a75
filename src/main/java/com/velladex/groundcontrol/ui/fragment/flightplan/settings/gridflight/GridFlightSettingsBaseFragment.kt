/*
 * Grid-flight settings base that works on the FlightPlan held as gridFlightManager.entity. On save
 * it copies the grid points into the plan's boundary. It keeps the photo count, coverage and
 * duration in flightInfoView up to date, shows the restart link only for a valid plan, and picks
 * the save label from the plan's progress and the drone connection. The map comes from the hosting
 * FlightPlanActivity. Option changes and restart go through the manager's confirmation before
 * redrawing the map as interactive. A FlightPlanChangedEvent refreshes all of this on the UI
 * thread. A null entity turns most methods into no-ops, while a non-FlightPlan entity makes the
 * casts throw.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight

import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.google.android.gms.maps.GoogleMap
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.FlightPlanChangedEvent
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.manager.flightplan.GridFlightManager
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.MissionSettingsBaseFragment
import com.velladex.groundcontrol.ui.view.FlightInfoView
import com.velladex.groundcontrol.ui.view.option.OptionView
import com.velladex.groundcontrol.util.FlightPlanHelper
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

abstract class GridFlightSettingsBaseFragment : MissionSettingsBaseFragment() {

    @BindView(R.id.mission_flight_info)
    lateinit var flightInfoView: FlightInfoView

    @BindView(R.id.mission_flight_restart)
    lateinit var restartMission: TextView

    @Inject
    lateinit var gridFlightManager: GridFlightManager

    @Inject
    lateinit var flightPlanUtil: FlightPlanHelper

    init {
        // Runs after the base init, so the fields declared here are filled too.
        GroundControlApplication.graph.inject(this)
    }

    private fun prepareRestartMission() {
        // Hands the redraw to gridFlightManager.showConfirmation with the current activity, and
        // does nothing when the fragment is detached.
        restartMission.setOnClickListener { v: View? -> executeWithActivity { refreshMapOverlay() } }
        updateRestartVisibility()
    }

    override fun showSaveAndFlyLabel() {
        // Replaces the connection-only label, so a connect event still picks the resume text for a
        // plan in progress.
        saveButton.post { updateSaveButtonText() }
    }

    private fun updateSaveButtonText() {
        val flightPlan = gridFlightManager.entity as FlightPlan?

        flightPlan?.let {
            // Progress wins over connection: an in-progress plan shows resume even with the drone
            // disconnected. With no plan the text is left as it was.
            if (it.inProgress) {
                saveButton.setText(R.string.resume_flight)
            } else if (djiManager.isConnected()) {
                saveButton.setText(R.string.save_and_fly)
            } else {
                saveButton.setText(R.string.save_flight)
            }
        }
    }

    override fun initViews() {
        super.initViews()
        // Runs after the base setup, so the save label has already been chosen. Then the info
        // panel and restart link are filled.
        refreshFlightInfo()
        prepareRestartMission()
    }

    override fun buildFlightPlan(): Mission? {
        val flightPlan = gridFlightManager.entity as FlightPlan?

        flightPlan?.let {
            // Copies the grid points into the plan's boundary before saving.
            it.boundaryPoints = gridFlightManager.gridPoints
        }

        // Returns the manager's own entity, so the presenter saves that same object. A null entity
        // returns null and cancels the save.
        return gridFlightManager.entity
    }

    protected fun executeWithActivity(onChangeValue: () -> Unit) {
        getActivity()?.let {
            gridFlightManager.showConfirmation(it, onChangeValue)
        }
    }

    protected fun attachMapToManager() {
        googleMap?.let { gridFlightManager.drawOnMap(it) }
    }

    protected val googleMap: GoogleMap?
        get() {
            val activity = activity

            if (activity != null) {
                // A non-null host must be FlightPlanActivity, and null is returned while detached.
                return (activity as FlightPlanActivity).googleMap
            }

            return null
        }

    protected val activityContentView: View?
        get() {
            val activity = activity

            if (activity != null) {
                // Gives the host's terrainFollowElevationLayout under the same cast rule as
                // googleMap.
                return (activity as FlightPlanActivity).terrainFollowElevationLayout
            }

            return null
        }

    protected fun refreshMapOverlay() {
        // Without a map (detached host, or a null map on the activity) nothing is redrawn.
        googleMap?.let { gridFlightManager.setMapInteractive(it, true) }
    }

    protected fun setOptionViewClickListener(optionView: OptionView) {
        optionView.setOnOptionClickListener(
            object : OptionView.OptionClickListener {
                // Every confirmed value takes the same confirmation and redraw path, whichever
                // option it came from.
                override fun onValueConfirmed(value: String) {
                    executeWithActivity {
                        refreshMapOverlay()
                    }
                }
            }
        )
    }

    protected open fun refreshFlightInfo() {
        // Photo count and imagery are refreshed before coverage and duration.
        syncFlightInfo()
        flightInfoView.bindCoverage()
        updateFlightDuration()
    }

    protected open fun updateFlightPlanView() {
        val flightPlan = gridFlightManager.entity as FlightPlan?

        flightPlan?.let {
            // Overlap is applied to the plan before refreshAll, so the redraw reflects it.
            flightPlanUtil.applyOverlap(it)

            googleMap?.let { googleMap ->
                gridFlightManager.refreshAll(googleMap)
            }
        }
    }

    protected fun syncFlightInfo() {
        val flightPlan = gridFlightManager.entity as FlightPlan?

        flightPlan?.let {
            flightPlanUtil.updatePhotoCount(it)
            flightInfoView.bindImagery()
        }
    }

    protected open fun updateRestartVisibility() {
        val flightPlan = gridFlightManager.entity as FlightPlan?

        flightPlan?.let {
            // GONE also removes the link's space from the layout.
            restartMission.setVisibility(if (it.isValid()) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Estimates the photo count, stores it on the flight plan and shows it.
     */
    protected fun updateFlightDuration() {
        val flightPlan = gridFlightManager.entity as FlightPlan?

        flightPlan?.let {
            // Inside refreshFlightInfo this runs after syncFlightInfo, so this estimate is the
            // imagesCount left on the plan.
            val currentPhotoCount = flightPlanUtil.estimatePhotoCount(it)

            //sync photo count
            it.imagesCount = currentPhotoCount

            //show photo count
            flightInfoView.bindTimeView(true, currentPhotoCount)
        }
    }

    @Subscribe
    fun onFlightPlanChanged(flightPlanChangedEvent: FlightPlanChangedEvent) {
        // The event may arrive off the UI thread, and it is dropped when there is no activity.
        getActivity()?.runOnUiThread {
            refreshFlightInfo()
            updateRestartVisibility()
            // The label is recomputed here because inProgress or the connection may have changed
            // with the plan.
            updateSaveButtonText()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
