/*
 * Drives the IMU calibration settings screen by turning IMU state updates into visible text,
 * progress and drone-image rotations. refreshState registers imuStateCallback when an aircraft
 * with a flight controller is linked. Each IMUState update runs on the UI thread, checks the
 * cached diagnostics, warm-up and bias state, then dispatches on calibrationState to swap the
 * start and progress sections. The start button asks djiSettingsManager to calibrate, and the
 * calibrating flag stops refreshState from resetting the screen mid-run. onStop detaches the
 * callback and cancels any pending reset timer.
 */
package com.velladex.groundcontrol.ui.fragment.settings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.DiagnosticsListHolder
import com.velladex.groundcontrol.dji.DroneOffEvent
import dji.common.error.DJIError
import dji.common.flightcontroller.CalibrationOrientation
import dji.common.flightcontroller.imu.CalibrationState
import dji.common.flightcontroller.imu.IMUState
import dji.common.flightcontroller.imu.OrientationCalibrationState
import dji.common.flightcontroller.imu.SensorState
import dji.common.product.Model
import dji.common.util.CommonCallbacks
import dji.sdk.base.DJIDiagnostics
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * Handles UI for IMU calibration.
 */
class ImuCalibrationSettingsFragment : BaseSettingsFragment() {
    @BindView(R.id.imu_calibration_title) lateinit var title: TextView
    @BindView(R.id.imu_calibration_description) lateinit var description: TextView
    @BindView(R.id.imu_calibrate_start) lateinit var imuCalibrateStartButton: Button
    @BindView(R.id.imu_calibration_start_section) lateinit var imuCalibrationStartSection: View
    @BindView(R.id.imu_calibration_progress_section) lateinit var imuCalibrationProgressSection: View
    @BindView(R.id.imu_calibration_info_section) lateinit var imuCalibrationInfoSection: View
    @BindView(R.id.imu_calibration_progress_label) lateinit var imuCalibrationProgressLabel: TextView
    @BindView(R.id.imu_calibration_info) lateinit var imuCalibrationInfo: TextView
    @BindView(R.id.imu_calibration_progress) lateinit var imuCalibrationProgress: ProgressBar
    @BindView(R.id.imu_calibration_progress_value) lateinit var imuCalibrationProgressValue: TextView
    @BindView(R.id.imu_calibration_drone_image) lateinit var droneImage: ImageView
    @BindView(R.id.imu_calibration_drone_image_profile) lateinit var droneImageProfile: ImageView

    /**
     * Set true by onCalibrating from an IMU update and set false on the UI thread once the start
     * request returns; while true, refreshState leaves the screen and callback alone.
     */
    private var calibrating = false
    /**
     * Latest list from a DiagnosticsListHolder event; stays null until one arrives, in which case
     * the initializing check below finds nothing.
     */
    private var diagnostics: List<DJIDiagnostics>? = null
    /**
     * Scratch flag that checkLargeBiases only ever sets to true, so callers clear it before each
     * check.
     */
    private var largeBias = false
    private val tag = ImuCalibrationSettingsFragment::class.java.simpleName
    /**
     * Holds the 30-second reset timers so onStop can cancel them before they touch views that may
     * be gone.
     */
    private val disposables = CompositeDisposable()
    /**
     * Read in the IMU callback, so loadCalibrationCompleteText must run before the first update or
     * the lateinit read throws.
     */
    private lateinit var calibrationCompleteLabel: String

