/*
 * Edits the grid mission held in gridFlightManager.entity and keeps the seek bars, typed fields,
 * map and flight info in step with it. onCreateView binds the views, loads the format strings and
 * calls initViews, whose setup methods give each bar its range, seed it from the plan and attach a
 * drag listener plus a typed-entry listener. During a drag only the label follows the finger,
 * except for speed, which is written into the plan on each step. Typed values go through a setX
 * method that updates label and bar, and both paths end in an applyX or refresh method that writes
 * the plan and redraws. Terrain-follow choices come back through TerrainFollowCallback, and
 * signal-loss behavior is copied from the aircraft.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight

import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.WaypointSignalLossBehavior
import com.velladex.groundcontrol.manager.WindSpeedFormatter
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.dialog.TerrainFollowCallback
import com.velladex.groundcontrol.ui.dialog.TerrainFollowDialogFragment
import com.velladex.groundcontrol.ui.dialog.TerrainFollowDialogFragment.ToleranceLevel
import com.velladex.groundcontrol.ui.fragment.flightplan.FlightPlanNavPanelFragment
import com.velladex.groundcontrol.ui.view.option.OptionEditText
import com.velladex.groundcontrol.ui.view.option.OptionView
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.error.DJIError
import dji.common.flightcontroller.ConnectionFailSafeBehavior
import dji.common.util.CommonCallbacks
import java.util.HashMap
import javax.inject.Inject

/**
 * Settings panel for the grid flight plan. Each setting has a seek bar and a typed field, and both
 * paths clamp the value and write it into gridFlightManager.entity. While plan.isValid is
 * true, every edit here is rejected and the bars snap back.
 */
