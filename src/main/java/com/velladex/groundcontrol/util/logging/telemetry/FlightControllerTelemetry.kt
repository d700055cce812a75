/*
 * Keeps the latest flight-controller readings in mutable fields and turns them into a
 * string-to-string snapshot when getMap is called. Numeric fields stay as numbers until getMap
 * calls toString on them. Enum-based values are stored as ready-made text. Callers are expected to
 * fill that text with the describe helpers, which turn SDK enums into fixed labels and use a
 * fallback label for any value not listed. getMap does not check whether a field was ever set, so
 * it simply reports whatever was last written to each field.
 */
package com.velladex.groundcontrol.util.logging.telemetry

import dji.common.flightcontroller.BatteryThresholdBehavior
import dji.common.flightcontroller.FlightMode
import dji.common.flightcontroller.GPSSignalLevel
import dji.common.flightcontroller.GoHomeExecutionState

class FlightControllerTelemetry: TelemetrySource {

    /**
     * Every numeric field starts at zero, so a snapshot taken before any update still has the key.
     * Its value is "0" for Int fields and "0.0" for Double and Float fields, not an absent entry.
     */
    var satelliteCount = 0
    var homeLatitude = 0.0
    var homeLongitude = 0.0
    var aircraftLatitude = 0.0
    var aircraftLongitude = 0.0
    var velocityX = 0f
    var velocityY = 0f
    var velocityZ = 0f
    var altitude = 0f
    var pitch = 0.0
    var roll = 0.0
    var yaw = 0.0
    /**
     * Flag-like states such as this are Ints rather than Booleans, so the map carries their
     * integer text (for example "0") instead of "true"/"false".
     */
    var isFlying = 0
    var noFlyStatus = 0
    /**
     * The no-fly-zone centre is held as Int, unlike the Double aircraft and home coordinates, so
     * its map value never has a fractional part.
     */
    var noFlyZoneLatitude = 0
    var noFlyZoneLongitude = 0
    var noFlyZoneRadius = 0
    var batteryPercentageToGoHome = 0
    var remainingFlightTime = 0
    var timeNeededToGoHome = 0
    var timeNeededToLandFromCurrentHeight = 0
    var batteryPercentageNeededToLandFromCurrentHeight = 0
    var maxRadiusAircraftCanFlyAndGoHome = 0f
    var isFailsafe = 0
    var isImuPreheating = 0
    var isUltrasonicBeingUsed = 0
    var ultrasonicHeight = 0f
    var isVisionSensorBeingUsed = 0
    var areMotorsOn = 0

    /**
     * A new map is built on every call, so the returned snapshot holds String values that later
     * field writes do not change.
     */
    override fun getMap(): Map<String, String> {
        // mutableMapOf keeps insertion order, so keys come out in the order assigned below.
        // Writing an existing key again replaces its value but keeps its first position.
        val telemetryMap = mutableMapOf<String, String>()
        telemetryMap["FC.SatelliteCount"] = satelliteCount.toString()
        telemetryMap["FC.HomeLocation.latitude"] = homeLatitude.toString()
        telemetryMap["FC.HomeLocation.longitude"] = homeLongitude.toString()
        telemetryMap["FC.AircraftLocation.latitude"] = aircraftLatitude.toString()
        telemetryMap["FC.AircraftLocation.longitude"] = aircraftLongitude.toString()
        telemetryMap["FC.VelocityX"] = velocityX.toString()
        telemetryMap["FC.VelocityY"] = velocityY.toString()
        telemetryMap["FC.VelocityZ"] = velocityZ.toString()
        telemetryMap["FC.Altitude"] = altitude.toString()
        // String-backed fields are inserted without conversion. Their default is the four-letter
        // text "null", not a Kotlin null, so every value in the map is non-null.
        telemetryMap["FC.RecommendedBatteryAction"] = recommendedBatteryAction
        telemetryMap["FC.Attitude.pitch"] = pitch.toString()
        telemetryMap["FC.Attitude.roll"] = roll.toString()
        telemetryMap["FC.Attitude.yaw"] = yaw.toString()
        telemetryMap["FC.isFlying"] = isFlying.toString()
        telemetryMap["FC.FlightMode"] = flightMode
        telemetryMap["FC.NoFlyStatus"] = noFlyStatus.toString()
        telemetryMap["FC.NoFlyZoneCenter.latitude"] = noFlyZoneLatitude.toString()
        telemetryMap["FC.NoFlyZoneCenter.longitude"] = noFlyZoneLongitude.toString()
        telemetryMap["FC.NoFlyZoneRadius"] = noFlyZoneRadius.toString()
        telemetryMap["FC.SmartGoHome.batteryPercentagedNeededToGoHome"] = batteryPercentageToGoHome.toString()
        telemetryMap["FC.SmartGoHome.batteryPercentagedNeededToGoHome"] = batteryPercentageToGoHome.toString()
        telemetryMap["FC.SmartGoHome.remainingFlightTime"] = remainingFlightTime.toString()
        telemetryMap["FC.SmartGoHome.timeNeededToGoHome"] = timeNeededToGoHome.toString()
        telemetryMap["FC.SmartGoHome.timeNeededToGoHome"] = timeNeededToGoHome.toString()
        telemetryMap["FC.SmartGoHome.timeNeededToLandFromCurrentHeight"] = timeNeededToLandFromCurrentHeight.toString()
        telemetryMap["FC.SmartGoHome.batteryPercentageNeededToLandFromCurrentHeight"] = batteryPercentageNeededToLandFromCurrentHeight.toString()
        telemetryMap["FC.SmartGoHome.maxRadiusAircraftCanFlyAndGoHome"] = maxRadiusAircraftCanFlyAndGoHome.toString()
        // No helper in this class produces this value; whatever text a caller assigned is passed
        // through unchanged.
        telemetryMap["FC.SmartGoHome.AircraftShouldGoHome"] = aircraftShouldGoHome
        telemetryMap["FC.GoHomeExecutionStatus"] = goHomeExecutionStatus
        telemetryMap["FC.gpsSignalStatus"] = gpsSignalStatus
        telemetryMap["FC.isFailsafe"] = isFailsafe.toString()
        telemetryMap["FC.isIMUPreheating"] = isImuPreheating.toString()
        telemetryMap["FC.isUltrasonicBeingUsed"] = isUltrasonicBeingUsed.toString()
        telemetryMap["FC.ultrasonicHeight"] = ultrasonicHeight.toString()
        telemetryMap["FC.isVisionSensorBeingUsed"] = isVisionSensorBeingUsed.toString()
        telemetryMap["FC.areMotorsOn"] = areMotorsOn.toString()
        telemetryMap["FC.flightModeString"] = flightModeString

        return telemetryMap
    }