    /**
     * Updates arrive off the UI thread and are re-posted; if the fragment is detached, activity is
     * null and the update is dropped.
     */
    private val imuStateCallback = object : IMUState.Callback {
        override fun onUpdate(state: IMUState) {
            activity?.runOnUiThread({
                largeBias = false
                var isInitializing = false
                diagnostics?.onEach {
                    Log.d(tag, "Diagnostic code: ${it.code}; reason: ${it.reason}; solution: ${it.solution}")
                    // Exact text match against the diagnostic reason; any difference in wording
                    // means initialization is not detected.
                    if ("IMU is initializing. Do not move the aircraft until initialization is complete" == it.reason) {
                        isInitializing = true
                    }
                }

                imuCalibrationInfoSection.visibility = View.VISIBLE
                // While initializing, the start button stays disabled and the bias and warm-up
                // checks are skipped for this update.
                if (isInitializing) {
                    imuCalibrateStartButton.isEnabled = false
                    imuCalibrationInfo.setText(R.string.imu_calibration_initializing_please_wait)
                } else {
                    // For multi-side calibration types, only the first sub-IMU's sensor states
                    // feed the warm-up and bias checks.
                    val imuStateForChecking = if (state.isMultiSideCalibrationType) state.subIMUState[0] else state
                    // The warm-up text survives only while calibrationState is CALIBRATING; in
                    // every other state one of the branches below replaces it.
                    checkWarmingUp(imuStateForChecking)

                    if (state.calibrationState == CalibrationState.SUCCESSFUL) {
                        imuCalibrationInfo.setText(R.string.calibration_complete_description)
                    } else if (state.calibrationState != CalibrationState.CALIBRATING) {
                        largeBias = false
                        checkLargeBiases(imuStateForChecking)
                        // Keeps the completion message on screen after success: once the info text
                        // equals that label, later non-calibrating updates no longer replace it
                        // with the bias or normal text.
                        if (imuCalibrationInfo.text != calibrationCompleteLabel) {
                            if (largeBias) {
                                imuCalibrationInfo.setText(R.string.imu_calibration_biases_large)
                            } else {
                                imuCalibrationInfo.setText(R.string.imu_calibration_normal)
                            }
                        }
                    }

                }

                // Runs on every update, including the initializing case, so the bar tracks the
                // SDK's progress value directly.
                updateProgress(state.calibrationProgress)

                if (state.multipleOrientationCalibrationHint != null) {
                    showOrientationHint(state)
                }

                // Any state other than these three only updates the info text and progress above.
                when (state.calibrationState) {
                    CalibrationState.CALIBRATING -> onCalibrating()
                    CalibrationState.SUCCESSFUL -> onCalibrationSuccessful()
                    CalibrationState.FAILED -> onCalibrationFailed()
                    else -> {
                    }
                }
            })
        }
    }

    private fun checkWarmingUp(level: IMUState) {
        // Either sensor state missing means no warm-up message; the text is left as it was.
        if (null == level.gyroscopeState || null == level.accelerometerState) {
            return
        }

        if (level.gyroscopeState == SensorState.WARMING_UP ||
                level.accelerometerState == SensorState.WARMING_UP) {
            imuCalibrationInfo.setText(R.string.imu_calibration_warning_up)
        }
    }

    /*
     * Assumes already on UI thread
     */
    private fun showOrientationHint(state: IMUState) {
        val orientationHint = state.multipleOrientationCalibrationHint
        // Only acts once the hint reports COMPLETED; an empty orientation list gives null and
        // falls into the else branch with no change.
        if (orientationHint.state != null && orientationHint.state == OrientationCalibrationState.COMPLETED) {
            val orientation = orientationHint.orientationsToCalibrate.firstOrNull()
            when (orientation) {
                CalibrationOrientation.NOSE_DOWN -> {
                    // Nose and tail orientations tilt the side-profile image ±65 degrees; top,
                    // right and left use the top-view image, with top flipped to 180.
                    updateDroneRotation(true, 65f)
                    imuCalibrationInfo.setText(R.string.imu_calibration_nose_down)
                }
                CalibrationOrientation.TAIL_DOWN -> {
                    updateDroneRotation(true, -65f)
                    imuCalibrationInfo.setText(R.string.imu_calibration_tail_down)
                }
                CalibrationOrientation.TOP_DOWN -> {
                    updateDroneRotation(false, 180f)
                    imuCalibrationInfo.setText(R.string.imu_calibration_top_down)
                }
                CalibrationOrientation.RIGHT_DOWN -> {
                    updateDroneRotation(false, -65f)
                    imuCalibrationInfo.setText(R.string.imu_calibration_right_down)
                }
                CalibrationOrientation.LEFT_DOWN -> {
                    updateDroneRotation(false, 65f)
                    imuCalibrationInfo.setText(R.string.imu_calibration_left_down)
                }
                else -> {
                    //Unrecognized
                }
            }
        }
    }


    /*
     * Assumes already on UI thread
     */
    private fun onCalibrating() {
        calibrating = true
        showProgressSection()
        title.setText(R.string.calibrating_label)
    }

    /*
     * Assumes already on UI thread
     */
    private fun onCalibrationFailed() {
        title.setText(R.string.calibration_failed)
        description.text = ""
        imuCalibrationProgressSection.visibility = View.GONE
        imuCalibrationStartSection.visibility = View.VISIBLE
        // Puts the user back on the start section with the button enabled so the run can be
        // retried.
        imuCalibrateStartButton.isEnabled = true
    }