class GridFlightSettingsFragment :
    GridFlightSettingsBaseFragment(),
    TerrainFollowCallback {
    /**
     * Tag for the Log.e call in the failure path of fetchSignalLossBehavior.
     */
    private val logTag = GridFlightSettingsFragment::class.java.simpleName

    @BindView(R.id.grid_flight_altitude) lateinit var altitudeSeekBar: SeekBar
    @BindView(R.id.grid_flight_altitude_value) lateinit var altitudeValue: OptionView
    @BindView(R.id.grid_flight_direction) lateinit var directionSeekBar: SeekBar
    @BindView(R.id.grid_flight_direction_value) lateinit var directionValue: OptionView
    @BindView(R.id.grid_flight_speed) lateinit var speedSeekBar: SeekBar
    @BindView(R.id.grid_flight_speed_value) lateinit var speedValue: OptionView
    @BindView(R.id.grid_flight_frontlap) lateinit var frontlapSeekBar: SeekBar
    @BindView(R.id.grid_flight_frontlap_value) lateinit var frontlapValue: OptionView
    @BindView(R.id.grid_flight_sidelap) lateinit var sidelapSeekBar: SeekBar
    @BindView(R.id.grid_flight_sidelap_value) lateinit var sidelapValue: OptionView
    @BindView(R.id.grid_flight_margin) lateinit var marginSeekBar: SeekBar
    @BindView(R.id.grid_flight_margin_value) lateinit var marginValue: OptionView
    @BindView(R.id.grid_flight_coverage_buffer) lateinit var coverageBufferSeekBar: SeekBar
    @BindView(R.id.grid_flight_coverage_buffer_value) lateinit var coverageBufferValue: OptionView
    @BindView(R.id.grid_flight_advanced_options) lateinit var advancedOptions: Button
    @BindView(R.id.grid_flight_resolution_value) lateinit var resolutionValue: TextView
    @BindView(R.id.grid_flight_recommended_speed) lateinit var recommendedSpeed: TextView
    @BindView(R.id.grid_flight_train_follow) lateinit var trainFollowButton: ImageView

    /**
     * Converts between meters per second and the user's display unit, and supplies the unit label;
     * speeds written to the plan here are in meters per second.
     */
    @Inject lateinit var speedManager: WindSpeedFormatter

    /**
     * Only isImperialNotation is read. It picks feet or inches over meters for altitude, margin
     * and resolution, both when showing values and when parsing typed text.
     */
    @Inject lateinit var prefs: AppPreferences

    /**
     * Sidelap and frontlap are percentages in 20..90, and their bars run 0..70 with progress =
     * percent - 20, so 75% sits at progress 55.
     */
    private val sidelapMax = 90
    private val sidelapMin = 20
    private val frontlapMax = 90
    private val frontlapMin = 20
    /**
     * Direction is kept in whole degrees 0..359, and the bar's progress equals the degree value
     * with no offset.
     */
    private val directionMax = 359
    /**
     * Margin is in meters, 0..99. The bar holds whole meters while typed text can keep a fraction,
     * so 12.5 m is stored as 12.5 but puts the bar at 12.
     */
    private val marginMax = 99.0
    /**
     * Coverage buffer is a percentage in 50..500. The bar runs 0..450 with progress = percent -
     * 50, so 100% is progress 50.
     */
    private val coverageBufferMax = 500
    private val coverageBufferMin = 50
    private val altitudeMax = 132f
    private val altitudeMin = 5f
    /**
     * Bar steps per meter of altitude: 80 m maps to (80 - 5) * 10 = 750, and the bar max is (132 -
     * 5) * 10 = 1270.
     */
    private val altitudeScale = 10f
    /**
     * The buffer last handed to scaleContour, passed back as the previous value so the contour is
     * scaled from it. It starts at 100, the same value setupCoverageBuffer shows.
     */
    private var lastCoverageBuffer = 100



    init {
        // Injection runs in the constructor so that speedManager and prefs are set before
        // onCreateView reaches any setup method; these lateinit fields throw if they are read
        // first.
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Takes a confirmed typed altitude that is already clamped to 5..132 m. Setting the bar
     * programmatically makes its listener run with fromUser false, which changes nothing, so the
     * label is updated here explicitly. refreshFlightPlan then redraws everything that depends on
     * altitude.
     */
    private fun setAltitude(altitude: Float) {
        val mission = gridFlightManager.entity

        // The altitude is written before the refresh so that resolution, recommended speed and map
        // all read the new value. With no entity nothing is stored, though the bar and label still
        // change.
        mission?.altitude = altitude

        altitudeSeekBar.progress = altitudeToProgress(altitude)

        updateAltitudeText(altitude)

        refreshFlightPlan()
    }

    /**
     * Label for a margin given in meters, shown in feet when imperial notation is on; the stored
     * value stays in meters.
     */
    private fun updateMarginText(margin: Double) {
        if (prefs.isImperialNotation) {
            marginValue.setValueText(
                String.format(
                    floatPlaceholder,
                    UnitConverter.metersToFeet(margin.toFloat())
                )
            )
        } else {
            marginValue.setValueText(String.format(floatPlaceholder, margin))
        }
    }

    /**
     * Takes a sidelap already clamped to 20..90 percent. The bar is set before applySidelap
     * because that method reads the percentage back from the bar rather than from this parameter.
     */
    private fun setSidelap(sidelap: Int) {
        sidelapValue.setValueText(sidelap.toString())

        sidelapSeekBar.progress = frontlapToProgress(sidelap)

        applySidelap()
    }

    /**
     * Takes a speed in meters per second already clamped to 1..15. The bar keeps only whole steps,
     * so 4.7 m/s puts it at progress 3 while the label and spacingOverride keep 4.7.
     */
    private fun setSpeed(speed: Float) {
        val mission = gridFlightManager.entity
        mission?.spacingOverride = speed

        speedSeekBar.progress = speedToProgress(speed)

        updateSpeedText(speed)

        refreshSpeedDisplay()
    }

    /**
     * Shows a meters-per-second value in the user's speed unit through speedManager; the bar and
     * plan stay in meters per second.
     */
    private fun updateSpeedText(speed: Float) {
        val formatted = speedManager.fromMetersPerSecond(speed)
        speedValue.setValueText(
            String.format(
                floatPlaceholder,
                formatted
            )
        )

    }

    /**
     * Takes bar progress, not a percentage: progress 55 shows 75.
     */
    private fun updateFrontlapText(progress: Int) {
        val frontlap = progressToFrontlap(progress)
        frontlapValue.setValueText(frontlap.toString())
    }

    /**
     * Leaves the label untouched when there is no plan.
     */
    private fun updateResolutionText() {
        val mission = gridFlightManager.entity ?: return

        flightPlanUtil.updateGroundSampleDistance(mission)

        if (prefs.isImperialNotation) {
            // The resolution shown is mission.crossHatchAngle, read only after
            // updateGroundSampleDistance has run on the same plan. The imperial branch converts it
            // with metersToInches.
            val inches = UnitConverter.metersToInches(mission.crossHatchAngle.toFloat())
            resolutionValue.text = String.format(resolutionInchesPlaceholder, inches)
        } else {
            resolutionValue.text = String.format(resolutionMetersPlaceholder, mission.crossHatchAngle)
        }
    }

    private fun updateSidelapText(progress: Int) {
        val sidelap = progressToSidelap(progress)
        sidelapValue.setValueText(sidelap.toString())
    }

    /**
     * Asks the aircraft for its connection fail-safe behavior and copies it into the plan as a
     * behavior name. The answer arrives in a callback, so the plan changes after this method
     * returns, and nothing is written if there is no plan at that point.
     */
    private fun fetchSignalLossBehavior() {
        djiManager.getConnectionFailSafeBehavior(object : CommonCallbacks.CompletionCallbackWith<ConnectionFailSafeBehavior> {
            override fun onSuccess(behavior: ConnectionFailSafeBehavior?) {
                if (behavior != null) {
                    gridFlightManager.entity?.apply {
                        // Only GO_HOME keeps its meaning; any other reported behavior is stored as
                        // CONTINUE_FLIGHT.
                        if (behavior == ConnectionFailSafeBehavior.GO_HOME) {
                            signalLossBehavior = WaypointSignalLossBehavior.GO_HOME.behaviorName
                        } else {
                            signalLossBehavior = WaypointSignalLossBehavior.CONTINUE_FLIGHT.behaviorName
                        }
                    }

                }
            }

            // A failure leaves signalLossBehavior as it was and is only logged.
            override fun onFailure(error: DJIError?) {
                if (error != null) {
                    Log.e(logTag, "Error when get signal lost behavior ${error.description}")
                }
            }

        })
    }

    /**
     * Converts meters to bar steps, truncating toward zero: 80.37 m gives 753.7 and so progress
     * 753.
     */
    private fun altitudeToProgress(altitude: Float): Int {
        return ((altitude - altitudeMin) * altitudeScale).toInt()
    }

    /**
     * Shows the speed recommended by computeClampedRatio in one of two ways. When the plan has its
     * own speed (isSpacingUnset false), only the recommendation label changes. When no speed is
     * set, the bar and speed field move to the recommended value instead and the label is left as
     * it was.
     */
    private fun updateRecommendedSpeed() {
        val plan = gridFlightManager.entity ?: return
        val recommendedSpeed = flightPlanUtil.computeClampedRatio(plan)

        if (!plan.isSpacingUnset) {
            this.recommendedSpeed.text =
                String.format(speedRecommendedPlaceholder, speedManager.fromMetersPerSecond(recommendedSpeed))
        } else {
            // This is a programmatic progress change, so the speed listener sees fromUser false
            // and does not write spacingOverride.
            speedSeekBar.progress = speedToProgress(recommendedSpeed)
            updateSpeedText(recommendedSpeed)
        }
    }

    /**
     * Inverse of altitudeToProgress: progress 750 gives 750 / 10 + 5 = 80 m, and progress 0 gives
     * the 5 m floor.
     */
    private fun progressToAltitude(progress: Int): Float {
        return progress / altitudeScale + altitudeMin
    }

    private fun progressToFrontlap(progress: Int): Int {
        return progress + frontlapMin
    }

    private fun frontlapToProgress(frontlap: Int): Int {
        return frontlap - frontlapMin
    }

    private fun progressToSidelap(progress: Int): Int {
        return progress + sidelapMin
    }

    private fun sidelapToProgress(sidelap: Int): Int {
        return sidelap - sidelapMin
    }

    /**
     * Converts a speed bar step to meters per second: progress 0..14 covers 1..15 m/s in whole
     * steps.
     */
    private fun progressToSpeed(progress: Int): Int {
        return progress + 1
    }

    /**
     * Truncates, so any speed from 1 up to but not including 2 maps to progress 0.
     */
    private fun speedToProgress(speed: Float): Int {
        return (speed - 1).toInt()
    }

    /**
     * Must run before initViews. Every setup method formats text with these strings, and they are
     * lateinit, so reading them before this runs throws.
     */
    protected fun loadPlaceholders() {
        floatPlaceholder = getString(R.string.placeholder_for_float)
        speedRecommendedPlaceholder = getString(R.string.speed_recommended_placeholder)
        resolutionInchesPlaceholder = getString(R.string.resolution_imp_placeholder)
        resolutionMetersPlaceholder = getString(R.string.resolution_met_placeholder)
    }


    /**
     * Full refresh after an altitude change. Each later step reads the plan as the earlier steps
     * left it.
     */
    private fun refreshFlightPlan() {
        // Nothing is refreshed when there is no plan.
        gridFlightManager.entity ?: return

        // Goes first because it also calls flightPlanUtil.updateGroundSampleDistance on the plan before the
        // later steps read it.
        updateResolutionText()
        updateRecommendedSpeed()
        updateFlightPlanView()
        syncFlightInfo()
        updateFlightDuration()
    }

    /**
     * Rescales the mission contour from the previous buffer percentage to the new one through
     * scaleContour, which needs both the activity and the map. No plan field is set here.
     */
    private fun applyCoverageBuffer(coverageBuffer: Int) {
        activity?.let { act ->
            googleMap?.let { gMap ->
                gridFlightManager.scaleContour(
                    act, gMap, coverageBuffer, lastCoverageBuffer,
                )
            }
        }

        // This becomes the "previous" value passed to scaleContour next time. It advances even
        // when there is no activity or map and no adjustment was made.
        lastCoverageBuffer = coverageBuffer
    }

    /**
     * Writes a heading in degrees as plan.azimuth, then redraws the grid and refreshes flight info
     * and duration. Unlike the frontlap path, the recommended speed is not recomputed.
     */
    private fun applyDirection(direction: Int) {
        gridFlightManager.entity?.let { plan ->
            plan.azimuth = direction

            updateFlightPlanView()
            syncFlightInfo()
            updateFlightDuration()
        }

    }

    /**
     * Reads the value from the bar rather than taking a parameter, so callers must set
     * frontlapSeekBar.progress first; progress 55 is stored as the string "75". Of the apply
     * methods, only this one also updates the recommended speed.
     */
    private fun applyFrontlap() {
        gridFlightManager.entity?.let { plan ->
            plan.frontLap = progressToFrontlap(frontlapSeekBar.progress).toString()

            updateFlightPlanView()
            updateRecommendedSpeed()
            syncFlightInfo()
            updateFlightDuration()
        }
    }

    /**
     * Stores the margin in meters, fractional values included, then redraws and refreshes flight
     * info and duration.
     */
    private fun applyMargin(margin: Double) {
        gridFlightManager.entity?.let { plan ->
            plan.margin = margin

            updateFlightPlanView()
            syncFlightInfo()
            updateFlightDuration()
        }
    }

    /**
     * Works like applyFrontlap: the percentage comes from the sidelap bar, so callers set the bar
     * first, and progress 0 is stored as "20".
     */
    private fun applySidelap() {
        gridFlightManager.entity?.let { plan ->
            plan.sideLap = progressToSidelap(sidelapSeekBar.progress).toString()

            updateFlightPlanView()
            syncFlightInfo()
            updateFlightDuration()
        }
    }

    /**
     * Used after the speed changes. It recomputes the recommendation and duration but does not
     * redraw the map.
     */
    private fun refreshSpeedDisplay() {
        updateRecommendedSpeed()
        updateFlightDuration()
    }

    /**
     * The parent must be a FlightPlanNavPanelFragment, or the cast throws.
     */
    private fun setupAdvancedOptions() {
        advancedOptions.setOnClickListener {
            (parentFragment as FlightPlanNavPanelFragment).showGridSettings()
        }
    }

    /**
     * Wires the altitude bar and seeds it from the plan. During a drag only the label follows the
     * finger; the plan altitude is written once, on release, followed by a full refreshFlightPlan.
     */
    private fun setupAltitude() {
        // Progress when the current drag began, used to snap the bar back while plan.isValid() is
        // true.
        var startProgress = 0

        // A max of 1270 steps covers 5..132 m, and the bar's built-in minimum of 0 is the 5 m
        // floor.
        altitudeSeekBar.max = altitudeToProgress(altitudeMax)
        altitudeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    val plan = gridFlightManager.entity
                    // Resetting the progress here calls this listener again with fromUser false.
                    // That call also returns at this check, so the snap-back does not loop.
                    if (plan != null && plan.isValid()) {
                        if (fromUser) {
                            seekBar?.progress = startProgress
                        }
                        return
                    }

                    // Programmatic changes are ignored here, so setAltitude and the seeding below
                    // set the label themselves.
                    if (fromUser) updateAltitudeText(progressToAltitude(progress))
                }

                // Saves the starting progress before any change arrives, then refreshes the map
                // overlay through the activity.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar != null) {
                        startProgress = seekBar.progress
                    }

                    executeWithActivity {
                        refreshMapOverlay()
                    }
                }

                // Commits only on release. A drag on a plan whose isValid() is true has already
                // been snapped back and is not written.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    gridFlightManager.entity?.let { plan ->
                        if (plan.isValid()) {
                            return
                        }

                        if (seekBar != null) {
                            plan.altitude = progressToAltitude(seekBar.progress)

                            refreshFlightPlan()
                        }
                    }
                }
            },
        )

        // An altitude of 0 counts as unset and is replaced with 80 m, which puts the bar at 750.
        // The plan itself changes, not only the display.
        gridFlightManager.entity?.let { plan ->
            if (plan.altitude == 0f) {
                plan.altitude = 80f
            }

            altitudeSeekBar.progress = altitudeToProgress(plan.altitude)
            updateAltitudeText(plan.altitude)
            // Resolution depends on altitude, so it is shown here; setup does not call
            // refreshFlightPlan.
            updateResolutionText()
        }

        setupAltitudeValue()
    }

    /**
     * Sets up the typed altitude field. Both the unit label and the parsing follow
     * isImperialNotation, so feet typed in imperial mode are converted to meters before clamping.
     */
    private fun setupAltitudeValue() {
        if (prefs.isImperialNotation) {
            altitudeValue.setMetricsText(R.string.ft_with_space)
        } else {
            altitudeValue.setMetricsText(R.string.meters_with_space)
        }
        altitudeValue.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        setOptionViewClickListener(altitudeValue)

        altitudeValue.setOnValueUpdateListener(
            object : OptionEditText.ValueUpdateListener {
                override fun onValueConfirmed(text: String) {
                    val floatValue = text.toFloatOrNull()
                    // Text that does not parse as a number resets the altitude to the 5 m minimum
                    // rather than keeping the old value.
                    if (floatValue == null) {
                        setAltitude(altitudeMin)
                        return
                    }

                    val metersValue =
                        if (prefs.isImperialNotation) {
                            UnitConverter.feetToMeters(floatValue)
                        } else {
                            floatValue
                        }

                    // Clamping happens in meters: typing 150 in metric mode stores 132 and moves
                    // the bar to 1270.
                    if (metersValue > altitudeMax) {
                        setAltitude(altitudeMax)
                    } else if (metersValue < altitudeMin) {
                        setAltitude(altitudeMin)
                    } else {
                        setAltitude(metersValue)
                    }
                }
            },
        )
    }

    /**
     * The bar is seeded from the fixed startProgress of 100 rather than from a plan field. On
     * release the value goes through applyCoverageBuffer, which rescales the contour instead of
     * setting a plan field.
     */
    private fun setupCoverageBuffer() {
        // Holds a percentage, not progress, so every use subtracts or adds coverageBufferMin. The
        // initial 100 matches lastCoverageBuffer.
        var startProgress = 100

        coverageBufferSeekBar.max = coverageBufferMax - coverageBufferMin
        coverageBufferSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    val plan = gridFlightManager.entity
                    if (plan != null && plan.isValid()) {
                        if (fromUser) {
                            // Snaps back by converting the saved percentage to progress, for
                            // example 100 to 50.
                            seekBar?.progress = startProgress - coverageBufferMin
                        }
                        return
                    }

                    if (fromUser) {
                        // The label shows the percentage, so progress 450 reads 500.
                        coverageBufferValue.setValueText((progress + coverageBufferMin).toString())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar != null) {
                        startProgress = seekBar.progress + coverageBufferMin
                    }

                    executeWithActivity {
                        refreshMapOverlay()
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    gridFlightManager.entity?.let { plan ->
                        if (plan.isValid()) {
                            return
                        }

                        if (seekBar != null) {
                            applyCoverageBuffer(seekBar.progress + coverageBufferMin)
                        }
                    }
                }
            },
        )

        // The plan is only checked for presence. The bar is set to progress 50 and shows 100
        // whatever the plan holds.
        gridFlightManager.entity?.let {
            coverageBufferSeekBar.progress = startProgress - coverageBufferMin
            coverageBufferValue.setValueText(startProgress.toString())
        }

        setupCoverageBufferValue()
    }

    /**
     * Typed coverage buffer takes integers only, clamped to 50..500; text that does not parse
     * falls back to 100.
     */
    private fun setupCoverageBufferValue() {
        coverageBufferValue.setMetricsText(R.string.percent)
        coverageBufferValue.setInputType(InputType.TYPE_CLASS_NUMBER)

        setOptionViewClickListener(coverageBufferValue)

        coverageBufferValue.setOnValueUpdateListener(
            object : OptionEditText.ValueUpdateListener {
                override fun onValueConfirmed(text: String) {
                    val intValue = text.toIntOrNull()
                    if (intValue == null) {
                        setCoverageBuffer(100)
                        return
                    }

                    if (intValue > coverageBufferMax) {
                        setCoverageBuffer(coverageBufferMax)
                    } else if (intValue < coverageBufferMin) {
                        setCoverageBuffer(coverageBufferMin)
                    } else {
                        setCoverageBuffer(intValue)
                    }
                }
            },
        )
    }

    /**
     * Wires the direction bar in whole degrees, seeds it from plan.azimuth, and commits the new
     * heading through applyDirection on release.
     */
    private fun setupDirection() {
        var startProgress = 0

        directionSeekBar.max = directionMax
        directionSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    val plan = gridFlightManager.entity
                    if (plan != null && plan.isValid()) {
                        if (fromUser) {
                            seekBar?.progress = startProgress
                        }
                        return
                    }

                    if (fromUser) directionValue.setValueText(progress.toString())
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar != null) {
                        startProgress = seekBar.progress
                    }

                    executeWithActivity {
                        refreshMapOverlay()
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    gridFlightManager.entity?.let { plan ->
                        if (plan.isValid()) {
                            return
                        }

                        if (seekBar != null) {
                            applyDirection(seekBar.progress)
                        }
                    }
                }
            },
        )

        // Progress equals the azimuth directly. SeekBar clamps an out-of-range azimuth to 0..359,
        // while the label shows the raw value.
        gridFlightManager.entity?.let { plan ->
            directionSeekBar.progress = plan.azimuth
            directionValue.setValueText(plan.azimuth.toString())
        }

        setupDirectionValue()
    }

    /**
     * Typed direction is parsed as an integer, so 45.5 fails to parse and resets to 0. Values are
     * clamped, not wrapped: 400 becomes 359 and -10 becomes 0.
     */
    private fun setupDirectionValue() {
        directionValue.setMetricsText(R.string.degree_with_space)

        setOptionViewClickListener(directionValue)

        directionValue.setOnValueUpdateListener(
            object : OptionEditText.ValueUpdateListener {
                override fun onValueConfirmed(text: String) {
                    val intValue = text.toIntOrNull()
                    if (intValue == null) {
                        setDirection(0)
                        return
                    }

                    if (intValue > directionMax) {
                        setDirection(directionMax)
                    } else if (intValue < 0) {
                        setDirection(0)
                    } else {
                        setDirection(intValue)
                    }
                }
            },
        )
    }

    /**
     * Wires the frontlap bar, which runs 0..70 for 20..90 percent, and seeds it from
     * plan.frontLap. Unlike sidelap, it also refreshes the recommended speed during setup.
     */
    private fun setupFrontlap() {
        var startProgress = 0

        frontlapSeekBar.max = frontlapToProgress(frontlapMax)
        frontlapSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    val plan = gridFlightManager.entity
                    if (plan != null && plan.isValid()) {
                        if (fromUser) {
                            seekBar?.progress = startProgress
                        }
                        return
                    }

                    if (fromUser) updateFrontlapText(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar != null) {
                        startProgress = seekBar.progress
                    }

                    executeWithActivity {
                        refreshMapOverlay()
                    }
                }


                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    gridFlightManager.entity?.let { plan ->
                        if (plan.isValid()) {
                            return
                        }

                        applyFrontlap()
                    }
                }
            },
        )

        // plan.frontLap is a string here and must hold a whole number, because String.toInt throws
        // on anything else; 75 becomes progress 55.
        gridFlightManager.entity?.let { plan ->
            frontlapSeekBar.progress = frontlapToProgress(plan.frontLap.toInt())
            updateFrontlapText(frontlapSeekBar.progress)
            updateRecommendedSpeed()
        }

        setupFrontlapValue()
    }

    /**
     * Typed frontlap is in whole percent, clamped to 20..90; text that does not parse resets to
     * 20.
     */
    private fun setupFrontlapValue() {
        frontlapValue.setMetricsText(R.string.perc)

        setOptionViewClickListener(frontlapValue)

        frontlapValue.setOnValueUpdateListener(
            object : OptionEditText.ValueUpdateListener {
                override fun onValueConfirmed(text: String) {
                    val intValue = text.toIntOrNull()
                    if (intValue == null) {
                        setFrontlap(frontlapMin)
                        return
                    }

                    if (intValue > frontlapMax) {
                        setFrontlap(frontlapMax)
                    } else if (intValue < frontlapMin) {
                        setFrontlap(frontlapMin)
                    } else {
                        setFrontlap(intValue)
                    }
                }
            },
        )
    }

    /**
     * Wires the margin bar in whole meters, 0..99. Labels are always formatted from meters, so
     * imperial users see the feet equivalent of the bar's meter value while dragging.
     */
    private fun setupMargin() {
        var startProgress = 0

        // 99.0 truncates to a max of 99.
        marginSeekBar.max = marginMax.toInt()
        marginSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    val plan = gridFlightManager.entity
                    if (plan != null && plan.isValid()) {
                        if (fromUser) {
                            seekBar?.progress = startProgress
                        }
                        return
                    }

                    if (fromUser) {
                        if (prefs.isImperialNotation) {
                            marginValue.setValueText(
                                String.format(
                                    floatPlaceholder,
                                    UnitConverter.metersToFeet(progress.toFloat())
                                )
                            )
                        } else {
                            marginValue.setValueText(
                                String.format(
                                    floatPlaceholder,
                                    progress.toFloat()
                                )
                            )
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar != null) {
                        startProgress = seekBar.progress
                    }

                    executeWithActivity { refreshMapOverlay() }
                }


                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    gridFlightManager.entity?.let { plan ->
                        if (plan.isValid()) {
                            return
                        }

                        if (seekBar != null) {
                            applyMargin(seekBar.progress.toDouble())
                        }
                    }
                }
            },
        )

        // Seeds the bar from the stored margin, truncated: 12.5 m sets progress 12, while the
        // label keeps the fraction.
        gridFlightManager.entity?.let { plan ->
            marginSeekBar.progress = plan.margin.toInt()

            if (prefs.isImperialNotation) {
                marginValue.setValueText(
                    String.format(
                        floatPlaceholder,
                        UnitConverter.metersToFeet(plan.margin.toFloat())
                    )
                )
            } else {
                marginValue.setValueText(String.format(floatPlaceholder, plan.margin.toFloat()))
            }
        }

        setupMarginValue()
    }

    /**
     * Typed margin accepts decimals. In imperial mode, feet are converted to meters before
     * clamping to 0..99 m, and text that does not parse resets the margin to 0.
     */
    private fun setupMarginValue() {
        if (prefs.isImperialNotation) {
            marginValue.setMetricsText(R.string.ft_with_space)
        } else {
            marginValue.setMetricsText(R.string.meters_with_space)
        }
        marginValue.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        setOptionViewClickListener(marginValue)

        marginValue.setOnValueUpdateListener(
            object : OptionEditText.ValueUpdateListener {
                override fun onValueConfirmed(text: String) {
                    val doubleValue = text.toDoubleOrNull()
                    if (doubleValue == null) {
                        setMargin(0.0)
                        return
                    }

                    // The conversion goes through Float, so the meter value has Float precision
                    // even though margin is a Double.
                    val metersValue =  if (prefs.isImperialNotation) {
                        UnitConverter.feetToMeters(doubleValue.toFloat()).toDouble()
                    } else {
                        doubleValue
                    }

                    if (metersValue > marginMax) {
                        setMargin(marginMax)
                    } else if (metersValue < 0) {
                        setMargin(0.0)
                    } else {
                        setMargin(metersValue)
                    }
                }
            },
        )
    }

    /**
     * Wires the sidelap bar in the same way as frontlap, seeding it from plan.sideLap, but without
     * a recommended-speed refresh on setup or release.
     */
    private fun setupSidelap() {
        var startProgress = 0

        sidelapSeekBar.max = sidelapToProgress(sidelapMax)
        sidelapSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    val plan = gridFlightManager.entity
                    if (plan != null && plan.isValid()) {
                        if (fromUser) {
                            seekBar?.progress = startProgress
                        }
                        return
                    }

                    if (fromUser) {
                        updateSidelapText(progress)
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar != null) {
                        startProgress = seekBar.progress
                    }

                    executeWithActivity { refreshMapOverlay() }
                }


                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    gridFlightManager.entity?.let { plan ->
                        if (plan.isValid()) {
                            return
                        }

                        applySidelap()
                    }
                }
            },
        )

        // plan.sideLap must hold a whole number, because String.toInt throws otherwise; 60 becomes
        // progress 40.
        gridFlightManager.entity?.let { plan ->
            sidelapSeekBar.progress = sidelapToProgress(plan.sideLap.toInt())
            updateSidelapText(sidelapSeekBar.progress)
        }

        setupSidelapValue()
    }

    /**
     * Typed sidelap is in whole percent, clamped to 20..90; text that does not parse resets to 20.
     */
    private fun setupSidelapValue() {
        sidelapValue.setMetricsText(R.string.perc)

        setOptionViewClickListener(sidelapValue)

        sidelapValue.setOnValueUpdateListener(
            object : OptionEditText.ValueUpdateListener {
                override fun onValueConfirmed(text: String) {
                    val intValue = text.toIntOrNull()
                    if (intValue == null) {
                        setSidelap(sidelapMin)
                        return
                    }

                    if (intValue > sidelapMax) {
                        setSidelap(sidelapMax)
                    } else if (intValue < sidelapMin) {
                        setSidelap(sidelapMin)
                    } else {
                        setSidelap(intValue)
                    }
                }
            },
        )
    }

    /**
     * Speed differs from the other bars: each user step writes spacingOverride straight into the
     * plan during the drag, and release only recomputes the recommendation and duration.
     */
    private fun setupSpeed() {
        var startProgress = 0

        // A max progress of 14 gives speeds of 1..15 m/s.
        speedSeekBar.max = speedToProgress(15f)
        speedSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean,
                ) {
                    // With no plan, drags move the bar freely and nothing is written or shown.
                    gridFlightManager.entity?.let { plan ->
                        if (plan.isValid()) {
                            if (fromUser) {
                                seekBar?.progress = startProgress
                            }
                            return
                        }

                        if (fromUser) {
                            // Only whole meters per second: progress 3 stores 4.0.
                            plan.spacingOverride = progressToSpeed(progress).toFloat()
                            updateSpeedText(plan.spacingOverride)
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    if (seekBar != null) {
                        startProgress = seekBar.progress
                    }

                    executeWithActivity { refreshMapOverlay() }

                    gridFlightManager.entity?.let { plan ->
                        if (plan.isValid()) {
                            return
                        }
                    }
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    gridFlightManager.entity?.let { plan ->
                        if (plan.isValid()) {
                            return
                        }

                        refreshSpeedDisplay()
                    }
                }
            },
        )

        // When the plan has no chosen speed, the bar and field show the recommended speed without
        // writing spacingOverride. Otherwise they show the stored speed.
        gridFlightManager.entity?.let { plan ->
            if (plan.isSpacingUnset) {
                val recommendedSpeed = flightPlanUtil.computeClampedRatio(plan)
                speedSeekBar.progress = speedToProgress(recommendedSpeed)
                updateSpeedText(recommendedSpeed)
            } else {
                speedSeekBar.progress = speedToProgress(plan.spacingOverride)
                updateSpeedText(plan.spacingOverride)
            }
        }

        setupSpeedValue()
    }

    /**
     * Typed speed is read in the user's unit, converted to meters per second by speedManager, then
     * clamped to 1..15 m/s; text that does not parse sets 1 m/s.
     */
    private fun setupSpeedValue() {
        speedValue.setMetricsText(speedManager.unitWithSpaceResId())
        speedValue.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)

        setOptionViewClickListener(speedValue)

        speedValue.setOnValueUpdateListener(
            object : OptionEditText.ValueUpdateListener {
                override fun onValueConfirmed(text: String) {
                    val floatValue = text.toFloatOrNull()
                    if (floatValue == null) {
                        setSpeed(1f)
                        return
                    }

                    val metersValue = speedManager.toMetersPerSecond(floatValue)

                    if (metersValue > 15f) {
                        setSpeed(15f)
                    } else if (metersValue < 1f) {
                        setSpeed(1f)
                    } else {
                        setSpeed(metersValue)
                    }
                }
            },
        )
    }

    /**
     * Shows or hides the terrain-follow elevation in the host activity, depending on
     * flightPlansManager.hasGridMissionFlag(). The activity must be a FlightPlanActivity or the
     * cast throws.
     */
    private fun handleNavigation() {
        if (flightPlansManager.hasGridMissionFlag()) {
            (activity as FlightPlanActivity).showTerrainFollowElevation()
        } else {
            (activity as FlightPlanActivity).hideTerrainFollowElevation()
        }
    }

    /**
     * Opens the terrain-follow dialog, seeded from the plan, with this fragment as the callback
     * that receives the user's choice. While plan.isValid() is true, a tap only refreshes the map
     * overlay.
     */
    private fun setupTrainFollow() {
        trainFollowButton.setOnClickListener {
            gridFlightManager.entity?.let { plan ->
                if (plan.isValid()) {
                    executeWithActivity { refreshMapOverlay() }
                    return@setOnClickListener
                }

                // Maps the threshold to a level: below 5 is High, 5 up to 10 is Mid, and 10 or
                // more is Low. The values written by onToleranceChanged (1, 5, 10) map back to the
                // same level.
                val toleranceLevel =
                    when {
                        plan.terrainFollowThreshold < 5 -> ToleranceLevel.High
                        plan.terrainFollowThreshold < 10 -> ToleranceLevel.Mid
                        else -> ToleranceLevel.Low
                    }

                val dialog =
                    TerrainFollowDialogFragment().apply {
                        setToleranceLevel(toleranceLevel)
                        setFollowing(plan.enableTerrainFollow)
                        setCallback(this@GridFlightSettingsFragment)
                    }

                // The tag identifies this dialog in the parent fragment manager.
                dialog.show(parentFragmentManager, "terrain_follow_dialog")
            }
        }
    }

    /**
     * Altitude label from meters, shown in feet when imperial notation is on; the stored altitude
     * stays in meters.
     */
    private fun updateAltitudeText(altitude: Float) {
        if (prefs.isImperialNotation) {
            altitudeValue.setValueText(
                String.format(
                    floatPlaceholder,
                    UnitConverter.metersToFeet(altitude)
                )
            )
        } else {
            altitudeValue.setValueText(String.format(floatPlaceholder, altitude))
        }
    }

    /**
     * Takes a typed buffer already clamped to 50..500. It sets the label, then the bar progress
     * (percent - 50), then rescales the contour from lastCoverageBuffer.
     */
    private fun setCoverageBuffer(coverageBuffer: Int) {
        coverageBufferValue.setValueText(coverageBuffer.toString())

        coverageBufferSeekBar.progress = coverageBuffer - coverageBufferMin

        applyCoverageBuffer(coverageBuffer)
    }

    /**
     * Typed direction path for a value already clamped to 0..359; the bar uses degrees as progress
     * directly.
     */
    private fun setDirection(direction: Int) {
        directionValue.setValueText(direction.toString())

        directionSeekBar.progress = direction

        applyDirection(direction)
    }

    /**
     * The bar is set before applyFrontlap because that method reads the percentage back from the
     * bar: 75 becomes progress 55 and is stored as "75".
     */
    private fun setFrontlap(frontlap: Int) {
        frontlapValue.setValueText(frontlap.toString())

        frontlapSeekBar.progress = frontlapToProgress(frontlap)

        applyFrontlap()
    }

    /**
     * The label and plan get the exact margin; the bar gets only the whole-meter part.
     */
    private fun setMargin(margin: Double) {
        updateMarginText(margin)

        marginSeekBar.progress = margin.toInt()

        applyMargin(margin)
    }

    /**
     * Once the base class has shown the label, the signal-loss fetch is posted to the save
     * button's message queue. It then runs on the UI thread after the current pass.
     */
    override fun showSaveAndFlyLabel() {
        super.showSaveAndFlyLabel()

        saveButton.post {
            fetchSignalLossBehavior()
        }

    }

    /**
     * Runs the setup steps in a fixed order after the base setup. A new plan has its settings
     * saved before any setup reads the plan, and once all bars are seeded it is drawn on the map
     * and left unselected. The setups assume that views are bound and placeholders loaded, which
     * onCreateView does first.
     */
    override fun initViews() {
        super.initViews()

        if (gridFlightManager.isNewPlan()) {
            gridFlightManager.savePlanSettings()
        }

        attachMapToManager()
        refreshFlightInfo()
        setupSidelap()
        setupFrontlap()
        setupSpeed()
        setupDirection()
        setupMargin()
        setupCoverageBuffer()
        setupAltitude()
        setupTrainFollow()
        setupAdvancedOptions()

        // Started here so the plan picks up the aircraft's current fail-safe behavior;
        // showSaveAndFlyLabel requests it again.
        fetchSignalLossBehavior()

        handleNavigation()

        if (gridFlightManager.isNewPlan()) {
            // The redraw happens only when the map exists.
            googleMap?.let { gridFlightManager.refreshAll(it) }
            gridFlightManager.setSelected(false)
        }
    }

    /**
     * Registration here is paired with the unregister in onPresenterDetached.
     */
    override fun onPresenterAttached() {
        djiManager.getEventBusInstance().register(this)
    }


    override fun onPresenterDetached() {
        djiManager.getEventBusInstance().unregister(this)
    }

    // ================================
    // PUBLIC / OVERRIDE METHODS
    // ================================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Views are bound before loadPlaceholders and initViews because every setup method touches
        // the lateinit view fields.
        val view = inflater.inflate(R.layout.fragment_grid_flight_settings, container, false)
        ButterKnife.bind(this, view)

        loadPlaceholders()

        initViews()

        return view
    }

    /**
     * Dialog callback that stores the toggle, lets gridFlightManager.updateVisibility adjust the
     * content view for the new state, and then redraws the mission. No isValid check happens here;
     * the dialog is only opened when that check passes.
     */
    override fun onFollowToggled(follow: Boolean) {
        gridFlightManager.entity?.let { plan ->
            plan.enableTerrainFollow = follow

            activityContentView?.let { view ->
                gridFlightManager.updateVisibility(view)
            }

            googleMap?.let {
                gridFlightManager.refreshAll(it)
            }
        }
    }

    /**
     * Maps the chosen level to a terrain-follow threshold (High 1.0, Mid 5.0, Low 10.0), each of
     * which maps back to the same level in setupTrainFollow, then redraws the mission.
     */
    override fun onToleranceChanged(tolerance: ToleranceLevel) {
        gridFlightManager.entity?.let { plan ->
            val threshold =
                when (tolerance) {
                    ToleranceLevel.High -> 1.0
                    ToleranceLevel.Mid -> 5.0
                    ToleranceLevel.Low -> 10.0
                }

            plan.terrainFollowThreshold = threshold

            googleMap?.let {
                gridFlightManager.refreshAll(it)
            }
        }
    }


    // ================================
    // LIFECYCLE METHODS
    // ================================
    override fun onDestroyView() {
        super.onDestroyView()

        clearViewCache()
    }

    // ================================
    // VIEW CACHE OPERATIONS
    // ================================
    fun clearViewCache() {
        viewCache?.clear()
    }

    private var viewCache: HashMap<Any, Any>? = null
    /**
     * Format strings for the labels, set by loadPlaceholders; any label update before that throws,
     * because these fields are lateinit.
     */
    private lateinit var floatPlaceholder: String
    private lateinit var speedRecommendedPlaceholder: String
    private lateinit var resolutionInchesPlaceholder: String
    private lateinit var resolutionMetersPlaceholder: String
}
