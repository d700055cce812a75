/*
 * Gathers live aircraft, remote controller, gimbal, camera, battery, vision, GPS and RTK telemetry
 * into the field groups of one LoggerUtil. It receives data from DJI KeyManager key listeners and
 * from per-component SDK state callbacks. Every listener or callback overwrites only its own
 * fields, and the flight controller state callback is the one place in this class that calls
 * logger.writeLine, so each written row carries the newest value each source has delivered so far.
 * startLogging opens the log file and then attaches everything. stopLogging closes the file,
 * removes the key listeners and clears the component callbacks. Photo EXIF embedding and uploads
 * are passed straight through to the logger.
 */
package com.velladex.groundcontrol.util.logging

import android.util.Log
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.FlightControllerStateHolder
import com.velladex.groundcontrol.dji.LoggerPhotoWasTakeStateEvent
import com.velladex.groundcontrol.util.logging.data.FlightLogInfo
import dji.common.error.DJIError
import dji.common.flightcontroller.FlightMode
import dji.common.flightcontroller.VisionSensorPosition
import dji.common.flightcontroller.imu.IMUState
import dji.common.gimbal.Rotation
import dji.common.remotecontroller.AircraftMapping
import dji.common.remotecontroller.BatteryState
import dji.common.remotecontroller.HardwareState
import dji.common.util.CommonCallbacks
import dji.keysdk.CameraKey
import dji.keysdk.FlightControllerKey
import dji.keysdk.GimbalKey
import dji.keysdk.KeyManager
import dji.keysdk.RemoteControllerKey
import dji.keysdk.callback.KeyListener
import java.io.File

/**
 * djiManager supplies the Android context for the logger, the aircraft components and the event
 * bus. Its aircraft is read each time a register method runs, so callbacks attach to whatever
 * aircraft it holds when startLogging is called.
 */
class GlobalStateLogger(val djiManager: DjiManager) {

    /**
     * Used as the Log tag when the one-off RTK enabled query fails.
     */
    private val tag = this::class.java.simpleName

    /**
     * Created once per instance and shared by every listener and callback below, which write into
     * its data groups from SDK callback threads.
     */
    private val logger = LoggerUtil(djiManager.context)

    /** DJI state listeners **/
    // IMU state
    private val imuStateKey = FlightControllerKey.create(FlightControllerKey.IMU_STATE)
    private val imuListener = object : KeyListener {
        override fun onValueChange(oldValue: Any?, newValue: Any?) {
            // A null value returns before anything is written, so the fields keep the last IMU
            // state seen.
            val imuState = (newValue ?: return) as IMUState
            // All three IMU fields are updated together, and only when both sensor states are
            // present, so a partial state never mixes with older values.
            if (imuState.accelerometerState != null && imuState.gyroscopeState != null) {
                logger.flightControllerData.acceleratorStatus =
                    imuState.accelerometerState!!.name.toString()
                logger.flightControllerData.gyroscopeStatus =
                    imuState.gyroscopeState!!.name.toString()
                logger.flightControllerData.imuId = imuState.index.toInt()
            }
        }
    }

    // Remote controller stick mapping, flight mode switch and dials
    private val aircraftMappingKey =
        RemoteControllerKey.create(RemoteControllerKey.AIRCRAFT_CUSTOM_MAPPING)
    private val flightModeSwitchKey =
        RemoteControllerKey.create(RemoteControllerKey.FLIGHT_MODE_SWITCH_POSITION)
    private val leftDialKey = RemoteControllerKey.create(RemoteControllerKey.LEFT_DIAL)
    private val rightDialKey = RemoteControllerKey.create(RemoteControllerKey.RIGHT_DIAL)

