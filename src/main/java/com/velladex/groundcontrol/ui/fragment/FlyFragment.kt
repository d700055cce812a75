/*
 * Runs the flight screen: it binds the layout's widgets with ButterKnife, wires their listeners
 * once in onCreateView through initViews, and then keeps the storage button, zoom view and thermal
 * controls in step with the drone's state. Events arrive from three sources. The UX SDK bus is
 * subscribed in onAttach and cleared in onDetach. The app bus and the DJI bus are registered in
 * onResume and unregistered in onPause, so the @Subscribe methods run only while the fragment is
 * resumed. Overlays exclude one another: opening the modes scroll container, the advanced settings
 * container or a UX SDK camera panel closes the others.
 */
package com.velladex.groundcontrol.ui.fragment

import android.animation.LayoutTransition
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.ToggleButton

import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.CloseThermalSettingsPanelEvent
import com.velladex.groundcontrol.dji.ErrorHolder
import com.velladex.groundcontrol.dji.DroneConnectionStateChangeEvent
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.LoggerPhotoWasTakeStateEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.dji.StorageStateHolder
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.map.BaseDroneVideoAndMapWidgetFragment
import com.velladex.groundcontrol.ui.fragment.settings.camera.AdvancedCameraSettingsFragment
import com.velladex.groundcontrol.ui.view.ThermalSettingsView
import com.velladex.groundcontrol.ui.view.camera.AppCameraSettingAdvancedPanel
import com.velladex.groundcontrol.ui.view.camera.widget.AppManualFocusWidget
import com.velladex.groundcontrol.ui.view.camera.widget.GimbalAttitudeView
import com.velladex.groundcontrol.ui.view.camera.widget.histogram.AppHistogramWidget
import com.velladex.groundcontrol.ui.view.modes.ActionListener
import com.velladex.groundcontrol.ui.view.modes.ModesView
import com.velladex.groundcontrol.ui.view.modes.ToggleListener
import com.velladex.groundcontrol.ui.view.statusbar.StatusBarView
import com.velladex.groundcontrol.ui.view.tracking.TrackingRenderView
import com.velladex.groundcontrol.util.prefs.AppPreferences

import dji.common.bus.UXSDKEventBus
import dji.common.camera.SettingsDefinitions
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription
import dji.ux.internal.Events
import dji.ux.panel.CameraSettingExposurePanel
import dji.ux.widget.FPVWidget
import dji.ux.widget.RadarWidget
import dji.ux.widget.controls.CameraControlsWidget

