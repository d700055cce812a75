/*
 * Wraps the DJI Mobile SDK for the app. It registers with the SDK, reacts to product connect and
 * disconnect callbacks, and exposes the connected aircraft's flight controller, cameras, gimbal
 * and remote controller through getters and setters that do nothing when a part is missing. State
 * changes reach the rest of the app as events posted on one private EventBus, and a list of state
 * utilities built in init is started, refreshed and stopped together with the product connection.
 * The product is cached lazily by getProduct and cleared on disconnect, and most checks go through
 * isAircraft first, which fills that cache. When the motors turn on, hardware details are
 * collected into a shared FlightLogInfo and a CSV flight log starts a moment later; motors off or
 * a disconnect stops it.
 */
package com.velladex.groundcontrol.dji

import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.status.GeoPosition
import com.velladex.groundcontrol.dji.util.AirLinkSignalMonitor
import com.velladex.groundcontrol.dji.util.AircraftLocationUtil
import com.velladex.groundcontrol.dji.util.BatteryMonitor
import com.velladex.groundcontrol.dji.util.DroneStatusResolver
import com.velladex.groundcontrol.dji.util.GpsSignalUtil
import com.velladex.groundcontrol.dji.util.HeadLedsAutoTurnOffModeUtil
import com.velladex.groundcontrol.dji.util.HomePointUtil
import com.velladex.groundcontrol.dji.util.LocationMonitor
import com.velladex.groundcontrol.dji.util.MediaFileWatcher
import com.velladex.groundcontrol.dji.util.MotorStateUtil
import com.velladex.groundcontrol.dji.util.ObstacleAvoidanceUtil
import com.velladex.groundcontrol.dji.util.ProductConnectionUtil
import com.velladex.groundcontrol.dji.util.RcBatteryMonitor
import com.velladex.groundcontrol.dji.util.RcButtonActions
import com.velladex.groundcontrol.dji.util.RcHardwareStateUtil
import com.velladex.groundcontrol.dji.util.StateUtilBase
import com.velladex.groundcontrol.dji.util.VelocityMonitor
import com.velladex.groundcontrol.domain.entity.Camera
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager
import com.velladex.groundcontrol.util.logging.GlobalStateLogger
import com.velladex.groundcontrol.util.logging.data.FlightLogInfo
import com.velladex.groundcontrol.util.prefs.AppPreferences
import com.velladex.groundcontrol.util.time.TimeUtil

import dji.common.camera.SettingsDefinitions
import dji.common.camera.StorageState
import dji.common.camera.ThermalMeasurementMode
import dji.common.error.DJIError
import dji.common.error.DJISDKError
import dji.common.flightcontroller.ConnectionFailSafeBehavior
import dji.common.flightcontroller.FlightControllerState
import dji.common.flightcontroller.GPSSignalLevel
import dji.common.flightcontroller.LocationCoordinate3D
import dji.common.flightcontroller.simulator.InitializationData
import dji.common.gimbal.Rotation
import dji.common.gimbal.RotationMode
import dji.common.mission.waypoint.WaypointMissionState
import dji.common.mission.waypointv2.WaypointV2MissionState
import dji.common.model.LocationCoordinate2D
import dji.common.product.Model
import dji.common.remotecontroller.CustomButtonTags
import dji.common.remotecontroller.RCMode
import dji.common.util.CommonCallbacks
import dji.keysdk.FlightControllerKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.SetCallback
import dji.sdk.base.BaseComponent
import dji.sdk.base.BaseProduct
import dji.sdk.flightcontroller.FlightController
import dji.sdk.gimbal.Gimbal
import dji.sdk.media.MediaFile
import dji.sdk.products.Aircraft
import dji.sdk.sdkmanager.DJISDKInitEvent
import dji.sdk.sdkmanager.DJISDKManager
import dji.sdk.camera.Camera as DjiCamera

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

open class DjiManager : DJISDKManager.SDKManagerCallback {

    @Inject lateinit var context: Context
    @Inject lateinit var sharedPreferencesModule: AppPreferences
    @Inject lateinit var synchManager: FlightPlansSynchronizationManager

    open val tag: String = DjiManager::class.java.simpleName
    /**
     * Cache of the SDK's product. getProduct fills it lazily, aircraft and several casts read it
     * directly, and only onProductDisconnect sets it back to null.
     */
    private var product: BaseProduct? = null
    /**
     * Created by startCameraUtil and null until then; reportError and stopCameraUtil disable it.
     */
    private var cameraMonitorUtil: MediaFileWatcher? = null
    private val dataCollectorUtil: DroneStatusResolver
    /**
     * Domain camera passed to DroneStatusResolver when status events are built; set through
     * setCurrentCamera and may be null.
     */
    private var currentCamera: Camera? = null
    private lateinit var obstacleAvoidanceUtil: ObstacleAvoidanceUtil
    /**
     * A private EventBus, not the library default, so subscribers must register on the instance
     * returned by getEventBusInstance to receive anything posted here.
     */
    private val eventBus = EventBus()
    /**
     * Set when registerSdk starts a registration. Only a failed onRegister clears it, so a
     * successful registration leaves it true.
     */
    private val registering = AtomicBoolean(false)
    /**
     * Every state utility is held here so that the connect and disconnect callbacks can reach each
     * one in a single loop.
     */
    private val utils = ArrayList<StateUtilBase>()

    /**
     * Epoch milliseconds of the last throttled motor action. throttleAction writes it and
     * motorsStateUpdated resets it.
     */
    private var lastTimestamp: Long = 0L
    /**
     * Last motor state seen by motorsStateUpdated. It is null before the first report, so the
     * first report always counts as a change and reopens the throttle window.
     */
    private var lastMotorsOn: Boolean? = null

    /**
     * Writes the CSV flight log and handles uploads and EXIF embedding; it is built with this
     * manager in init.
     */
    private val logger: GlobalStateLogger

    /**
     * One mutable record reused across flights. Hardware fields, the plan and the checklist ids
     * persist between flights until they are overwritten, while startFlightLog stamps a fresh
     * flightId each time.
     */
    private val flightLog: FlightLogInfo = FlightLogInfo()