    /**
     * This and the following listeners skip null or other-typed values, like the imu and gimbal
     * rotation listeners.
     */
    private val stickMappingListener = KeyListener { _, newValue ->
        val mappings = newValue as? AircraftMapping ?: return@KeyListener
        logger.gimbalData.leftHorizontal = mappings.leftHorizontal.mappingTarget.value()
        logger.gimbalData.rightHorizontal = mappings.rightHorizontal.mappingTarget.value()
        logger.gimbalData.leftVertical = mappings.leftVertical.mappingTarget.value()
        logger.gimbalData.rightVertical = mappings.rightVertical.mappingTarget.value()
    }
    private val flightModeListener = KeyListener { _, newValue ->
        val index = newValue as? HardwareState.FlightModeSwitch ?: return@KeyListener
        // Stores the enum constant name of the switch position as a string.
        logger.gimbalData.modeSwitch = index.name
    }
    private val leftDialListener = KeyListener { _, newValue ->
        val leftDial = newValue as? Int ?: return@KeyListener
        // The left dial arrives as a raw Int and is stored as is, while the right dial below
        // arrives as a RightDial and is stored through its value.
        logger.gimbalData.leftWheel = leftDial
    }
    private val rightDialListener = KeyListener { _, newValue ->
        val rightDial = newValue as? HardwareState.RightDial ?: return@KeyListener
        logger.gimbalData.rightWheel = rightDial.value
    }

    // Remote controller battery
    private val batteryStateKey =
        RemoteControllerKey.create(RemoteControllerKey.BATTERY_STATE)
    /**
     * Remote controller battery, kept separate from the aircraft battery callback, which fills
     * cameraData.
     */
    private val batteryStateListener = KeyListener { _, newValue ->
        val state = newValue as? BatteryState ?: return@KeyListener
        logger.remoteControllerData.remainingEnergyInMah = state.remainingChargeInmAh
        logger.remoteControllerData.remainingEnergyInPercent = state.remainingChargeInPercent
    }

    // Gimbal
    private val gimbalRotateKey = GimbalKey.create(GimbalKey.ROTATE)
    private val gimbalRollKey = GimbalKey.create(GimbalKey.ROLL_FINE_TUNE_IN_DEGREES)

    /**
     * Pitch, roll and yaw are copied straight from the Rotation, and the rotation mode is stored
     * by its enum name.
     */
    private val gimbalRotationListener = KeyListener { _, newValue ->
        if (newValue is Rotation) {
            val rotation = newValue
            logger.batteryData.pitch = rotation.pitch
            logger.batteryData.roll = rotation.roll
            logger.batteryData.yaw = rotation.yaw
            logger.batteryData.workMode = rotation.mode.name
        }
    }

    /**
     * Only Float values are taken, so the fine-tune roll is kept apart from the roll of the ROTATE
     * key.
     */
    private val gimbalRollListener = KeyListener { _, newValue ->
        val roll = newValue as? Float ?: return@KeyListener
        logger.batteryData.rollFineTuneInDegrees = roll
    }

    // Camera
    private val singlePhotoKey = CameraKey.create(CameraKey.IS_SHOOTING_SINGLE_PHOTO)
    private val rawPhotoKey = CameraKey.create(CameraKey.IS_SHOOTING_SINGLE_PHOTO_IN_RAW_FORMAT)
    private val intervalPhotoKey = CameraKey.create(CameraKey.IS_SHOOTING_INTERVAL_PHOTO)
    private val burstPhotoKey = CameraKey.create(CameraKey.IS_SHOOTING_BURST_PHOTO)
    private val recordingKey = CameraKey.create(CameraKey.IS_RECORDING)
    private val storingPhotoKey = CameraKey.create(CameraKey.IS_STORING_PHOTO)
    private val overheatingKey = CameraKey.create(CameraKey.IS_OVERHEATING)
    private val errorKey = CameraKey.create(CameraKey.HAS_ERROR)
    private val recordingTimeKey = CameraKey.create(CameraKey.CURRENT_VIDEO_RECORDING_TIME_IN_SECONDS)

