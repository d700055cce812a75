/*
 * Drives the compass calibration screen from the aircraft's calibration states. refreshState runs
 * on each start and on drone events; it decides whether calibration can begin and installs the
 * state callback. The start button disables itself and asks the controller to begin. Incoming
 * HORIZONTAL, VERTICAL, SUCCESSFUL and FAILED states are moved to the main thread, where they
 * switch between the start section and the two step sections, update the icons and rotate the
 * drone picture. A successful run schedules a reset to the start screen in a disposable set that
 * onStop clears, along with the callback.
 */
package com.velladex.groundcontrol.ui.fragment.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import dji.common.error.DJIError
import dji.common.flightcontroller.CompassCalibrationState
import dji.common.product.Model
import dji.common.util.CommonCallbacks
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

class CompassCalibrationSettingsFragment : BaseSettingsFragment() {

    //region Views

    @BindView(R.id.vertical_calibration_section)
    lateinit var verticalCalibrationSection: View

    @BindView(R.id.horizontal_calibration_section)
    lateinit var horizontalCalibrationSection: View

    @BindView(R.id.compass_calibration_start_section)
    lateinit var compassCalibrationStartSection: View

    @BindView(R.id.compass_calibration_title)
    lateinit var title: TextView

    @BindView(R.id.compass_calibration_description)
    lateinit var description: TextView

    @BindView(R.id.vertical_calibration_state)
    lateinit var verticalCalibrationState: ImageView

    @BindView(R.id.horizontal_calibration_state)
    lateinit var horizontalCalibrationState: ImageView

    @BindView(R.id.compass_drone_image)
    lateinit var droneImage: ImageView

    @BindView(R.id.compass_calibration_start)
    lateinit var compassCalibrationStartButton: Button

    //endregion

    //region Private Fields

    private val disposables = CompositeDisposable()

    /**
     * Held in one field so the same instance is installed by refreshState, passed to
     * startCompassCalibration and cleared in onStop.
     */
    private val calibrationCallback = CompassCalibrationState.Callback {
        handleCalibrationState(it)
    }

    //endregion