    /**
     * Meant to hold a label from describeBatteryThresholdBehavior and exported as
     * FC.RecommendedBatteryAction.
     */
    var recommendedBatteryAction: String = "null"

    /**
     * Maps the three listed behaviours to readable labels, for example LAND_IMMEDIATELY gives
     * "Land Immediately". Any other constant gives "Unknown".
     */
    fun describeBatteryThresholdBehavior(batteryThresholdBehavior: BatteryThresholdBehavior): String {
        return when (batteryThresholdBehavior) {
            BatteryThresholdBehavior.GO_HOME -> {
                "Go Home"
            }
            BatteryThresholdBehavior.FLY_NORMALLY -> {
                "Normal Flying"
            }
            BatteryThresholdBehavior.LAND_IMMEDIATELY -> {
                "Land Immediately"
            }
            else -> {
                "Unknown"
            }
        }
    }

    /**
     * Holds the label from describeFlightMode and is exported under FC.FlightMode. It is separate
     * from flightModeString, which has its own key.
     */
    var flightMode: String = "null"
    /**
     * Labels are mostly the constant name in lowerCamel form, so GPS_COURSE_LOCK gives
     * "gpsCourseLock". TRACK_SPOTLIGHT is an exception and gives "activeTrackSpotlight".
     * FlightMode.UNKNOWN yields lowercase "unknown", while an unlisted constant falls to the
     * capitalised "Unknown", so the two cases stay distinguishable in logs.
     */
    fun describeFlightMode(flightMode: FlightMode): String {
        return when (flightMode) {
            FlightMode.MANUAL -> {
                "manual"
            }
            FlightMode.ATTI -> {
                "atti"
            }
            FlightMode.ATTI_COURSE_LOCK -> {
                "attiCourseLock"
            }
            FlightMode.GPS_ATTI -> {
                "gpsAtti"
            }
            FlightMode.GPS_COURSE_LOCK -> {
                "gpsCourseLock"
            }
            FlightMode.GPS_HOME_LOCK -> {
                "gpsHomeLock"
            }
            FlightMode.GPS_HOT_POINT -> {
                "gpsHotPoint"
            }
            FlightMode.ASSISTED_TAKEOFF -> {
                "assistedTakeoff"
            }
            FlightMode.AUTO_TAKEOFF -> {
                "autoTakeoff"
            }
            FlightMode.AUTO_LANDING -> {
                "autoLanding"
            }
            FlightMode.GPS_WAYPOINT -> {
                "gpsWaypoint"
            }
            FlightMode.GO_HOME -> {
                "goHome"
            }
            FlightMode.JOYSTICK -> {
                "joystick"
            }
            FlightMode.GPS_ATTI_WRISTBAND -> {
                "gpsAttiWristband"
            }
            FlightMode.DRAW -> {
                "draw"
            }
            FlightMode.GPS_FOLLOW_ME -> {
                "gpsFollowMe"
            }
            FlightMode.ACTIVE_TRACK -> {
                "activeTrack"
            }
            FlightMode.TAP_FLY -> {
                "tapFly"
            }
            FlightMode.GPS_SPORT -> {
                "gpsSport"
            }
            FlightMode.GPS_NOVICE -> {
                "gpsNovice"
            }
            FlightMode.CONFIRM_LANDING -> {
                "confirmLanding"
            }
            FlightMode.TERRAIN_FOLLOW -> {
                "terrainFollow"
            }
            FlightMode.TRIPOD -> {
                "tripod"
            }
            FlightMode.TRACK_SPOTLIGHT -> {
                "activeTrackSpotlight"
            }
            FlightMode.MOTORS_JUST_STARTED -> {
                "motorsJustStarted"
            }
            FlightMode.UNKNOWN -> {
                "unknown"
            }
            FlightMode.ATTI_HOVER -> {
                "attiHover"
            }
            FlightMode.HOVER -> {
                "hover"
            }
            FlightMode.GPS_BLAKE -> {
                "gpsBlake"
            }
            FlightMode.ATTI_LANDING -> {
                "attiLanding"
            }
            FlightMode.CLICK_GO -> {
                "clickGo"
            }
            FlightMode.CINEMATIC -> {
                "cinematic"
            }
            FlightMode.ATTI_LIMITED -> {
                "attiLimited"
            }
            FlightMode.PANO -> {
                "pano"
            }
            FlightMode.FARMING -> {
                "farming"
            }
            FlightMode.FPV -> {
                "fpv"
            }
            FlightMode.PALM_CONTROL -> {
                "palmControl"
            }
            FlightMode.QUICK_SHOT -> {
                "quickShot"
            }
            FlightMode.DETOUR -> {
                "detour"
            }
            FlightMode.TIME_LAPSE -> {
                "timeLapse"
            }
            FlightMode.POI2 -> {
                "poi2"
            }
            FlightMode.OMNI_MOVING -> {
                "omniMoving"
            }
            FlightMode.ADSB_AVOIDING -> {
                "adsbAvoiding"
            }
            FlightMode.SMART_TRACK -> {
                "smartTrack"
            }
            FlightMode.MOTOR_STOP_LANDING -> {
                "motorStopLanding"
            }
            else -> {
                "Unknown"
            }
        }
    }