    /**
     * Camera flags become 1 or 0 for the log columns, so true is stored as 1 and false as 0. A
     * null or non-Boolean value returns before the write and leaves the previous flag in place.
     * The listeners down to the error flag follow the same pattern.
     */
    private val singlePhotoListener = KeyListener { _, newValue ->
        val isShooting = if (newValue as? Boolean ?: return@KeyListener) 1 else 0
        logger.rtkData.shootingSinglePhoto = isShooting
    }
    private val rawPhotoListener = KeyListener { _, newValue ->
        val isShooting = if (newValue as? Boolean ?: return@KeyListener) 1 else 0
        logger.rtkData.shootingSinglePhotoInRaw = isShooting
    }
    private val intervalPhotoListener = KeyListener { _, newValue ->
        val isShooting = if (newValue as? Boolean ?: return@KeyListener) 1 else 0
        logger.rtkData.shootingIntervalPhoto = isShooting
    }
    private val burstPhotoListener = KeyListener { _, newValue ->
        val isShooting = if (newValue as? Boolean ?: return@KeyListener) 1 else 0
        logger.rtkData.shootingBurstPhoto = isShooting
    }
    private val recordingListener = KeyListener { _, newValue ->
        val isRecording = if (newValue as? Boolean ?: return@KeyListener) 1 else 0
        logger.rtkData.recording = isRecording
    }
    private val storingPhotoListener = KeyListener { _, newValue ->
        val isStoring = if (newValue as? Boolean ?: return@KeyListener) 1 else 0
        logger.rtkData.storingPhoto = isStoring
    }
    private val overheatingListener = KeyListener { _, newValue ->
        val isOverheating = if (newValue as? Boolean ?: return@KeyListener) 1 else 0
        logger.rtkData.cameraOverheated = isOverheating
    }
    private val errorListener = KeyListener { _, newValue ->
        val hasError = if (newValue as? Boolean ?: return@KeyListener) 1 else 0
        logger.rtkData.cameraError = hasError
    }
    /**
     * The recording time is stored as whole seconds, exactly as the Int value arrives.
     */
    private val recordingTimeListener = KeyListener { _, newValue ->
        val recordingTime = newValue as? Int ?: return@KeyListener
        logger.rtkData.recordingTimeInSeconds = recordingTime
    }

    // Posts an event when a single photo starts being shot
    private val singlePhotoEventKey = CameraKey.create(CameraKey.IS_SHOOTING_SINGLE_PHOTO)
    /**
     * Listens on the same camera key as singlePhotoListener, with its own listener object, so
     * logging and event posting can be removed independently. Only a change to true posts, so one
     * shot gives one event on its rising edge, and false or null posts nothing.
     */
    private val singlePhotoEventListener = KeyListener { _, newValue ->
        if (newValue != null && newValue as Boolean) {
            djiManager.getEventBusInstance().post(LoggerPhotoWasTakeStateEvent())
        }
    }

    /**
     * Detaches the SDK component callbacks by setting each one to null, and does so only when
     * djiManager reports an aircraft. KeyManager listeners are not covered here, because
     * stopLogging removes them separately.
     */
    private fun clearCallbacks() {
        if (djiManager.isAircraft()) {
            djiManager.aircraft?.flightController?.setStateCallback(null)
            djiManager.aircraft?.flightController?.flightAssistant?.setVisionDetectionStateUpdatedCallback(
                null
            )
            djiManager.aircraft?.remoteController?.setGPSDataCallback(null)
            djiManager.aircraft?.flightController?.rtk?.setStateCallback(null)
            djiManager.aircraft?.battery?.setStateCallback(null)
        }
    }


    /**
     * Each aircraft battery update overwrites the cameraData battery fields. No row is written
     * from here, so these values appear in the next row the flight controller callback writes.
     */
    private fun registerBatteryCallback() {
        djiManager.aircraft?.battery?.setStateCallback { state ->
            logger.cameraData.currentDraw = state.current
            logger.cameraData.currentEnergy = state.chargeRemaining
            logger.cameraData.lifetimeRemainingPercent = state.lifetimeRemaining
            logger.cameraData.fullChargeEnergy = state.fullChargeCapacity
            logger.cameraData.temperature = state.temperature
            logger.cameraData.remainingEnergyInPercent = state.chargeRemainingInPercent
            logger.cameraData.numberOfDischarge = state.numberOfDischarges
            logger.cameraData.currentVoltage = state.voltage
        }
    }