    //region Overridden Methods

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_compass_calibration, container, false)
        ButterKnife.bind(this, root)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    /**
     * super.onStop unregisters the listener first; clearing the disposables then cancels a pending
     * reset timer, so resetState does not fire after the screen has stopped.
     */
    override fun onStop() {
        super.onStop()

        disposables.clear()

        if (djiSettingsManager.isAircraftLinked() && djiSettingsManager.hasCompass()) {
            djiSettingsManager.setCompassCalibrationStateCallback(null)
        }
    }

    /**
     * With a linked aircraft that has a compass, it sets the model picture, enables start and
     * installs the callback, leaving the text and sections as they are, so a step already in
     * progress stays shown. Otherwise the screen returns to the pre-calibration start layout with
     * the button disabled, for example after a DroneOffEvent.
     */
    override fun refreshState() {
        if (djiSettingsManager.isAircraftLinked() && djiSettingsManager.hasCompass()) {

            setDroneImage()

            compassCalibrationStartButton.isEnabled = true
            djiSettingsManager.setCompassCalibrationStateCallback(calibrationCallback)

        } else {
            title.setText(R.string.prior_to_calibration)
            description.setText(R.string.prior_to_calibration_compass_description)

            droneImage.setImageResource(R.drawable.ic_drone_profile)

            compassCalibrationStartButton.isEnabled = false
            setSectionsVisible(true)

            setWarningIcons()
        }
    }

    //endregion

    //region Helper Methods

    protected fun setupViews() {
        setupStartButton()
    }

    private fun setupStartButton() {

        compassCalibrationStartButton.setOnClickListener(object : View.OnClickListener {

            // Disabled at once so repeated taps cannot start a second calibration; a FAILED state
            // or refreshState enables it again. An error from the start request is only logged.
            override fun onClick(v: View) {
                compassCalibrationStartButton.isEnabled = false

                djiSettingsManager.startCompassCalibration(calibrationCallback,
                        object : CommonCallbacks.CompletionCallback<DJIError?> {

                    override fun onResult(djiError: DJIError?) {
                        djiError?.let {
                            logError(it)
                        }
                    }

                })
            }

        })
    }

    /**
     * Returns when the fragment is detached. runOnUiThread runs the block at once on the main
     * thread and otherwise posts it there, since the views may only be touched from that thread.
     * States other than the four listed change nothing.
     */
    private fun handleCalibrationState(calibrationState: CompassCalibrationState) {
        activity ?: return

        activity!!.runOnUiThread(object : Runnable {

            override fun run() {

                when (calibrationState) {
                    CompassCalibrationState.HORIZONTAL -> showHorizontalStep()
                    CompassCalibrationState.VERTICAL -> showVerticalStep()
                    CompassCalibrationState.SUCCESSFUL -> showCalibrationComplete()
                    CompassCalibrationState.FAILED -> showCalibrationFailed()
                    else -> { }
                }
            }

        })
    }

    /**
     * Switches from the start section to the step sections only once; later step states find the
     * start section already gone and skip the call.
     */
    private fun hideStartSection() {
        if (compassCalibrationStartSection.visibility == View.VISIBLE) {
            setSectionsVisible(false)
        }
    }

    /**
     * Restores the start layout and warning icons; refreshState then picks the drone picture and
     * enables start again if the aircraft is still linked and has a compass.
     */
    private fun resetState() {
        title.setText(R.string.prior_to_calibration)
        description.setText(R.string.prior_to_calibration_compass_description)

        setSectionsVisible(true)
        setWarningIcons()

        refreshState()
    }

    private fun setWarningIcons() {
        horizontalCalibrationState.setImageResource(R.drawable.ic_calibration_warning)
        verticalCalibrationState.setImageResource(R.drawable.ic_calibration_warning)
    }

    private fun showHorizontalStep() {
        hideStartSection()

        title.setText(R.string.horizontal_calibration)
        description.setText(R.string.horizontal_calibration_text)

        horizontalCalibrationState.setImageResource(R.drawable.ic_calibration_warning)
        verticalCalibrationState.setImageResource(R.drawable.ic_calibration_warning)
    }

    /**
     * Turns the drone picture 90 degrees for the vertical step, and setSectionsVisible(true) turns
     * it back to 0. The horizontal icon now shows success.
     */
    private fun showVerticalStep() {
        hideStartSection()

        droneImage.animate()
                .rotation(90f)
                .start()

        title.setText(R.string.vertical_calibration)
        description.setText(R.string.vertical_calibration_text)

        horizontalCalibrationState.setImageResource(R.drawable.ic_calibration_success)
        verticalCalibrationState.setImageResource(R.drawable.ic_calibration_warning)
    }

    private fun showCalibrationComplete() {
        hideStartSection()

        title.setText(R.string.calibration_complete)
        description.setText("")

        horizontalCalibrationState.setImageResource(R.drawable.ic_calibration_success)
        verticalCalibrationState.setImageResource(R.drawable.ic_calibration_success)

        // Go back to the start screen two minutes after a successful calibration
        disposables.add(
                Completable.timer(120, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(this::resetState)
        )
    }

    /**
     * Shows the start section again and re-enables the button so calibration can be retried; the
     * step icons are left unchanged.
     */
    private fun showCalibrationFailed() {
        setSectionsVisible(true)

        compassCalibrationStartButton.isEnabled = true

        title.setText(R.string.calibration_failed)
        description.setText(R.string.prior_to_calibration_compass_description)
    }

    private fun setDroneImage() {
        // Enum constants are compared by identity. A null model, or any model not listed, falls to
        // the generic profile picture; MAVIC_AIR, for example, gets the mavic picture.
        val model: Model? = djiSettingsManager.getAircraftModel()

        when {
            model === Model.INSPIRE_1 ||
            model === Model.INSPIRE_1_RAW ||
            model === Model.INSPIRE_1_PRO ||
            model === Model.INSPIRE_2 -> {

                droneImage.setImageResource(R.drawable.ic_drone_inspire_profile)
            }

            model === Model.MAVIC_PRO ||
            model === Model.MAVIC_AIR ||
            model === Model.Spark -> {

                droneImage.setImageResource(R.drawable.ic_drone_mavic_profile)
            }

            else -> {
                droneImage.setImageResource(R.drawable.ic_drone_profile)
            }
        }
    }

    /**
     * true shows only the start section and rotates the drone picture back to 0; false shows both
     * step sections and hides the start section.
     */
    private fun setSectionsVisible(isVisible: Boolean) {
        if (isVisible) {
            droneImage.animate()
                    .rotation(0f)
                    .start()

            compassCalibrationStartSection.visibility = View.VISIBLE
            horizontalCalibrationSection.visibility = View.GONE
            verticalCalibrationSection.visibility = View.GONE

        } else {
            compassCalibrationStartSection.visibility = View.GONE
            horizontalCalibrationSection.visibility = View.VISIBLE
            verticalCalibrationSection.visibility = View.VISIBLE
        }
    }

    //endregion

    //region Events

    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(event: DroneDiagnosticsStateChangeEvent) {
        // Both event handlers skip when the fragment is detached and move to the main thread
        // before calling refreshState, since it touches views.
        activity ?: return

        activity!!.runOnUiThread(object : Runnable {
            override fun run() {
                refreshState()
            }
        })
    }

    @Subscribe
    fun onDroneOffEvent(event: DroneOffEvent) {
        activity ?: return

        activity!!.runOnUiThread(object : Runnable {
            override fun run() = refreshState()
        })
    }

    //endregion

}
