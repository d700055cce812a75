/*
 * Edits the advanced settings of a grid flight plan: gimbal pitch, camera direction, crosshatch,
 * finish action, starting waypoint, and the first and last photo rows. Each control takes its
 * first state from gridFlightManager.entity and writes changes straight back to that plan. After a
 * change it refreshes the route, flight info and duration through inherited helpers. When the plan
 * reports isValid() true, gimbal, camera direction, crosshatch-enable and starting-waypoint edits
 * are refused: the control is reverted and refreshMapOverlay runs instead. Row limits live in the
 * two row labels, are trimmed through flightPlanUtil, and are re-read from it on every refresh.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.gridflight

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.flightPlan.FlightPlanFinishedAction
import com.velladex.groundcontrol.dji.flightPlan.GridFlightCameraDirection
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.view.option.OptionEditText
import com.velladex.groundcontrol.ui.view.option.OptionView

/**
 * Plan access goes through gridFlightManager, flightPlanUtil, googleMap and the refresh helpers,
 * none of which this class declares itself.
 */
class GridFlightAdvancedSettingsFragment : GridFlightSettingsBaseFragment() {
    @BindView(R.id.grid_flight_advanced_gimbal_angle)
    lateinit var gimbalAngleSeekBar: SeekBar

    @BindView(R.id.grid_flight_advanced_gimbal_angle_value)
    lateinit var gimbalAngleValue: OptionView

    @BindView(R.id.grid_flight_advanced_parallel)
    lateinit var parallelOption: RadioButton

    @BindView(R.id.grid_flight_advanced_perpendicular)
    lateinit var perpendicularOption: RadioButton

    @BindView(R.id.grid_flight_advanced_crosshatch)
    lateinit var crosshatchOption: SwitchCompat

    @BindView(R.id.grid_flight_advanced_return_home)
    lateinit var returnHomeOption: RadioButton

    @BindView(R.id.grid_flight_advanced_hover)
    lateinit var hoverOption: RadioButton

    @BindView(R.id.grid_flight_starting_end_row_left)
    lateinit var endRowLeft: ImageButton

    @BindView(R.id.grid_flight_starting_end_row_right)
    lateinit var endRowRight: ImageButton

    @BindView(R.id.grid_flight_starting_end_row_value)
    lateinit var endRowValue: TextView

    @BindView(R.id.grid_flight_starting_start_row_left)
    lateinit var startRowLeft: ImageButton

    @BindView(R.id.grid_flight_starting_start_row_right)
    lateinit var startRowRight: ImageButton

    @BindView(R.id.grid_flight_starting_start_row_value)
    lateinit var startRowValue: TextView

    @BindView(R.id.grid_flight_advanced_switch_starting_wp)
    lateinit var switchStartingWpOption: SwitchCompat

    @BindView(R.id.grid_flight_advanced_course_alighed)
    lateinit var courseAlignedOption: RadioButton

    // The seek bar runs from 0 to this offset; the stored pitch is the progress minus the offset.
    private val gimbalAngleOffset = 90

    init {
        // Injection runs in the constructor, so injected members are ready before onCreateView
        // binds views and calls initViews.
        GroundControlApplication.graph.inject(this)
    }

    private fun prepareGimbalAngle() {
        // Holds the progress at the start of a drag, so a refused drag can snap back to it. It is
        // local to this setup call and shared only by the listener below.
        var lastProgress = 0
        gimbalAngleSeekBar.max = gimbalAngleOffset
        gimbalAngleSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean,
            ) {
                // With a plan that reports isValid(), each user move is undone. The reset arrives
                // again with fromUser false and falls through both branches. Otherwise only the
                // label follows the drag, and the pitch is stored on release. With no plan at all
                // the label still moves, but nothing is stored.
                if (gridFlightManager.entity?.isValid() == true) {
                    if (fromUser && seekBar != null) {
                        seekBar.progress = lastProgress
                    }
                } else {
                    if (fromUser) {
                        updateGimbalAngleText(progress)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    lastProgress = it.progress
                }
                // Runs at every touch start, whether or not the drag will be allowed.
                executeWithActivity {
                    refreshMapOverlay()
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                gridFlightManager.entity?.let {
                    // Stores only when a plan exists and isValid() is false, which matches the
                    // refusal in onProgressChanged.
                    if (!it.isValid() && seekBar != null) {
                        storeGimbalAngle(seekBar.progress)
                    }
                }
            }
        })

