/*
 * A panel that lets the user mark the aircraft's current position as a hotpoint, then starts,
 * pauses, resumes and stops a DJI hotpoint (circling) mission around it. Event-bus subscriptions,
 * active only while the view is attached, feed in altitude and drone position. The radius is the
 * distance from the saved point to the drone, and both values show in red while out of range.
 * Starting builds one HotpointMission from the point, radius and altitude and hands it to the SDK
 * operator. On success the maximum angular velocity for that radius sizes a speed slider centred
 * on zero. Callback and event results that touch views are posted to the UI thread.
 */
package com.velladex.groundcontrol.ui.view.modes

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.AltitudeChangeEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DronePositionHolder
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.manager.WindSpeedFormatter
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.error.DJIError
import dji.common.flightcontroller.LocationCoordinate3D
import dji.common.mission.hotpoint.HotpointHeading
import dji.common.mission.hotpoint.HotpointMission
import dji.common.mission.hotpoint.HotpointMissionState
import dji.common.mission.hotpoint.HotpointStartPoint
import dji.common.model.LocationCoordinate2D
import dji.common.util.CommonCallbacks
import dji.sdk.mission.hotpoint.HotpointMissionOperator
import dji.sdk.sdkmanager.DJISDKManager
import javax.inject.Inject
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe

/**
 * Takes a non-null AttributeSet, so it is created by layout inflation rather than by hand.
 */