    /**
     * Fills gpsData from each flight controller state, posts that state on the event bus, and then
     * writes the log row. This makes the flight controller callback the pacing source for the
     * whole log.
     */
    private fun registerFlightControllerCallback() {
        djiManager.aircraft?.flightController?.setStateCallback { it ->
            logger.gpsData.satelliteCount = it.satelliteCount
            logger.gpsData.homeLatitude = it.homeLocation.latitude
            logger.gpsData.homeLongitude = it.homeLocation.longitude
            logger.gpsData.aircraftLatitude = it.aircraftLocation.latitude
            logger.gpsData.aircraftLongitude = it.aircraftLocation.longitude
            logger.gpsData.velocityX = it.velocityX
            logger.gpsData.velocityY = it.velocityY
            logger.gpsData.velocityZ = it.velocityZ
            logger.gpsData.altitude = it.aircraftLocation.altitude
            // The describe helpers on gpsData turn SDK enums into text, so the log holds readable
            // strings instead of enum objects.
            logger.gpsData.recommendedBatteryAction =
                logger.gpsData.describeBatteryThresholdBehavior(it.batteryThresholdBehavior)
            logger.gpsData.pitch = it.attitude.pitch
            logger.gpsData.roll = it.attitude.roll
            logger.gpsData.yaw = it.attitude.yaw
            // Booleans are logged as 1 or 0, the same convention the camera and RTK fields use.
            logger.gpsData.isFlying = if (it.isFlying) 1 else 0
            logger.gpsData.flightMode = logger.gpsData.describeFlightMode(it.flightMode)
            logger.gpsData.noFlyStatus = if (it.flightMode == FlightMode.UNKNOWN) 1 else 0
            logger.gpsData.noFlyZoneLatitude = if (it.flightMode == FlightMode.UNKNOWN) 1 else 0
            logger.gpsData.noFlyZoneLongitude = if (it.flightMode == FlightMode.UNKNOWN) 1 else 0
            logger.gpsData.noFlyZoneRadius
            logger.gpsData.batteryPercentageToGoHome =
                it.goHomeAssessment.batteryPercentageNeededToGoHome
            logger.gpsData.remainingFlightTime = it.goHomeAssessment.remainingFlightTime
            logger.gpsData.timeNeededToGoHome = it.goHomeAssessment.timeNeededToGoHome
            logger.gpsData.timeNeededToLandFromCurrentHeight =
                it.goHomeAssessment.timeNeededToLandFromCurrentHeight
            logger.gpsData.batteryPercentageNeededToLandFromCurrentHeight =
                it.goHomeAssessment.batteryPercentageNeededToLandFromCurrentHeight
            logger.gpsData.maxRadiusAircraftCanFlyAndGoHome =
                it.goHomeAssessment.maxRadiusAircraftCanFlyAndGoHome
            logger.gpsData.aircraftShouldGoHome
            // A missing go-home execution state is logged as the literal text "null", so the
            // describe helper is only ever called with a real state.
            if (it.goHomeExecutionState == null) {
                logger.gpsData.goHomeExecutionStatus = "null"
            } else {
                logger.gpsData.goHomeExecutionStatus =
                    logger.gpsData.describeGoHomeExecutionState(it.goHomeExecutionState)
            }

            logger.gpsData.gpsSignalStatus =
                logger.gpsData.describeGpsSignalLevel(it.gpsSignalLevel)
            logger.gpsData.isFailsafe = if (it.isFailsafeEnabled) 1 else 0
            logger.gpsData.isImuPreheating = if (it.isIMUPreheating) 1 else 0
            logger.gpsData.isUltrasonicBeingUsed = if (it.isUltrasonicBeingUsed) 1 else 0
            logger.gpsData.ultrasonicHeight = it.ultrasonicHeightInMeters
            logger.gpsData.isVisionSensorBeingUsed =
                if (it.isVisionPositioningSensorBeingUsed) 1 else 0

            logger.gpsData.areMotorsOn = if (it.areMotorsOn()) 1 else 0
            logger.gpsData.flightModeString = it.flightModeString

            // Other subscribers get the raw state object, before the row is written.
            djiManager.getEventBusInstance().post(FlightControllerStateHolder(it))

            // This is the only writeLine call in this class, and it runs after every gpsData field
            // for this update has been set. The row therefore mixes this fresh flight controller
            // state with the latest values other listeners left in the logger.
            logger.writeLine()
        }
    }

