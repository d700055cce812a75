/*
 * Lets the user choose how the selected waypoints capture photos automatically: not at all, every
 * N seconds, or every N meters, with N capped at 100. The seek bar progress holds the interval for
 * the current mode, in seconds for time and in meters for distance. Values typed into the interval
 * field go through the two listeners back into the seek bar, and the field text follows the bar.
 * Opening the screen reads the current waypoint intervals to pick the starting mode. Pressing done
 * writes the progress to every selected waypoint and then closes the screen through the title's
 * click handler.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.view.option.OptionEditText
import com.velladex.groundcontrol.ui.view.option.OptionView
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import javax.inject.Inject
import kotlin.math.roundToInt

class WaypointAutoCaptureFragment : Fragment() {

    @BindView(R.id.auto_capture_title)
    lateinit var title: TextView

    @BindView(R.id.none_auto_capture_radio_button)
    lateinit var noneOption: RadioButton

    @BindView(R.id.distance_auto_capture_radio_button)
    lateinit var distanceOption: RadioButton

    @BindView(R.id.time_auto_capture_radio_button)
    lateinit var timeOption: RadioButton

    @BindView(R.id.interval_seek_bar)
    lateinit var intervalSeekBar: SeekBar

    @BindView(R.id.interval_value)
    lateinit var intervalValue: OptionView

    @BindView(R.id.auto_capture_done_button)
    lateinit var done: Button

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var wpMissionManager: WaypointFlightManager

    private val maxSeconds = 100
    private val maxDistance = 100
    private lateinit var emptyValue: String
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Assumes the host is a FlightPlanActivity; any other host makes this cast throw
     * ClassCastException. The value is null while the fragment has no activity.
     */
    private val map: GoogleMap?
        get() = activity?.let { (it as FlightPlanActivity).googleMap }

    init {
        // Injecting at construction means prefs and wpMissionManager are ready before onAttach,
        // which runs before onCreateView and already uses the manager.
        GroundControlApplication.graph.inject(this)
    }

    private val timeListener = object: OptionEditText.ValueUpdateListener {
        override fun onValueConfirmed(value: String) {
            // Text that is not an integer becomes 0, and values over 100 are clamped, so "abc"
            // gives 0 and "150" gives 100 seconds.
            val seconds = value.toIntOrNull()
            when {
                seconds == null -> setIntervalProgressAndText(0)
                seconds > maxSeconds -> setIntervalProgressAndText(maxSeconds)
                else -> setIntervalProgressAndText(seconds)
            }
        }
    }

    private val distanceListener = object: OptionEditText.ValueUpdateListener {
        override fun onValueConfirmed(value: String) {
            val distance = value.toIntOrNull()
            when {
                distance == null -> setIntervalAndDisplay(0f)
                else -> {
                    // The entered value is in feet when imperial notation is on; the seek bar works in meters
                    val intervalInMeters = when {
                        // After this conversion the value is in meters, so the 100 cap below is
                        // always in meters, even when the user typed feet.
                        prefs.isImperialNotation -> UnitConverter.feetToMeters(distance.toFloat())
                        else -> distance.toFloat()
                    }
                    when {
                        intervalInMeters > maxDistance -> setIntervalAndDisplay(maxDistance.toFloat())
                        else -> setIntervalAndDisplay(intervalInMeters)
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.fragment_auto_capture, container, false)
        ButterKnife.bind(this, layout)
        this.loadEmptyValue()
        setupViews()
        return layout
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Draws on the host's map as soon as the fragment attaches, before any view exists.
        wpMissionManager.drawLastSegment(map)
    }

    override fun onDetach() {
        super.onDetach()
        // Restores the waypoint highlight on the map when the screen goes away.
        wpMissionManager.highlightFirstSelectedWaypoint()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun setupDistanceOption() {
        distanceOption.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                intervalSeekBar.isEnabled = true
                // The distance range is 0 to 100 meters, and each switch into this mode resets the
                // interval to 0.
                intervalSeekBar.max = maxDistance
                intervalSeekBar.progress = 0

                intervalValue.enableValueInput()

                when {
                    prefs.isImperialNotation -> intervalValue.setMetricsText(R.string.feet_with_space)
                    else -> intervalValue.setMetricsText(R.string.meters_with_space)
                }

                intervalValue.showMetrics()
                // Replaces the time listener, so typed values from now on are read as distances.
                intervalValue.setOnValueUpdateListener(distanceListener)
                // Shows 0 in the unit chosen by the preferences.
                updateIntervalDisplay(0f)
            }
        })
    }

    private fun setupDoneButton() {
        done.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                applyCaptureSettings()
                // The title's click handler pops the back stack, so applying the settings also
                // closes this screen.
                title.performClick()
            }
        })
    }

    private fun setupIntervalSeekBar() {
        intervalSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateIntervalForMode(progress)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun setupNoneOption() {
        noneOption.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                intervalSeekBar.isEnabled = false
                intervalSeekBar.progress = 0

                // Without a listener, typed text no longer moves the disabled seek bar.
                intervalValue.setOnValueUpdateListener(null)

                showEmptyInterval()

                // The dash or other empty text stays visible while input is off.
                intervalValue.disableValueInput()
            }
        })
    }

    private fun setupListeners() {
        setupNoneOption()
        setupTimeOption()
        setupDistanceOption()
        // Must run after the option click handlers are set, because it picks the starting mode by
        // calling performClick on them.
        syncUiWithMissions()
    }

    private fun setupTimeOption() {
        timeOption.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                intervalSeekBar.isEnabled = true
                intervalSeekBar.max = maxSeconds
                intervalSeekBar.progress = 0

                intervalValue.enableValueInput()

                intervalValue.setMetricsText(R.string.sec_with_space)
                // Time mode sets its "0" text directly instead of calling updateIntervalDisplay,
                // because seconds need no unit conversion.
                intervalValue.setValueText(0.toString())
                intervalValue.showMetrics()
                intervalValue.setOnValueUpdateListener(timeListener)
            }
        })
    }

    private fun setupTitle() {
        title.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                fragmentManager?.popBackStack()
            }
        })

        val firstWaypoint: Waypoint2? = wpMissionManager.firstSelectedWaypoint
        // With no first selected waypoint, the title keeps the text from the layout.
        if (firstWaypoint != null) {
            val text = getString(R.string.wp_auto_capture)
            val nFormattedText = String.format(text, firstWaypoint.wpNumber)
            title.text = nFormattedText
        }
    }

    private fun applyCaptureSettings() {
        var timeInterval = 0f
        var distanceInterval = 0f

        when {
            // At most one interval is non-zero, and none mode leaves both at 0. For example, time
            // mode with progress 15 stores 15 seconds and a distance of 0 on every selected
            // waypoint. Distance is stored in meters, whatever unit is shown.
            timeOption.isChecked -> timeInterval = intervalSeekBar.progress.toFloat()
            distanceOption.isChecked -> distanceInterval = intervalSeekBar.progress.toFloat()
        }

        for (waypoint in wpMissionManager.selectedWaypoints) {
            waypoint.shootPhotoTimeInterval = timeInterval
            waypoint.shootPhotoDistanceInterval = distanceInterval
        }
    }

    private fun updateIntervalDisplay(intervalInMeters: Float) {
        when {
            prefs.isImperialNotation -> {
                // The seek bar always holds meters; only the text is converted to feet and rounded
                // for display.
                val intervalInFeet = UnitConverter.metersToFeet(intervalInMeters)
                intervalValue.setValueText(intervalInFeet.roundToInt().toString())
            }
            else -> intervalValue.setValueText(intervalInMeters.roundToInt().toString())
        }
    }

    private fun setIntervalAndDisplay(intervalInMeters: Float) {
        // The progress is rounded to whole meters, while the text is computed from the unrounded
        // value.
        intervalSeekBar.progress = intervalInMeters.roundToInt()
        updateIntervalDisplay(intervalInMeters)
    }

    private fun showEmptyInterval() {
        intervalValue.setValueText(emptyValue)
        intervalValue.hideMetrics()
    }

    private fun setIntervalProgressAndText(intervalInSeconds: Int) {
        intervalSeekBar.progress = intervalInSeconds
        intervalValue.setValueText(intervalInSeconds.toString())
    }

    /**
     * Runs on every progress change, including changes made in code, so the text follows the bar.
     * In time mode the value is shown as seconds, despite the parameter's name.
     */
    private fun updateIntervalForMode(intervalInMeters: Int) {
        when {
            noneOption.isChecked -> {
                intervalSeekBar.isEnabled = false
                showEmptyInterval()
            }
            timeOption.isChecked -> {
                intervalSeekBar.isEnabled = true
                intervalValue.setValueText(intervalInMeters.toString())
                intervalValue.showMetrics()
            }
            distanceOption.isChecked -> {
                intervalSeekBar.isEnabled = true
                updateIntervalDisplay(intervalInMeters.toFloat())
                intervalValue.showMetrics()
            }
        }
    }

    // Selected waypoints with differing intervals are shown as having no auto capture
    private fun syncUiWithMissions() {
        val waypoints: List<Waypoint2> = wpMissionManager.selectedWaypoints
        // Needs at least one selected waypoint; with an empty list, waypoints[0] throws
        // IndexOutOfBoundsException.
        val firstWaypointTimeInterval = waypoints[0].shootPhotoTimeInterval
        val firstWaypointDistanceInterval = waypoints[0].shootPhotoDistanceInterval

        for (wp in waypoints) {
            when {
                // If any waypoint's time or distance interval differs from the first one's, the UI
                // falls back to none mode.
                wp.shootPhotoTimeInterval != firstWaypointTimeInterval -> {
                    noneOption.performClick()
                    showEmptyInterval()
                    return
                }
                wp.shootPhotoDistanceInterval != firstWaypointDistanceInterval -> {
                    noneOption.performClick()
                    showEmptyInterval()
                    return
                }
            }
        }

        when {
            // When both intervals are positive, time mode is chosen. The float is cut to an int,
            // so 12.7 becomes 12.
            firstWaypointTimeInterval > 0 -> {
                timeOption.performClick()
                // The progress is set after performClick, because the click handler resets it to
                // 0.
                intervalSeekBar.progress = firstWaypointTimeInterval.toInt()
                // The seek bar listener is attached only later in setupViews, so the text has to
                // be updated here by hand.
                updateIntervalForMode(intervalSeekBar.progress)
            }
            firstWaypointDistanceInterval > 0 -> {
                distanceOption.performClick()
                intervalSeekBar.progress = firstWaypointDistanceInterval.toInt()
                updateIntervalForMode(intervalSeekBar.progress)
            }
            else -> noneOption.performClick()
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    protected fun loadEmptyValue() {
        // Must run before setupViews, because the mode sync may call showEmptyInterval, and
        // reading the lateinit emptyValue before it is set would throw.
        emptyValue = getString(R.string.empty_value)
    }

    protected fun setupViews() {
        setupTitle()
        // Listeners and the mode sync run before the seek bar listener is attached. This is why
        // syncUiWithMissions updates the display itself.
        setupListeners()
        setupIntervalSeekBar()
        setupDoneButton()
    }

}