    /**
     * Injection must run first, because context is lateinit and DroneStatusResolver is built from
     * it. initDataUtils sets the lateinit utilities used by setObstacleAvoidance and
     * isObstacleAvoidanceEnabled.
     */
    init {
        GroundControlApplication.graph.inject(this)
        logger = GlobalStateLogger(this)
        dataCollectorUtil = DroneStatusResolver(context, this)
        initDataUtils()
    }

    //region UTC Timestamp formatting

    private fun formatUtcTimestamp(): String {
        // Takes the current instant in UTC and prints it with a pattern that separates seconds
        // from the three-digit milliseconds by an underscore, not a dot. The result becomes the
        // log's startTime.
        val timestamp = DateTime().withZone(DateTimeZone.UTC)
        val isoFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss_SSS")
        isoFormat.withLocale(Locale("en_US_POSIX"))
        return isoFormat.print(timestamp)
    }

    //endregion

    //region Data collectors

    private fun registerDiagnostics() {
        // Only a connected aircraft gets the callback. Any earlier callback is cleared first;
        // after that, each diagnostics report is turned into a full status event and is also
        // posted as the raw list.
        if (isConnected()) {
            unregisterDiagnostics()
            product?.setDiagnosticsInformationCallback {
                // A report can arrive after the link drops, so the connection is checked again
                // before product is cast and events are posted. isConnected is true only for an
                // aircraft, which makes the cast to Aircraft hold.
                if (isConnected()) {
                    eventBus.post(DroneDiagnosticsStateChangeEvent(dataCollectorUtil.buildStatusWithDiagnostics(it, product as Aircraft, currentCamera)))
                    eventBus.post(DiagnosticsListHolder(it))
                }
            }
        }
    }

    /**
     * Starts every hardware query for the flight log. Most of them answer through SDK callbacks,
     * so the fields fill in asynchronously. build runs on the main thread after a fixed 500 ms
     * timer and does not wait for those callbacks, so a query still pending at that point has not
     * yet written its field. Only the motors-on branch of motorsStateUpdated calls this.
     */
    private fun getHardwareDataToCsv() {
        updateRemoteMode()
        updateAircraftModel()
        updateProductName()
        updateRemoteSerial()
        updateFirmwareVersion()
        updateFlightControllerSerial()
        updateBatterySerial()
        updateBatteryCellCount()
        updateBatteryFirmware()
        updateCameraModel()
        updateCameraSerial()
        updateGimbalSerial()
        updateFlightControllerFirmware()
        Completable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(this::build)
    }

    /**
     * Checks isAircraft rather than isConnected, so the callback is also cleared on an aircraft
     * that is no longer connected.
     */
    private fun unregisterDiagnostics() {
        if (isAircraft()) {
            product?.setDiagnosticsInformationCallback(null)
        }
    }

    /**
     * The insertion order is the order in which start, refresh and stop reach each utility.
     */
    private fun initDataUtils() {
        utils.add(ProductConnectionUtil(this))
        utils.add(BatteryMonitor(this))
        utils.add(RcBatteryMonitor(this))
        utils.add(HeadLedsAutoTurnOffModeUtil(this))
        utils.add(AirLinkSignalMonitor(this))
        utils.add(GpsSignalUtil(this))
        utils.add(HomePointUtil(this))
        utils.add(AircraftLocationUtil(this))

        //flight controller information state receivers
        utils.add(MotorStateUtil(this))
        utils.add(VelocityMonitor(this))
        utils.add(LocationMonitor(this))

        //obstacle flight controller information state receiver and helper
        obstacleAvoidanceUtil = ObstacleAvoidanceUtil(this)
        utils.add(obstacleAvoidanceUtil)

        //rc hardware
        utils.add(RcHardwareStateUtil(this))
        utils.add(RcButtonActions(this))
    }

    /**
     * Starts the utilities only when the product is an aircraft. onProductConnect calls this and
     * then refreshes every utility, and that refresh runs whether or not the product is an
     * aircraft.
     */
    fun notifyStart() {
        if (isAircraft()) {
            //whatever needs to be called upon starting
            for (dataUtil in utils) {
                dataUtil.start()
            }
        }
    }

    //endregion

    //region Updaters

    /**
     * Updates the remote controller mode for the logs
     */
    private fun updateRemoteMode() {
        // Like the other callback-based updaters, a failure stores the literal Unknown. A missing
        // aircraft or remote controller makes no call at all and leaves the previous flight's
        // value in place.
        aircraft?.remoteController?.getMode(object : CommonCallbacks.CompletionCallbackWith<RCMode> {
            override fun onSuccess(mode: RCMode?) {
                flightLog.remoteControllerMode = mode?.name
            }

            override fun onFailure(idjierror: DJIError?) {
                flightLog.remoteControllerMode = "Unknown"
            }
        })
    }

    /**
     * Updates the camera model name for the logs
     */
    private fun updateCameraModel() {
        // Read synchronously, so it is set at once. When there is no aircraft or no camera, the
        // field is set to null.
        flightLog.cameraModel = aircraft?.camera?.displayName
    }

    /**
     * Updates the camera serial number for the logs
     */
    private fun updateCameraSerial() {
        aircraft?.let {
            it.camera?.let { camera ->
                camera.getSerialNumber(object : CommonCallbacks.CompletionCallbackWith<String> {
                    override fun onSuccess(s: String?) {
                        flightLog.cameraSerialNumber = s
                    }

                    override fun onFailure(idjierror: DJIError?) {
                        flightLog.cameraSerialNumber = "Unknown"
                    }
                })
            }
        }
    }

    /**
     * Updates the gimbal serial number for the logs
     */
    private fun updateGimbalSerial() {
        aircraft?.let {
            it.gimbal?.let { gimbal ->
                gimbal.getSerialNumber(object : CommonCallbacks.CompletionCallbackWith<String> {
                    override fun onSuccess(s: String?) {
                        flightLog.gimbalSerialNumber = s
                    }

                    override fun onFailure(idjierror: DJIError?) {
                        flightLog.gimbalSerialNumber = "Unknown"
                    }
                })
            }
        }
    }