    /**
     * Only updates from the NOSE sensor are used, and the sectors map by position: index 0 goes to
     * sector 1 and index 3 to sector 4. With six sectors, indexes 4 and 5 are ignored. With two
     * sectors, sectors 3 and 4 keep their older distances. A null sector array leaves all four
     * sectors unchanged.
     */
    private fun registerVisionCallback() {
        djiManager.aircraft?.flightController?.flightAssistant?.setVisionDetectionStateUpdatedCallback { state ->
            if (state.position == VisionSensorPosition.NOSE) {
                state.detectionSectors?.forEachIndexed { index, it ->
                    when (index) {
                        0 -> logger.obstacleData.obstacleDistanceSector1 =
                            it.obstacleDistanceInMeters
                        1 -> logger.obstacleData.obstacleDistanceSector2 =
                            it.obstacleDistanceInMeters
                        2 -> logger.obstacleData.obstacleDistanceSector3 =
                            it.obstacleDistanceInMeters
                        3 -> logger.obstacleData.obstacleDistanceSector4 =
                            it.obstacleDistanceInMeters
                    }
                }
            }
        }
    }

    /**
     * Reads the remote controller's own GPS fix into smartGoHomeData. The aircraft's position and
     * satellite count come from the flight controller callback instead.
     */
    private fun registerGpsCallback() {
        djiManager.aircraft?.remoteController?.setGPSDataCallback { gpsData ->
            logger.smartGoHomeData.gpsAccuracy = gpsData.locationAccuracy
            logger.smartGoHomeData.longitude = gpsData.location.longitude
            logger.smartGoHomeData.latitude = gpsData.location.latitude
            logger.smartGoHomeData.gpsValid = if (gpsData.isValid) 1 else 0
            logger.smartGoHomeData.speedNorth = gpsData.northSpeed
            logger.smartGoHomeData.speedEast = gpsData.eastSpeed
            logger.smartGoHomeData.satelliteCount = gpsData.satelliteCount
        }
    }

