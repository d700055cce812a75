/*
 * Shows live flight telemetry in a layout inflated into this FrameLayout: altitude, distance from
 * the home point and elapsed flight time. Construction injects dependencies, binds the child
 * views, loads the unit format strings and then fills in initial values. While the view is
 * attached, it listens on the DJI manager's event bus. Position events recompute the spherical
 * distance to the home location, altitude events redraw the altitude, and mission stop or
 * completion events halt the chronometer. The coverage, imagery and time views are handed to the
 * flight plan controller, which fills them itself.
 */
package com.velladex.groundcontrol.ui.view

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.Chronometer
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.AltitudeChangeEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DronePositionHolder
import com.velladex.groundcontrol.dji.FlightPlanStopSuccessEvent
import com.velladex.groundcontrol.dji.WaypointMissionCompleteEvent
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import com.velladex.groundcontrol.util.DateUtils

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class FlightInfoView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    @Inject
    lateinit var djiManager: DjiManager
    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    lateinit var flightPlansManager: FlightPlanController

    @BindView(R.id.flight_altitude)
    lateinit var altitude: TextView
    @BindView(R.id.flight_rth_distance)
    lateinit var rthDistance: TextView
    @BindView(R.id.flight_elapsed_time)
    lateinit var elapsedTime: Chronometer
    @BindView(R.id.flight_switch_elapsed_time)
    lateinit var switchElapsedTimeIcon: ImageView
    @BindView(R.id.flight_coverage)
    lateinit var coverage: TextView

    @BindView(R.id.flight_coverage_container)
    lateinit var coverageContainer: View

    @BindView(R.id.flight_imagery)
    lateinit var imagery: TextView

    @BindView(R.id.flight_imagery_imagery_container)
    lateinit var imageryContainer: View

    private lateinit var ftPlaceholder: String

    private lateinit var metPlaceholder: String

    /**
     * The order matters here. setUp reads djiManager and prefs, touches bound views and formats
     * text with the placeholders, so injection, binding and loadPlaceholders must all run before
     * it or a lateinit property throws on first access.
     */
    init {
        GroundControlApplication.graph.inject(this)

        View.inflate(context, R.layout.view_flight_info, this)
        ButterKnife.bind(this)
        loadPlaceholders()
        setUp()
    }

    private fun updateAltitude() {
        val altitudeValue = djiManager.altitude
        displayAltitude(altitudeValue)
    }

    private fun setupClickListeners() {
        // Gives the chronometer a formatted zero duration so it shows a value before
        // startElapsedTime is called.
        elapsedTime.text = DateUtils.formatDuration(0)

        elapsedTime.setOnClickListener {
            onElapsedTimeToggle()
        }

        switchElapsedTimeIcon.setOnClickListener {
            onElapsedTimeToggle()
        }
    }

    private fun initRthDistance() {
        // Seeds a zero distance only when the field is still empty, so any text already in it is
        // kept.
        if (TextUtils.isEmpty(rthDistance.text)) {
            displayRthDistance(0.0)
        }
    }

    /**
     * A null altitude shows a fixed zero string for the current unit system. In imperial mode the
     * meters are truncated to an Int before conversion, so 12.9 m is converted as 12 m. Metric
     * mode passes the Float straight to the placeholder.
     */
    private fun displayAltitude(altitudeMeters: Float?) {
        if (altitudeMeters != null) {
            if (prefs.isImperialNotation) {
                val altitudeF = UnitConverter.metersToFeetRounded(altitudeMeters.toInt())
                altitude.text = String.format(ftPlaceholder, altitudeF)
            } else {
                altitude.text = String.format(metPlaceholder, altitudeMeters)
            }
        } else {
            if (prefs.isImperialNotation) {
                altitude.setText(R.string.zero_altitude_i)
            } else {
                altitude.setText(R.string.zero_altitude_m)
            }
        }
    }

    private fun onFlightStateUpdated() {
    }

    private fun onElapsedTimeToggle() {
    }

    private fun updateDistanceFromHome(latLng: LatLng?) {
        val homeLocation = djiManager.getHomeLocation()

        // With no known home location nothing is redrawn, and the field keeps its last value or
        // the initial zero.
        if (homeLocation != null) {
            val distance = SphericalUtil.computeDistanceBetween(LatLng(homeLocation.latitude, homeLocation.longitude), latLng)
            displayRthDistance(distance)
        }
    }

    private fun displayRthDistance(distance: Double) {
        var _distance = distance
        // A NaN distance is shown as 0 rather than formatted as NaN.
        if (_distance.isNaN()) {
            _distance = 0.0
        }
        if (prefs.isImperialNotation) {
            // The conversion stays in Float and then truncates to an Int, so fractional feet are
            // dropped rather than rounded.
            val distanceF = UnitConverter.metersToFeet(_distance.toFloat()).toInt()
            rthDistance.text = String.format(ftPlaceholder, distanceF)
        } else {
            rthDistance.text = String.format(metPlaceholder, _distance)
        }
    }

    protected fun loadPlaceholders() {
        ftPlaceholder = resources.getString(R.string.ft_placeholder)
        metPlaceholder = resources.getString(R.string.met_placeholder)
    }

    fun setUp() {
        updateAltitude()
        setupClickListeners()
        initRthDistance()
    }

    fun startElapsedTime() {
        // Resetting the base to the current elapsedRealtime makes the chronometer count up from
        // zero at this call.
        elapsedTime.base = SystemClock.elapsedRealtime()
        elapsedTime.start()
    }

    fun bindCoverage() {
        flightPlansManager.bindCoverageView(coverage)
    }

    fun bindContainers() {
        flightPlansManager.bindContainers(coverageContainer, imageryContainer)
    }

    fun bindImagery() {
        flightPlansManager.bindImageryView(imagery)
    }

    fun bindTimeView(isFlightPlanEnabled: Boolean, photoCount: Int) {
        flightPlansManager.bindTimeView(elapsedTime, isFlightPlanEnabled, photoCount)
    }

    /**
     * Each handler wraps its work in post, which queues it on the view's UI thread, because the
     * bus may deliver on the thread that published the event.
     */
    @Subscribe
    fun onFlightStateChangeEvent(droneLocation: DronePositionHolder) {
        post {
            onFlightStateUpdated()
            updateDistanceFromHome(droneLocation.dronePosition)
        }
    }

    @Subscribe
    fun onAltitudeChangeEvent(altitudeChangeEvent: AltitudeChangeEvent) {
        post {
            val altitudeValue = altitudeChangeEvent.value
            displayAltitude(altitudeValue)
        }
    }

    @Subscribe
    fun onMissionStopSuccessEvent(flightPlanStopSuccessEvent: FlightPlanStopSuccessEvent) {
        post {
            elapsedTime.stop()
        }
    }

    @Subscribe
    fun onWaypointMissionComplete(waypoinyMissionCompleteEvent: WaypointMissionCompleteEvent) {
        post {
            elapsedTime.stop()
        }
    }

    /**
     * The view subscribes only while attached, so a detached view stops receiving telemetry.
     */
    protected override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        djiManager.getEventBusInstance().register(this)
    }

    /**
     * Mirrors the registration in onAttachedToWindow so the bus no longer calls into this view
     * once it leaves the window.
     */
    protected override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        djiManager.getEventBusInstance().unregister(this)
    }
}