    /**
     * Updates the battery firmware version for the logs
     */
    private fun updateBatteryFirmware() {
        aircraft?.let {
            it.battery?.getFirmwareVersion(object : CommonCallbacks.CompletionCallbackWith<String> {
                override fun onSuccess(s: String?) {
                    flightLog.batteryFirmwareVersion = s
                }

                override fun onFailure(idjierror: DJIError?) {
                    flightLog.batteryFirmwareVersion = "Unknown"
                }
            })
        }
    }

    /**
     * Updates the battery serial number for the logs
     */
    private fun updateBatterySerial() {
        aircraft?.let {
            it.battery?.getSerialNumber(object : CommonCallbacks.CompletionCallbackWith<String> {
                override fun onSuccess(s: String?) {
                    flightLog.batterySerialNumber = s
                }

                override fun onFailure(idjierror: DJIError?) {
                    flightLog.batterySerialNumber = "Unknown"
                }
            })
        }
    }

    /**
     * Updates the flight controller firmware version for the logs
     */
    private fun updateFlightControllerFirmware() {
        aircraft?.flightController?.getFirmwareVersion(object : CommonCallbacks.CompletionCallbackWith<String> {
            override fun onSuccess(s: String?) {
                flightLog.flightControllerFirmwareVersion = s
            }

            override fun onFailure(idjierror: DJIError?) {
                flightLog.flightControllerFirmwareVersion = "Unknown"
            }
        })
    }

    /**
     * Updates the flight controller serial number for the logs
     */
    private fun updateFlightControllerSerial() {
        aircraft?.let {
            it.flightController?.getSerialNumber(object : CommonCallbacks.CompletionCallbackWith<String> {
                override fun onSuccess(s: String?) {
                    flightLog.flightControllerSerialNumber = s
                }

                override fun onFailure(idjierror: DJIError?) {
                    flightLog.flightControllerSerialNumber = "Unknown"
                }
            })
        }
    }

    /**
     * Updates the firmware version for the logs
     */
    private fun updateFirmwareVersion() {
        flightLog.firmwarePackageVersion = aircraft?.firmwarePackageVersion
    }

    /**
     * Updates the product name for the logs
     */
    private fun updateProductName() {
        // Goes through getProduct, so unlike the aircraft-based updaters it also runs for a
        // product that is not an aircraft.
        getProduct()?.getName(object : CommonCallbacks.CompletionCallbackWith<String> {
            override fun onSuccess(s: String?) {
                flightLog.productName = s
            }

            override fun onFailure(idjierror: DJIError?) {
                flightLog.productName = "Unknown"
            }
        })
    }

    /**
     * Updates the aircraft model for the logs
     */
    private fun updateAircraftModel() {
        flightLog.aircraftModel = aircraft?.model?.displayName
    }

    /**
     * Updates the remote serial number for the logs
     */
    private fun updateRemoteSerial() {
        aircraft?.let { it ->
            it.remoteController?.getSerialNumber(object : CommonCallbacks.CompletionCallbackWith<String> {
                override fun onSuccess(s: String?) {
                    flightLog.remoteControllerSerialNumber = s
                }

                override fun onFailure(idjierror: DJIError?) {
                    flightLog.remoteControllerSerialNumber = "Unknown"
                }
            })
        }
    }

    /**
     * Runs from the timer in getHardwareDataToCsv. fillDefaults is applied to the values collected
     * so far, and then startFlightLog adds the session fields and starts logging.
     */
    private fun build() {
        flightLog.fillDefaults()
        startFlightLog()
    }

    /**
     * Fills the flight log with the session data and starts writing it to a new CSV file
     */
    private fun startFlightLog() {
        // A new random id for each flight. It names the CSV file and, through flightLog.flightId,
        // the photo folder that photoFile uses from then on.
        val flightId = UUID.randomUUID().toString()
        // With no stored user, the user id and organization are stored as empty strings, and
        // getLogFile falls back to "unknownUser".
        flightLog.userId = sharedPreferencesModule.getUser()?.uid ?: ""
        // TextUtils.isEmpty is true for null, so a plan never set through setActiveFlightPlan is
        // written as an empty string. The plan id and the checklist id below follow the same rule.
        flightLog.flightPlanName = if (TextUtils.isEmpty(flightLog.flightPlanName)) "" else flightLog.flightPlanName
        flightLog.startTime = formatUtcTimestamp()
        flightLog.organization = sharedPreferencesModule.getUser()?.tenantUid ?: ""
        flightLog.comment = ""
        flightLog.flightId = flightId
        flightLog.flightPlanId = if (TextUtils.isEmpty(flightLog.flightPlanId)) "" else flightLog.flightPlanId
        flightLog.checkListId = if (!TextUtils.isEmpty(flightLog.checkListId)) flightLog.checkListId else ""
        flightLog.deviceModel = Build.MODEL
        flightLog.deviceOs = "Android"
        flightLog.appName = context.resources.getString(R.string.app_name)
        flightLog.appPackageName = "com.example.groundcontrol"
        flightLog.appVersion = "1.10.2 (434)"
        // getLogFile creates the log folder if needed before the logger receives the file.
        logger.startLogging(flightLog, getLogFile(flightId))
    }

    private fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    //endregion

    //region Unorganized

    fun reportError(error: String) {
        // Besides posting the error, this disables the media watcher when one exists.
        // startCameraUtil must run again to create a new watcher.
        eventBus.post(ErrorHolder(error))
        if (cameraMonitorUtil != null) {
            cameraMonitorUtil!!.disable()
        }
    }

    fun capturePhoto() {
        // Shoots only on an aircraft that passes isThermalModel. If the first shot fails,
        // tryShootPhoto starts at attempt 0 and retries after each failure for attempts 0 through
        // 4, so one call makes at most six startShootPhoto requests.
        if (isAircraft()) {
            val aircraftReference = product as Aircraft
            if (isThermalModel()) {
                aircraftReference.camera?.startShootPhoto(object : CommonCallbacks.CompletionCallback<DJIError> {
                    override fun onResult(error: DJIError?) {
                        Log.d(tag, "${error?.description} ---- can make photo.")
                        if (error != null) {
                            tryShootPhoto(0, aircraftReference)
                        }
                    }
                })
            }
        }
    }

