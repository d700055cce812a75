/*
 * Edits the altitude of the selected point of interest with a seek bar and a typed value. The
 * altitude is kept in meters, and the text shows feet or meters depending on the preference. Seek
 * bar progress counts tenths of a meter, so 132 m maps to a maximum of 1320. Dragging updates the
 * text live and saves only on release, while a typed value is clamped to 0..132 m, then saved and
 * mirrored on the bar. Title and Done clear the selection and go back; delete removes the point
 * and goes back.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.manager.flightplan.WaypointFlightManager
import com.velladex.groundcontrol.ui.view.option.OptionEditText
import com.velladex.groundcontrol.ui.view.option.OptionView
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import javax.inject.Inject

class PoiSettingsFragment : Fragment() {
    @Inject lateinit var waypointMissionManager: WaypointFlightManager
    @Inject lateinit var prefs: AppPreferences

    init {
        GroundControlApplication.graph.inject(this)
    }

    @BindView(R.id.poi_title) lateinit var title: TextView
    @BindView(R.id.poi_altitude_value) lateinit var altitudeValue: OptionView
    @BindView(R.id.poi_done) lateinit var doneButton: Button
    @BindView(R.id.poi_altitude) lateinit var altitudeSeekBar: SeekBar
    @BindView(R.id.poi_delete) lateinit var deleteTextView: TextView

    /**
     * Format pattern for the altitude text; it is loaded before setupViews, because
     * showAltitudeText uses it.
     */
    private lateinit var floatPlaceholder: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_poi_settings, container, false)

        ButterKnife.bind(this, view)
        loadFloatPlaceholder()
        setupViews()

        return view
    }

    private fun loadFloatPlaceholder() {
        floatPlaceholder = getString(R.string.placeholder_for_float)
    }

    private fun setupViews() {
        setupTitle()
        setupAltitudeSeekBar()
        setupDoneButton()
        setupDeleteButton()
    }

    private fun setupTitle() {
        title.setOnClickListener {
            // The selection is cleared before the back stack is popped, so leaving this screen
            // deselects the point.
            waypointMissionManager.clearSelectedPoi()
            fragmentManager?.popBackStack()
        }
        // With no selected point, the title keeps its layout text.
        waypointMissionManager.selectedPoi?.let { poi ->
            title.text = poi.getLabel(context)
        }
    }

    private fun setupAltitudeSeekBar() {
        // 132 m times 10 gives a maximum progress of 1320.
        altitudeSeekBar.max = altitudeToProgress(MAX_ALTITUDE_METERS)
        altitudeSeekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress set from code comes from setSeekBarAltitude, which already shows the
                // text, so only user drags update it here.
                if (fromUser) {
                    showAltitudeText(progressToValue(progress))
                }
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}

            // Saving only on release means intermediate drag positions are never written to the
            // point.
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                seekBar?.apply {
                    saveAltitude(progressToValue(progress))
                }
            }
        })
        // The bar starts at the point's stored altitude, which also fills in the text field.
        waypointMissionManager.selectedPoi?.let { poi ->
            setSeekBarAltitude(poi.altitude)
        }
        setupAltitudeInput()
    }

    private fun setupAltitudeInput() {
        if (prefs.isImperialNotation) {
            altitudeValue.setMetricsText(R.string.ft_with_space)
        } else {
            altitudeValue.setMetricsText(R.string.meters_with_space)
        }
        altitudeValue.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        altitudeValue.setOnValueUpdateListener(object : OptionEditText.ValueUpdateListener {
            override fun onValueConfirmed(value: String) {
                // Input that doesn't parse, such as an empty string, resets the altitude to 0 and
                // leaves onValueConfirmed early.
                val altitude = value.toFloatOrNull() ?: run {
                    setAltitude(0f)
                    return
                }
                // Feet are converted first so that the clamp below always compares meters.
                val calculatedAltitude = if (prefs.isImperialNotation) UnitConverter.feetToMeters(altitude) else altitude
                // For example, 500 m clamps to 132 m and -3 m clamps to 0.
                if (calculatedAltitude > MAX_ALTITUDE_METERS) {
                    this@PoiSettingsFragment.setAltitude(MAX_ALTITUDE_METERS)
                } else if (calculatedAltitude < 0) {
                    this@PoiSettingsFragment.setAltitude(0f)
                } else {
                    this@PoiSettingsFragment.setAltitude(calculatedAltitude)
                }
            }
        })
    }

    private fun setupDoneButton() {
        doneButton.setOnClickListener {
            // Done does the same as tapping the title: it clears the selection and goes back.
            title.performClick()
        }
    }

    private fun setupDeleteButton() {
        deleteTextView.setOnClickListener {
            waypointMissionManager.deleteSelectedPoi()
            fragmentManager?.popBackStack()
        }
    }

    /**
     * If no point is selected, the save does nothing, but the bar and text still move.
     */
    private fun setAltitude(altitudeMeters: Float) {
        saveAltitude(altitudeMeters)
        setSeekBarAltitude(altitudeMeters)
    }

    private fun saveAltitude(altitudeMeters: Float) {
        waypointMissionManager.selectedPoi?.altitude = altitudeMeters
    }

    private fun setSeekBarAltitude(altitudeMeters: Float) {
        // For example, 12.34 m becomes 123.4 and truncates to progress 123.
        altitudeSeekBar.progress = altitudeToProgress(altitudeMeters)
        showAltitudeText(altitudeMeters)
    }

    private fun showAltitudeText(altitudeMeters: Float) {
        if (prefs.isImperialNotation) {
            val altitudeFt = UnitConverter.metersToFeet(altitudeMeters)
            altitudeValue.setValueText(floatPlaceholder.format(altitudeFt))
        } else {
            altitudeValue.setValueText(floatPlaceholder.format(altitudeMeters))
        }
    }

    private fun altitudeToProgress(altitudeMeters: Float): Int {
        return (altitudeMeters * PROGRESS_TO_METERS_FACTOR).toInt()
    }

    private fun progressToValue(progress: Int): Float {
        // For example, progress 123 maps back to 12.3 m, so one step is 0.1 m.
        return progress / PROGRESS_TO_METERS_FACTOR
    }
}

/**
 * Seek bar steps per meter.
 */
private const val PROGRESS_TO_METERS_FACTOR = 10f
/**
 * Upper limit shared by the seek bar range and the typed-value clamp.
 */
private const val MAX_ALTITUDE_METERS = 132f
