/*
 * Edits altitude, speed, corner radius, heading and point of interest for the waypoints selected
 * in the injected WaypointFlightManager, and writes each change straight onto those Waypoint2
 * objects. onCreateView binds the views and loads strings and dimensions. It then runs one setup
 * method per setting, each pairing a SeekBar with an OptionView text field and seeding both from
 * the selection. When several waypoints are selected, a setting shows the shared value if all
 * agree and the empty-value string if not. Values stay in metric units and are converted only for
 * display and typed input when the imperial preference is set, while the manager handles map
 * redraws and highlights.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiAircraftController
import com.velladex.groundcontrol.domain.entity.PointOfInterest
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.manager.WindSpeedFormatter
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.adapter.PoiAdapter
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import com.velladex.groundcontrol.ui.view.option.OptionView
import com.velladex.groundcontrol.util.prefs.AppPreferences
import com.velladex.groundcontrol.util.units.toImperial
import com.velladex.groundcontrol.util.units.toMetric

import dji.common.error.DJIError
import dji.common.util.CommonCallbacks

import javax.inject.Inject

/**
 * It is also the POI adapter's click listener, so picking a row calls back into onPoiSelected.
 */
class WaypointSettingsFragment : androidx.fragment.app.Fragment(), PoiAdapter.PoiClickListener {
    /**
     * Log tag used when fetching the aircraft's maximum flight height fails.
     */
    private val tag: String = WaypointSettingsFragment::class.java.simpleName

    /**
     * isImperialNotation decides the units shown and parsed for altitude and corner radius; speed
     * units come from speedManager instead.
     */
    lateinit var prefs: AppPreferences
        @Inject set
    lateinit var wpMissionManager: WaypointFlightManager
        @Inject set
    /**
     * Converts speeds between metres per second, as stored on waypoints, and the display unit, and
     * supplies that unit's label.
     */
    lateinit var speedManager: WindSpeedFormatter
        @Inject set
    lateinit var djiSettingsManager: DjiAircraftController
        @Inject set

    /**
     * Read from the hosting activity on each access, so the fragment must be shown inside
     * FlightPlanActivity; a null map is passed on to the manager as is.
     */
    private val googleMap: GoogleMap?
        get() = (activity as FlightPlanActivity).googleMap

    /**
     * Injection runs at construction, so all four injected properties are set before any lifecycle
     * callback reads them.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Upper bound for speed in metres per second. It is the speed seek bar's max, whose progress
     * counts whole m/s, and the clamp for typed speeds.
     */
    private val maxSpeed: Int = 15
    // Corner radius seek bar progress is in tenths of a meter, starting at 0.2 m
    private val cornerRadiusOffset: Int = 2
    /**
     * The heading seek bar max is headingToProgress(360) = 361, which leaves progress 0 for the
     * automatic heading.
     */
    private val maxHeading = 360

    /**
     * Read from the fragment arguments in loadStrings. When false, leaving through the title or
     * Done keeps the manager's selection.
     */
    private var clearSelection: Boolean = true

    @BindView(R.id.wp_settings_title)
    lateinit var title: TextView
    @BindView(R.id.wp_poi_name)
    lateinit var poiName: TextView
    @BindView(R.id.wp_altitude_value)
    lateinit var altitudeValue: OptionView
    @BindView(R.id.wp_altitude)
    lateinit var altitudeSeekBar: SeekBar
    @BindView(R.id.wp_speed_value)
    lateinit var speedValue: OptionView
    @BindView(R.id.wp_speed)
    lateinit var speedSeekBar: SeekBar
    @BindView(R.id.wp_corner_radius)
    lateinit var cornerRadiusSeekBar: SeekBar
    @BindView(R.id.wp_corner_radius_value)
    lateinit var cornerRadiusValue: OptionView
    @BindView(R.id.wp_heading)
    lateinit var headingSeekBar: SeekBar
    @BindView(R.id.wp_heading_value)
    lateinit var headingValue: OptionView
    @BindView(R.id.wp_arrow_expand)
    lateinit var arrowExpand: ImageView
    @BindView(R.id.wp_poi_list)
    lateinit var poiList: RecyclerView
    @BindView(R.id.wp_poi_list_section)
    lateinit var poiListSection: View
    @BindView(R.id.wp_poi_list_container)
    lateinit var poiListContainer: View
    @BindView(R.id.wp_no_pois)
    lateinit var noPoisLabel: TextView
    @BindView(R.id.wp_actions)
    lateinit var wpActionsButton: Button
    @BindView(R.id.wp_auto_capture)
    lateinit var wpAutoCaptureButton: Button
    @BindView(R.id.wp_done)
    lateinit var doneButton: Button
    @BindView(R.id.wp_delete)
    lateinit var deleteWaypointTextView: TextView