    /**
     * attempt counts the retries. A null aircraft ends the chain at once, and a success also ends
     * it, because only a non-null error schedules the next try.
     */
    private fun tryShootPhoto(attempt: Int, aircraftLocal: Aircraft?) {
        // give up after five tries
        if (attempt < 5 && aircraftLocal != null) {
            aircraftLocal.camera?.startShootPhoto(object : CommonCallbacks.CompletionCallback<DJIError> {
                override fun onResult(error: DJIError?) {
                    Log.e(tag, "Try #$attempt ${error?.description} ---- can make photo.")
                    if (error != null) {
                        tryShootPhoto(attempt + 1, aircraftLocal)
                    }
                }
            })
        }
    }

    /**
     * With no remote controller the callback is never called, so callers must not wait on it.
     */
    fun getCustomButtonTags(callback: CommonCallbacks.CompletionCallbackWith<CustomButtonTags>) {
        if (this.hasRemoteController) {
            aircraft?.remoteController?.getCustomButtonTags(callback)
        }
    }

    /**
     * Each post method wraps its argument in its event type and posts it on this manager's private
     * bus. The heading here is carried by a ProgressTimerEvent.
     */
    fun postCompassHeadingEvent(heading: Int) {
        eventBus.post(ProgressTimerEvent(heading))
    }

    fun postClearEvent() {
        eventBus.post(CleanFlightRouteEvent())
    }

    fun postPhotoCountEvent(photoCount: Int) {
        eventBus.post(PhotoCountEvent(photoCount))
    }

    fun postMediaFileEvent(mediaFile: MediaFile) {
        eventBus.post(NewMediaFileEvent(mediaFile))
    }

    fun postVelocityYEvent(velocity: Float) {
        eventBus.post(VelocityYChangeEvent(velocity))
    }

    fun postDualBattery1Event(charge: Int) {
        eventBus.post(DualBattery1ChangeEvent(charge))
    }

    fun postVelocityZEvent(velocity: Float) {
        eventBus.post(VelocityZChangeEvent(velocity))
    }

    fun postSatelliteCountEvent(count: Int) {
        eventBus.post(CountEvent(count))
    }

    fun postRcBatteryEvent(percent: Int) {
        eventBus.post(IntEvent(percent))
    }

    fun postUplinkSignalEvent(quality: Int) {
        eventBus.post(IndexEvent(quality))
    }

    fun postDualBattery2Event(charge: Int) {
        eventBus.post(IntHolder(charge))
    }

    fun postDownlinkSignalEvent(quality: Int) {
        eventBus.post(LevelEvent(quality))
    }

    fun postNumberEvent(number: Int) {
        eventBus.post(NumberEvent(number))
    }

    fun postOverallBatteryEvent(charge: Int) {
        eventBus.post(CounterHolder(charge))
    }

    fun postStartEvent() {
        eventBus.post(StartEvent())
    }

    fun postConfirmActiveTrackEvent() {
        eventBus.post(ConfirmActiveTrackEvent())
    }

    fun postCompletedEvent() {
        eventBus.post(CompletedEvent())
    }

    fun postAltitudeEvent(altitude: Float) {
        eventBus.post(AltitudeChangeEvent(altitude))
    }

    fun postVelocityXEvent(velocity: Float) {
        eventBus.post(VelocityXChangeEvent(velocity))
    }

    fun postDualBatteryInfoEvent(enabled: Boolean) {
        eventBus.post(DualBatteryInfoEvent(enabled))
    }

    fun postHeadLedsAutoTurnOffEvent(enabled: Boolean) {
        eventBus.post(HeadLedsAutoTurnOffChangeEvent(enabled))
    }

    fun postObstacleAvoidanceEvent(enabled: Boolean) {
        eventBus.post(ObstacleAvoidanceChangeEvent(enabled))
    }

    fun postGpsSignalEvent(signalLevel: GPSSignalLevel) {
        eventBus.post(GpsSignalLevelHolder(signalLevel))
    }

    /**
     * Only latitude and longitude are copied into the map LatLng.
     */
    fun postHomeLocationEvent(homeLocation: GeoPosition) {
        eventBus.post(HomeLocationHolder(LatLng(homeLocation.latitude, homeLocation.longitude)))
    }

    fun postAircraftPositionEvent(position: GeoPosition) {
        eventBus.post(DronePositionHolder(LatLng(position.latitude, position.longitude)))
    }

    fun postSwitchMapWithVideoViewEvent() {
        eventBus.post(SwitchMapWithVideoViewEvent())
    }

    fun stopCameraUtil() {
        cameraMonitorUtil?.disable()
    }

    /**
     * Only aircraft are handled. Connecting posts a full status built with currentCamera and then
     * attaches the diagnostics callback. Disconnecting posts the event and stops logging;
     * onProductDisconnect is the method that clears the diagnostics callback.
     */
    fun aircraftConnectionChanged(connected: Boolean) {
        if (isAircraft()) {
            if (connected) {
                eventBus.post(DroneConnectedEvent(dataCollectorUtil.buildStatus(product as Aircraft, currentCamera)))
                registerDiagnostics()
            } else {
                eventBus.post(DroneDisconnectedEvent())
                logger.stopLogging()
            }
        }
    }

    /**
     * Runs the action when no throttle window is open or the open one has expired, and opens a
     * new window
     */
    private fun throttleAction(throttleMillis: Long, action: () -> Unit) {
        // Worked timing with a 1000 ms window: a call at t=0 runs the action and stores t=0. A
        // call at t=400 does nothing. A call at t=1200 finds 1200 > 1000, runs the action and
        // stores t=1200. A stamp of 0 means no window is open.
        val now = Calendar.getInstance().time
        if (lastTimestamp == 0L || now.time - lastTimestamp > throttleMillis) {
            lastTimestamp = now.time
            action()
        }
    }