    /**
     * Plain text supplied by callers and exported as FC.SmartGoHome.AircraftShouldGoHome. It
     * defaults to "null".
     */
    var aircraftShouldGoHome: String = "null"

    /**
     * Holds the label from describeGoHomeExecutionState and is exported as
     * FC.GoHomeExecutionStatus.
     */
    var goHomeExecutionStatus: String = "null"
    /**
     * Labels are the constant name in UpperCamel form, unlike the lowerCamel flight-mode labels.
     * For example, AUTO_FLY_TO_HOME_POINT gives "AutoFlyToHomePoint". Unlisted states give
     * "Unknown".
     */
    fun describeGoHomeExecutionState(status: GoHomeExecutionState): String {
        return when (status) {
            GoHomeExecutionState.NOT_EXECUTING -> {
                "NotExecuting"
            }
            GoHomeExecutionState.TURN_DIRECTION_TO_HOME_POINT -> {
                "TurnDirectionToHomePoint"
            }
            GoHomeExecutionState.GO_UP_TO_HEIGHT -> {
                "GoUpToHeight"
            }
            GoHomeExecutionState.AUTO_FLY_TO_HOME_POINT -> {
                "AutoFlyToHomePoint"
            }
            GoHomeExecutionState.GO_DOWN_TO_GROUND -> {
                "GoDownToGround"
            }
            GoHomeExecutionState.BRAKING -> {
                "Braking"
            }
            GoHomeExecutionState.BYPASSING -> {
                "Bypassing"
            }
            GoHomeExecutionState.COMPLETED -> {
                "Completed"
            }
            else -> {
                "Unknown"
            }
        }
    }

    /**
     * Holds the label from describeGpsSignalLevel and is exported as FC.gpsSignalStatus.
     */
    var gpsSignalStatus: String = "null"
    /**
     * LEVEL_0 to LEVEL_10 map to "Level0" to "Level10", so LEVEL_7 gives "Level7". Any constant
     * not listed gives "None" rather than "Unknown".
     */
    fun describeGpsSignalLevel(status: GPSSignalLevel): String {
        return when (status) {
            GPSSignalLevel.LEVEL_0 -> "Level0"
            GPSSignalLevel.LEVEL_1 -> "Level1"
            GPSSignalLevel.LEVEL_2 -> "Level2"
            GPSSignalLevel.LEVEL_3 -> "Level3"
            GPSSignalLevel.LEVEL_4 -> "Level4"
            GPSSignalLevel.LEVEL_5 -> "Level5"
            GPSSignalLevel.LEVEL_6 -> "Level6"
            GPSSignalLevel.LEVEL_7 -> "Level7"
            GPSSignalLevel.LEVEL_8 -> "Level8"
            GPSSignalLevel.LEVEL_9 -> "Level9"
            GPSSignalLevel.LEVEL_10 -> "Level10"
            else -> {
                "None"
            }
        }
    }

    /**
     * Exported as FC.flightModeString alongside FC.FlightMode. No method here fills it, so it
     * keeps "null" unless a caller assigns it.
     */
    var flightModeString: String = "null"
}