    /**
     * Asks once, asynchronously, whether RTK is enabled, when this method runs. The answer is
     * stored only on success with a non-null result. A failure is only logged, with its
     * description, when the error object is not null. Later changes to the setting are not picked
     * up by this query.
     */
    private fun registerRtkCallbacks() {
        djiManager.aircraft?.flightController?.rtk?.getRtkEnabled(object :
            CommonCallbacks.CompletionCallbackWith<Boolean?> {
            override fun onSuccess(isRtkEnabled: Boolean?) {
                if (isRtkEnabled != null) {
                    val rtkEnabled = if (isRtkEnabled) 1 else 0
                    logger.noFlyZoneData.isRtkEnabled = rtkEnabled
                }
            }

            override fun onFailure(error: DJIError?) {
                if (error != null) {
                    Log.e(tag, "Error when get rtk enabled with ${error.description}")
                }
            }
        })
        // Each RTK state update overwrites the noFlyZoneData RTK fields. Support flags are stored
        // as 1 or 0, and satellite counts are stored as delivered.
        djiManager.aircraft?.flightController?.rtk?.setStateCallback { rtkState ->
            // Log values

            logger.noFlyZoneData.isRtkBeingUsed = if (rtkState.isRTKBeingUsed) 1 else 0
            logger.noFlyZoneData.heading = rtkState.heading
            logger.noFlyZoneData.isHeadingValid = if (rtkState.isHeadingValid) 1 else 0

            logger.noFlyZoneData.mobileStationAltitude = rtkState.mobileStationAltitude
            logger.noFlyZoneData.mobileStationLatitude = rtkState.mobileStationLocation.latitude
            logger.noFlyZoneData.mobileStationLongitude = rtkState.mobileStationLocation.longitude

            // Mobile station receiver 1 logs support and satellite count per constellation, for
            // BeiDou, GLONASS and GPS. Receiver 2 below repeats the same six columns.
            logger.noFlyZoneData.mobileStationReceiver1BeiDouConstellationSupported = if (rtkState.mobileStationReceiver1BeiDouInfo.isConstellationSupported) 1 else 0
            logger.noFlyZoneData.mobileStationReceiver1BeiDouSatelliteCount = rtkState.mobileStationReceiver1BeiDouInfo.satelliteCount
            logger.noFlyZoneData.mobileStationReceiver1GlonassConstellationSupported = if (rtkState.mobileStationReceiver1GLONASSInfo.isConstellationSupported) 1 else 0
            logger.noFlyZoneData.mobileStationReceiver1GlonassSatelliteCount = rtkState.mobileStationReceiver1GLONASSInfo.satelliteCount
            logger.noFlyZoneData.mobileStationReceiver1GpsConstellationSupported = if (rtkState.mobileStationReceiver1GPSInfo.isConstellationSupported) 1 else 0
            logger.noFlyZoneData.mobileStationReceiver1GpsSatelliteCount = rtkState.mobileStationReceiver1GPSInfo.satelliteCount

            logger.noFlyZoneData.mobileStationReceiver2BeiDouConstellationSupported = if (rtkState.mobileStationReceiver2BeiDouInfo.isConstellationSupported) 1 else 0
            logger.noFlyZoneData.mobileStationReceiver2BeiDouSatelliteCount = rtkState.mobileStationReceiver2BeiDouInfo.satelliteCount
            logger.noFlyZoneData.mobileStationReceiver2GlonassConstellationSupported = if (rtkState.mobileStationReceiver2GLONASSInfo.isConstellationSupported) 1 else 0
            logger.noFlyZoneData.mobileStationReceiver2GlonassSatelliteCount = rtkState.mobileStationReceiver2GLONASSInfo.satelliteCount
            logger.noFlyZoneData.mobileStationReceiver2GpsConstellationSupported = if (rtkState.mobileStationReceiver2GPSInfo.isConstellationSupported) 1 else 0
            logger.noFlyZoneData.mobileStationReceiver2GpsSatelliteCount = rtkState.mobileStationReceiver2GPSInfo.satelliteCount

            // The base station position and receiver columns mirror the mobile station ones, with
            // a single receiver.
            logger.noFlyZoneData.baseStationAltitude = rtkState.baseStationAltitude
            logger.noFlyZoneData.baseStationLatitude = rtkState.baseStationLocation.latitude
            logger.noFlyZoneData.baseStationLongitude = rtkState.baseStationLocation.longitude

            logger.noFlyZoneData.baseBeiDouConstellationSupported = if (rtkState.baseStationReceiverBeiDouInfo.isConstellationSupported) 1 else 0
            logger.noFlyZoneData.baseBeiDouSatelliteCount = rtkState.baseStationReceiverBeiDouInfo.satelliteCount
            logger.noFlyZoneData.baseGlonassConstellationSupported = if (rtkState.baseStationReceiverGLONASSInfo.isConstellationSupported) 1 else 0
            logger.noFlyZoneData.baseGlonassSatelliteCount = rtkState.baseStationReceiverGLONASSInfo.satelliteCount
            logger.noFlyZoneData.baseGpsConstellationSupported = if (rtkState.baseStationReceiverGPSInfo.isConstellationSupported) 1 else 0
            logger.noFlyZoneData.baseGpsSatelliteCount = rtkState.baseStationReceiverGPSInfo.satelliteCount
        }
    }

    /**
     * Passes the photo file straight to the logger, which embeds the EXIF metadata.
     */
    fun embedExifMetadata(photoFile: File) {
        logger.embedExifMetadata(photoFile)
    }