    /**
     * A repeat in the same direction within 1000 ms is dropped. Motors on starts the hardware
     * query and log chain. Motors off stops logging, posts the event and asks the synchronization
     * manager to sync flight plans, passing the motor state read again from the flight controller.
     */
    fun motorsStateUpdated(motorsOn: Boolean) {
        if (isAircraft()) {
            if (lastMotorsOn != motorsOn) {
                lastMotorsOn = motorsOn
                lastTimestamp = 0L
            }
            if (motorsOn) {
                // The motors-on and motors-off branches share one lastTimestamp, which is cleared
                // when the direction changes, so only repeats in one direction are throttled.
                throttleAction(1000) {
                    getHardwareDataToCsv()
                    eventBus.post(DroneMotorsTurnedOnEvent())
                }
            } else {
                throttleAction(1000) {
                    logger.stopLogging()
                    eventBus.post(DroneMotorsTurnedOffEvent())
                    synchManager.synchronizeFlightPlanList(isMotorsOn())
                }
            }
        }
    }

    fun postFocusModeChangeEvent() {
        eventBus.post(CameraFocusModeChangeEvent())
    }

    fun uploadPendingLogs() {
        logger.uploadPendingLogs()
    }

    fun uploadPhotos() {
        logger.uploadPhotos()
    }

    /**
     * Also false when there is no flight controller state.
     */
    fun isGoingHome(): Boolean = flightControllerState?.isGoingHome ?: false

    /**
     * Like every getter and setter that goes through thermalCamera, nothing is called, not even
     * the callback, when no thermal camera is present.
     */
    fun fetchPipPosition(callback: CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.PIPPosition>) {
        thermalCamera?.getPIPPosition(callback)
    }

    fun fetchVerticalAlignmentOffset(callback: CommonCallbacks.CompletionCallbackWith<Int>) {
        thermalCamera?.getDualFeedVerticalAlignmentOffset(callback)
    }

    fun fetchMsxLevel(callback: CommonCallbacks.CompletionCallbackWith<Int>) {
        thermalCamera?.getMSXLevel(callback)
    }

    //endregion

    //region Getters

    fun getProduct(): BaseProduct? {
        if (product == null) {
            product = DJISDKManager.getInstance().product
        }
        return product
    }

    /**
     * Null for any product that is not an aircraft.
     */
    val flightController: FlightController?
        get() = if (isAircraft()) aircraft?.flightController else null

    val flightControllerState: FlightControllerState?
        get() = flightController?.state

    val gimbal: Gimbal?
        get() = getProduct()?.gimbal

    /**
     * Reads the cached field without calling getProduct, so it stays null until something such as
     * isAircraft has filled the cache. The takeIf gives null for a product that is not an
     * aircraft.
     */
    val aircraft: Aircraft?
        get() = product.takeIf { it != null && it is Aircraft } as Aircraft?

    val thermalCamera: DjiCamera?
        get() {
            // Picks the first non-null camera that reports itself as thermal among all cameras. An
            // aircraft with several cameras resolves to its thermal unit, and an aircraft without
            // one gives null.
            if (isAircraft()) {
                return (product as Aircraft).cameras?.firstOrNull { it != null && it.isThermalCamera }
            }
            return null
        }

    val camera: DjiCamera?
        get() = if (hasCamera) {
            (product as Aircraft).camera
        } else {
            null
        }

    fun getHomeLocation(): LocationCoordinate2D? =
        if (hasFlightController) flightController?.state?.homeLocation else null

    fun getAircraftLocation(): LocationCoordinate3D? =
        if (hasFlightController) flightController?.state?.aircraftLocation else null

    fun getGpsSignalLevel(): GPSSignalLevel? =
        if (hasFlightController) aircraft?.flightController?.state?.gpsSignalLevel else null

    fun getThermalMeasurementMode(callback: CommonCallbacks.CompletionCallbackWith<ThermalMeasurementMode>) {
        thermalCamera?.getThermalMeasurementMode(callback)
    }

    fun getThermalPalette(callback: CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ThermalPalette>) {
        thermalCamera?.getThermalPalette(callback)
    }

    fun getThermalRoi(callback: CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ThermalROI>) {
        thermalCamera?.getThermalROI(callback)
    }

    fun getDualFeedHorizontalOffset(callback: CommonCallbacks.CompletionCallbackWith<Int>) {
        thermalCamera?.getDualFeedHorizontalAlignmentOffset(callback)
    }

    fun getPhotoFileFormat(callback: CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.PhotoFileFormat>) {
        thermalCamera?.getPhotoFileFormat(callback)
    }

    fun getThermalGainMode(callback: CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.ThermalGainMode>) {
        thermalCamera?.getThermalGainMode(callback)
    }

    fun getDisplayMode(callback: CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.DisplayMode>) {
        thermalCamera?.getDisplayMode(callback)
    }

    fun getStorageLocation(callback: CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.StorageLocation>) {
        camera?.getStorageLocation(callback)
    }

    /**
     * With no flight controller the callback is never invoked.
     */
    fun getConnectionFailSafeBehavior(callback: CommonCallbacks.CompletionCallbackWith<ConnectionFailSafeBehavior>){
        if (hasFlightController){
            flightController?.getConnectionFailSafeBehavior(callback)
        }
    }

    //endregion

    //region Setters

    fun setActiveFlightPlan(name: String, flightPlanId: String) {
        // Kept until overwritten. The next startFlightLog copies these into the new log, and they
        // are not cleared when a flight ends.
        flightLog.flightPlanName = name
        flightLog.flightPlanId = flightPlanId
    }

    fun setDualFeedHorizontalOffset(offset: Int, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setDualFeedHorizontalAlignmentOffset(offset, callback)
    }

    fun setDualFeedVerticalOffset(offset: Int, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setDualFeedVerticalAlignmentOffset(offset, callback)
    }

    fun setMsxLevel(level: Int, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setMSXLevel(level, callback)
    }