    private fun checkLargeBiases(level: IMUState) {
        if (null == level.gyroscopeState || null == level.accelerometerState) {
            return
        }

        // A LARGE_BIAS or DATA_EXCEPTION on either sensor sets the flag; e.g. a normal gyroscope
        // with a LARGE_BIAS accelerometer still gives largeBias = true.
        when (level.gyroscopeState) {
            SensorState.LARGE_BIAS, SensorState.DATA_EXCEPTION -> largeBias = true
            else -> {
            }
        }

        when (level.accelerometerState) {
            SensorState.LARGE_BIAS, SensorState.DATA_EXCEPTION -> largeBias = true
            else -> return
        }
    }

    /*
     * Assumes already on UI thread
     */
    private fun onCalibrationSuccessful() {
        showProgressSection()
        title.setText(R.string.complete)
        description.setText(R.string.prior_to_imu_calibration_description)
        imuCalibrationProgressLabel.setText(R.string.complete)
        // Forces the bar to full regardless of the progress value the SDK sent with this update.
        updateProgress(100)
        // After 30 seconds on the main thread the screen returns to the pre-calibration state;
        // clearing disposables in onStop cancels the timer.
        val event = Completable.timer(30, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
        disposables.add(event.subscribe(::resetImuCalibration))
    }


    /*
     * Binds the start button to begin the IMU calibration and carries out
     * UI changes for a user to follow the steps to calibrate
     */
    private fun bindStartButton() {
        imuCalibrateStartButton.setOnClickListener {
            // Disabled at once so a second tap cannot issue another start while the request is
            // pending.
            imuCalibrateStartButton.isEnabled = false
            showProgressSection()
            imuCalibrationInfo.text = ""
            imuCalibrationProgressLabel.setText(R.string.calibrating_label)

            // The result arrives on an SDK thread, so only the flag update below is posted to the
            // UI thread.
            djiSettingsManager.startImuCalibration(
                    object : CommonCallbacks.CompletionCallback<DJIError?> {
                        override fun onResult(djiError: DJIError?) {
                            if (null != djiError) {
                                logError(djiError)
                            }
                            // Cleared on the UI thread whether or not an error came back, and a
                            // stop is always issued. The stop only detaches the IMU callback, so
                            // the next refreshState re-registers it.
                            activity?.runOnUiThread { calibrating = false }
                            djiSettingsManager.stopImuCalibration(CommonCallbacks.CompletionCallback<DJIError?> { })
                        }
                    })
        }
    }

    // Fragment Life Cycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout and bind views
        val view = inflater.inflate(R.layout.fragment_settings_imu_calibration, container, false)
        // Must run before any @BindView field is touched; every lateinit view above is filled
        // here.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Caches the completion label before any IMU update can compare against it.
        loadCalibrationCompleteText()
        bindButtons()
    }

    override fun onStop() {
        super.onStop()
        // The callback is only detached when the aircraft and flight controller are still present;
        // otherwise the setter is not called at all.
        if (djiSettingsManager.isAircraftLinked()) {
            if (djiSettingsManager.hasFlightController()) {
                djiSettingsManager.setImuStateCallback(null)
            }
        }
        // Uses clear rather than dispose so the composite can take new timers after the fragment
        // restarts.
        disposables.clear()
    }

    override fun refreshState() {
        if (djiSettingsManager.isAircraftLinked()) {
            if (djiSettingsManager.hasFlightController()) {
                // Skipped mid-calibration so the progress view is not reset and the callback is
                // not registered twice.
                if (!calibrating) {
                    // Resets to the top view at 0 degrees, which also reloads the model-specific
                    // drone images.
                    updateDroneRotation(false, 0f)
                    imuCalibrateStartButton.isEnabled = true

                    djiSettingsManager.setImuStateCallback(imuStateCallback)
                }
            } else {
                // Same reset as the not-linked branch below: pre-calibration text, generic profile
                // image, disabled button, info section hidden.
                title.setText(R.string.prior_to_calibration)
                description.setText(R.string.prior_to_imu_calibration_description)
                droneImage.setImageResource(R.drawable.ic_drone_profile)
                imuCalibrateStartButton.isEnabled = false
                setStartSectionVisible(true)
                imuCalibrationInfoSection.visibility = View.GONE
            }
        } else {
            title.setText(R.string.prior_to_calibration)
            description.setText(R.string.prior_to_imu_calibration_description)
            droneImage.setImageResource(R.drawable.ic_drone_profile)
            imuCalibrateStartButton.isEnabled = false
            setStartSectionVisible(true)
            imuCalibrationInfoSection.visibility = View.GONE
        }
    }