class PoiMissionView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val TAG = PoiMissionView::class.java.simpleName

    /**
     * Limits are exclusive: the range checks use strict comparisons, so a radius or altitude of
     * exactly 5 or 500 counts as out of range.
     */
    private val minRadius = 5
    private val maxRadius = 500

    private val minAltitude = 5
    private val maxAltitude = 500

    @Inject
    lateinit var djiManager: DjiManager
    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    lateinit var uiEventBus: EventPublisher
    @Inject
    lateinit var speedManager: WindSpeedFormatter

    @BindView(R.id.poi_mission_speed)
    lateinit var speedSlider: SeekBar
    @BindView(R.id.poi_mission_speed_value)
    lateinit var speedValue: TextView
    @BindView(R.id.manage_poi_mission_container)
    lateinit var managePoiMissionSection: View
    @BindView(R.id.set_poi_container)
    lateinit var setPoiSection: View
    @BindView(R.id.set_poi)
    lateinit var setPoiButton: Button
    @BindView(R.id.poi_mission_altitude)
    lateinit var altitudeValue: TextView
    @BindView(R.id.set_poi_cancel)
    lateinit var cancelSetPoiButton: Button
    @BindView(R.id.start_poi_mission)
    lateinit var startPoiMissionButton: Button
    @BindView(R.id.start_poi_mission_cancel)
    lateinit var startPoiMissionCancelButton: Button
    @BindView(R.id.poi_mission_radius)
    lateinit var radiusValue: TextView
    @BindView(R.id.poi_mission_pause)
    lateinit var poiMissionPauseButton: Button
    @BindView(R.id.poi_mission_resume)
    lateinit var poiMissionResumeButton: Button
    @BindView(R.id.poi_mission_stop)
    lateinit var poiMissionStopButton: Button

    /**
     * Chosen once, in loadResources, from the imperial preference; a later preference change only
     * takes effect in a new instance.
     */
    private var unitFormat: String? = null
    private var colorRed: Int = 0
    private var colorWhite: Int = 0

    /**
     * Created on the first start and reused, so it keeps old values for any field that is null at
     * the next start.
     */
    private var mission: HotpointMission? = null
    /**
     * Null until the first start, so the pause, resume and stop buttons do nothing before then.
     */
    private var missionOperator: HotpointMissionOperator? = null
    private var poiLocation: LocationCoordinate3D? = null
    private var radius: Double? = null
    private var altitude: Float? = null
    /**
     * Starts at 0, so before any fetch the slider progress is taken as the speed unchanged; a null
     * from the SDK makes every speed 0.
     */
    private var maxAngularVelocity: Float? = 0f
    /**
     * Last slider position committed on touch release, in 0..2*max; comparing against it avoids
     * resending an unchanged velocity.
     */
    private var sliderProgress: Int = 0

    init {
        // Injection must come first because loadResources reads prefs.
        GroundControlApplication.graph.inject(this)
        loadResources()

        inflate(context, R.layout.view_poi_mission, this)

        // Binding must follow inflation, and the listeners must follow binding, or the lateinit
        // views are unset.
        ButterKnife.bind(this)

        initListeners()
    }

    /**
     * Runs only after a failed start and posts the parameter error, if any; a failure with valid
     * parameters is only logged by the caller.
     */
    private fun validateMission() {
        val error = mission?.checkParameters()
        if (error != null) {
            Log.e(TAG, "Error when checking parameters for poi mission: ${error.description}")
            uiEventBus.postErrorReport(error.description)
        }
    }

    /**
     * Copies only the non-null inputs, converting the Float altitude to the Double the mission
     * holds.
     */
    private fun configureMission() {
        if (mission == null) {
            mission = HotpointMission().apply {
                heading = HotpointHeading.TOWARDS_HOT_POINT
                startPoint = HotpointStartPoint.NEAREST
            }
        }

        poiLocation?.also {
            mission?.hotpoint = LocationCoordinate2D(it.latitude, it.longitude)
        }

        radius?.also {
            mission?.radius = it
        }

        altitude?.also {
            mission?.altitude = it.toDouble()
        }
    }

    // The slider spans twice the max angular velocity, so its middle means zero speed
    private fun subtractMaxAngularVelocity(progress: Float) = maxAngularVelocity?.let {
        // Example: with a max of 30 the slider spans 0..60, progress 45 gives +15 and progress 10
        // gives -20.
        progress - it
    } ?: 0f

    private fun loadResources() {
        unitFormat = if (prefs.isImperialNotation) {
            resources.getString(R.string.ft_placeholder)
        } else {
            resources.getString(R.string.met_placeholder)
        }
        colorRed = ContextCompat.getColor(context, R.color.colorRed)
        colorWhite = ContextCompat.getColor(context, R.color.white)
    }

    /**
     * Only posts events; the local point and mission state stay as they are.
     */
    private fun setupCancelButton() {
        cancelSetPoiButton.setOnClickListener({
            uiEventBus.postCancelPoiMission()
            uiEventBus.postRemovePoiMarker()
        })
    }

    /**
     * On success the stored mission's velocity is zeroed, so a restart with the same mission
     * object begins at rest, and the panel returns to its set-point state.
     */
    private fun setupStopButton() {
        poiMissionStopButton.setOnClickListener({
            val missionOperator = missionOperator ?: return@setOnClickListener
            missionOperator.stop(object : CommonCallbacks.CompletionCallback<DJIError> {
                override fun onResult(djiError: DJIError?) {
                    if (djiError != null) {
                        Log.e(TAG, "Error when STOP poi mission: ${djiError.description}")
                        uiEventBus.postErrorReport(djiError.description)
                    } else {
                        mission?.setAngularVelocity(0f)
                        post(object : Runnable {
                            override fun run() {
                                resetView()
                            }
                        })
                    }
                }
            })
        })
    }

    /**
     * Swaps Pause for Resume only after the aircraft confirms; a failure is posted to the UI bus
     * and leaves the buttons as they are.
     */
    private fun setupPauseButton() {
        poiMissionPauseButton.setOnClickListener({
            val missionOperator = missionOperator ?: return@setOnClickListener
            missionOperator.pause(object : CommonCallbacks.CompletionCallback<DJIError> {
                override fun onResult(djiError: DJIError?) {
                    if (djiError != null) {
                        Log.e(TAG, "Error when PAUSE poi mission: ${djiError.description}")
                        uiEventBus.postErrorReport(djiError.description)
                    } else {
                        post(object : Runnable {
                            override fun run() {
                                poiMissionPauseButton.visibility = View.GONE
                                poiMissionResumeButton.visibility = View.VISIBLE
                            }
                        })
                    }
                }
            })
        })
    }

    private fun setupResumeButton() {
        poiMissionResumeButton.setOnClickListener({
            val missionOperator = missionOperator ?: return@setOnClickListener
            missionOperator.resume(object : CommonCallbacks.CompletionCallback<DJIError> {
                override fun onResult(djiError: DJIError?) {
                    if (djiError != null) {
                        Log.e(TAG, "Error when RESUME poi mission: ${djiError.description}")
                        uiEventBus.postErrorReport(djiError.description)
                    } else {
                        post(object : Runnable {
                            override fun run() {
                                poiMissionPauseButton.visibility = View.VISIBLE
                                poiMissionResumeButton.visibility = View.GONE
                            }
                        })
                    }
                }
            })
        })
    }

    /**
     * Needs a connected aircraft. If no location comes back, the panel stays on the set-point
     * section. The radius is not computed here but waits for the next position event.
     */
    private fun setupSetPoiButton() {
        setPoiButton.setOnClickListener({
            if (djiManager.isConnected()) {
                poiLocation = djiManager.getAircraftLocation()
                poiLocation?.also {
                    setPoiSection.visibility = View.GONE
                    managePoiMissionSection.visibility = View.VISIBLE

                    uiEventBus.postAddPoiMarker(
                            LatLng(it.latitude, it.longitude)
                    )
                }

                updateAltitudeText()
            }
        })
    }

    /**
     * The slider stays disabled until a maximum angular velocity arrives. A drag only previews the
     * linear speed, and the velocity is committed on release.
     */
    private fun setupSpeedSlider() {
        updateSpeedText(0.0f)
        speedSlider.setEnabled(false)
        speedSlider.setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        if (fromUser) {
                            val speed = subtractMaxAngularVelocity(progress.toFloat())
                            displayLinearSpeed(speed)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        val newProgress = speedSlider.progress

                        if (sliderProgress != newProgress) {
                            sliderProgress = newProgress
                            applyAngularVelocity()
                        }
                    }
                }
        )
    }

    /**
     * When the radius or altitude is missing or out of range, nothing is sent and the slider is
     * returned to 0 and disabled.
     */
    private fun setupStartButton() {
        startPoiMissionButton.setOnClickListener({
            if (hasValidParameters()) {
                startMission()
            } else {
                speedSlider.progress = 0
                speedSlider.setEnabled(false)
            }
        })
    }

    private fun setupStartCancelButton() {
        startPoiMissionCancelButton.setOnClickListener({
            uiEventBus.postCancelPoiMission()
            uiEventBus.postRemovePoiMarker()
        })
    }

    private fun initListeners() {
        setupCancelButton()
        setupSetPoiButton()

        setupStartCancelButton()
        setupStartButton()
        setupPauseButton()
        setupResumeButton()
        setupStopButton()

        setupSpeedSlider()

        // Makes the panel itself clickable, so taps on its background are consumed rather than
        // reaching views behind it.
        setOnClickListener(NoOp)
    }

    /**
     * Clears only the point and the slider. The mission, operator, radius, altitude and max
     * velocity are kept for the next run.
     */
    private fun resetView() {
        sliderProgress = 0
        poiLocation = null

        uiEventBus.postRemovePoiMarker()

        speedSlider.progress = 0

        setPoiSection.visibility = View.VISIBLE
        managePoiMissionSection.visibility = View.GONE

        startPoiMissionCancelButton.visibility = View.VISIBLE
        startPoiMissionButton.visibility = View.VISIBLE

        poiMissionStopButton.visibility = View.GONE
        poiMissionPauseButton.visibility = View.GONE
        poiMissionResumeButton.visibility = View.GONE
    }

    /**
     * Posted because it is called from the SDK start callback.
     */
    private fun showMissionRunning() {
        post(object : Runnable {
            override fun run() {
                startPoiMissionCancelButton.visibility = View.GONE
                startPoiMissionButton.visibility = View.GONE

                poiMissionStopButton.visibility = View.VISIBLE
                poiMissionPauseButton.visibility = View.VISIBLE
                poiMissionResumeButton.visibility = View.GONE
            }
        })
    }

    /**
     * The operator comes from the SDK singleton on each start, and configureMission fills in the
     * mission before it is sent.
     */
    private fun startMission() {
        val missionControl = DJISDKManager.getInstance().missionControl
        missionOperator = missionControl.hotpointMissionOperator
        configureMission()

        missionOperator?.also { operator ->
            mission?.also {
                operator.startMission(it, StartMissionCallback(operator, this))
            }
        }
    }

    /**
     * In imperial mode the altitude is truncated to whole meters before conversion, e.g. 12.7
     * becomes 12. With no altitude yet, a default label is shown in red.
     */
    private fun updateAltitudeText() {
        altitude?.also {
            val alt = it
            altitudeValue.text = if (prefs.isImperialNotation) {
                unitFormat?.format(UnitConverter.metersToFeetRounded(alt.toInt()))
            } else {
                unitFormat?.format(alt)
            }

            if (it > minAltitude.toFloat() && it < maxAltitude.toFloat()) {
                altitudeValue.setTextColor(colorWhite)
            } else {
                altitudeValue.setTextColor(colorRed)
            }
            return
        }

        if (prefs.isImperialNotation) {
            altitudeValue.setText(R.string.ft_default)
        } else {
            altitudeValue.setText(R.string.met_default)
        }

        altitudeValue.setTextColor(colorRed)
    }

    /**
     * Always stores the speed on the mission, but sends it to the aircraft only while it is
     * executing or paused; a failure there is only logged.
     */
    private fun applyAngularVelocity() {
        val speed = subtractMaxAngularVelocity(sliderProgress.toFloat())

        displayLinearSpeed(speed)
        mission?.setAngularVelocity(speed)

        missionOperator?.also {
            if (it.currentState == HotpointMissionState.EXECUTING
                    || it.currentState == HotpointMissionState.EXECUTION_PAUSED) {

                it.setAngularVelocity(speed, object : CommonCallbacks.CompletionCallback<DJIError> {
                    override fun onResult(djiError: DJIError?) {
                        if (djiError != null) {
                            Log.e(TAG, "Error when setting angular velocity to $speed: ${djiError.description}")
                        }
                    }
                })
            }
        }
    }

    /**
     * Does nothing until a radius exists; the callback stores the result and resyncs the slider.
     */
    private fun fetchMaxAngularVelocity() {
        radius?.also {
            val radius = it

            HotpointMissionOperator.getMaxAngularVelocityForRadius(
                    radius, MaxAngularVelocityCallback(radius, this))
        }
    }

    private fun updateRadiusText() {
        radius?.also {
            val rad = it
            radiusValue.text = if (prefs.isImperialNotation) {
                unitFormat?.format(UnitConverter.metersToFeetRounded(rad.toInt()))
            } else {
                unitFormat?.format(rad.toFloat())
            }

            if (it > minRadius.toDouble() && it < maxRadius.toDouble()) {
                radiusValue.setTextColor(colorWhite)
            } else {
                radiusValue.setTextColor(colorRed)
            }

            return
        }

        if (prefs.isImperialNotation) {
            radiusValue.setText(R.string.ft_default)
        } else {
            radiusValue.setText(R.string.met_default)
        }

        radiusValue.setTextColor(colorRed)
    }

    private fun updateSpeedText(mps: Float) {
        speedValue.setText(speedManager.formatSpeed(mps))
    }

    /**
     * Example with a max of 20 and progress 0: the slider max becomes 40 and the speed is -20.
     * This is not beyond -20, so the thumb moves to the mission's velocity, 0, at progress 20.
     */
    private fun syncSpeedSlider() {
        speedSlider.post(object : Runnable {
            override fun run() {
                maxAngularVelocity?.also {
                    val maxRotSpeed = it

                    speedSlider.setEnabled(true)
                    // Rounding happens before doubling, so a max of 23.6 gives a range of 48.
                    speedSlider.max = maxRotSpeed.roundToInt() * 2

                    if (maxRotSpeed != 0f) {
                        val speed = subtractMaxAngularVelocity(sliderProgress.toFloat())
                        // A speed beyond the new max pins the slider to the matching end and sends
                        // that velocity. Any other speed puts the thumb at the velocity the mission
                        // is flying, and sends nothing.
                        if (speed > 0 && speed > maxRotSpeed) {
                            sliderProgress = speedSlider.max
                            applyAngularVelocity()

                        } else if (speed < 0 && speed < -maxRotSpeed) {
                            sliderProgress = 0
                            applyAngularVelocity()
                        } else {
                            val flying = (mission?.angularVelocity ?: 0f).coerceIn(-maxRotSpeed, maxRotSpeed)
                            sliderProgress = (flying + maxRotSpeed).roundToInt()
                            speedSlider.progress = sliderProgress
                            displayLinearSpeed(flying)
                        }
                    }

                    // Pushes the position chosen in the pinned branches; with a zero max it
                    // applies the stored progress unchanged.
                    speedSlider.progress = sliderProgress
                }
            }
        })
    }

    /**
     * Elvis binds tighter than &&, so each value must be non-null and strictly inside its limits.
     * For example, a radius of 5.0 fails even with a valid altitude.
     */
    private fun hasValidParameters(): Boolean {
        return radius?.run {
                    this > minRadius && this < maxRadius
                } ?: false &&
                altitude?.run {
                    this > minAltitude && this < maxAltitude
                } ?: false
    }

    /**
     * Linear speed is radians per second times the radius. For example, 10 deg/s at 50 m gives
     * about 0.1745 × 50 = 8.73 m/s. Nothing is shown without a radius.
     */
    private fun displayLinearSpeed(angularSpeed: Float) {
        val radAngular = Math.toRadians(angularSpeed.toDouble())

        radius?.also {
            val linearSpeed = radAngular * it
            updateSpeedText(linearSpeed.toFloat())
        }

    }

    /**
     * Uses the spherical ground distance in meters from the saved point to the drone; with no
     * point the old radius is kept.
     */
    private fun computeRadius(lng: LatLng) {
        poiLocation?.also {
            radius = SphericalUtil.computeDistanceBetween(
                    LatLng(it.latitude, it.longitude), lng)
        }
    }

    /**
     * Only hides the panel; any running mission keeps flying.
     */
    fun hideView() {
        visibility = View.GONE
    }

    fun showView() {
        visibility = View.VISIBLE
        resetView()
    }

    /**
     * Stops without resetting the panel and only in executing, paused or pausing states; errors
     * are only logged.
     */
    fun stopMission() {
        missionOperator?.also {
            if (it.currentState === HotpointMissionState.EXECUTING
                    || it.currentState === HotpointMissionState.EXECUTION_PAUSED
                    || it.currentState === HotpointMissionState.EXECUTION_PAUSING) {


                it.stop(object : CommonCallbacks.CompletionCallback<DJIError> {
                    override fun onResult(djiError: DJIError?) {
                        if (djiError != null) {
                            Log.e(TAG, "Error when STOP mission: ${djiError.description}")
                        }
                    }
                })

            }
        }
    }

    @Subscribe
    fun onAltitudeChangeEvent(altitudeChangeEvent: AltitudeChangeEvent) {
        // The field write is posted as well as the text update, so altitude, like radius, changes
        // only on the UI thread.
        post(object : Runnable {
            override fun run() {
                altitude = altitudeChangeEvent.value
                updateAltitudeText()
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Subscriptions exist only while attached; unregistering before super keeps events from
        // reaching a detached view.
        djiManager.getEventBusInstance().register(this)
    }

    override fun onDetachedFromWindow() {
        djiManager.getEventBusInstance().unregister(this)

        super.onDetachedFromWindow()
    }

    @Subscribe
    fun onFlightStateChangeEvent(droneLocation: DronePositionHolder) {
        // The position event recomputes the radius against the saved point and then refreshes its
        // label.
        post(object : Runnable {
            override fun run() {
                computeRadius(droneLocation.dronePosition)
                updateRadiusText()
            }
        })
    }

    /**
     * Used only to make the panel consume taps.
     */
    private object NoOp : View.OnClickListener {
        override fun onClick(view: View) {}
    }

    /**
     * A failed start reports parameter problems, while a successful one switches the buttons and
     * requests the speed limit.
     */
    private class StartMissionCallback(operator: HotpointMissionOperator, private val view: PoiMissionView) : CommonCallbacks.CompletionCallback<DJIError> {
        override fun onResult(djiError: DJIError?) {
            if (djiError != null) {
                Log.e(view.TAG, "Error when poi mission start: ${djiError.description}")
                view.validateMission()
            } else {
                view.showMissionRunning()
                view.fetchMaxAngularVelocity()
            }
        }

    }

    /**
     * Holds the radius only for the failure log. On failure maxAngularVelocity is unchanged and
     * the slider is not resynced, so it stays disabled if no earlier fetch succeeded.
     */
    private class MaxAngularVelocityCallback(private val radius: Double, private val view: PoiMissionView) : CommonCallbacks.CompletionCallbackWith<Float> {
        override fun onSuccess(maxRotSpeed: Float?) {
            view.maxAngularVelocity = maxRotSpeed
            view.syncSpeedSlider()
        }

        override fun onFailure(djiError: DJIError?) {
            if (djiError != null) {
                Log.e(view.TAG, "Error when get max angular velocity for radius ${radius}: ${djiError.description} ")
            }
        }
    }
}
