package com.velladex.groundcontrol.ui.fragment.flightplan.choose

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.MapIdleEvent
import com.velladex.groundcontrol.dji.UpdateFlightPlansMarkersEvent
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.manager.flightplan.FlightPlanMarkersManager
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.adapter.FlightPlansAdapter
import com.velladex.groundcontrol.ui.adapter.swipe.SwipeCallback
import com.velladex.groundcontrol.ui.adapter.swipe.SwipeListener
import com.velladex.groundcontrol.util.prefs.AppPreferences
import org.greenrobot.eventbus.Subscribe
import javax.inject.Inject

class SavedFlightPlansFragment : Fragment(), MissionChooseView, FlightPlansAdapter.FlightPlanActionListener<Mission>, SwipeListener.ItemDismissListener {

    @Inject
    lateinit var presenter: MissionChoosePresenter

    @Inject
    lateinit var uiEventBus: EventPublisher

    @BindView(R.id.saved_flight_plans)
    lateinit var flightPlans: RecyclerView

    @Inject
    lateinit var flightPlansManager: FlightPlanController

    @Inject
    lateinit var flightPlanMarkersManager: FlightPlanMarkersManager

    @Inject
    lateinit var prefs: AppPreferences

    private val TAG = SavedFlightPlansFragment::class.java.simpleName

    private lateinit var flightPlansAdapter: FlightPlansAdapter<Mission>

    /**
     * Injection runs in the constructor, so injected fields are set before onCreateView uses them.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    private fun setupRecyclerView() {
        flightPlans.layoutManager = LinearLayoutManager(flightPlans.context)
        // Starts empty; showFlightPlans fills it once the presenter's load completes.
        flightPlansAdapter = FlightPlansAdapter(mutableListOf(), this, context, prefs)
        // Swipe-to-dismiss is attached only when a context is available; without one, rows cannot
        // be swiped away.
        context?.let {
            val swipeHandler = SwipeCallback(it, this)
            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(flightPlans)
        }
        flightPlans.adapter = flightPlansAdapter
    }

    private fun updateEmptyState() {
        if (flightPlansAdapter.isEmpty()) {
            // INVISIBLE hides an empty list but keeps its layout space.
            flightPlans.visibility = View.INVISIBLE
        } else {
            flightPlans.visibility = View.VISIBLE
        }
    }

    /**
     * Grid and waypoint modes draw different markers; in any other mode the markers are left as
     * they are.
     */
    private fun updateMapMarkers() {
        if (flightPlansManager.isGridFlight()) {
            getMap()?.let {
                flightPlanMarkersManager.startGridMode(it, activity as FlightPlanActivity)
            }
        } else if (flightPlansManager.isWaypointMode()) {
            getMap()?.let {
                flightPlanMarkersManager.startWaypointMode(it, activity as FlightPlanActivity)
            }
        }
    }

    private fun getMap(): GoogleMap? {
        if (activity != null) {
            return (activity as FlightPlanActivity).googleMap
        }

        return null
    }

    private fun setupViews() {
        setupRecyclerView()
    }

    override fun onRemove(position: Int) {
        // A position with no item gives null, and then nothing is removed.
        flightPlansAdapter.getItem(position)
                ?.let { presenter.removeFlightPlan(activity?.applicationContext, it, position) }
    }

    override fun onItemClick(item: Mission) {
        (activity as FlightPlanActivity).showFlightPlan(item)
    }

    override fun showFlightPlans(flightPlans: List<Mission>) {
        flightPlansAdapter.setItems(flightPlans.toMutableList())
        updateEmptyState()
    }

    override val currentLocation: LatLng?
        get() = getMap()?.cameraPosition?.target

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_saved_plans, container, false)
        ButterKnife.bind(this, view)
        setupViews()
        // The view is attached before loading so the presenter has somewhere to deliver the
        // result.
        presenter.attachView(this)

        // The flight mode picks the source: grid flights read the mission table, waypoint mode the
        // camera table, and any other mode loads nothing.
        when {
            flightPlansManager.isGridFlight() -> { presenter.loadFlightPlans() }
            flightPlansManager.isWaypointMode() -> { presenter.loadLocalFlightPlans() }
        }

        updateMapMarkers()
        return view
    }

    override fun onError(message: String?) {
        Log.d(TAG, message ?: "")
    }

    @Subscribe
    fun onMapIdleEvent(mapIdleEvent: MapIdleEvent) {
        flightPlansAdapter.onLocationChanged(mapIdleEvent.location)
    }

    /**
     * The bus subscription spans onResume to onPause, so map-idle and marker events are missed
     * while paused.
     */
    override fun onPause() {
        uiEventBus.unsubscribe(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        uiEventBus.subscribe(this);
    }

    @Subscribe
    fun onUpdateFlightPlansMarkers(event: UpdateFlightPlansMarkersEvent) {
        // Markers are redrawn only when the event's isEnabled is false.
        when (!event.isEnabled) {
            true -> {
                updateMapMarkers()
            }
        }
    }

    override fun onItemRemoved(position: Int) {
        // Empty state and markers are refreshed after the row goes, so they match the shortened
        // list.
        flightPlansAdapter.removeItem(position)
        updateEmptyState()
        updateMapMarkers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