    /**
     * Opens the log file before any listener or callback is attached, so the first writeLine from
     * the flight controller callback comes after the file is open. deviceInfo goes to openLogFile
     * along with the file.
     */
    fun startLogging(
        deviceInfo: FlightLogInfo,
        logFile: File
    ) {
        logger.openLogFile(logFile, deviceInfo)
        // KeyManager.getInstance() is checked on every call. When it returns null, that listener
        // is skipped without an error, and logging goes on with the SDK callbacks alone.
        KeyManager.getInstance()?.addListener(imuStateKey, imuListener)
        KeyManager.getInstance()?.addListener(aircraftMappingKey, stickMappingListener)
        KeyManager.getInstance()?.addListener(flightModeSwitchKey, flightModeListener)
        KeyManager.getInstance()?.addListener(leftDialKey, leftDialListener)
        KeyManager.getInstance()?.addListener(rightDialKey, rightDialListener)
        KeyManager.getInstance()?.addListener(batteryStateKey, batteryStateListener)

        KeyManager.getInstance()?.addListener(singlePhotoKey, singlePhotoListener)
        KeyManager.getInstance()?.addListener(rawPhotoKey, rawPhotoListener)
        KeyManager.getInstance()?.addListener(intervalPhotoKey, intervalPhotoListener)
        KeyManager.getInstance()?.addListener(burstPhotoKey, burstPhotoListener)
        KeyManager.getInstance()?.addListener(recordingKey, recordingListener)
        KeyManager.getInstance()?.addListener(storingPhotoKey, storingPhotoListener)
        KeyManager.getInstance()?.addListener(overheatingKey, overheatingListener)
        KeyManager.getInstance()?.addListener(errorKey, errorListener)
        KeyManager.getInstance()?.addListener(recordingTimeKey, recordingTimeListener)

        KeyManager.getInstance()?.addListener(gimbalRotateKey, gimbalRotationListener)
        KeyManager.getInstance()?.addListener(gimbalRollKey, gimbalRollListener)

        // Each register method reaches its component through safe calls, so a missing aircraft or
        // component registers nothing for that source. Without the flight controller callback, no
        // rows are written.
        registerFlightControllerCallback()
        registerVisionCallback()
        registerGpsCallback()
        registerRtkCallbacks()
        registerBatteryCallback()
        // The photo event listener is attached last, after every telemetry source is in place.
        KeyManager.getInstance()?.addListener(singlePhotoEventKey, singlePhotoEventListener)
    }

    /**
     * Closes the log file first, then detaches the sources. removeListener is given only the
     * listener object, with no key, since each listener here was added for exactly one key.
     */
    fun stopLogging() {
        logger.closeLogFile()

        KeyManager.getInstance()?.removeListener(imuListener)
        KeyManager.getInstance()?.removeListener(stickMappingListener)
        KeyManager.getInstance()?.removeListener(flightModeListener)
        KeyManager.getInstance()?.removeListener(leftDialListener)
        KeyManager.getInstance()?.removeListener(rightDialListener)
        KeyManager.getInstance()?.removeListener(batteryStateListener)
        KeyManager.getInstance()?.removeListener(singlePhotoListener)
        KeyManager.getInstance()?.removeListener(rawPhotoListener)
        KeyManager.getInstance()?.removeListener(intervalPhotoListener)
        KeyManager.getInstance()?.removeListener(burstPhotoListener)
        KeyManager.getInstance()?.removeListener(recordingListener)
        KeyManager.getInstance()?.removeListener(storingPhotoListener)
        KeyManager.getInstance()?.removeListener(overheatingListener)
        KeyManager.getInstance()?.removeListener(errorListener)
        KeyManager.getInstance()?.removeListener(recordingTimeListener)

        KeyManager.getInstance()?.removeListener(gimbalRotationListener)
        KeyManager.getInstance()?.removeListener(gimbalRollListener)

        KeyManager.getInstance()?.removeListener(singlePhotoEventListener)

        // The component callbacks are cleared last, and only when djiManager reports an aircraft.
        clearCallbacks()
    }

    /**
     * Passes the upload of pending logs straight to the logger.
     */
    fun uploadPendingLogs() {
        logger.uploadPendingLogs()
    }

    /**
     * Passes the photo upload straight to the logger.
     */
    fun uploadPhotos() {
        logger.uploadPhotos()
    }
}
