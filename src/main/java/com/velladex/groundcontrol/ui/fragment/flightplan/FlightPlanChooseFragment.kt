/*
 * Lets the user start a flight plan either by switching the plan controller into grid or waypoint
 * mode, or by importing a KML or CSV file chosen in a file picker. Picker results come back
 * through onActivityResult and are routed by request code to the matching presenter. The
 * presenters report back through the view callbacks, which show a dialog with the loaded plans or
 * an error. The presenters are attached in onResume and detached in onPause, and the event-bus
 * subscription follows the same order.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.maps.GoogleMap
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.EmptyMarkerTwo
import com.velladex.groundcontrol.dji.EmptyMarkerFour
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.csv.UseCSVDialog
import com.velladex.groundcontrol.ui.dialog.kml.UseKmlDialog
import com.velladex.groundcontrol.ui.fragment.flightplan.csvimport.CsvImportPresenter
import com.velladex.groundcontrol.ui.fragment.flightplan.csvimport.ImportView
import com.velladex.groundcontrol.ui.fragment.flightplan.kml.FlightPlanImportView
import com.velladex.groundcontrol.ui.fragment.flightplan.kml.KmlPlanImportPresenter
import com.velladex.groundcontrol.util.FilePickerHelper

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class FlightPlanChooseFragment : Fragment(), FlightPlanImportView, ImportView {

    @Inject lateinit var kmlPresenter: KmlPlanImportPresenter
    @Inject lateinit var csvPresenter: CsvImportPresenter
    @Inject lateinit var flightPlansManager: FlightPlanController
    @Inject lateinit var flightPlanMarkersManager: FlightPlanMarkersManager
    @Inject lateinit var uiEventBus: EventPublisher


    @BindView(R.id.choose_grid) lateinit var chooseGrid: View
    @BindView(R.id.choose_waypoint) lateinit var chooseWaypoint: View
    @BindView(R.id.use_csv) lateinit var useCSV: View
    @BindView(R.id.use_kml) lateinit var useKml: View


    /**
     * These codes are the only way onActivityResult can tell the two picker results apart, so the
     * two values must stay different.
     */
    private val KML_REQUEST_CODE = 123
    private val CSV_REQUEST_CODE = 124

    /**
     * Injection runs in init, so the lateinit presenters and managers are set before any lifecycle
     * callback uses them.
     */
    init {
        // Dagger member injection
        GroundControlApplication.graph.inject(this)
    }

    private fun openKmlPicker() {
        FilePickerHelper.pickKml(this, KML_REQUEST_CODE)
    }

    private fun openCsvPicker() {
        FilePickerHelper.pickCsv(this, CSV_REQUEST_CODE)
    }

    private fun setupChooseGrid() {
        // The controller mode is switched before the parent panel shows mission selection. The
        // parent fragment must be a FlightPlanNavPanelFragment, otherwise the cast throws.
        chooseGrid.setOnClickListener {
            flightPlansManager.switchToGridMode()
            (parentFragment as FlightPlanNavPanelFragment).showMissionChoose()
        }
    }

    private fun setupChooseWaypoint() {
        chooseWaypoint.setOnClickListener {
            flightPlansManager.switchToWaypointMode()
            (parentFragment as FlightPlanNavPanelFragment).showMissionChoose()
        }
    }

    private fun setupUseCsv() {
        useCSV.setOnClickListener {
            openCsvPicker()
        }
    }

    private fun setupUseKml() {
        useKml.setOnClickListener {
            openKmlPicker()
        }
    }

    private fun setupListeners() {
        setupChooseGrid()
        setupChooseWaypoint()
        setupUseKml()
        setupUseCsv()
    }

    /**
     * Posting EmptyMarkerFour or EmptyMarkerTwo on the bus opens the same pickers as the buttons,
     * but only between the subscribe in onResume and the unsubscribe in onPause.
     */
    @Subscribe
    fun onOpenKMLFilePicker(eventKML: EmptyMarkerFour) {
        openKmlPicker()
    }

    @Subscribe
    fun onOpenCSVFilePicker(eventCSV: EmptyMarkerTwo) {
        openCsvPicker()
    }

    /**
     * Only a RESULT_OK result carrying one of this fragment's codes is handled here. For example,
     * code 124 with RESULT_OK goes to handleCsvResult, while a cancelled pick or any other code is
     * passed to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if ((requestCode == KML_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
            handleKmlResult(data)
        } else if ((requestCode == CSV_REQUEST_CODE) && (resultCode == Activity.RESULT_OK)) {
            handleCsvResult(data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A null intent, or a null context after detaching, turns the import into a no-op. The picked
     * file path is read from the "result_file_path" extra.
     */
    private fun handleCsvResult(data: Intent?) {
        data?.let {
            context?.let { ctx -> csvPresenter.importPlan(ctx, it.getStringExtra("result_file_path")) }
        }
    }

    private fun handleKmlResult(data: Intent?) {
        data?.let {
            context?.let { ctx -> kmlPresenter.loadPlans(ctx, it.getStringExtra("result_file_path")) }
        }
    }

    /**
     * Returns null when the fragment is not attached. The hosting activity must be a
     * FlightPlanActivity.
     */
    fun getGoogleMap(): GoogleMap? {
        return activity?.let { (it as FlightPlanActivity).googleMap }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_flight_plan_choose, container, false)

        // Binding has to come before setupListeners, because the listeners use the @BindView
        // fields.
        ButterKnife.bind(this, view)

        setupListeners()
        // Nearby markers start only if the activity's map already exists when the view is created.
        getGoogleMap()?.let {
            flightPlanMarkersManager.startNearbyMode(it, activity as FlightPlanActivity)
        }

        return view
    }

    /**
     * An empty KML result shows nothing. Otherwise every loaded plan is handed to the dialog.
     */
    override fun onPlansLoaded(plans: List<Mission>) {
        if (!plans.isEmpty()) {
            UseKmlDialog().apply {
                setFlightPlans(plans)
            }.show(childFragmentManager, "use_kml_dialog")
        }
    }

    /**
     * A CSV import yields a single mission, which is wrapped in a one-element list for the dialog.
     */
    override fun onPlanLoaded(plans: Mission) {
        UseCSVDialog().apply {
            setPlans(listOf(plans))
        }.show(childFragmentManager, "use_csv_dialog")
    }

    /**
     * A null message falls back to the generic error text. The dialog is skipped when there is no
     * context.
     */
    override fun onError(message: String?) {
        val text = message ?: getString(R.string.something_went_wrong)
        context?.let {
            InfoDialogFragment().apply {
                setTitleRes(it, R.string.error)
                setText(text)
            }.show(childFragmentManager, "info_dialog")
        }
    }

    /**
     * Detaches everything that onResume attached, before the superclass pause runs.
     */
    override fun onPause() {
        kmlPresenter.unsubscribe()
        csvPresenter.unsubscribe()
        uiEventBus.unsubscribe(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        csvPresenter.attachView(this)
        kmlPresenter.setView(this)
        uiEventBus.subscribe(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