    /*
     * Assumes on UI thread
     */
    private fun resetImuCalibration() {
        // Unlike refreshState, this leaves the button and info section as they were; the next
        // refreshState or IMU update sets them.
        title.setText(R.string.prior_to_calibration)
        description.setText(R.string.prior_to_imu_calibration_description)
        setStartSectionVisible(true)
    }

    /*
     * Assume on UI thread
     */
    private fun updateProgress(progress: Int) {
        // Progress is shown as given; the bar's maximum, set in the layout, decides how it fills.
        imuCalibrationProgress.progress = progress
        imuCalibrationProgressValue.text = progress.toString()
    }

    protected fun loadCalibrationCompleteText() {
        calibrationCompleteLabel = resources.getString(R.string.calibration_complete_description)
    }

    protected fun bindButtons() {
        bindStartButton()
    }

    /*
     * Assume on UI thread
     */
    private fun showProgressSection() {
        // Swaps sections only when progress is hidden, so repeated calls do not flicker, but the
        // button is disabled every time.
        if (View.GONE == imuCalibrationProgressSection.visibility) {
            imuCalibrationProgressSection.visibility = View.VISIBLE
            imuCalibrationStartSection.visibility = View.GONE
        }
        imuCalibrateStartButton.isEnabled = false
    }

    /*
     * Assume on UI thread
     */
    private fun updateDroneRotation(isProfile: Boolean, rotation: Float) {
        // Images are reloaded first so the rotation is applied to the current model's drawables.
        updateDroneImages()
        if (isProfile) {
            droneImage.visibility = View.GONE
            droneImageProfile.visibility = View.VISIBLE
            // Animates from the view's current rotation, so consecutive hints turn the image from
            // its last angle.
            droneImageProfile.animate().rotation(rotation).start()
        } else {
            droneImage.visibility = View.VISIBLE
            droneImage.animate().rotation(rotation).start()
            droneImageProfile.visibility = View.GONE
        }
    }

    /*
     * Assume on UI thread
     */
    private fun updateDroneImages() {
        val model = djiSettingsManager.getAircraftModel()
        // Inspire models and the Mavic/Spark group get their own drawables; every other model, or
        // a null one, uses the generic images.
        if (model == Model.INSPIRE_1 || model == Model.INSPIRE_1_RAW ||
                model == Model.INSPIRE_1_PRO || model == Model.INSPIRE_2) {
            droneImageProfile.setImageResource(R.drawable.ic_drone_inspire_profile)
            droneImage.setImageResource(R.drawable.ic_drone_inspire)
        } else if (model == Model.MAVIC_PRO || model == Model.MAVIC_AIR || model == Model.Spark) {
            droneImageProfile.setImageResource(R.drawable.ic_drone_mavic_profile)
            droneImage.setImageResource(R.drawable.ic_drone_mavic)
        } else {
            droneImageProfile.setImageResource(R.drawable.ic_drone_profile)
            droneImage.setImageResource(R.drawable.ic_drone)
        }
    }

    /*
     * Assume on UI thread
     */
    private fun setStartSectionVisible(visible: Boolean) {
        if (visible) {
            // Only the top-view image is rotated back; the profile image keeps its last rotation
            // until updateDroneRotation is called again.
            droneImage.animate().rotation(0f).start()

            imuCalibrationStartSection.visibility = View.VISIBLE
            imuCalibrationProgressSection.visibility = View.GONE
            // Clearing progress here keeps the next run from starting with the previous run's bar.
            imuCalibrationProgress.progress = 0
        } else {
            imuCalibrationStartSection.visibility = View.GONE
            imuCalibrationProgressSection.visibility = View.VISIBLE
        }
    }

    @Subscribe
    fun onDroneGetDiagnosticsEvent(droneGetDiagnosticsEvent: DiagnosticsListHolder) {
        activity?.runOnUiThread {
            // Stored on the UI thread, the same thread the IMU callback reads it on, then the
            // screen is refreshed with the new list.
            diagnostics = droneGetDiagnosticsEvent.diagnostics
            refreshState()
        }
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        // Powering off re-runs refreshState, which shows the pre-calibration screen once the
        // aircraft no longer reports as linked.
        activity?.runOnUiThread { refreshState() }
    }
}