    /**
     * All of these are filled in loadStrings, which must run before initViews because the setup
     * methods format with them or compare against them.
     */
    private lateinit var titlePlaceholder: String
    private lateinit var floatPlaceholder: String
    private lateinit var autoLabel: String
    private lateinit var choosePoiLabel: String
    private lateinit var emptyValue: String
    private lateinit var poiListLayoutParams: FrameLayout.LayoutParams
    /**
     * Height of one POI row plus its small margin, in pixels, used to size short POI lists.
     */
    private var poiItemHeight: Int = 0

    // Heading progress 0 stands for the automatic heading (-1)
    private fun headingFromProgress(progress: Int): Int {
        // Example: progress 0 gives -1 (auto), progress 91 gives 90 degrees, and progress 361
        // gives 360.
        return progress - 1
    }

    private fun headingToProgress(heading: Int): Int {
        return heading + 1
    }

    // Altitude seek bar progress is in tenths of a meter above 5 m
    private fun altitudeToProgress(altitude: Float): Int {
        // Example: 132 m gives 127 * 10 = 1270, the default seek bar max, and 5 m gives 0. toInt
        // truncates, so 12.37 m becomes 73, which reads back as 12.3 m.
        return ((altitude - 5) * 10).toInt()
    }

    private fun cornerRadiusToProgress(cornerRadius: Float): Int {
        // Example: 0.2 m gives 2 - 2 = 0 and 1.5 m gives 15 - 2 = 13; progressToCornerRadius turns
        // 13 back into 1.5 m.
        return (cornerRadius * 10.0f).toInt() - cornerRadiusOffset
    }

    private fun progressToAltitude(progress: Int): Float {
        return progress / 10.0f + 5.0f
    }

    private fun progressToCornerRadius(progress: Float): Float {
        return (progress + cornerRadiusOffset) / 10.0f
    }

    /**
     * Runs when a heading drag starts or a typed heading is applied. It sets the manager's heading
     * icons, but only while a context is attached, and draws the last segment.
     */
    private fun commitMission() {
        context?.let {
            wpMissionManager.setHeadingIcons(it)
        }
        wpMissionManager.drawLastSegment(googleMap)
    }

    /**
     * Counterpart to commitMission after a heading change: it calls scheduleRotationReset and then
     * highlightLastWaypoint.
     */
    private fun refreshMission() {
        wpMissionManager.scheduleRotationReset()
        wpMissionManager.highlightLastWaypoint()
    }

    /**
     * setupTitle runs first, but its popBackStack on an empty selection only enqueues the pop. The
     * remaining setups still run, and those that seed from the selection return early when it is
     * empty.
     */
    protected fun initViews() {
        setupTitle()
        initAltitude()
        setupSpeedSeekBar()
        initCornerRadius()
        setupHeadingSeekBar()
        initPoiViews()
        setupWpActionsButton()
        setupWpAutoCaptureButton()
        setupDoneButton()
        setupDeleteButton()
    }

    /**
     * Typed text may still hold the empty-value or auto label shown earlier, so both are removed
     * and only the number is parsed. If nothing is left, the parse gives null and each caller
     * falls back to its default.
     */
    private fun removePlaceholderText(text: String): String {
        return text.replace(emptyValue, "").replace(autoLabel, "")
    }

