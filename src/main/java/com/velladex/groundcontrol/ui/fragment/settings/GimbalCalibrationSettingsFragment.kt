/*
 * Shows gimbal recenter and auto-calibrate controls and displays calibration progress from a
 * single gimbal state callback. Drone diagnostics and drone-off events call refreshState, which
 * enables both buttons and registers the callback when an aircraft with a gimbal is linked.
 * Otherwise it disables the buttons and restores the start section. Each button's SDK completion
 * callback re-enables the other control, and view updates from callbacks and events are posted to
 * the UI thread. The callback is cleared once calibration succeeds and unregistered in onStop.
 */
package com.velladex.groundcontrol.ui.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import dji.common.error.DJIError
import dji.common.gimbal.GimbalState
import dji.common.util.CommonCallbacks
import org.greenrobot.eventbus.Subscribe

class GimbalCalibrationSettingsFragment : BaseSettingsFragment() {
    @BindView(R.id.auto_calibrate_gimbal) lateinit var autoCalibrateGimbalButton: Button
    @BindView(R.id.recenter_gimbal) lateinit var recenterGimbalButton: Button

    @BindView(R.id.gimbal_calibration_progress_label) lateinit var gimbalCalibrationLabel: TextView
    @BindView(R.id.calibrating_progress_value) lateinit var calibrationProgressValue: TextView
    @BindView(R.id.gimbal_calibration_progress) lateinit var gimbalCalibrationProgress: ProgressBar

    /**
     * Set from every gimbal state update and read by the recenter click, so recenter requests are
     * ignored while a calibration is running.
     */
    private var calibrating = false
    /**
     * One instance is used throughout, so the same reference is passed to startGimbalCalibration
     * and setGimbalStateCallback.
     */
    private val gimbalStateCallback = GimbalState.Callback { gimbalState ->
        updateCalibrationProgress(gimbalState)
    }

    @BindView(R.id.gimbal_calibration_start_section) lateinit var gimbalCalibrationStart: View
    @BindView(R.id.gimbal_calibration_progress_section) lateinit var gimbalCalibrationProgressSection: View

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Runs from an SDK completion callback, so the change is posted to the UI thread; if the
     * fragment has no activity, the update is dropped.
     */
    private fun enableRecenterButton() {
        activity?.runOnUiThread {
            recenterGimbalButton.isEnabled = true
        }
    }

    private fun enableAutoCalibrateButton() {
        activity?.runOnUiThread {
            autoCalibrateGimbalButton.isEnabled = true
        }
    }

    /**
     * For example, a state with isCalibrating true and progress 40 hides the start section, shows
     * the progress section, and sets the text and bar to 40. A later successful state forces both
     * to 100.
     */
    private fun updateCalibrationProgress(gimbalState: GimbalState) {
        activity?.runOnUiThread {
            calibrating = gimbalState.isCalibrating
            if (calibrating) {
                // The sections are swapped only on the first calibrating update; later updates
                // just refresh the numbers.
                if (gimbalCalibrationStart.visibility == View.VISIBLE) {
                    gimbalCalibrationStart.visibility = View.GONE
                    gimbalCalibrationProgressSection.visibility = View.VISIBLE
                }
                if (recenterGimbalButton.isEnabled) recenterGimbalButton.isEnabled = false
                calibrationProgressValue.text = gimbalState.calibrationProgress.toString()
                gimbalCalibrationProgress.progress = gimbalState.calibrationProgress
            }
            // Success is checked separately from the calibrating branch, so a final state that is
            // no longer calibrating still shows the succeeded label.
            if (gimbalState.isCalibrationSuccessful) {
                gimbalCalibrationLabel.setText(R.string.succeeded)
                calibrationProgressValue.text = 100.toString()
                gimbalCalibrationProgress.progress = 100
                // Clearing the callback stops later state updates from overwriting the finished
                // display.
                djiSettingsManager.clearGimbalStateCallback()
            }
        }
    }

    private fun setupAutoCalibrateClick() {
        autoCalibrateGimbalButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Recenter is re-enabled even when the SDK reports an error, which is only logged.
                djiSettingsManager.startGimbalCalibration(gimbalStateCallback, object : CommonCallbacks.CompletionCallback<DJIError?> {
                    override fun onResult(e1: DJIError?) {
                        if (e1 != null) logError(e1)
                        this@GimbalCalibrationSettingsFragment.enableRecenterButton()
                    }
                })
            }
        })

    }

    private fun setupRecenterClick() {
        recenterGimbalButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Auto-calibrate stays disabled until the reset completes, whether it succeeds or
                // fails.
                if (!calibrating)  {
                    autoCalibrateGimbalButton.isEnabled = false
                    djiSettingsManager.resetGimbal(object : CommonCallbacks.CompletionCallback<DJIError?> {
                        override fun onResult(e1: DJIError?) {
                            if (e1 != null) logError(e1)
                            this@GimbalCalibrationSettingsFragment.enableAutoCalibrateButton()
                        }
                    })
                }
            }
        })
    }

    private fun setCalibrationButtonsEnabled(enabled: Boolean) {
        recenterGimbalButton.isEnabled = enabled
        autoCalibrateGimbalButton.isEnabled = enabled
    }

    /**
     * Must run after ButterKnife has bound the lateinit button fields, which is why it is called
     * from onViewCreated.
     */
    protected fun setupClickListeners() {
        setupRecenterClick()
        setupAutoCalibrateClick()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_settings_gimbal_calibration, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(droneDiagnosticsStateChangeEvent: DroneDiagnosticsStateChangeEvent) {
        activity?.runOnUiThread {
            refreshState()
        }

    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        activity?.runOnUiThread {
            refreshState()
        }
    }

    override fun onStop() {
        super.onStop()
        // Uses the same link-and-gimbal guard as refreshState before unregistering the callback by
        // passing null.
        if (djiSettingsManager.isAircraftLinked() && djiSettingsManager.hasGimbal()) djiSettingsManager.setGimbalStateCallback(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
    }

    override fun refreshState() {
        if (djiSettingsManager.isAircraftLinked() && djiSettingsManager.hasGimbal()) {
            setCalibrationButtonsEnabled(true)
            djiSettingsManager.setGimbalStateCallback(gimbalStateCallback)
        } else {
            setCalibrationButtonsEnabled(false)
            // Resetting the sections means a later reconnect starts from the start view rather
            // than stale progress.
            gimbalCalibrationStart.visibility = View.VISIBLE
            gimbalCalibrationProgressSection.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private fun clearViewCache() {
        viewCache?.let { it.clear() }
    }
}