    fun setPipPosition(pipPosition: SettingsDefinitions.PIPPosition, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setPIPPosition(pipPosition, callback)
    }

    fun setDisplayMode(mode: SettingsDefinitions.DisplayMode, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setDisplayMode(mode, callback)
    }

    fun setThermalGainMode(gainModeSetting: SettingsDefinitions.ThermalGainMode, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setThermalGainMode(gainModeSetting, callback)
    }

    fun setThermalMeasurementMode(measurementMode: ThermalMeasurementMode, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setThermalMeasurementMode(measurementMode, callback)
    }

    fun setThermalPalette(palette: SettingsDefinitions.ThermalPalette, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setThermalPalette(palette, callback)
    }

    fun setPhotoFileFormat(format: SettingsDefinitions.PhotoFileFormat, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setPhotoFileFormat(format, callback)
    }

    fun setThermalRoi(roiSetting: SettingsDefinitions.ThermalROI, callback: CommonCallbacks.CompletionCallback<DJIError>) {
        thermalCamera?.setThermalROI(roiSetting, callback)
    }

    /** Starts the flight controller's simulator at the location: state updates at 10 Hz, 15 satellites. */
    fun startSimulator(location: LocationCoordinate2D, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        // The elvis branch runs only when the controller or the simulator is missing, because
        // start returns Unit and is never null. In that case the caller receives
        // COMMON_DISCONNECTED at once.
        flightController?.simulator?.start(InitializationData.createInstance(location, 10, 15), callback)
            ?: callback.onResult(DJIError.COMMON_DISCONNECTED)
    }

    fun setSimulatorFlyZoneLimitation(enabled: Boolean, callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        flightController?.simulator?.setFlyZoneLimitationEnabled(enabled, callback) ?: callback.onResult(DJIError.COMMON_DISCONNECTED)
    }

    fun fetchSimulatorFlyZoneLimitation(callback: CommonCallbacks.CompletionCallbackWith<Boolean>) {
        // A missing controller or simulator is reported through onFailure with the same
        // disconnected error.
        flightController?.simulator?.getFlyZoneLimitationEnabled(callback) ?: callback.onFailure(DJIError.COMMON_DISCONNECTED)
    }

    //endregion

    //region Pitch, Yaw Gimbal

    fun resetGimbal(callback: CommonCallbacks.CompletionCallback<DJIError?>) {
        // Without a gimbal the callback is not called.
        if (hasGimbal) {
            aircraft?.gimbal?.reset(callback)
        }
    }

    fun pitchGimbal(angle: Float) {
        // Gated on a remote controller being present, not on a gimbal; applyGimbalRotation then
        // requires an aircraft, and the gimbal call needs a gimbal. The rotation sets an absolute
        // pitch angle with a time of 2.0.
        if (hasRemoteController) {
            val rotation = Rotation.Builder()
                .mode(RotationMode.ABSOLUTE_ANGLE).pitch(angle).time(2.0).build()
            applyGimbalRotation(rotation)
        }
    }

    fun yawGimbal(angle: Float) {
        // Same gating as pitchGimbal, but sets only yaw.
        if (hasRemoteController) {
            val rotation = Rotation.Builder()
                .mode(RotationMode.ABSOLUTE_ANGLE).yaw(angle).time(2.0).build()
            applyGimbalRotation(rotation)
        }
    }

    private fun applyGimbalRotation(rotation: Rotation) {
        if (isAircraft()) {
            // Each attempt gets a fresh RotationCallback holding the same rotation, so a failure
            // schedules another call back into this method.
            gimbal?.rotate(rotation, RotationCallback(this, rotation))
        }
    }

    //endregion

    //region RC

    val hasRemoteController: Boolean
        get() = isAircraft() && aircraft?.remoteController != null

    val hasCamera: Boolean
        get() = isAircraft() && aircraft?.camera != null

    /**
     * True only when the air link exists, reports Lightbridge support and exposes a Lightbridge
     * link object.
     */
    fun getHasLightbridge(): Boolean {
        if (isAircraft()) {
            val currentAircraft = aircraft
            if (currentAircraft != null) {
                val airLink = currentAircraft.airLink
                return ((airLink != null)
                        && (airLink.isLightbridgeLinkSupported
                        && (airLink.lightbridgeLink != null)))
            }
        }
        return false
    }

    //endregion

    //region Condition checks

    /**
     * True when the product carries a thermal camera or is one of the listed older models
     */
    fun isThermalModel(): Boolean {
        var modelHasThermal: Boolean? = null
        val model = product?.model
        product?.cameras?.let { cameras -> modelHasThermal = cameras.map { camera -> camera.isThermalCamera }.any { it } }
        // Equivalent to: some camera is thermal, or the model is one of the listed ones. With no
        // product both checks fail and the result is false. A model outside the list that has only
        // non-thermal cameras is also false.
        return !(modelHasThermal != true
                && model != Model.INSPIRE_1
                && model != Model.INSPIRE_1_PRO
                && model != Model.INSPIRE_1_RAW
                && model != Model.PHANTOM_3_PROFESSIONAL
                && model != Model.PHANTOM_3_ADVANCED
                && model != Model.Phantom_3_4K
                && model != Model.PHANTOM_3_STANDARD
                && model != Model.Phantom_3_SE
                && model != Model.MATRICE_100)
    }

    /**
     * Compares the thermal camera's display name with both XT2 names; without a thermal camera the
     * result is false.
     */
    fun getIsXt2(): Boolean = (thermalCamera?.displayName == DjiCamera.DisplayNameXT2_IR || thermalCamera?.displayName == DjiCamera.DisplayNameXT2_VL)

    /**
     * Checks only the main camera, unlike getIsXt2, which uses the thermal camera.
     */
    fun getIsXtCamera(): Boolean =
        aircraft?.camera?.displayName== DjiCamera.DisplayNameXT
                || aircraft?.camera?.displayName == DjiCamera.DisplayNameXT2_IR
                || aircraft?.camera?.displayName == DjiCamera.DisplayNameXT2_VL