    private fun initAltitude() {
        // Starts at the 132 m ceiling. When a flight controller is present, the asynchronous reply
        // may later replace this max with the aircraft's own limit.
        altitudeSeekBar.max = altitudeToProgress(132.0f)
        if (djiSettingsManager.hasFlightController()) {
            djiSettingsManager.fetchMaxFlightHeight(object:
                CommonCallbacks.CompletionCallbackWith<Int?> {
                override fun onSuccess(max_alt: Int?) {
                    // The update is posted to the view so the max changes on the view's thread. If
                    // the view is already gone, view is null and nothing happens.
                    this@WaypointSettingsFragment.view?.post {
                        max_alt?.let {
                            altitudeSeekBar.max = altitudeToProgress(max_alt.toFloat())
                        }
                    }
                }

                override fun onFailure(djiError: DJIError?) {
                    djiError?.let {
                        Log.e(tag, "Get drone max altitude with error ${it.description}")
                    }
                }
            })
        }
        // The display is seeded before setupAltitudeSeekBar attaches the listener, so seeding
        // writes nothing back to the waypoints.
        refreshAltitude()
        setupAltitudeSeekBar()
    }

    private fun refreshAltitude() {
        // An empty selection leaves the controls untouched, one waypoint shows its own value, and
        // several go through the agreement check. The other settings below are seeded the same
        // way.
        val waypoints = wpMissionManager.selectedWaypoints
        when {
            waypoints.isEmpty() -> return
            waypoints.size == 1 -> setAltitudeProgress(waypoints.first().altitude)
            else -> updateAltitudeDisplay(waypoints)
        }
    }

    /**
     * Compares each altitude to the first by exact float equality. Any difference shows the
     * empty-value string and leaves the seek bar where it was; otherwise the common altitude is
     * shown.
     */
    private fun updateAltitudeDisplay(waypoints: List<Waypoint2>) {
        val altitude = waypoints.first().altitude
        waypoints.forEach {
            if (it.altitude != altitude) {
                altitudeValue.setValueText(emptyValue)
                return
            }
        }
        setAltitudeProgress(altitude)
    }