        // The listener is already attached, but a programmatic change has fromUser false and
        // updates nothing, so the label is set explicitly. A stored pitch of -30 becomes progress
        // 60.
        gridFlightManager.entity?.let {
            gimbalAngleSeekBar.progress = toDisplayAngle(it.gimbalPitch.toInt())
            updateGimbalAngleText(gimbalAngleSeekBar.progress)
        }
        prepareGimbalAngleValue()
    }

    private fun prepareGimbalAngleValue() {
        gimbalAngleValue.setMetricsText(
            R.string.degree_with_space,
        )
        setOptionViewClickListener(gimbalAngleValue)
        gimbalAngleValue.setInputType(
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL,
        )
        gimbalAngleValue.setOnValueUpdateListener(
            object : OptionEditText.ValueUpdateListener {
                override fun onValueConfirmed(text: String) {
                    // Decimal input is accepted and truncated to whole degrees, so "-12.5" is a
                    // pitch of -12. Blank or unparsable text falls back to progress 0, which is a
                    // pitch of -90.
                    val typedAngle = text.toDoubleOrNull()
                    if (typedAngle == null) {
                        // The typed path never consults isValid(); it clamps and stores directly.
                        applyGimbalAngle(0)
                    } else {
                        // Worked values: typing 15 gives 105, which is clamped to 90 and stored as
                        // pitch 0. Typing -120 gives -30, clamped to 0, so pitch -90. Typing -40
                        // gives 50, kept as is, so pitch -40.
                        val displayAngle = toDisplayAngle(typedAngle.toInt())
                        when {
                            displayAngle > gimbalAngleOffset -> {
                                applyGimbalAngle(gimbalAngleOffset)
                            }

                            displayAngle < 0 -> {
                                applyGimbalAngle(0)
                            }

                            else -> {
                                applyGimbalAngle(displayAngle)
                            }
                        }
                    }
                }
            },
        )
    }

    /**
     * Setting progress here fires onProgressChanged with fromUser false, which changes nothing, so
     * the plan and the label are written explicitly.
     */
    private fun applyGimbalAngle(gimbalAngle: Int) {
        gimbalAngleSeekBar.progress = gimbalAngle
        storeGimbalAngle(gimbalAngle)
        updateGimbalAngleText(gimbalAngle)
    }

    protected fun verifyDegreePlaceholder() {
        getString(R.string.degree_placeholder)
    }

    private fun prepareParallelOption() {
        gridFlightManager.entity?.let { flightPlan ->
            if (flightPlan.cameraDirection == GridFlightCameraDirection.PARALLEL.directionName) {
                parallelOption.isChecked = true
            }
            // The listener acts only when the stored direction is not parallel. If the plan
            // reports isValid(), checking this option is undone by re-checking the stored
            // direction. Otherwise the check is saved. An uncheck reaches the else branch with
            // checked false and does nothing. The listener keeps the plan instance found at setup
            // time.
            parallelOption.setOnCheckedChangeListener { _, checked ->
                if (flightPlan.cameraDirection != GridFlightCameraDirection.PARALLEL.directionName) {
                    if (parallelOption.isChecked && flightPlan.isValid()) {
                        executeWithActivity {
                            refreshMapOverlay()
                        }
                        selectCameraDirectionRadio()
                    } else {
                        if (checked) {
                            saveCameraDirection(GridFlightCameraDirection.PARALLEL.directionName)
                        }
                    }
                }
            }
        }
    }

    private fun preparePerpendicularOption() {
        gridFlightManager.entity?.let { flightPlan ->
            if (flightPlan.cameraDirection ==
                GridFlightCameraDirection.PERPENDICULAR.directionName
            ) {
                perpendicularOption.isChecked = true
            }

            // Same rules as the parallel option, applied to the perpendicular direction.
            perpendicularOption.setOnCheckedChangeListener { _, checked ->
                if (flightPlan.cameraDirection !=
                    GridFlightCameraDirection.PERPENDICULAR.directionName
                ) {
                    if (perpendicularOption.isChecked && flightPlan.isValid()) {
                        executeWithActivity {
                            refreshMapOverlay()
                        }
                        selectCameraDirectionRadio()
                    } else {
                        if (checked) {
                            saveCameraDirection(GridFlightCameraDirection.PERPENDICULAR.directionName)
                        }
                    }
                }
            }
        }
    }

    private fun prepareCrosshatch() {
        gridFlightManager.entity?.let { flightPlan ->
            crosshatchOption.isChecked = flightPlan.shouldHaveCrossHatch

            // Acts only on a real change from the stored flag. Enabling is refused for a plan that
            // reports isValid(); disabling is always saved, followed by view, info and duration
            // refreshes.
            crosshatchOption.setOnCheckedChangeListener { _, checked ->
                if (flightPlan.shouldHaveCrossHatch != checked) {
                    if (checked && flightPlan.isValid()) {
                        executeWithActivity {
                            refreshMapOverlay()
                        }
                        // This re-enters the listener with checked false. That now equals the
                        // stored false, so nothing else runs.
                        crosshatchOption.isChecked = false
                    } else {
                        flightPlan.shouldHaveCrossHatch = checked
                        updateFlightPlanView()
                        syncFlightInfo()
                        updateFlightDuration()
                    }
                }
            }
        }
    }

    private fun prepareReturnHomeOption() {
        gridFlightManager.entity?.let { flightPlan ->
            if (flightPlan.finishedAction == FlightPlanFinishedAction.GO_HOME.actionName) {
                returnHomeOption.isChecked = true
            }
            // The finish action has no validity check and no refresh. Only the button being
            // checked writes, so the one being unchecked leaves the plan alone.
            returnHomeOption.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    flightPlan.finishedAction = FlightPlanFinishedAction.GO_HOME.actionName
                }
            }
        }
    }

    private fun prepareHoverOption() {
        gridFlightManager.entity?.let { flightPlan ->
            if (flightPlan.finishedAction == FlightPlanFinishedAction.HOVER.actionName) {
                hoverOption.isChecked = true
            }
            hoverOption.setOnCheckedChangeListener { _, checked ->
                if (checked) {
                    flightPlan.finishedAction = FlightPlanFinishedAction.HOVER.actionName
                }
            }
        }
    }

    private fun prepareEndRow() {
        gridFlightManager.entity?.let { flightPlan ->
            endRowLeft.setOnClickListener {
                if (flightPlan.shouldHaveCrossHatch) {
                    openFeatureDisabledDialog()
                } else {
                    updateEndRowValue(false)
                }
            }

            endRowRight.setOnClickListener {
                if (flightPlan.shouldHaveCrossHatch) {
                    openFeatureDisabledDialog()
                } else {
                    updateEndRowValue(true)
                }
            }

            // The first end-row value comes from flightPlanUtil, not from stored state in this
            // fragment.
            endRowValue.text =
                flightPlanUtil.findLastPhotoIndex(flightPlan).toString()
        }
    }

    private fun prepareStartRow() {
        // This button looks up the plan at click time. startRowRight below uses the plan captured
        // at setup and gets no listener when there is no plan.
        startRowLeft.setOnClickListener {
            gridFlightManager.entity?.let { flightPlan ->
                if (flightPlan.shouldHaveCrossHatch) {
                    openFeatureDisabledDialog()
                } else {
                    updateStartRowValue(false)
                }
            }
        }

        gridFlightManager.entity?.let { flightPlan ->
            startRowRight.setOnClickListener {
                if (flightPlan.shouldHaveCrossHatch) {
                    openFeatureDisabledDialog()
                } else {
                    updateStartRowValue(true)
                }
            }

            // The start label is filled here only for a plan without photo points. Otherwise the
            // layout's text stays until updateRowValues runs from a refresh.
            if (!flightPlan.hasPhotoPoints()) {
                startRowValue.text =
                    flightPlanUtil.findStartPhotoIndex(flightPlan).toString()
            }
        }
    }

    private fun prepareSwitchStartingWaypoint() {
        // Enabling the switch on a plan that reports isValid() is undone. The unchecking re-enters
        // with checked false, and the second block then skips because the plan is still valid.
        switchStartingWpOption.setOnCheckedChangeListener { _, checked ->
            gridFlightManager.entity?.let {
                if (checked && it.isValid()) {
                    executeWithActivity {
                        refreshMapOverlay()
                    }
                    switchStartingWpOption.isChecked = false
                    return@setOnCheckedChangeListener
                }
            }
            gridFlightManager.entity?.let {
                if (!it.isValid()) {
                    // Runs on every toggle of a plan that is not valid, on or off, so switching
                    // the control back off swaps the starting waypoint again.
                    flightPlanUtil.switchStartingWaypoint(it)
                    googleMap?.let { map -> gridFlightManager.refreshFromPlan(map) }
                }
            }
        }
    }

    private fun prepareCameraDirectionOptions() {
        prepareParallelOption()
        preparePerpendicularOption()
        prepareCourseAlignedOption()
    }

    private fun prepareFinishedActionOptions() {
        prepareReturnHomeOption()
        prepareHoverOption()
    }

    override fun setupTitleClick() {
        title.setOnClickListener {
            fragmentManager?.popBackStack()
        }
    }

    /**
     * Each prepare step either sets the initial state before attaching its listener, or changes it
     * with fromUser false. Either way, setup does not write back into the plan.
     */
    override fun initViews() {
        super.initViews()
        prepareGimbalAngle()
        prepareCameraDirectionOptions()
        prepareFinishedActionOptions()
        prepareCrosshatch()
        prepareSwitchStartingWaypoint()
        prepareStartRow()
        prepareEndRow()
    }

    override fun onPresenterAttached() {
        // Registers with the event bus while the presenter is attached; onPresenterDetached must
        // unregister the same instance.
        djiManager
            .getEventBusInstance()
            .register(this)
    }

    override fun onPresenterDetached() {
        djiManager
            .getEventBusInstance()
            .unregister(this)
    }

    private fun updateRowValues() {
        gridFlightManager.entity?.let { flightPlan ->
            startRowValue.text =
                flightPlanUtil.findStartPhotoIndex(flightPlan).toString()
            endRowValue.text =
                flightPlanUtil.findLastPhotoIndex(flightPlan).toString()
            // The labels were just written from flightPlanUtil, so parsing them back yields the same
            // numbers.
            updateRowButtons(
                startRowValue.text.toString().toInt(),
                endRowValue.text.toString().toInt(),
            )
        }
    }

    /**
     * For a plan with photo points, rows are not trimmed and only the overlay is refreshed.
     * Otherwise the current labels are parsed, shifted by one and applied.
     */
    private fun updateEndRowValue(increment: Boolean) {
        gridFlightManager.entity?.let {
            if (it.hasPhotoPoints()) {
                executeWithActivity {
                    refreshMapOverlay()
                }
            } else {
                var displayEndRow = endRowValue.text.toString().toInt()
                val displayStartRow = startRowValue.text.toString().toInt()
                if (increment) {
                    displayEndRow++
                } else {
                    displayEndRow--
                }
                // Only the upper bound is checked here. With 10 rows, moving from 10 to 11 is
                // dropped. The lower bound comes from updateRowButtons disabling endRowLeft when
                // start equals end.
                if (displayEndRow > it.getRowCount()) {
                    return
                }
                // After the trim, refreshMap leads to updateRowValues, which rewrites both labels
                // from flightPlanUtil.
                flightPlanUtil.trimPoints(it, displayStartRow, displayEndRow)
                endRowValue.text = displayEndRow.toString()
                updateRowButtons(displayStartRow, displayEndRow)
                refreshMap()
            }
        }
    }

    private fun updateStartRowValue(increment: Boolean) {
        val flightPlan = gridFlightManager.entity
        if (flightPlan != null && flightPlan.hasPhotoPoints()) {
            executeWithActivity {
                refreshMapOverlay()
            }
            return
        }
        var displayStartRow = startRowValue.text.toString().toInt()
        val displayEndRow = endRowValue.text.toString().toInt()
        if (increment) {
            displayStartRow++
        } else {
            displayStartRow--
        }
        // Rows start at 1: decrementing from 1 gives 0 and is dropped. The upper bound comes from
        // startRowRight being disabled when start equals end.
        if (displayStartRow <= 0) {
            return
        }
        gridFlightManager.entity?.let {
            flightPlanUtil.trimPoints(it, displayStartRow, displayEndRow)
        }
        startRowValue.text = displayStartRow.toString()
        updateRowButtons(displayStartRow, displayEndRow)
        refreshMap()
    }

    private fun updateRowButtons(
        startRow: Int,
        endRow: Int,
    ) {
        gridFlightManager.entity?.let {
            // This reduces to startRow == endRow. With 10 rows, start 4 and end 4 give 4 + 6 = 10,
            // so both inward buttons are disabled. Start 3 and end 4 give 9, so they stay enabled.
            // The outward buttons are never disabled here.
            if (startRow + (it.getRowCount() - endRow) == it.getRowCount()) {
                startRowRight.isEnabled = false
                endRowLeft.isEnabled = false
            } else {
                startRowRight.isEnabled = true
                endRowLeft.isEnabled = true
            }
        }
    }

    /**
     * The argument is seek-bar progress; the label shows the stored pitch, so progress 45 shows
     * -45.
     */
    private fun updateGimbalAngleText(gimbalAngle: Int) {
        gimbalAngleValue.setValueText(toRawAngle(gimbalAngle).toString())
    }

    /**
     * refreshFlightInfo is overridden below to call updateRowValues, so the row labels and buttons
     * resync after each route refresh.
     */
    private fun refreshMap() {
        googleMap?.let {
            gridFlightManager.refreshRoute(it)
        }
        refreshFlightInfo()
        updateRestartVisibility()
        updateFlightDuration()
    }

    /**
     * Maps progress 0..90 to pitch -90..0; toDisplayAngle is the inverse.
     */
    private fun toRawAngle(angle: Int) = angle - gimbalAngleOffset

    private fun toDisplayAngle(angle: Int) = angle + gimbalAngleOffset

    /**
     * updateFlightPlanView is overridden here to call updateRowValues as well, so saving a
     * direction also resyncs the rows.
     */
    private fun saveCameraDirection(direction: String) {
        gridFlightManager.entity?.let {
            it.cameraDirection = direction
            updateFlightPlanView()
            syncFlightInfo()
            updateFlightDuration()
        }
    }

    override fun refreshFlightInfo() {
        super.refreshFlightInfo()
        updateRowValues()
    }

    override fun updateFlightPlanView() {
        super.updateFlightPlanView()
        updateRowValues()
    }

    /**
     * post defers the check until the current checked-change callback has returned. The re-checked
     * option's listener sees its own direction already stored and does nothing, so no save or loop
     * follows. A direction matching none of the three checks nothing.
     */
    private fun selectCameraDirectionRadio() {
        gridFlightManager.entity?.let {
            val direction = it.cameraDirection
            if (direction == GridFlightCameraDirection.PARALLEL.directionName) {
                view?.post { parallelOption.isChecked = true }
            } else if (direction == GridFlightCameraDirection.PERPENDICULAR.directionName) {
                view?.post { perpendicularOption.isChecked = true }
            } else if (direction == GridFlightCameraDirection.COURSE_ALIGNED.directionName) {
                view?.post { courseAlignedOption.isChecked = true }
            }
        }
    }

    /**
     * Converts progress to pitch before storing; progress 30 is stored as -60.0.
     */
    private fun storeGimbalAngle(gimbalAngle: Int) {
        gridFlightManager.entity?.gimbalPitch = toRawAngle(gimbalAngle).toDouble()
    }

    /**
     * Both dialog actions get listeners with empty onClick bodies, so the dialog only informs.
     */
    private fun openFeatureDisabledDialog() {
        val text = getString(R.string.feature_disabled)

        childFragmentManager.let {
            InfoDialogFragment()
                .apply {
                    setText(text)
                    setNegativeAction("", NoOpClickListener)
                    setPositiveAction(this@GridFlightAdvancedSettingsFragment.getString(R.string.app_ok), EmptyClickListener)
                    show(it, "")
                }
        }
    }

    /**
     * NoOpClickListener and EmptyClickListener behave identically; their bodies are empty.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {}
    }

    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(p0: View?) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Binding must precede initViews, because every prepare step reads the lateinit views.
        val view = inflater.inflate(R.layout.fragment_grid_flight_advanced_settings, container, false)
        ButterKnife.bind(this, view)
        verifyDegreePlaceholder()
        initViews()
        return view
    }

    private fun prepareCourseAlignedOption() {
        gridFlightManager.entity?.let { flightPlan ->
            if (flightPlan.cameraDirection == GridFlightCameraDirection.COURSE_ALIGNED.directionName) {
                courseAlignedOption.isChecked = true
            }
            // Same rules as the parallel option, written as else-if, applied to the course-aligned
            // direction.
            courseAlignedOption.setOnCheckedChangeListener { _, checked ->
                if (flightPlan.cameraDirection != GridFlightCameraDirection.COURSE_ALIGNED.directionName) {
                    if (courseAlignedOption.isChecked && flightPlan.isValid()) {
                        executeWithActivity {
                            refreshMapOverlay()
                        }
                        selectCameraDirectionRadio()
                    } else if (checked) {
                        saveCameraDirection(GridFlightCameraDirection.COURSE_ALIGNED.directionName)
                    }
                }
            }
        }
    }
}
