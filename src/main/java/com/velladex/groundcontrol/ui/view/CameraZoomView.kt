/*
 * Shows zoom-in and zoom-out buttons and a zoom factor label for the drone camera that DjiManager
 * provides. Holding a button starts continuous optical zoom and releasing it stops it; the stop
 * callback then decides which buttons stay enabled. Three KeyManager listeners, plus one-off
 * fetches, write the focal length and the optical and digital zoom factors into private fields,
 * which the label and button updates read on the view's message queue. Listeners are added when
 * the view is attached to a connected drone or when a connection change event arrives on the
 * DjiManager event bus, and removed on detach, disconnect or drone-off events.
 */
package com.velladex.groundcontrol.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneConnectionStateChangeEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.dji.camera.ZoomSpeedConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences

import dji.common.camera.SettingsDefinitions
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import dji.keysdk.CameraKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.KeyListener
import dji.sdk.camera.Camera

import java.lang.ref.WeakReference
import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class CameraZoomView(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {

    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var prefs: AppPreferences

    @BindView(R.id.zoom_in) lateinit var zoomInButton: ImageView
    @BindView(R.id.zoom_factor) lateinit var zoomFactorLabel: TextView
    @BindView(R.id.zoom_out) lateinit var zoomOutButton: ImageView

    /**
     * Current, minimum and maximum optical focal lengths stay null until the focal length listener
     * and the zoom spec request deliver values; updateZoomButtons only changes a button once that
     * button's limit is known.
     */
    private var currentFocalLength: Int? = null
    private var minFocalLength: Int? = null
    private var maxFocalLength: Int? = null

    /**
     * The latest factors from the fetches or the key listeners; the label shows their product, and
     * shows 0 until both are known.
     */
    private var opticalZoomFactor: Float? = null
    private var digitalZoomFactor: Float? = null

    /**
     * Format strings loaded from resources in init; each is applied to a single Float zoom value.
     */
    private var opticalZoomFormat: String? = null
    private var digitalZoomFormat: String? = null

    private val logTag = CameraZoomView::class.java.simpleName

    private var opticalZoomScaleKey = CameraKey.create(CameraKey.OPTICAL_ZOOM_SCALE)
    /**
     * Each listener holds the view only weakly, so a registration left with KeyManager does not
     * keep a detached view alive.
     */
    private var opticalZoomScaleListener: KeyListener = OpticalZoomListener(this)

    private val digitalZoomFactorKey = CameraKey.create(CameraKey.DIGITAL_ZOOM_FACTOR)
    private val digitalZoomFactorListener: KeyListener = DigitalZoomListener(this)

    private var focalLengthKey = CameraKey.create(CameraKey.OPTICAL_ZOOM_FOCAL_LENGTH)
    private var focalLengthListener: KeyListener = FocalLengthListener(this)

    init {
        // Injection comes first because every later step, including the touch handlers, reads
        // djiManager or prefs.
        GroundControlApplication.graph.inject(this)
        loadZoomFormats()
        // Inflating comes before binding, and binding before setupZoomButtons, because the
        // lateinit button and label fields are only filled by ButterKnife.bind and would throw if
        // read earlier.
        View.inflate(context, R.layout.view_camera_zoom, this)
        ButterKnife.bind(this)
        setupZoomButtons()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupZoomButtons() {
        setupZoomInButton()
        setupZoomOutButton()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupZoomInButton() {
        // Returning true consumes the down, move, up and cancel events, so the ImageView's own
        // touch handling, which would set its pressed state, does not run; the pressed flag is
        // kept by hand instead.
        zoomInButton.setOnTouchListener { view, event ->
            return@setOnTouchListener when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startContinuousOpticalZoom(SettingsDefinitions.ZoomDirection.ZOOM_IN)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    // updateZoomButtons reads this flag and never disables a pressed button, even
                    // when the limit is reached mid-gesture.
                    if (!zoomInButton.isPressed) {
                        zoomInButton.isPressed = true
                    }
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Clearing pressed before stopping lets the stop callback's updateZoomButtons
                    // disable the button if the zoom ended at the limit.
                    zoomInButton.isPressed = false
                    stopOpticalZoom()
                    true
                }

                else -> false
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupZoomOutButton() {
        // Mirrors the zoom-in listener, with the opposite direction and the minimum focal length
        // as its limit.
        zoomOutButton.setOnTouchListener { view, event ->
            return@setOnTouchListener when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    startContinuousOpticalZoom(SettingsDefinitions.ZoomDirection.ZOOM_OUT)
                    true
                }

                MotionEvent.ACTION_MOVE -> {
                    if (!zoomOutButton.isPressed) {
                        zoomOutButton.isPressed = true
                    }
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    zoomOutButton.isPressed = false
                    stopOpticalZoom()
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Does nothing when there is no camera or the camera reports no optical zoom support; a start
     * error is only logged, and the buttons are left as they are.
     */
    private fun startContinuousOpticalZoom(direction: SettingsDefinitions.ZoomDirection) {
        djiManager.camera?.let { camera ->

            if (camera.isOpticalZoomSupported) {
                // The speed is read from preferences on every press, so a changed setting applies
                // from the next press.
                var zoomSpeed = getZoomSpeed()

                camera.startContinuousOpticalZoom(direction, zoomSpeed, object :
                        CommonCallbacks.CompletionCallback<DJIError> {
                    override fun onResult(djiError: DJIError?) {
                        djiError?.let {
                            Log.e(logTag, "Error when start continuous optical zoom ${direction.name}: ${djiError.description}")
                        }
                    }
                })
            }
        }
    }

    /**
     * Stops even when optical zoom is unsupported, unlike the start path; updateZoomButtons runs
     * whether or not the stop failed.
     */
    private fun stopOpticalZoom() {
        djiManager.camera?.let { camera ->
            camera.stopContinuousOpticalZoom(object :
                    CommonCallbacks.CompletionCallback<DJIError> {
                override fun onResult(djiError: DJIError?) {
                    djiError?.let {
                        Log.e(logTag, "Error when stop continuous optical zoom: " +
                                "${djiError.description}")
                    }
                    // Updates buttons enabled state after updating the value of the optical zoom focal length
                    updateZoomButtons()
                }
            })
        }
    }

    /**
     * The zoom spec is requested first so the limits can arrive while the listeners report the
     * current focal length. The current factors are also fetched once so the label is filled
     * before any change is reported. configureCamera then resets digital zoom to 1.
     */
    private fun registerKeyListeners() {
        getFocalLengthMinMax()

        // When KeyManager.getInstance() returns null the listener is skipped, and the view keeps
        // its last values.
        KeyManager.getInstance()?.addListener(focalLengthKey, focalLengthListener)

        KeyManager.getInstance()?.addListener(opticalZoomScaleKey, opticalZoomScaleListener)

        KeyManager.getInstance()?.addListener(digitalZoomFactorKey, digitalZoomFactorListener)

        fetchOpticalZoomFactor()
        fetchDigitalZoomFactor()
        configureCamera()
    }

    /**
     * Called on detach and on disconnect and drone-off events; each call removes the same three
     * listener objects.
     */
    private fun removeKeyListeners() {
        KeyManager.getInstance()?.removeListener(focalLengthListener)
        KeyManager.getInstance()?.removeListener(opticalZoomScaleListener)
        KeyManager.getInstance()?.removeListener(digitalZoomFactorListener)
    }

    // region Configuration

    private fun configureCamera() {
        // Digital zoom is reset to 1 on every registration, so once the digital listener reports
        // it, the label shows the optical factor alone.
        djiManager.camera?.let { camera ->

            camera.setDigitalZoomFactor(1f, object : CommonCallbacks.CompletionCallback<DJIError> {
                override fun onResult(djiError: DJIError?) {
                    djiError?.let {
                        Log.e(logTag, "Error when setting digital zoom factor for camera: ${djiError.description}")
                    }
                }
            })

            // Vision stabilization is turned on only when the camera's display name equals
            // Camera.DisplayNameZ30.
            if (camera.displayName == Camera.DisplayNameZ30) {
                camera.setVisionStabilizationEnabled(true, object :
                        CommonCallbacks.CompletionCallback<DJIError> {
                    override fun onResult(djiError: DJIError?) {
                        djiError?.let {
                            Log.e(logTag, "Error when setting vision stabilization enables as true for camera: ${djiError.description}")
                        }
                    }
                })
            }
        }
    }

    // endregion

    // region Fetch data

    private fun getFocalLengthMinMax() {
        // The limits are stored only when a spec arrives; on failure or a null spec they keep
        // their earlier values, which may still be null.
        djiManager.camera?.let { camera ->
            camera.getOpticalZoomSpec( object : CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.OpticalZoomSpec> {
                override fun onSuccess(optionalZoomSpec: SettingsDefinitions.OpticalZoomSpec?) {
                    optionalZoomSpec?.let {
                        minFocalLength = optionalZoomSpec.minFocalLength
                        maxFocalLength = optionalZoomSpec.maxFocalLength
                    }
                }

                override fun onFailure(djiError: DJIError?) {
                    djiError?.let {
                        Log.e(logTag, "Error when get optical zoom spec: ${djiError.description}")
                    }
                }

            })
        }
    }

    /**
     * A null result is ignored; a value is stored and the label is refreshed, the same as when the
     * optical zoom listener reports a change.
     */
    private fun fetchOpticalZoomFactor() {
        djiManager.camera?.let { camera ->
            camera.getOpticalZoomFactor(object : CommonCallbacks.CompletionCallbackWith<Float> {
                override fun onSuccess(opticalValue: Float?) {
                    opticalValue?.let {
                        opticalZoomFactor = it
                        updateZoomFactorLabel()
                    }
                }

                override fun onFailure(djiError: DJIError?) {
                    djiError?.let {
                        Log.e(logTag, "Error when getting camera optical zoom factor: ${djiError.description}")
                    }
                }

            })
        }
    }

    /**
     * A null result is ignored; a value is stored and the label is refreshed, the same as when the
     * digital zoom listener reports a change.
     */
    private fun fetchDigitalZoomFactor() {
        djiManager.camera?.let { camera ->
            camera.getDigitalZoomFactor(object : CommonCallbacks.CompletionCallbackWith<Float> {
                override fun onSuccess(digitalValue: Float?) {
                    digitalValue?.let {
                        digitalZoomFactor = it
                        updateZoomFactorLabel()
                    }
                }

                override fun onFailure(djiError: DJIError?) {
                    djiError?.let {
                        Log.e(logTag, "Error when getting camera digital zoom factor: ${djiError.description}")
                    }
                }

            })
        }
    }

    // endregion


    // region Updates UI



    private fun updateZoomFactorLabel() {
        // Posted to the label's queue so fetch and key callbacks can call it from any thread; the
        // factors are read inside the runnable, so the newest values are used.
        zoomFactorLabel.post {

            // Stays 0 while either factor is unknown, so the label shows 0 with the
            // camera_zoom_factor_x format.
            var value: Float = 0f
            val opticalValue = opticalZoomFactor
            val digitalValue = digitalZoomFactor
            if (opticalValue != null && digitalValue != null) {
                value = opticalValue * digitalValue
            }

            // Example: optical 2.0 and digital 1.5 give 3.0, which is above 1, so
            // camera_zoom_factor_xd is used; optical 1.0 and digital 1.0 give exactly 1.0, which
            // is not above 1, so camera_zoom_factor_x is used.
            if (value > 1) {
                digitalZoomFormat?.let { format ->
                    val text = String.format(format, value)
                    zoomFactorLabel.text = text
                }
            } else {
                opticalZoomFormat?.let { format ->
                    val text = String.format(format, value)
                    zoomFactorLabel.text = text
                }
            }
        }
    }

    /**
     * Example: with maxFocalLength 100 and currentFocalLength 100, zoom-in is disabled unless
     * pressed, and at 90 it is enabled. When the current length is unknown both buttons are
     * enabled, and when a limit is unknown that button is left unchanged.
     */
    private fun updateZoomButtons() {
        post {

            // updates zoom in button state
            maxFocalLength?.let { maxFocal ->
                currentFocalLength?.let { currentFocal ->
                    // Disabled the button because it is already in maximum focal length
                    if (currentFocal == maxFocal) {
                        // A disabled view no longer calls its touch listener, so disabling
                        // mid-press would lose the up event that stops the zoom; the stop callback
                        // runs this again after pressed is cleared.
                        if(!zoomInButton.isPressed) {
                            zoomInButton.isEnabled = false
                        }
                    } else {
                        zoomInButton.isEnabled = true
                    }
                } ?: run {
                    zoomInButton.isEnabled = true
                }
            }

            // updates zoom out button state
            minFocalLength?.let { minFocal ->
                currentFocalLength?.let { currentFocal ->
                    // Disabled the button because it is already in minimum focal length
                    if (currentFocal == minFocal) {
                        // Same pressed rule as zoom-in: the up event must still reach the listener
                        // so that stopOpticalZoom runs.
                        if(!zoomOutButton.isPressed) {
                            zoomOutButton.isEnabled = false
                        }
                    } else {
                        zoomOutButton.isEnabled = true
                    }
                } ?: run {
                    zoomOutButton.isEnabled = true
                }
            }
        }
    }

    // endregion

    // region Loaders

    private fun getZoomSpeed(): SettingsDefinitions.ZoomSpeed {

        // NORMAL is used when no user is stored; otherwise the user's saved speed name is
        // converted through ZoomSpeedConverter.
        var zoomSpeed: SettingsDefinitions.ZoomSpeed = SettingsDefinitions.ZoomSpeed.NORMAL

        prefs.getUser()?.let { user ->
            val zoomSpeedName = prefs.getCameraZoomSpeed(user.uid)
            zoomSpeed = ZoomSpeedConverter.toZoomSpeed(zoomSpeedName)
        }

        return zoomSpeed
    }

    private fun loadZoomFormats() {
        // The xd string is used for products above 1 and the x string otherwise; see
        // updateZoomFactorLabel.
        digitalZoomFormat = context.getString(R.string.camera_zoom_factor_xd)
        opticalZoomFormat = context.getString(R.string.camera_zoom_factor_x)
    }

    // endregion

    // region Lifecycle

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view joins the bus on every attach, but listeners are added here only when already
        // connected; otherwise a later connection change event adds them.
        djiManager.getEventBusInstance().register(this)
        if (djiManager.isConnected()) {
            registerKeyListeners()
        }
    }

    override fun onDetachedFromWindow() {
        // Listeners are removed before the view leaves the bus and before the superclass detach
        // runs.
        removeKeyListeners()
        djiManager.getEventBusInstance().unregister(this)
        super.onDetachedFromWindow()
    }

    // endregion

    // region Events

    @Subscribe
    fun onDjiDisconnectedEvent(droneDisconnectedEvent: DroneDisconnectedEvent) {
        // Bus events post their work to the view's queue, so listener changes happen in order with
        // the other posted UI updates.
        post {
            removeKeyListeners()
        }
    }

    @Subscribe
    fun onDroneConnectionChangeEvent(droneConnectionStateChangeEvent: DroneConnectionStateChangeEvent) {
        // Registers on every connection state change event, whatever its contents, which also
        // fetches the limits and factors again and resets digital zoom.
        post {
            registerKeyListeners()
        }
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        post {
            removeKeyListeners()
        }
    }

    // endregion


    // region Listener Callbacks

    class OpticalZoomListener(view: CameraZoomView):KeyListener {
        /**
         * Nested rather than inner, so there is no hidden reference to the view; updates stop once
         * the view has been collected, and values that are not Float are ignored.
         */
        private val weakReferenceView = WeakReference(view)
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            // A null new value is ignored, so the field keeps its last value.
            newValue?.let { value ->
                val cameraController = weakReferenceView.get()
                cameraController?.let { view ->
                    if (value is Float) {
                        view.opticalZoomFactor = value
                        view.updateZoomFactorLabel()
                    }
                }
            }
        }
    }

    class DigitalZoomListener(view: CameraZoomView):KeyListener {
        /**
         * Works like OpticalZoomListener, but writes the digital factor that scales the label's
         * product.
         */
        private val weakReferenceView = WeakReference(view)
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            newValue?.let { value ->
                val cameraController = weakReferenceView.get()
                cameraController?.let { view ->
                    if (value is Float) {
                        view.digitalZoomFactor = value
                        view.updateZoomFactorLabel()
                    }
                }
            }
        }
    }

    class FocalLengthListener(view: CameraZoomView):KeyListener {
        /**
         * Works like the zoom factor listeners, but accepts only Int values and refreshes the
         * button states instead of the label.
         */
        private val weakReferenceView = WeakReference(view)
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            newValue?.let { value ->
                val cameraController = weakReferenceView.get()
                cameraController?.let { view ->
                    if (value is Int) {
                        // Storing the current length before updateZoomButtons lets the posted
                        // runnable compare it against the known limits.
                        view.currentFocalLength = value
                        view.updateZoomButtons()
                    }
                }
            }
        }
    }

    // endregion
}