import java.io.ByteArrayOutputStream

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class FlyFragment : Fragment() {

    /**
     * Injects dependencies through the application component
     */
    init {
        // Injection runs in the initializer, so djiManager, uiEventBus and prefs are set before
        // onCreateView, where updateCameraHudInfo reads prefs.
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Supplies the camera handles, the connection state and the storage listener, plus the DJI
     * event bus this fragment registers with in onResume.
     */
    @Inject
    lateinit var djiManager : DjiManager

    @Inject
    lateinit var uiEventBus : EventPublisher

    /**
     * Read once for the HUD exposure setting when the view is created, and written with the camera
     * mode before leaving for stored media.
     */
    @Inject
    lateinit var prefs: AppPreferences

    @BindView(R.id.fly_status_bar)
    lateinit var statusBar: StatusBarView

    /**
     * Handles map widget fragment
     */
    lateinit var  mapWidgetContainer : BaseDroneVideoAndMapWidgetFragment

    /**
     * Holds the modes button and the scroll container whose visibility handleTouchOutside toggles
     * by looking up child ids.
     */
    @BindView(R.id.modes)
    lateinit var modesView: ModesView

    @BindView(R.id.fly_info_container)
    lateinit var flyInfoView: RelativeLayout

    /**
     * Visible only while a mode is toggled on in modesView; the modes clear action calls
     * clearTrack on it.
     */
    @BindView(R.id.tracking_view)
    lateinit var trackingRenderView: TrackingRenderView

    /**
     * The advanced panel is closed through setAdvancedPanelVisibility on this widget rather than
     * by setting the panel's visibility.
     */
    @BindView(R.id.CameraCapturePanel)
    lateinit var cameraCapturePanel: CameraControlsWidget

    /**
     * Only its visibility is read here; it is closed by clicking
     * widgetCameraExposureStatusImageView.
     */
    @BindView(R.id.camera_settings_exposure_panel)
    lateinit var cameraSettingsExposurePanel: CameraSettingExposurePanel

    @BindView(R.id.camera_settings_advanced_panel)
    lateinit var cameraSettingsAdvancedPanel: AppCameraSettingAdvancedPanel

    @BindView(R.id.thermal_settings_view)
    lateinit var thermalSettingsView: ThermalSettingsView

    @BindView(R.id.histogram)
    lateinit var histogram: AppHistogramWidget

    /**
     * Hidden and without a listener until enableShowMapButton; disableShowMapButton removes both
     * again.
     */
    @BindView(R.id.view_show_map)
    lateinit var showMapView : View

    /**
     * Its current bitmap is JPEG-encoded on photo events, and its video source is set to AUTO on
     * resume when connected.
     */
    @BindView(R.id.fpv_widget)
    lateinit var fpvWidget: FPVWidget

    @BindView(R.id.radar)
    lateinit var radar: RadarWidget

    /**
     * Shown only when a camera is present and reports optical zoom; when there is no camera its
     * visibility is left as it was.
     */
    @BindView(R.id.camera_zoom_view)
    lateinit var cameraZoomView: View

    /**
     * Its visibility follows the HUD exposure preference, read only when the view is created.
     */
    @BindView(R.id.camera_config_view)
    lateinit var cameraHudInfoView: View

    @BindView(R.id.back)
    @JvmField
    var actionBack: ImageView? = null

    /**
     * Clicking this image is how hideCameraPanels closes the exposure panel.
     */
    @BindView(R.id.widget_camera_exposure_status_background)
    lateinit var widgetCameraExposureStatusImageView: ImageView

    /**
     * Looked up by id in initViews instead of bound. It is shown on storage errors, and it is
     * hidden on success or when media download mode is unsupported.
     */
    private var storageErrorIcon: ImageView? = null

    @BindView(R.id.storage_button)
    lateinit var storageButton: ImageView

    /**
     * Its checked state drives the container's visibility through the listener set in
     * setupAdvancedSettingsToggle.
     */
    @BindView(R.id.show_advanced_camera_settings)
    lateinit var showAdvancedCameraSettings: ToggleButton

    @BindView(R.id.advanced_camera_settings_container)
    lateinit var showAdvancedCameraSettingsContainer: FrameLayout

    @BindView(R.id.gimbal_attitude_view)
    lateinit var gimbalAttitudeView: GimbalAttitudeView

    @BindView(R.id.focus_manual_widget)
    lateinit var focusManualWidget : AppManualFocusWidget

    /**
     * Holds the most recent ThermalSettingsFragment put into the panel container, so the close
     * event can remove it. Each click on the thermal view replaces it with a new instance.
     */
    private var thermalSettingsFragment : Fragment ?= null

    private val logTag : String = FlyFragment::class.java.simpleName

    /**
     * Tag checked before adding, so only one AdvancedCameraSettingsFragment is placed in the
     * container.
     */
    private val advancedSettingsTag = "advanced_camera_settings"

    /**
     * This is read only inside updateStorageButton. Changing it does not update the button until
     * the next resume, connection or diagnostics event.
     */
    var storageEnabled = true

    /**
     * Invoked by the show-map button with flyInfoView as its argument; while it is null the click
     * does nothing.
     */
    var videoClickListener : VideoClickListener ? = null

    /**
     * Holds the UX SDK bus subscriptions made in onAttach; clear() in onDetach unsubscribes them
     * and leaves the composite usable for a later attach.
     */
    private val subscriptions = CompositeSubscription()


    /**-----------------------------------------------------------------------------------------------------------------
     * ---------------------------------------- Functions
     * -----------------------------------------------------------------------------------------------------------------*/

    private fun addAdvancedCameraSettingsFragment() {
        // The tag check means the fragment is added only once. Later calls, for example after the
        // view is recreated, leave the existing one in place.
        if (childFragmentManager.findFragmentByTag(advancedSettingsTag) == null) {
            val ft = childFragmentManager.beginTransaction()
            ft.replace(
                            R.id.advanced_camera_settings_container,
                            AdvancedCameraSettingsFragment(),
                            advancedSettingsTag
                        )
            // Runs synchronously, so the fragment is in place before the toggle listener is
            // attached, and does not throw if state was already saved.
            ft.commitNowAllowingStateLoss()
        }
    }

    private fun hideCameraPanels() {
        // Each panel is closed through its own UX SDK control, not by setting its visibility, and
        // only when it is currently visible.
        if (cameraSettingsAdvancedPanel.visibility == View.VISIBLE)
            cameraCapturePanel.setAdvancedPanelVisibility(false)

        if (cameraSettingsExposurePanel.visibility == View.VISIBLE)
            widgetCameraExposureStatusImageView.performClick()
    }

    private fun hideAdvancedCameraSettings() {
        // Unchecking fires the toggle listener, which hides the container. The explicit GONE below
        // covers a button that was already unchecked, since an unchanged checked state fires no
        // listener.
        showAdvancedCameraSettings.isChecked = false
        showAdvancedCameraSettingsContainer.visibility = View.GONE
    }

    private fun setupModesListeners() {
        // Turning a mode on shows the tracking overlay and calls setIsFromTrackingView(false);
        // turning it off only hides the overlay.
        modesView.setOnModeSelection(object : ToggleListener{
            override fun onToggle(enabled: Boolean) {
                if (enabled) {
                    trackingRenderView.visibility = View.VISIBLE
                    trackingRenderView.setIsFromTrackingView(false)
                }
                else  trackingRenderView.visibility = View.GONE
            }

        })

        modesView.setOnClearTrackingView(object : ActionListener {
            override fun onAction() {
                trackingRenderView.clearTrack()
            }
        })
    }

    private fun updateCameraHudInfo() {
        // Evaluated only in initViews, so a changed preference takes effect the next time the view
        // is created.
        if (prefs.isExposureSettingsInHud()) cameraHudInfoView.visibility = View.VISIBLE
        else cameraHudInfoView.visibility = View.GONE
    }

    private fun setupTouchListener(target: View) {
        // Every touch on the fragment's root passes through handleTouchOutside, which forwards it
        // to the root's own onTouchEvent unless the modes button area was tapped.
        target.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                return handleTouchOutside(target, event)
            }
        })

        // The root is treated as a ViewGroup, and CHANGING is enabled on its existing
        // LayoutTransition, so bounds changes caused by children showing or hiding are animated
        // too.
        val ll = target as ViewGroup
        ll.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun setupAdvancedSettingsToggle() {
        // The settings fragment is added before the listener is set, so the container already has
        // content the first time it is shown.
        addAdvancedCameraSettingsFragment()
        showAdvancedCameraSettings.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            // The second parameter is the new checked state. When true, the UX SDK camera panels
            // and the modes scroll container close first and then the container opens; when false,
            // the container is only hidden.
            override fun onCheckedChanged(compoundButton: CompoundButton, isGone: Boolean) {
                if (isGone) {
                    hideCameraPanels()
                    modesView.hideScrollContainer()
                    showAdvancedCameraSettingsContainer.visibility =  View.VISIBLE
                } else {
                    showAdvancedCameraSettingsContainer.visibility = View.GONE
                }

            }
        })
    }

    private fun setupStatusBar() {
        statusBar.title.setText(R.string.fly_activity_title)
        statusBar.setDroneInfoEnabled(true)

        actionBack?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                this@FlyFragment.activity?.onBackPressed()
            }
        })
    }

    private fun setupStorageButton() {
        // Starts the camera mode request, then opens stored media and finishes this activity
        // without waiting; only the callback writes the mode into prefs.
        storageButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                fetchCameraMode()
                startActivity(Intent(context, StoredMediaActivity::class.java))
                this@FlyFragment.activity?.finish()
            }
        })
    }

    private fun setupThermalSettingsView() {
        thermalSettingsView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // A new fragment is created on every click and replaces whatever the panel
                // container holds. The field keeps only the latest, which is the one the close
                // event removes.
                thermalSettingsFragment = ThermalSettingsFragment()
                val ft = childFragmentManager.beginTransaction()
                ft.setCustomAnimations(
                        R.anim.app_slide_left,
                        R.anim.app_slide_left_out)
                thermalSettingsFragment?.let {
                    ft.replace(R.id.thermal_settings_panel_container, it)
                    ft.commit()
                }
            }
        })
    }

    private fun initViews(view: View) {
        setupStatusBar()

        storageErrorIcon = view.findViewById(R.id.image_button_foreground_top)
        // The map fragment must be declared in the layout under this id; the cast throws if it is
        // missing or of another type.
        mapWidgetContainer = childFragmentManager.findFragmentById(R.id.map_widget_container) as BaseDroneVideoAndMapWidgetFragment

        setupModesListeners()
        // The inflated root is the touch target, so taps anywhere on the screen reach
        // handleTouchOutside.
        setupTouchListener(view)
        updateCameraHudInfo()
        setupAdvancedSettingsToggle()
        setupStorageButton()
        setupThermalSettingsView()
    }

    private fun fetchCameraMode() {
        // With no camera available no request is made and prefs are left unchanged.
        djiManager.camera?.getMode(object : CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.CameraMode> {
            override fun onSuccess(cameraMode: SettingsDefinitions.CameraMode?) {
                // Stores the mode's numeric value, and only for a non-null result.
                if (cameraMode != null)
                    prefs.cameraMode = cameraMode.value()
            }

            override fun onFailure(djiError: DJIError?) {
                if (djiError != null)
                    Log.e(logTag, "Error when getting camera mode: ${djiError.description}")
            }
        })
    }

    private fun updateCameraControls() {
        // Runs through runOnUiThread because bus handlers call it as well as onResume; with no
        // activity attached it does nothing.
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                val camera = djiManager.camera
                if (camera != null) {
                    if (camera.isOpticalZoomSupported) {
                        cameraZoomView.visibility = View.VISIBLE
                    }
                    else {
                        cameraZoomView.visibility = View.GONE
                    }
                }

                // Checked independently of the main camera: the thermal entry is visible exactly
                // when djiManager.thermalCamera is non-null.
                if (djiManager.thermalCamera != null) {
                    thermalSettingsView.visibility = View.VISIBLE
                }
                else {
                    thermalSettingsView.visibility = View.GONE
                }
            }
        })
    }

    private fun updateStorageButton() {
        activity?.runOnUiThread(object : Runnable{
            override fun run() {
                // The button is visible only when media download mode is supported and
                // storageEnabled is true. When the mode is unsupported the error icon is hidden
                // too; when storageEnabled is false the icon is left as it is.
                if (djiManager.isMediaDownloadModeSupported()) {
                    if (storageEnabled)
                        storageButton.visibility = View.VISIBLE
                    else
                        storageButton.visibility = View.GONE
                }
                else {
                    storageButton.visibility = View.GONE
                    storageErrorIcon?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Only ACTION_UP is examined; other actions go straight to the view's own onTouchEvent. Tap
     * coordinates are compared with the raw left, top, right and bottom of views inside modesView.
     */
    fun handleTouchOutside(view: View, event: MotionEvent?): Boolean {

        val touchX = event?.x?.toInt()
        val touchY = event?.y?.toInt()

        if (event!!.action == MotionEvent.ACTION_UP) {
            /**
             * Tapping the modes button toggles the scroll container,
             * tapping anywhere outside the container hides it.
             */
            val scrollContainer : ScrollView = modesView.findViewById<View>(ViewIds.scroll_container) as ScrollView
            // Bounds of the scroll container, used to keep it open when a tap lands inside it.
            val insideScrollContainerCoords = Rect()
            insideScrollContainerCoords.left = scrollContainer.left
            insideScrollContainerCoords.right = scrollContainer.right
            insideScrollContainerCoords.top = scrollContainer.top
            insideScrollContainerCoords.bottom = scrollContainer.bottom

            val modesButtonContainer : FrameLayout = modesView.findViewById<View>(ViewIds.modes_button_container) as FrameLayout
            // Hit area for the modes button: the horizontal span of the button container combined
            // with the vertical span of the bottom panel.
            val outsideScrollContainerCoords = Rect()
            outsideScrollContainerCoords.left = modesButtonContainer.left
            outsideScrollContainerCoords.right = modesButtonContainer.right
            outsideScrollContainerCoords.top = (modesView.findViewById<View>(ViewIds.bot_panel_container) as RelativeLayout).top
            outsideScrollContainerCoords.bottom = (modesView.findViewById<View>(ViewIds.bot_panel_container) as RelativeLayout).bottom

            // Example: if the button container spans x 0–80 and the bottom panel spans y 850–950,
            // a tap at (40, 900) toggles the container, while a tap at (500, 300) that is also
            // outside the container's bounds hides it.
            if (outsideScrollContainerCoords.contains(touchX!!, touchY!!)) {
                if (scrollContainer.visibility != View.VISIBLE)
                    scrollContainer.visibility = View.VISIBLE
                else
                    scrollContainer.visibility = View.GONE

                // Opening the container closes the camera panels and the advanced settings, so
                // only one overlay is open.
                if (scrollContainer.visibility == View.VISIBLE) {
                    hideCameraPanels()
                    hideAdvancedCameraSettings()
                }

                // Returning false reports the toggle tap as not consumed and skips the view's own
                // onTouchEvent.
                return false
            } else {
                // A tap outside both areas closes the container and a tap inside it leaves it
                // open; either way the event then falls through to onTouchEvent.
                if (!insideScrollContainerCoords.contains(touchX, touchY)) {
                    scrollContainer.visibility = View.GONE
                }
            }
        }
        return view.onTouchEvent(event)
    }

    /**
     * Implemented by the host to react to the show-map button; the argument is flyInfoView, not
     * the clicked view.
     */
    interface VideoClickListener {
        fun onVideoClickListener(view: View)
    }

    fun hideMapShowView() {
        // Hides the map widget inside the map fragment; no method here shows it again.
        mapWidgetContainer.mapWidget.visibility = View.GONE
    }

    fun hideModesView() {
        modesView.visibility = View.GONE
    }

    fun enableShowMapButton() {
        showMapView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) { videoClickListener?.onVideoClickListener(flyInfoView) }
        })
        showMapView.visibility = View.VISIBLE
    }

    fun disableShowMapButton() {
        showMapView.setOnClickListener(null)
        showMapView.visibility = View.GONE
    }

    fun setMapClickable(clickable : Boolean) {
        // Only the compass widget's clickability changes; the rest of the map fragment is
        // untouched.
        mapWidgetContainer.compassWidget.isClickable = clickable
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // These subscriptions last from attach to detach, longer than the resume window of the
        // other buses, so UX SDK panel events are handled even while paused. observeOn delivers
        // them on the main thread before any view is touched.
        subscriptions.add (
                UXSDKEventBus.getInstance().register(Events.CameraSettingAdvancedPanelControlEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<Events.CameraSettingAdvancedPanelControlEvent>{
                            override fun call(t: Events.CameraSettingAdvancedPanelControlEvent) {
                                // Only a show request acts: the advanced settings container and
                                // the modes scroll container close, leaving the UX SDK panel as
                                // the only overlay. Hide requests are ignored.
                                if (t.shouldShow()) {
                                    hideAdvancedCameraSettings()
                                    modesView.hideScrollContainer()
                                }
                            }
                        })
        )

        subscriptions.add (
                UXSDKEventBus.getInstance().register(Events.CameraSettingExposurePanelControlEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Action1<Events.CameraSettingExposurePanelControlEvent>{
                            override fun call(t: Events.CameraSettingExposurePanelControlEvent) {
                                // Same rule as the advanced panel event, applied to the exposure
                                // panel.
                                if (t.shouldShow()) {
                                    hideAdvancedCameraSettings()
                                    modesView.hideScrollContainer()
                                }
                            }
                        })
        )
    }



    /**------------------------------------------------------------------------------------------------------------------------
     ---------------------------------------- Subscribers ------------------------------------------------------------
     -------------------------------------------------------------------------------------------------------------------------*/

    @Subscribe
    fun onCloseThermalSettingsPanelEvent(event: CloseThermalSettingsPanelEvent) {
        // Removes the last opened thermal fragment with slide-right animations, the reverse of the
        // slide-left used when it was added. If none was ever opened, nothing happens.
        thermalSettingsFragment?.let {
            val ft = childFragmentManager.beginTransaction()
            ft.setCustomAnimations(
                    R.anim.app_slide_right,
                    R.anim.app_slide_right_out)
            ft.remove(it)
            ft.commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_fly, container, false)
        // Binding must come before initViews, which reads the bound fields.
        ButterKnife.bind(this, view)
        initViews(view)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Ends the UX SDK subscriptions made in onAttach.
        subscriptions.clear()
    }

    @Subscribe
    fun onDjiConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        // Connect, disconnect, diagnostics and drone-off events all refresh the storage button and
        // the camera controls, because each may change what the drone supports.
        updateStorageButton()
        updateCameraControls()
    }

    @Subscribe
    fun onDjiDisconnectedEvent(droneDisconnectedEvent: DroneDisconnectedEvent) {
        updateStorageButton()
        updateCameraControls()
        // The storage listener is stopped on disconnect and on drone-off; it is started again only
        // by onResume or a connection state change while connected.
        djiManager.stopStorageStateListener()
    }

    @Subscribe
    fun onDroneConnectionStateChangeEvent(event : DroneConnectionStateChangeEvent) {
        // Checks the connection on the UI thread and starts the storage listener only if
        // connected.
        activity?.runOnUiThread(object : Runnable {
            override fun run() {
                if (djiManager.isConnected())
                    djiManager.startStorageStateListener()
            }
        })
    }

    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(droneDiagnosticsStateChangeEvent: DroneDiagnosticsStateChangeEvent) {
        updateStorageButton()
        updateCameraControls()
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        updateStorageButton()
        updateCameraControls()
        djiManager.stopStorageStateListener()
    }

    override fun onPause() {
        super.onPause()
        // Stops the storage listener and unregisters from both buses, so no handler runs while
        // paused; onResume reverses all three.
        djiManager.stopStorageStateListener()
        djiManager.getEventBusInstance().unregister(this)
        uiEventBus.unsubscribe(this)
    }

    @Subscribe
    fun onPhotoTakeEvent(loggerPhotoWasTakeStateEvent: LoggerPhotoWasTakeStateEvent) {
        // Encodes the FPV widget's current frame as JPEG at quality 90 and passes the bytes to
        // djiManager.savePhoto. With the default thread mode of the greenrobot @Subscribe
        // annotation, this runs on the posting thread, unlike the handlers that use runOnUiThread.
        val bitmap = fpvWidget.bitmap
        val bos = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos)
        val bitmapdata = bos.toByteArray()
        djiManager.savePhoto(bitmapdata)
    }

    @Subscribe
    fun onPoiMissionError(event : ErrorHolder) {
        // Shows the event's error text in an info dialog on the UI thread; with no activity or
        // context attached, nothing is shown.
        activity?.runOnUiThread(object : Runnable{
            override fun run() {
                context?.let {
                    val infoDialog = InfoDialogFragment().apply {
                        setTitleRes(it, R.string.error)
                        setText(event.error)
                        // The OK button gets the shared listener that does nothing, and the dialog
                        // is shown with an empty tag.
                        setPositiveAction(this@FlyFragment.getString(R.string.app_ok), NoOpClickListener.instance)
                    }
                    infoDialog.show(childFragmentManager, "")
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        uiEventBus.subscribe(this)
        djiManager.getEventBusInstance().register(this)
        // The storage button is refreshed on every resume, since bus events are not received
        // while paused. The storage listener and camera controls start only when already
        // connected; later connects arrive through the subscribers.
        updateStorageButton()
        if (djiManager.isConnected()) {
            djiManager.startStorageStateListener()
            updateCameraControls()
        }
        // Called on every resume; the check inside the posted task skips it when not connected.
        applyAutoVideoSource()
    }

    @Subscribe
    fun onStorageStateChangeEvent(event : StorageStateHolder) {
        activity?.runOnUiThread(object : Runnable{
            override fun run() {
                // hasError decides between showing the error icon and hiding it; the storage
                // button itself is not touched here.
                if (event.storageState.hasError()) {
                    storageErrorIcon?.setImageResource(R.drawable.ic_storage_error)
                    storageErrorIcon?.visibility = View.VISIBLE
                } else {
                    storageErrorIcon?.visibility = View.GONE
                }
            }
        })
    }

    fun applyAutoVideoSource() {
        // The posted task runs later on the main thread, so the connection is checked when the
        // task runs, not when it is posted.
        fpvWidget.post(object : Runnable{
            override fun run() {
                if (djiManager.isConnected()) {
                    fpvWidget.setVideoSource(FPVWidget.VideoSource.AUTO)
                    fpvWidget.requestLayout()
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * One shared instance lives in the companion; it serves as the dialog's positive action, so
     * the button has a listener that does nothing itself.
     */
    private class NoOpClickListener : View.OnClickListener {

        override fun onClick(p0: View?) {
            /**NoOp*/
        }

        companion object {
            val instance : NoOpClickListener = NoOpClickListener()
        }
    }
}