    fun getIsMavic2EnterpriseDual(): Boolean = (camera?.displayName == DjiCamera.DisplayNameMavic2EnterpriseDual_IR || camera?.displayName == DjiCamera.DisplayNameMavic2EnterpriseDual_VL)

    val hasFlightController: Boolean
        get() = isAircraft() && aircraft?.flightController != null

    fun getHasFlightAssistant(): Boolean {
        if (hasFlightController) {
            // The !! holds because hasFlightController already required a non-null aircraft and
            // flight controller.
            val fc = aircraft!!.flightController
            if (fc.flightAssistant != null) {
                return true
            }
        }
        return false
    }

    val hasGimbal: Boolean
        get() = isAircraft() && aircraft?.gimbal != null

    fun isMotorsOn(): Boolean {
        return if (hasFlightController) {
            aircraft!!.flightController.state.areMotorsOn()
        } else {
            false
        }
    }

    fun isWaypointMissionExecuting(): Boolean {
        // The Matrice 300 RTK is tracked through the waypoint v2 operator, where only EXECUTING
        // counts. Other aircraft use the v1 operator, where paused and pausing also count as
        // executing. A missing SDK instance, mission control or operator gives false.
        if (isMatrice300Rtk()) {
            val executionState = DJISDKManager.getInstance()?.missionControl?.waypointMissionV2Operator?.currentState

            return executionState?.let {
                it == WaypointV2MissionState.EXECUTING
            } ?: false
        } else {
            val executionState = DJISDKManager.getInstance()?.missionControl?.waypointMissionOperator?.currentState

            return executionState?.let {
                it == WaypointMissionState.EXECUTING || it == WaypointMissionState.EXECUTION_PAUSED || it == WaypointMissionState.EXECUTION_PAUSING
            } ?: false
        }
    }

    fun isMatrice300Rtk(): Boolean = aircraft?.model == Model.MATRICE_300_RTK

    /**
     * isAircraft calls getProduct, which stores the non-null product in the cache, so the !! that
     * follows holds.
     */
    fun isConnected(): Boolean = if (isAircraft()) {
        product!!.isConnected
    } else false

    /**
     * The first getProduct call fills the product cache that aircraft and the direct casts rely
     * on.
     */
    fun isAircraft(): Boolean = getProduct() != null && getProduct() is Aircraft

    /**
     * Elvis binds tighter than &&, so the result is false without a flight controller and also
     * false when the movability flag is null.
     */
    fun getIsLandingGearMovable(): Boolean = hasFlightController && aircraft?.flightController?.isLandingGearMovable ?: false

    fun isMediaDownloadModeSupported(): Boolean {
        if (hasCamera) {
            aircraft?.camera?.let { return it.isMediaDownloadModeSupported }
        }
        return false
    }

    val altitude: Float?
        get() {
            // Reads the flight controller's ALTITUDE key through KeyManager. The result is null
            // when there is no KeyManager instance or no value.
            val altitude = FlightControllerKey.create(FlightControllerKey.ALTITUDE)
            return KeyManager.getInstance()?.getValue(altitude) as Float?
        }

    /**
     * The cast holds because isAircraft was checked first.
     */
    val hasCompass: Boolean
        get() = (isAircraft() && hasFlightController &&
                ((product as Aircraft).flightController.compass != null))

    //endregion

    //region Initializers

    fun setCurrentCamera(camera: Camera?) {
        Log.d(tag, currentCamera.toString())
        currentCamera = camera
        Log.d(tag, currentCamera.toString())
    }

    /**
     * Kept in flightLog for later flights until it is replaced.
     */
    fun setCheckListId(checkListId: String) {
        flightLog.checkListId = checkListId
    }

    fun setObstacleAvoidance(enabled: Boolean, callback: SetCallback) {
        obstacleAvoidanceUtil.setObstacleAvoidanceEnabled(enabled, callback)
    }

    fun isObstacleAvoidanceEnabled(): Boolean {
        return obstacleAvoidanceUtil.isObstacleAvoidanceEnabled()
    }

    //endregion

    //region State

    fun getEventBusInstance(): EventBus {
        return eventBus
    }

    fun savePhoto(byteArray: ByteArray) {
        // photoFile builds a new timestamped name on every read, so it is read once here. That way
        // the same file is written and then passed to embedExifMetadata.
        val photo = photoFile
        val fos = FileOutputStream(photo)
        fos.write(byteArray)
        fos.flush()
        fos.close()
        logger.embedExifMetadata(photo)
    }

    private fun getLogFile(fileName: String): File {
        val logsFolder = if (sharedPreferencesModule.getUser() == null) {
            "unknownUser"
        } else {
            sharedPreferencesModule.getUser()!!.email
        }
        // The log goes under dataDir/app/<user email or unknownUser>/log/<flightId>.csv, and the
        // folders are created on first use.
        val startPath = context.applicationInfo.dataDir + "/app/" + logsFolder + "/log"
        val logPath = File(startPath)
        if (!logPath.exists()) {
            logPath.mkdirs()
        }
        // canonicalPath gives the folder's absolute form. The file itself is not created here; the
        // logger receives only its path.
        return File(logPath.canonicalPath + "/" + fileName + ".csv")
    }

    private val photoFile: File
        get() {
            val photoFolder = if (sharedPreferencesModule.getUser() == null) {
                "unknownUser"
            } else {
                sharedPreferencesModule.getUser()!!.email
            }
            // When no flightId is set, photos go to an UNKNOWN folder; otherwise they go to the
            // current flight's folder.
            var dir: String? = flightLog.flightId
            if (dir == null) {
                dir = "UNKNOWN"
            }
            // The full path is dataDir/app/<user email or
            // unknownUser>/photo/<flight>/no-exif/<photo timestamp>.JPG, and the folders are
            // created on first use.
            val startPath =
                context.applicationInfo.dataDir + "/app/" + photoFolder + "/photo/" + dir + "/no-exif"
            val imagePath = File(startPath)
            if (!imagePath.exists()) {
                imagePath.mkdirs()
            }
            return File(imagePath.canonicalPath + "/" + TimeUtil.photoTimestamp() + ".JPG")
        }

