/*
 * Shows flight plans near the current map position that the user does not yet have stored locally,
 * and mirrors that list as markers on the hosting activity's map. The fragment keeps the last
 * queried map position and asks the presenter for plans when it is created and when the map
 * settles far enough away. It then renders the results or errors the presenter pushes back through
 * the view interface. Download taps from the adapter go to the presenter, and open taps go to the
 * hosting activity. The presenter is attached in onResume and detached in onPause, so results
 * reach the fragment only while it is resumed.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.flightplan.list.response.FlightPlanShortInfo
import com.velladex.groundcontrol.dji.MapIdleEvent
import com.velladex.groundcontrol.dji.UpdateFlightPlansMarkersEvent
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.adapter.NearbyFlightPlansAdapter
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class NearbyFlightPlansFragment : Fragment(), NearbyFlightPlansView,
        NearbyFlightPlansAdapter.FlightPlanListener {

    @Inject internal lateinit var presenter: NearbyFlightPlansPresenter

    @Inject internal lateinit var uiEventBus: EventPublisher

    @Inject internal lateinit var flightPlansManager: FlightPlanController

    @Inject internal lateinit var flightPlanMarkersManager: FlightPlanMarkersManager

    @BindView(R.id.nearby_flight_plans) lateinit var nearbyFlightPlans: RecyclerView
    @BindView(R.id.no_nearby_plans_label) lateinit var noNearbyFlightPlansLabel: TextView
    @BindView(R.id.nearby_flight_plans_progress) lateinit var progressView: View

    private var adapter: NearbyFlightPlansAdapter? = null
    /**
     * Map position the last request was made for. It stays null until the map camera or a map idle
     * event supplies one, and requestNearbyFlightPlans does nothing while it is null.
     */
    private var location: LatLng? = null
    /**
     * Set in onPause when a request was still pending, because pausing cancels it; onResume then
     * repeats the request once.
     */
    private var reloadOnResume = false

    init {
        // Injection happens at construction, so the injected members are ready before any
        // lifecycle callback runs.
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_nearby_flight_plans, container, false)
        ButterKnife.bind(this, view)
        setupList()
        // Seeds location from the map camera so the first request can go out at once. Without a
        // map it stays null, and the first map idle event triggers the request instead.
        updateLocation()
        requestNearbyFlightPlans()
        return view
    }

    override fun onResume() {
        super.onResume()
        uiEventBus.subscribe(this)
        // Attaching here lets results from requests started earlier, including the one in
        // onCreateView, reach this fragment when they arrive.
        presenter.attachView(this)
        if (reloadOnResume) {
            reloadOnResume = false
            requestNearbyFlightPlans()
        }
    }

    override fun onPause() {
        // The progress view is shown by each request and hidden by its result or error, so it
        // serves as the pending flag. The unsubscribe call below clears the presenter's
        // subscriptions and would otherwise lose that request for good.
        reloadOnResume = progressView.visibility == View.VISIBLE
        presenter.unsubscribe()
        uiEventBus.unsubscribe(this)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe
    fun onMapIdleEvent(event: MapIdleEvent) {
        val loc = location
        if (loc == null) {
            // First known position: query straight away with no distance check.
            location = event.location
            requestNearbyFlightPlans()
        } else {
            // Reload only once the map has moved more than 3000 m
            val distance = SphericalUtil.computeDistanceBetween(loc, event.location)
            if (distance > 3000) {
                // The stored location moves only when a reload happens, so distance is measured
                // from the last queried point. Two pans of 2000 m in the same direction reload on
                // the second one.
                location = event.location
                requestNearbyFlightPlans()
            }
        }
    }

    private fun requestNearbyFlightPlans() {
        location?.let {
            // Grid mode decides whether grid plans or waypoint missions are queried and compared
            // with local storage.
            presenter.getNearbyFlightPlans(flightPlansManager.isGridFlight(), it)
            showProgress()
        }
    }

    @Subscribe
    fun onUpdateFlightPlansMarkers(event: UpdateFlightPlansMarkersEvent) {
        // Markers are redrawn only when the event enables them; a disabled event leaves the map as
        // it is.
        if (event.isEnabled) {
            updateMarkers()
        }
    }

    private fun updateLocation() {
        getActivityMap()?.let {
            location = it.cameraPosition.target
        }
    }

    private fun setupList() {
        nearbyFlightPlans.layoutManager = LinearLayoutManager(
                nearbyFlightPlans.context,
                LinearLayoutManager.VERTICAL,
                false
        )
        adapter = NearbyFlightPlansAdapter(
                ArrayList(), this, context
        )
        nearbyFlightPlans.adapter = adapter
        // The adapter starts with an empty list, so this passes an empty list to the markers
        // manager.
        updateMarkers()
    }

    override fun showFlightPlans(flightPlans: List<FlightPlanShortInfo>) {
        hideProgress()
        adapter?.setFlightPlans(flightPlans)
        updateMarkers()
        // The empty label is shown only when the filtered result has no plans.
        if (flightPlans.isEmpty()) {
            noNearbyFlightPlansLabel.visibility = View.VISIBLE
        } else {
            noNearbyFlightPlansLabel.visibility = View.GONE
        }
    }

    override fun onError(error: String) {
        hideProgress()
        adapter?.showError()
        // The adapter shows the error itself, so the empty label is hidden to avoid showing both
        // at once.
        noNearbyFlightPlansLabel.visibility = View.GONE
    }

    private fun showProgress() {
        progressView.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        progressView.visibility = View.GONE
    }

    override fun onDownloadFlightPlan(item: NearbyFlightPlansAdapter.FlightPlanItem) {
        presenter.downloadNearbyFlightPlan(item.flightPlanShortInfo)
    }

    override fun onFlightPlanDownloaded(
            flightPlanShortInfo: FlightPlanShortInfo,
            downloadedFlightPlan: Mission
    ) {
        // The stored mission is handed to the adapter; onOpenFlightPlan later reads item.mission
        // and ignores the tap while it is null.
        adapter?.updateFlightPlan(
                flightPlanShortInfo,
                downloadedFlightPlan,
                true
        )
    }

    override fun onFlightPlanNotDownloaded(flightPlanShortInfo: FlightPlanShortInfo) {
        adapter?.updateFlightPlan(flightPlanShortInfo, null, false)
    }

    override fun onOpenFlightPlan(item: NearbyFlightPlansAdapter.FlightPlanItem) {
        activity?.let {
            // Opening needs both a FlightPlanActivity host and an item whose mission is set;
            // otherwise the tap does nothing.
            if (it is FlightPlanActivity) {
                item.mission?.let { selectedFlightPlan ->
                    it.showFlightPlan(selectedFlightPlan)
                }
            }
        }
    }

    private fun getActivityMap(): GoogleMap? {
        // Returns null while the fragment is not attached to an activity.
        return activity?.let {
            (it as FlightPlanActivity).googleMap
        }
    }

    private fun updateMarkers() {
        // Markers follow adapter.missions, so they are redrawn after every list change. Nothing
        // happens when there is no map or no adapter.
        val items = adapter?.missions
        getActivityMap()?.let {
            if (items != null) {
                flightPlanMarkersManager.showNearbyFlightPlans(it, flightPlansManager.isGridFlight(), items)
            }
        }
    }
}
