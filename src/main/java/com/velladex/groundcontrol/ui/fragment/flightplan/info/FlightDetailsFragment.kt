/*
 * Shows the flight details step of the flight plan screen, where the user names the mission and
 * picks a drone camera before moving on. When the view is created, the bound views are wired in a
 * fixed order. A saved plan is drawn on the host activity's map, and the name and current camera
 * are read from the injected controller. Click handlers are then set, and the terrain elevation
 * control is shown or hidden. Picking a camera records it and re-runs the container's click
 * handler, while the next button writes the name and camera back to the controller and asks the
 * parent panel for the next step. The host activity is cast directly to FlightPlanActivity and the
 * parent fragment to FlightPlanNavPanelFragment.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.info

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.entity.Camera
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.adapter.CameraAdapter
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import com.velladex.groundcontrol.util.AppInfoHelper
import javax.inject.Inject

class FlightDetailsFragment : Fragment(), CameraAdapter.CameraSelectListener {

    @Inject
    lateinit var flightPlansManager: FlightPlanController

    @Inject
    lateinit var flightPlanMarkersManager: FlightPlanMarkersManager

    @BindView(R.id.flight_details_title)
    lateinit var title: TextView

    @BindView(R.id.flight_details_name)
    lateinit var flightName: EditText

    @BindView(R.id.flight_details_select_drone_camera_container)
    lateinit var droneCameraContainer: View

    @BindView(R.id.flight_details_arrow_expand)
    lateinit var arrowExpand: ImageView

    @BindView(R.id.flight_details_camera_list)
    lateinit var camerasList: RecyclerView

    @BindView(R.id.flight_details_camera_name)
    lateinit var cameraName: TextView

    @BindView(R.id.flight_details_next)
    lateinit var nextButton: Button

    private lateinit var cameraListAdapter: CameraAdapter

    /**
     * Set only by onCameraSelected, so it stays null until a camera is picked while this view
     * exists.
     */
    private var selectedCamera: Camera? = null

    init {
        // Injection runs in the initializer, so both @Inject fields are set before onCreateView
        // reads them.
        GroundControlApplication.graph.inject(this)
    }

    private fun getFlightPlanMap(): GoogleMap? {
        // Returns null while the fragment has no activity.
        return activity?.let { (it as FlightPlanActivity).googleMap }
    }

    private fun isFlightNameFilled(): Boolean {
        // The text is trimmed first, so a name of only spaces, such as "  ", counts as empty.
        return !TextUtils.isEmpty(flightName.text.trim())
    }

    private fun setupCamerasList() {
        cameraListAdapter =
            CameraAdapter(AppInfoHelper.loadDroneCameras(context), this)

        camerasList.setHasFixedSize(true)
        camerasList.layoutManager = LinearLayoutManager(camerasList.context)
        camerasList.adapter = cameraListAdapter

        // Marks the mission's existing camera, if it has one, in the adapter.
        flightPlansManager.getCurrentMission()?.camera?.let { cameraListAdapter.selectCamera(it) }
    }

    private fun prepareDroneCameraContainer() {
        droneCameraContainer.setOnClickListener { view ->

            // A grid plan with progress asks to clear it first; "Yes" clears it, so the next tap
            // opens the list. Waypoint plans have no such confirmation.
            if (flightPlansManager.isGridFlight() && flightPlansManager.getCurrentMission()?.isValid() == true) {
                // The early return happens only when an activity is attached. Without one, the tap
                // falls through to the toggle below. The change callback redraws the flight path
                // on the map.
                activity?.let {
                    flightPlansManager.observeValueChanges(it) {
                        flightPlansManager.showFlightPath(getFlightPlanMap(), true)
                    }
                    return@setOnClickListener
                }
            }

            // The container's selected state serves as the expanded flag. Each tap flips between
            // the list shown with the arrow at -180 and the list hidden with the arrow at -90.
            // INVISIBLE keeps the list's space in the layout.
            view.isSelected = !view.isSelected

            if (view.isSelected) {
                camerasList.visibility = View.VISIBLE
                arrowExpand.rotation = -180f
            } else {
                camerasList.visibility = View.INVISIBLE
                arrowExpand.rotation = -90f
            }

            // On phones the next button is hidden while the list is open; on tablets it is left as
            // it is.
            if (!AppInfoHelper.isTablet(requireContext())) {
                nextButton.visibility = if (view.isSelected) View.GONE else View.VISIBLE
            }
        }
    }

    private fun attachFlightPlanMap() {
        // Only a saved plan is drawn on the map here; a new one is not.
        if (!flightPlansManager.isNewPlan()) {
            flightPlansManager.drawOnMap(getFlightPlanMap())
        }
    }

    private fun populateFlightName() {
        flightName.setText(flightPlansManager.getCurrentMission()?.missionName)
    }

    private fun setupNextButton() {
        nextButton.setOnClickListener {
            // Both a non-blank trimmed name and a non-empty camera label are needed; otherwise the
            // error dialog is shown.
            if (isFlightNameFilled() && !TextUtils.isEmpty(cameraName.text)) {
                val missionName = flightName.text.trim().toString()
                flightPlansManager.setMissionNameAndCamera(missionName, selectedCamera)

                // A new plan goes on to location selection, while a saved plan goes straight to
                // the mission step.
                if (flightPlansManager.isNewPlan()) {
                    (parentFragment as FlightPlanNavPanelFragment).showFlightLocation()
                } else {
                    (parentFragment as FlightPlanNavPanelFragment).showMissionFragment()
                }
            } else {
                showInfoDialog(R.string.flight_details_error)
            }
        }
    }

    private fun updateActivityState() {
        // The controller's grid flag alone decides whether the elevation control is shown.
        if (flightPlansManager.hasGridMissionFlag()) {
            (activity as FlightPlanActivity).showTerrainFollowElevation()
        } else {
            (activity as FlightPlanActivity).hideTerrainFollowElevation()
        }
    }

    private fun setupTitleClick() {
        // The title acts as back: it hides the elevation control, resets the plan on the
        // controller, then pops this fragment.
        title.setOnClickListener {
            (activity as FlightPlanActivity).hideTerrainFollowElevation()
            flightPlansManager.resetPlan()
            fragmentManager?.popBackStack()
        }
    }

    private fun showInfoDialog(@StringRes stringRes: Int) {
        val dialog = InfoDialogFragment()
        dialog.setText(getString(stringRes))
        // The dialog goes on the activity's fragment manager with no tag.
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_flight_details, container, false)
        ButterKnife.bind(this, rootView)
        setupViews()
        // This runs after setupViews, so it comes after attachFlightPlanMap has drawn a saved
        // plan.
        flightPlanMarkersManager.clearMarkers()
        return rootView
    }

    /**
     * populateFlightName and setupCamerasList read the controller's current mission, and
     * updateActivityState runs last.
     */
    protected fun setupViews() {
        attachFlightPlanMap()
        setupTitleClick()
        populateFlightName()
        setupCamerasList()
        prepareDroneCameraContainer()
        setupNextButton()
        updateActivityState()
    }

    override fun onCameraSelected(item: Camera) {
        // performClick runs the container's handler, which normally collapses the open list. For a
        // grid mission with progress, it takes the confirmation path instead.
        droneCameraContainer.performClick()
        cameraName.text = item.name
        selectedCamera = item
        flightPlansManager.getCurrentMission()?.let { mission ->
            if (mission.camera?.name != item.name) {
                flightPlansManager.setMissionVisible(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