    private fun updateBatteryCellCount() {
        // The cell count is stored as text, or as null when there is no aircraft or battery.
        flightLog.batteryCellCount = aircraft?.battery?.numberOfCells?.toString()
    }

    /**
     * Each storage update is posted on the bus. Without a camera no callback is set.
     */
    fun startStorageStateListener() {
        if (hasCamera) {
            aircraft?.camera?.setStorageStateCallBack(object : StorageState.Callback {
                override fun onUpdate(storageState: StorageState) {
                    eventBus.post(StorageStateHolder(storageState))
                }
            })
        }
    }

    fun stopStorageStateListener() {
        if (hasCamera) {
            aircraft?.camera?.setStorageStateCallBack(null)
        }
    }

    fun startCameraUtil() {
        // Posted before the camera check, so subscribers are told even when no watcher is created.
        eventBus.post(CameraUtilStartedEvent())
        if (!hasCamera) {
            return
        }
        // hasCamera already proved that product is an aircraft with a camera, so the !! holds.
        // Each call replaces the previous watcher reference.
        cameraMonitorUtil = MediaFileWatcher(this, product!!.camera)
        cameraMonitorUtil?.enable()
    }

    //endregion

    //region LDM

    private fun configureLdm() {
        // The stored preference decides whether local data mode is switched on or off before
        // registration. Only a failed enable is reported, as a toast carrying the SDK's error
        // description.
        if (sharedPreferencesModule.isLocalDataMode) {
            DJISDKManager.getInstance().ldmManager.enableLDM { error ->
                if (error != null) {
                    val message = context.resources.getString(
                        R.string.local_data_mode_error,
                        error.description
                    )
                    showToast(message)
                }
            }
        } else {
            DJISDKManager.getInstance().ldmManager.disableLDM()
        }
    }

    //endregion

    //region SDK manager callback

    override fun onProductChanged(baseProduct: BaseProduct?) {
        // A product change is handled as a full disconnect, which clears the cached product,
        // followed by a connect, which fetches the new product through getProduct.
        onProductDisconnect()
        onProductConnect(baseProduct)
    }

    /**
     * An event that indicates that a component of the product has its data changed
     *
     * @param key The monitored component
     * @param oldComponent The original component
     * @param newComponent The current component
     */
    override fun onComponentChange(key: BaseProduct.ComponentKey?, oldComponent : BaseComponent?, newComponent : BaseComponent?) {
        Log.d(tag, String.format("DJI component changed: %s. Old Component: %s, New Component: %s", key, oldComponent, newComponent))
    }

    /**
     * baseProduct is only logged. The product itself is fetched from DJISDKManager by getProduct,
     * reached through isAircraft inside notifyStart.
     */
    override fun onProductConnect(baseProduct: BaseProduct?) {
        Log.d(tag, String.format("DJI product connected: %s", baseProduct))
        eventBus.post(DroneConnectionStateChangeEvent())
        notifyStart()

        for (dataUtil in utils) {
            dataUtil.refresh()
        }
    }

    override fun onProductDisconnect() {
        // Logging stops first, then diagnostics and every utility in list order, before the off
        // event is posted.
        logger.stopLogging()
        Log.d(tag, "DJI product disconnected")
        unregisterDiagnostics()

        for (dataUtil in utils) {
            dataUtil.stop()
        }

        eventBus.post(DroneOffEvent())
        // Cleared last, so the logger, the utilities and DroneOffEvent subscribers still
        // see the old cached product during their calls.
        product = null
    }

    override fun onRegister(djiError: DJIError?) {
        // On success the flag stays set, so later registerSdk calls do nothing, and the product
        // connection starts right away. Any other result, including null, clears the flag so
        // registration can be tried again.
        if (djiError == DJISDKError.REGISTRATION_SUCCESS) {
            Log.d(tag, String.format("DJI SDK Registration successful: %s", DJISDKError.REGISTRATION_SUCCESS.description))
            DJISDKManager.getInstance().startConnectionToProduct()
        } else {
            Log.e(tag, String.format("DJI SDK Registration failed: %s", djiError?.description))
            registering.set(false)
        }
    }

    override fun onInitProcess(event: DJISDKInitEvent?, totalProcess: Int) {
    }

    override fun onDatabaseDownloadProgress(current: Long, total: Long) {

    }

    //endregion

    //region Registration

    fun registerSdk() {
        // An SDK that is already registered skips both the local data mode setup and the
        // registration.
        if (DJISDKManager.getInstance().hasSDKRegistered()) {
            return
        }

        // Only the caller that flips the flag from false to true registers. Concurrent or repeated
        // calls return at once. A failed registration clears the flag in onRegister.
        if (registering.compareAndSet(false, true)) {
            Log.d(tag, "Registering application with DJI SDK...")
            configureLdm()
            // registerApp runs off the calling thread, and its result arrives later through
            // onRegister on this object.
            AsyncTask.execute {
                DJISDKManager.getInstance().registerApp(context, this)
            }
        }
    }

    //endregion

    //region RotationCallback definition

    /**
     * Retries the gimbal rotation after a short delay when the previous attempt failed
     */
    private class RotationCallback(private val manager: DjiManager, private val rotation: Rotation) : CommonCallbacks.CompletionCallback<DJIError> {

        /**
         * Any failure schedules a retry 100 ms later on the main thread. There is no retry count:
         * every retry builds a new RotationCallback, so retries continue until a rotate succeeds
         * or applyGimbalRotation finds no aircraft or no gimbal.
         */
        override fun onResult(error: DJIError?) {
            if (error != null) {
                Completable.timer(100, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(rotationCompletable)
            }
        }

        private class RotationRetryAction(private val cb: RotationCallback) : Action {
            override fun run() {
                cb.manager.applyGimbalRotation(cb.rotation)
            }
        }

        /**
         * Built once per callback, so a retry from this callback runs an action that holds this
         * callback's rotation.
         */
        private val rotationCompletable = RotationRetryAction(this)
    }

    //endregion
}