    private fun setupAltitudeSeekBar() {
        altitudeSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {

            // Dragging is only a preview: the text follows the thumb, and the selected waypoints
            // get the new altitude when the touch is released.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                wpMissionManager.drawLastSegment(googleMap)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                wpMissionManager.highlightLastWaypoint()
                seekBar?.let {
                    applyAltitudeToWaypoints(progressToAltitude(it.progress))
                }
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateAltitudeTextValue(progressToAltitude(progress))
                }
            }
        })
        setupAltitudeValue()
    }

    private fun setupAltitudeValue() {
        if (prefs.isImperialNotation) {
            altitudeValue.setMetricsText(R.string.feet_with_space)
        } else {
            altitudeValue.setMetricsText(R.string.meters_with_space)
        }
        altitudeValue.setInputType(
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        // An unparsable entry resets the altitude to 5 m. Imperial input is converted to metres
        // and then clamped to 5 to 132 m; for example, typing 200 in metric mode stores and shows
        // 132. The result updates the seek bar, the text and every selected waypoint.
        altitudeValue.setOnValueUpdateListener { textValue ->
            wpMissionManager.highlightLastWaypoint()
            removePlaceholderText(textValue).toFloatOrNull().also {
                if (it == null) {
                    setAltitudeValue(5.0f)
                    return@setOnValueUpdateListener
                }
                val altitude = if (prefs.isImperialNotation) {
                    it.toMetric
                } else it

                if (altitude > 132.0f) {
                    setAltitudeValue(132.0f)
                } else if (altitude < 5.0f) {
                    setAltitudeValue(5.0f)
                } else {
                    setAltitudeValue(altitude)
                }
            }
        }
    }

    private fun setAltitudeProgress(altitude: Float) {
        altitudeSeekBar.progress = altitudeToProgress(altitude)
        updateAltitudeTextValue(altitude)
    }

    private fun setAltitudeValue(altitude: Float) {
        setAltitudeProgress(altitude)
        applyAltitudeToWaypoints(altitude)
    }

    private fun applyAltitudeToWaypoints(altitude: Float) {
        wpMissionManager.selectedWaypoints.forEach { it.altitude = altitude }
    }

    /**
     * Altitude is stored in metres, and imperial mode converts only the displayed number.
     */
    private fun updateAltitudeTextValue(altitude: Float) {
        if (prefs.isImperialNotation) {
            altitudeValue.setValueText(floatPlaceholder.format(altitude.toImperial))
        } else {
            altitudeValue.setValueText(floatPlaceholder.format(altitude))
        }
    }

    private fun initCornerRadius() {
        // The max is computed once from the current selection and passed to the text listener.
        // Later changes to neighbouring waypoints therefore do not move it while the fragment is
        // shown.
        val waypointIndices = wpMissionManager.selectedIndices
        var maxCornerRadius = computeMaxCornerRadius(waypointIndices)

        // For a first or last waypoint the max is 0.2 m, so the seek bar max becomes 0 and the
        // radius cannot be dragged.
        cornerRadiusSeekBar.max = cornerRadiusToProgress(maxCornerRadius)
        cornerRadiusSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    applyCornerRadiusToWaypoints(progressToCornerRadius(it.progress.toFloat()))
                }
            }

            // Unlike altitude and speed, the corner radius is written to the waypoints, and the
            // curves are redrawn, on every user step and not only on release.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val displayedCrProgress = progressToCornerRadius(progress.toFloat())
                    applyCornerRadiusToWaypoints(displayedCrProgress)
                    updateCornerRadiusValue(displayedCrProgress)
                    wpMissionManager.updateCurvedWaypoints(
                        googleMap,
                        wpMissionManager.selectedWaypoints,
                        displayedCrProgress.toDouble()
                    )
                }
            }
        })
        val waypoints = wpMissionManager.selectedWaypoints
        when {
            // An empty selection returns here and skips setupCornerRadiusValue, so the text field
            // gets no unit and no listener.
            waypoints.isEmpty() -> return
            waypoints.size == 1 -> showCornerRadius(waypoints.first().cornerRadius)
            else -> updateCornerRadius(waypoints)
        }
        setupCornerRadiusValue(maxCornerRadius)
    }

    private fun showCornerRadius(cornerRadius: Float) {
        cornerRadiusSeekBar.progress = cornerRadiusToProgress(cornerRadius)
        updateCornerRadiusValue(cornerRadius)
    }

    /**
     * Multiple selection only. If the selection includes the mission's first or last waypoint, the
     * bar is disabled and 0.2 m is shown, while no waypoint's stored radius changes.
     */
    private fun updateCornerRadius(waypoints: List<Waypoint2>) {
        val selectedWpIndices = wpMissionManager.selectedIndices
        if (selectedWpIndices.contains(0) or selectedWpIndices.contains(wpMissionManager.waypoints.size - 1)) {
            cornerRadiusSeekBar.isEnabled = false
            updateCornerRadiusValue(0.2f)
            return
        }
        // Otherwise the bar is enabled again, and as with altitude the shared radius is shown, or
        // the empty-value string if any radius differs.
        cornerRadiusSeekBar.isEnabled = true
        val cornerRadius = waypoints.first().cornerRadius
        waypoints.forEach {
            if (it.cornerRadius != cornerRadius) {
                cornerRadiusValue.setValueText(emptyValue)
                return
            }
        }
        showCornerRadius(cornerRadius)
    }

    private fun setupCornerRadiusValue(maxCornerRadius: Float) {
        if (prefs.isImperialNotation) {
            cornerRadiusValue.setMetricsText(R.string.feet_with_space)
        } else {
            cornerRadiusValue.setMetricsText(R.string.meters_with_space)
        }
        cornerRadiusValue.setInputType(
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        // Unparsable text falls back to 0.2 m. Imperial input is converted to metres and clamped
        // between 0.2 m and the max passed in. Example: with a max of 4.5 m, typing 6 applies 4.5
        // to the bar, the text, every selected waypoint and the drawn curves.
        cornerRadiusValue.setOnValueUpdateListener { textValue ->
            removePlaceholderText(textValue).toFloatOrNull().also {
                if (it == null) {
                    applyCornerRadiusAll(0.2f)
                    return@setOnValueUpdateListener
                }
                val cornerRadius = if (prefs.isImperialNotation) {
                    it.toMetric
                } else it

                if (cornerRadius > maxCornerRadius) {
                    applyCornerRadiusAll(maxCornerRadius)
                } else if (cornerRadius < 0.2f) {
                    applyCornerRadiusAll(0.2f)
                } else {
                    applyCornerRadiusAll(cornerRadius)
                }
            }
        }
    }

    private fun updateCornerRadiusValue(cornerRadius: Float) {
        if (prefs.isImperialNotation) {
            cornerRadiusValue.setValueText(
                floatPlaceholder.format(cornerRadius.toImperial))
        } else {
            cornerRadiusValue.setValueText(floatPlaceholder.format(cornerRadius))
        }
    }

    /**
     * Used for typed input, so unlike the drag path it also moves the seek bar to match.
     */
    private fun applyCornerRadiusAll(cornerRadius: Float) {
        cornerRadiusSeekBar.progress = cornerRadiusToProgress(cornerRadius)
        applyCornerRadiusToWaypoints(cornerRadius)
        updateCornerRadiusValue(cornerRadius)
        wpMissionManager.updateCurvedWaypoints(
            googleMap,
            wpMissionManager.selectedWaypoints,
            cornerRadius.toDouble()
        )
    }

    private fun applyCornerRadiusToWaypoints(cornerRadius: Float) {
        wpMissionManager.selectedWaypoints.forEach {
            it.cornerRadius = cornerRadius
        }
    }

    // The corner radius may not overlap the neighbouring waypoints' curves; first and last waypoints get the minimum
    private fun computeMaxCornerRadius(waypointIndices: List<Int>): Float {
        // Subtracted from each neighbour distance along with that neighbour's own radius.
        val marker_radius = 0.5f
        val all_waypoints = wpMissionManager.waypoints
        val max_cornerRadii: MutableList<Float> = mutableListOf()
        for (it in waypointIndices) {
            if (it == 0 || it == all_waypoints.size - 1) {
                max_cornerRadii.add(0.2f)
            } else {
                // Worked example: a previous waypoint 10 m away with radius 2 gives 10 - 2 - 0.5 =
                // 7.5, and a next waypoint 6 m away with radius 1 gives 4.5, so 4.5 is this
                // waypoint's bound. Each selected waypoint and both of its neighbours need a
                // marker, because !! throws on null.
                val previousWpDist =
                    SphericalUtil.computeDistanceBetween(
                        all_waypoints[it].marker!!.position,
                        all_waypoints[it - 1].marker!!.position
                    ) - all_waypoints[it - 1].cornerRadius - marker_radius
                val nextWpDist =
                    SphericalUtil.computeDistanceBetween(
                        all_waypoints[it].marker!!.position,
                        all_waypoints[it + 1].marker!!.position
                    ) - all_waypoints[it + 1].cornerRadius - marker_radius
                if (previousWpDist > nextWpDist) {
                    max_cornerRadii.add(nextWpDist.toFloat())
                } else {
                    max_cornerRadii.add(previousWpDist.toFloat())
                }
            }
        }
        // The smallest bound over all selected waypoints limits the radius; below 0.2 m, or with
        // an empty index list, the 0.2 m minimum applies.
        max_cornerRadii.sort()
        if (max_cornerRadii.isNotEmpty() && max_cornerRadii[0] > 0.2f) {
            return max_cornerRadii[0]
        }
        return 0.2f
    }

    private fun initPoiViews() {
        setupPoiListToggle()
        setupPoiRecyclerView()
    }

    /**
     * Called when the list opens. With POIs present it shows the list sized to its items; with
     * none it shows the no-POIs label. If no adapter is set, nothing changes.
     */
    private fun updatePoiListVisibility() {
        poiList.adapter?.let {
            if (it.itemCount > 0) {
                poiList.visibility = View.VISIBLE
                updatePoiListHeight()
                noPoisLabel.visibility = View.GONE
            } else {
                poiList.visibility = View.GONE
                noPoisLabel.visibility = View.VISIBLE
            }
        }
    }

    private fun setupPoiListToggle() {
        // The container's selected state is the open or closed flag. Opening replaces the name
        // with the choose prompt. Closing while the prompt is still shown means nothing was
        // picked, so the name reads none and the POI is removed from every selected waypoint.
        poiListContainer.setOnClickListener { v ->
            v.isSelected = !v.isSelected
            if (v.isSelected) {
                poiListSection.visibility = View.VISIBLE
                updatePoiListVisibility()
                arrowExpand.rotation = -180.0f
                wpMissionManager.drawLastSegment(googleMap)
                poiName.text = choosePoiLabel
            } else {
                poiListSection.visibility = View.GONE
                arrowExpand.rotation = -90.0f
                wpMissionManager.highlightLastWaypoint()
                if (poiName.text == choosePoiLabel) {
                    poiName.setText(R.string.none)
                    applyPoiToWaypoints(null)
                }
            }
        }
        val waypoints = wpMissionManager.selectedWaypoints
        when {
            waypoints.isEmpty() -> return
            waypoints.size == 1 -> showPoi(waypoints.first().poi)
            else -> updatePoiDisplay(waypoints)
        }
    }

    /**
     * A null POI leaves the name text as it is.
     */
    private fun showPoi(poi: PointOfInterest?) {
        poi?.let {
            poiName.text = poi.getLabel(context)
        }
    }

    /**
     * POIs are compared with !=, that is equals, and any mismatch shows the multiple label.
     */
    private fun updatePoiDisplay(waypoints: List<Waypoint2>) {
        val poi = waypoints.first().poi
        waypoints.forEach {
            if (it.poi != poi) {
                poiName.setText(R.string.multiple)
                return
            }
        }
        showPoi(poi)
    }

    private fun setupPoiRecyclerView() {
        poiList.setHasFixedSize(true)
        poiList.layoutManager = LinearLayoutManager(poiList.context)
        // This fragment is the click listener, so choosing a row leads to onPoiSelected.
        poiList.adapter = PoiAdapter(wpMissionManager.pointsOfInterest, this)
    }

    /**
     * The name is set before performClick closes the list. The closing branch then no longer sees
     * the choose prompt and does not clear the POI; the picked POI is applied afterwards.
     */
    override fun onPoiSelected(poi: PointOfInterest) {
        poiName.text = poi.getLabel(context)
        poiListContainer.performClick()
        applyPoiToWaypoints(poi)
    }

    private fun updatePoiListHeight() {
        poiList.adapter?.let {
            val itemCount = it.itemCount
            // Up to six items, the list height is the item count times poiItemHeight; with 48 px
            // rows, for example, 3 items give 144 px. From seven items on, the fixed max-height
            // params from loadStrings apply.
            if (itemCount !in 0..6) {
                poiList.layoutParams = poiListLayoutParams
            } else {
                poiList.layoutParams = createPoiLayoutParams()
            }
        }
    }

    private fun createPoiLayoutParams(): FrameLayout.LayoutParams {
        val poiItemCount = poiList.adapter?.itemCount ?: 0
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            poiItemCount * poiItemHeight
        )
    }

    /**
     * Null removes the POI from each selected waypoint.
     */
    fun applyPoiToWaypoints(poi: PointOfInterest?) {
        wpMissionManager.selectedWaypoints.forEach { it.poi = poi }
    }

    /**
     * Besides setting the bar and text, this writes the speed to every selected waypoint, so
     * seeding the display with a shared speed also stores it back. The bar takes the truncated
     * whole value: 7.8 m/s sets progress 7, while the text shows 7.8 converted.
     */
    private fun showSpeed(speed: Float) {
        speedSeekBar.progress = speed.toInt()
        updateSpeedValue(speed)
        applySpeedToWaypoints(speed)
    }

    private fun updateSpeedValue(speed: Float) {
        val displaySpeed = speedManager.fromMetersPerSecond(speed)
        speedValue.setValueText(floatPlaceholder.format(displaySpeed))
    }

    /**
     * Same agreement check as for altitude. showSpeed, and with it the write-back, runs only when
     * all speeds match.
     */
    private fun updateSpeedDisplay(waypoints: List<Waypoint2>) {
        val speed = waypoints.first().speed
        waypoints.forEach {
            if (it.speed != speed) {
                speedValue.setValueText(emptyValue)
                return
            }
        }
        showSpeed(speed)
    }

    private fun applySpeedToWaypoints(speed: Float) {
        wpMissionManager.selectedWaypoints.forEach { it.speed = speed }
    }

    private fun setupSpeedSeekBar() {
        speedSeekBar.max = maxSpeed
        speedSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                wpMissionManager.drawLastSegment(googleMap)
            }

            // On release, the progress in whole m/s is written to the waypoints. This highlights
            // the first selected waypoint, whereas the altitude bar highlights the last.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                wpMissionManager.highlightFirstSelectedWaypoint()
                seekBar?.let {
                    applySpeedToWaypoints(it.progress.toFloat())
                }
            }

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateSpeedValue(progress.toFloat())
                }
            }
        })
        val waypoints = wpMissionManager.selectedWaypoints
        when {
            waypoints.isEmpty() -> return
            waypoints.size == 1 -> showSpeed(waypoints.first().speed)
            else -> updateSpeedDisplay(waypoints)
        }
        setupSpeedValue()
    }

    private fun setupSpeedValue() {
        speedValue.setMetricsText(speedManager.unitWithSpaceResId())
        // Typed speed is in the display unit and is converted to m/s. Unparsable text sets 0, and
        // values above 15 m/s are cut to 15 before being shown and stored.
        speedValue.setOnValueUpdateListener { textValue ->
            removePlaceholderText(textValue).toFloatOrNull().also {
                if (it == null) {
                    showSpeed(0.0f)
                    return@setOnValueUpdateListener
                }
                var newSpeed = speedManager.toMetersPerSecond(it)
                if (newSpeed > maxSpeed) {
                    newSpeed = maxSpeed.toFloat()
                }
                showSpeed(newSpeed)
            }
        }
    }

    private fun setupHeadingSeekBar() {
        // The display is seeded before the listener is attached. An empty selection returns before
        // both the listener and setupHeadingValue are set.
        headingSeekBar.max = headingToProgress(maxHeading)
        val waypoints = wpMissionManager.selectedWaypoints
        when {
            waypoints.isEmpty() -> return
            waypoints.size == 1 -> showHeading(waypoints.first().heading)
            else -> updateHeadingDisplay(waypoints)
        }
        headingSeekBar.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            // While dragging, only the text and the marker rotation preview the heading.
            // commitMission runs when the touch starts; on release, refreshMission runs before the
            // heading is written to the waypoints.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val displayedHeading = headingFromProgress(progress)
                    updateHeadingValue(displayedHeading)
                    wpMissionManager.setMarkersRotation(displayedHeading.toFloat())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                commitMission()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                refreshMission()
                seekBar?.let {
                    applyHeadingToWaypoints(
                        headingFromProgress(it.progress)
                    )
                }
            }
        })
        setupHeadingValue()
    }

    private fun showHeading(heading: Int) {
        headingSeekBar.progress = headingToProgress(heading)
        updateHeadingValue(heading)
    }

    private fun updateHeadingValue(heading: Int) {
        // -1 is the automatic heading, so the auto label replaces the number and the degree unit
        // is hidden.
        if (heading == -1) {
            headingValue.setValueText(autoLabel)
            headingValue.hideMetrics()
        } else {
            headingValue.setValueText(heading.toString())
            headingValue.showMetrics()
        }
    }

    private fun updateHeadingDisplay(waypoints: List<Waypoint2>) {
        val heading = waypoints.first().heading
        waypoints.forEach {
            if (it.heading != heading) {
                headingValue.setValueText(emptyValue)
                return
            }
        }
        showHeading(heading)
    }

    private fun applyHeadingToWaypoints(heading: Int) {
        wpMissionManager.selectedWaypoints.forEach { it.heading = heading }
    }

    private fun setupHeadingValue() {
        headingValue.setMetricsText(R.string.degree_with_space)
        // A typed heading must be a whole number. Unparsable text sets 0 degrees, and that
        // includes an untouched auto or empty-value label, which strips to nothing. Values above
        // 360 are cut to 360.
        headingValue.setOnValueUpdateListener { textValue ->
            removePlaceholderText(textValue).toIntOrNull().also {
                if (it == null) {
                    applyHeadingChange(0)
                    return@setOnValueUpdateListener
                }
                val checkedHeading = if (it > maxHeading) maxHeading else it
                applyHeadingChange(checkedHeading)
            }
        }
    }

    private fun setupTitle() {
        // Leaving the screen calls the manager's clearSelection only when the flag is set, then
        // pops this fragment. The Done button reuses this click.
        title.setOnClickListener {
            if (clearSelection) wpMissionManager.clearSelection()
            fragmentManager?.popBackStack()
        }
        val waypoints = wpMissionManager.selectedWaypoints
        when {
            // With nothing selected there is nothing to edit, so the fragment pops itself. A
            // single waypoint puts its wpNumber into the title.
            waypoints.count() == 0 -> {
                fragmentManager?.popBackStack()
            }

            waypoints.count() == 1 -> {
                val indexText = waypoints[0].wpNumber
                title.text = titlePlaceholder.format(indexText)
            }

            else -> {
                title.setText(R.string.waypoints_multiple)
            }
        }
    }

    private fun setupDoneButton() {
        doneButton.setOnClickListener {
            title.performClick()
        }
    }

    private fun setupWpActionsButton() {
        wpActionsButton.setOnClickListener {
            // A multiple selection gets an info dialog instead of the action editor. Otherwise the
            // parent, which must be a FlightPlanNavPanelFragment, has its showAddAction called.
            if (wpMissionManager.selectedWaypoints.size > 1) {
                val infoDialogFragment = InfoDialogFragment()
                infoDialogFragment.setText(getString(R.string.one_waypoint_at_a_time))
                infoDialogFragment.show(childFragmentManager, "")
                return@setOnClickListener
            }
            (parentFragment as FlightPlanNavPanelFragment).showAddAction()
        }
    }

    private fun setupWpAutoCaptureButton() {
        // Unlike the actions button, this makes no selection-size check.
        wpAutoCaptureButton.setOnClickListener {
            (parentFragment as FlightPlanNavPanelFragment).showAutoCapture()
        }
    }

    /**
     * Typed headings run the whole drag sequence at once: display, store, commitMission, marker
     * rotation, then refreshMission.
     */
    private fun applyHeadingChange(heading: Int) {
        showHeading(heading)
        applyHeadingToWaypoints(heading)
        commitMission()
        wpMissionManager.setMarkersRotation(heading.toFloat())
        refreshMission()
    }

    private fun setupDeleteButton() {
        deleteWaypointTextView.setOnClickListener {
            // The message names only the first selected waypoint, and Yes calls
            // deleteSelectedWaypoints and then pops this fragment. With no selection, the click
            // does nothing.
            wpMissionManager.firstSelectedWaypoint?.let {
                val message: String = getString(R.string.delete_wp_confirmation_dialog)
                        .format(it.wpNumber)
                val infoDialogFragment = InfoDialogFragment()
                infoDialogFragment.setText(message)
                infoDialogFragment.setNegativeAction(getString(R.string.no), EmptyClickListener)
                infoDialogFragment.setPositiveAction(getString(R.string.yes_label), object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        wpMissionManager.deleteSelectedWaypoints()
                        fragmentManager?.popBackStack()
                    }
                })
                infoDialogFragment.show(childFragmentManager, null)
            }
        }
    }

    /**
     * Also reads the clear-selection flag from the arguments, keeping true when the key is absent
     * or there are no arguments.
     */
    protected fun loadStrings() {
        titlePlaceholder = resources.getString(R.string.waypoint_placeholder)
        floatPlaceholder = getString(R.string.placeholder_for_float)
        autoLabel = resources.getString(R.string.auto)
        choosePoiLabel = getString(R.string.choose_poi)
        val itemHeight = resources.getDimensionPixelSize(R.dimen.text_view_height)
        val itemMargin = resources.getDimensionPixelSize(R.dimen.view_margin_small)
        // Row height plus margin, multiplied by the item count in createPoiLayoutParams.
        poiItemHeight = itemHeight + itemMargin
        val poiListHeight = resources.getDimensionPixelSize(R.dimen.poi_list_max_height)
        poiListLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, poiListHeight
        )
        arguments?.let {
            clearSelection = it.getBoolean("clear_appwaypoint_selection", true)
        }
        emptyValue = getString(R.string.empty_value)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Views are bound first, then the strings are loaded, then setup runs, because setup reads
        // both the views and the strings.
        val view = inflater.inflate(R.layout.fragment_waypoint_settings, container, false)
        ButterKnife.bind(this, view)
        loadStrings()
        initViews()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
