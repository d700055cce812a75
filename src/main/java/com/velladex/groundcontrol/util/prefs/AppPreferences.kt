/*
 * Keeps the app's settings, signed-in user, profile and mission sync status in one private
 * SharedPreferences file, as plain values, enum names or Gson JSON. Every getter returns a fixed
 * default when its key is missing. Every setter writes through an editor and apply(), so the new
 * value can be read at once while the disk write happens in the background. saveToken only works
 * after saveUser has stored a user, because it reads that user, changes it and writes it back.
 * clear() wipes every key at once, after which all getters fall back to their defaults.
 */
package com.velladex.groundcontrol.util.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velladex.groundcontrol.api.Profile
import com.velladex.groundcontrol.api.User
import com.velladex.groundcontrol.data.mission.SyncState
import com.velladex.groundcontrol.dji.camera.AppCameraZoomSpeed
import com.velladex.groundcontrol.ui.adapter.FlightPlansAdapter
import com.velladex.groundcontrol.ui.adapter.MissionsAdapter
import com.velladex.groundcontrol.ui.fragment.flightplan.settings.waypoint.PlanMode
import com.velladex.groundcontrol.util.preferences.entity.FlyMode
import com.velladex.groundcontrol.util.preferences.entity.Notation
import dji.common.camera.SettingsDefinitions
import java.util.ArrayList
import java.util.Date

/**
 * Holds no cached values besides the Gson instance: each getter reads from prefs on every call, so
 * changes made through another instance opened on the same file are seen.
 */
class AppPreferences(context: Context) {

    private val prefsName = "GCSharedPreferences"
    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    /**
     * Shared Gson used by the mission state methods; the other JSON helpers build their own Gson
     * per call.
     */
    private val gson = Gson()

    private val userKey = "PREF_USER"
    private val tokenRefreshDateKey = "PREF_DATE_OF_LAST_TOKEN_REFRESH"
    private val tokenExpiresInKey = "PREF_ID_TOKEN_EXPIRES_IN_SECONDS"
    private val notationKey = "PREF_NOTATION"
    private val flyModeKey = "PREF_FLY_MODE"
    private val spotlightKey = "COMPOSITION_SPOTLIGHT"
    private val spotlightProKey = "COMPOSITION_SPOTLIGHT_PRO"
    private val backupTraceKey = "BACKUP_TRACE"
    private val selectedManualFlightModeKey = "SELECTED_MANUAL_FLIGHT_MODE"
    private val metersPerSecondKey = "PREF_METERS_PER_SECOND"
    private val localDataModeKey = "LOCAL_DATA_MODE"
    private val autoUploadLowResolutionPhotosKey = "AUTO_UPLOAD_LOW_RESOLUTION_PHOTOS"
    private val exposureSettingsInHudKey = "DISPLAY_EXPLOSURE_SETTINGS_IN_HUD"
    private val tripodActiveKey = "TRIPOD_IS_ACTIVE"
    private val obstacleDisplayKey = "DISPLAY_OBSTACLE"
    private val histogramAlphaKey = "HISTOGRAM_ALPHA"
    private val histogramRgbKey = "HISTOGRAM_RGB"
    private val histogramLightKey = "HISTOGRAM_LIGHT"
    private val gimbalAttitudeKey = "GIMBAL_ATTITUDE"
    private val profileKey = "PROFILE_OBJ"
    private val streetModeKey = "IS_MAP_STREET_MODE"
    private val myLocationEnabledKey = "IS_MAP_MY_LOCATION_ENABLED"
    private val planModeKey = "PLAN_MODE"
    private val missionStateKey = "MISSION_STATE"
    private val missionsLastSyncKey = "MISSIONS_LAST_SYNC_DATE_IN_MILLIS"
    private val missionsSyncFailKey = "MISSIONS_SYNC_FAIL"
    private val cameraModeKey = "CAMERA_MODE_VALUE"
    private val cameraZoomSpeedKey = "CAMERA_ZOOM_SPEED"
    private val flightPlanSortingKey = "FLIGHT_PLAN_SORTING_OPTION"
    private val missionsSortingKey = "MISSIONS_SORTING_OPTION"
    private val devEnvironmentFlagKey = "DEV_ENVIRONMENT_FLAG"
    private val poleMissionIdKey = "POLE_MISSION_ID"

    /**
     * Serializes the fly mode history as a JSON array of names, for example ["A","B"], which
     * getFlyModeHistory parses back.
     */
    private fun toJsonList(list: List<String>): String {
        return Gson().toJson(list)
    }

    /**
     * A missing key yields the default "", which gives a new empty list. The returned list is a
     * fresh copy, so any change to it persists only after it is written back under flyModeKey.
     */
    private fun getFlyModeHistory(): MutableList<String> {
        val gson = Gson()
        val json = prefs.getString(flyModeKey, "")
        return if (json!!.isEmpty()) {
            mutableListOf()
        } else {
            val type = object : TypeToken<MutableList<String>>() {}.type
            gson.fromJson(json, type)
        }
    }

    /**
     * Defaults to IMPERIAL when nothing is stored. valueOf throws IllegalArgumentException if the
     * stored text matches no Notation constant, so the round trip relies on setNotation storing
     * notation.toString().
     */
    private fun getNotation(): Notation {
        val notation =
            prefs.getString(notationKey, Notation.IMPERIAL.toString())!!
        return Notation.valueOf(notation)
    }

    /**
     * With no user saved, the default "" is passed to Gson, which returns null for empty input.
     * Callers therefore get null rather than an exception.
     */
    fun getUser(): User? {
        val token = prefs.getString(userKey, "")
        val type = object : TypeToken<User>() {}.type
        return Gson().fromJson(token, type)
    }

    /**
     * Removes every key in the file, including the user, profile, mission state and per-user zoom
     * speeds.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

    /**
     * Reads 1 when no id has ever been stored.
     */
    var poleMissionId: Int
        get() = prefs.getInt(poleMissionIdKey, 1)
        set(id) {
            val editor = prefs.edit()
            editor.putInt(poleMissionIdKey, id)
            editor.apply()
        }

    fun setLocalDataMode(active: Boolean) {
        prefs.edit().putBoolean(localDataModeKey, active).apply()
    }

    val isLocalDataMode: Boolean
        get() = prefs.getBoolean(localDataModeKey, false)

    /**
     * Epoch milliseconds written by saveUser, or 0 if no user was ever saved.
     */
    fun getTokenRefreshDate(): Long {
        return prefs.getLong(tokenRefreshDateKey, 0)
    }

    fun setTokenExpiresIn(seconds: Long) {
        val editor = prefs.edit()
        editor.putLong(tokenExpiresInKey, seconds)
        editor.apply()
    }

    /**
     * Returns 3500 when no expiry has been stored yet.
     */
    fun getTokenExpiresIn(): Long {
        return prefs.getLong(tokenExpiresInKey, 3500)
    }

    fun setMetersPerSecond(enabled: Boolean) {
        prefs.edit().putBoolean(metersPerSecondKey, enabled).apply()
    }

    val isMetersPerSecond: Boolean
        get() = prefs.getBoolean(metersPerSecondKey, false)

    var isSpotlightEnabled: Boolean
        get() = prefs.getBoolean(spotlightKey, false)
        set(enabled) {
            val editor = prefs.edit()
            editor.putBoolean(spotlightKey, enabled)
            editor.apply()
        }

    fun setDevEnvironmentFlag(enabled: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(devEnvironmentFlagKey, enabled)
        editor.apply()
    }

    fun isDevEnvironmentFlag() = prefs.getBoolean(devEnvironmentFlagKey, false)

    var isSpotlightProEnabled: Boolean
        get() = prefs.getBoolean(spotlightProKey, false)
        set(enabled) {
            val editor = prefs.edit()
            editor.putBoolean(spotlightProKey, enabled)
            editor.apply()
        }

    var isBackupTrace: Boolean
        get() = prefs.getBoolean(backupTraceKey, false)
        set(enabled) {
            val editor = prefs.edit()
            editor.putBoolean(backupTraceKey, enabled)
            editor.apply()
        }

    /**
     * Stores the enum's toString() and reads it back through valueOf. Assigning null passes null
     * to putString, which Android treats like remove, so the getter returns null again.
     */
    var selectedManualFlightMode: FlyMode?
        get() {
            val flightMode = prefs.getString(selectedManualFlightModeKey, null)
            return if (flightMode != null) FlyMode.valueOf(flightMode) else null
        }
        set(flyMode) {
            val editor = prefs.edit()
            editor.putString(selectedManualFlightModeKey, flyMode?.toString())
            editor.apply()
        }

    fun clearSelectedManualFlightMode() {
        val editor = prefs.edit()
        editor.remove(selectedManualFlightModeKey)
        editor.apply()
    }

    fun isAutoUploadLowResolutionPhotos(): Boolean {
        return prefs.getBoolean(autoUploadLowResolutionPhotosKey, false)
    }

    fun setAutoUploadLowResolutionPhotos(enabled: Boolean) {
        prefs.edit().putBoolean(autoUploadLowResolutionPhotosKey, enabled).apply()
    }

    fun isExposureSettingsInHud(): Boolean {
        return prefs.getBoolean(exposureSettingsInHudKey, false)
    }

    fun setExposureSettingsInHud(display: Boolean) {
        prefs.edit().putBoolean(exposureSettingsInHudKey, display).apply()
    }

    var isTripodActive: Boolean
        get() = prefs.getBoolean(tripodActiveKey, false)
        set(active) {
            val editor = prefs.edit()
            editor.putBoolean(tripodActiveKey, active)
            editor.apply()
        }

    fun isObstacleDisplayed(): Boolean {
        return prefs.getBoolean(obstacleDisplayKey, false)
    }

    fun setObstacleDisplayed(display: Boolean) {
        prefs.edit().putBoolean(obstacleDisplayKey, display).apply()
    }

    /**
     * Defaults to PROXIMITY when nothing is stored. A stored string that matches none of the three
     * names falls to LAST_EDITED, not PROXIMITY.
     */
    var flightPlansSortingOption: FlightPlansAdapter.FlightPlansSortingType
        get() {
            val flightPlansSortingOption = prefs.getString(
                flightPlanSortingKey,
                FlightPlansAdapter.FlightPlansSortingType.PROXIMITY.name
            )

            return when (flightPlansSortingOption) {
                null -> FlightPlansAdapter.FlightPlansSortingType.PROXIMITY
                FlightPlansAdapter.FlightPlansSortingType.PROXIMITY.name -> FlightPlansAdapter.FlightPlansSortingType.PROXIMITY
                FlightPlansAdapter.FlightPlansSortingType.NAME.name -> FlightPlansAdapter.FlightPlansSortingType.NAME
                FlightPlansAdapter.FlightPlansSortingType.LAST_EDITED.name -> FlightPlansAdapter.FlightPlansSortingType.LAST_EDITED
                else -> FlightPlansAdapter.FlightPlansSortingType.LAST_EDITED
            }
        }
        set(sortingOption) {
            val editor = prefs.edit()
            editor.putString(flightPlanSortingKey, sortingOption.name)
            editor.apply()
        }

    fun isGimbalAttitudeEnabled() = prefs.getBoolean(gimbalAttitudeKey, false)

    fun setGimbalAttitudeEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(gimbalAttitudeKey, enabled).apply()
    }

    /**
     * The three histogram switches default to true, while the other boolean settings here default
     * to false, except isMyLocationEnabled.
     */
    fun isHistogramAlphaEnabled() = prefs.getBoolean(histogramAlphaKey, true)

    fun setHistogramAlphaEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(histogramAlphaKey, enabled).apply()
    }

    fun isHistogramLightEnabled() = prefs.getBoolean(histogramLightKey, true)

    fun setHistogramLightEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(histogramLightKey, enabled).apply()
    }

    fun isHistogramRgbEnabled() = prefs.getBoolean(histogramRgbKey, true)

    fun setHistogramRgbEnabled(enabled: Boolean) {
        prefs.edit().putBoolean(histogramRgbKey, enabled).apply()
    }

    /**
     * The JSON and the current time go into one editor, so both are applied together. The refresh
     * date is reset on every call, including the one made from saveToken.
     */
    fun saveUser(user: User) {
        val editor = prefs.edit()
        val json = Gson().toJson(user)
        editor.putString(userKey, json)
        editor.putLong(tokenRefreshDateKey, Date(System.currentTimeMillis()).time)
        editor.apply()
    }

    fun getAccessToken(): String? {
        val user = getUser()
        return user?.plan
    }

    /**
     * Does nothing when no user is stored, and in that case expiresIn is not saved either.
     * Otherwise the expiry is applied first, then the user with the new idToken, together with a
     * fresh refresh date.
     */
    fun saveToken(token: String, expiresIn: Long) {
        val user = getUser()
        user?.let {
            it.tokens.idToken = token
            setTokenExpiresIn(expiresIn)
            saveUser(user)
        }
    }

    // Keeps only the two most recently added fly modes
    fun addFlyMode(flyMode: FlyMode) {
        val editor = prefs.edit()
        val list = getFlyModeHistory()
        if (list.size < 2) {
            list.add(flyMode.name)
            val json = toJsonList(list)
            editor.putString(flyModeKey, json)
            editor.apply()
        } else {
            // Once two entries exist, the new name is appended and the oldest is dropped. For
            // example, [A, B] plus C gives [A, B, C] and then [B, C]. Names are not checked for
            // duplicates, so adding A to [A] gives [A, A].
            list.add(flyMode.name)
            list.removeAt(0)
            val json = toJsonList(list)
            editor.putString(flyModeKey, json)
            editor.apply()
        }
    }

    /**
     * MutableList.remove drops only the first matching name. An empty history is left untouched,
     * with no write at all.
     */
    fun removeFlyMode(flyMode: FlyMode) {
        val editor = prefs.edit()
        val flyModeName = flyMode.name
        val list = getFlyModeHistory()
        if (list.isNotEmpty()) {
            list.remove(flyModeName)
            val json = toJsonList(list)
            editor.putString(flyModeKey, json)
            editor.apply()
        }
    }

    /**
     * Converts stored names back to FlyMode, oldest first. valueOf throws if a stored name no
     * longer matches a constant.
     */
    val flyModes: List<FlyMode>
        get() {
            val flyModesList = getFlyModeHistory()
            val arr = ArrayList<FlyMode>()
            for (fmName in flyModesList) {
                val fm = FlyMode.valueOf(fmName)
                arr.add(fm)
            }
            return arr
        }

    val isImperialNotation: Boolean
        get() = getNotation() == Notation.IMPERIAL

    fun setNotation(notation: Notation) {
        val editor = prefs.edit()
        editor.putString(notationKey, notation.toString())
        editor.apply()
    }

    fun setPlanMode(planMode: PlanMode) {
        prefs.edit().putString(planModeKey, planMode.planModeName).apply()
    }

    /**
     * Matches on planModeName, not the enum name, because setPlanMode stores planModeName. A
     * missing or unknown value gives WAYPOINTS.
     */
    fun getPlanMode(): PlanMode {
        val planMode = prefs.getString(planModeKey, PlanMode.WAYPOINTS.planModeName)
        return when (planMode) {
            PlanMode.WAYPOINTS.planModeName -> PlanMode.WAYPOINTS
            PlanMode.POI.planModeName -> PlanMode.POI
            PlanMode.RECORD.planModeName -> PlanMode.RECORD
            else -> PlanMode.WAYPOINTS
        }
    }

    fun setStreetMode(streetMode: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(streetModeKey, streetMode).apply()
        editor.apply()
    }

    val isStreetMode: Boolean
        get() = prefs.getBoolean(streetModeKey, false)

    /**
     * Defaults to true, so a fresh install starts with the location layer on.
     */
    var isMyLocationEnabled: Boolean
        get() = prefs.getBoolean(myLocationEnabledKey, true)
        set(enabled) {
            val editor = prefs.edit()
            editor.putBoolean(myLocationEnabledKey, enabled)
            editor.apply()
        }

    /**
     * Stores the text as given, without parsing. It is only parsed when the profile getter runs.
     */
    fun setProfileJson(profileJson: String) {
        val editor = prefs.edit()
        editor.putString(profileKey, profileJson)
        editor.apply()
    }

    /**
     * Before the first profile sync nothing is stored, and a default Profile (every mode off, no
     * limits) stands in.
     */
    val profile: Profile
        get() {
            val json = prefs.getString(profileKey, "")
            val type = object : TypeToken<Profile>() {}.type
            return Gson().fromJson(json, type) ?: Profile()
        }

    /**
     * A null state is stored as "", which getMissionState later turns back into null.
     */
    fun setMissionState(missionState: SyncState?) {
        val editor = prefs.edit()
        val json = if (missionState != null) gson.toJson(missionState) else ""
        editor.putString(missionStateKey, json)
        editor.apply()
    }

    val missionId: String
        // Empty when no mission state is stored.
        get() = getMissionState()?.cursor ?: ""

    /**
     * The default "" is non-null, so let always runs. Gson returns null for empty input, which
     * makes an unset or cleared state come back as null.
     */
    fun getMissionState(): SyncState? {
        val json = prefs.getString(missionStateKey, "")
        return json?.let { gson.fromJson(it, SyncState::class.java) }
    }


    /**
     * The key is the base key followed directly by the uid, for example uid "u1" gives
     * "CAMERA_ZOOM_SPEEDu1". This keeps a separate speed for each user.
     */
    fun setCameraZoomSpeed(userUid: String, zoomSpeed: String) {
        prefs.edit().putString(cameraZoomSpeedKey + userUid, zoomSpeed).apply()
    }

    /**
     * Falls back to NORMAL's speedName both when the key is missing and when getString yields
     * null.
     */
    fun getCameraZoomSpeed(userUid: String): String {
        val speed = prefs.getString(cameraZoomSpeedKey + userUid, AppCameraZoomSpeed.NORMAL.speedName)
        return speed ?: AppCameraZoomSpeed.NORMAL.speedName
    }

    /**
     * Stores the integer value() of the SDK camera mode, defaulting to the SHOOT_PHOTO value.
     * Callers convert it back to the SDK enum themselves.
     */
    var cameraMode: Int
        get() = prefs.getInt(cameraModeKey, SettingsDefinitions.CameraMode.SHOOT_PHOTO.value())
        set(cameraMode) {
            val editor = prefs.edit()
            editor.putInt(cameraModeKey, cameraMode)
            editor.apply()
        }

    /**
     * Writes the sync time and the failure flag in one editor, so the two are applied together.
     */
    fun saveMissionsSync(timeInMillis: Long, syncFail: Boolean) {
        val editor = prefs.edit()
        editor.putLong(missionsLastSyncKey, timeInMillis)
        editor.putBoolean(missionsSyncFailKey, syncFail)
        editor.apply()
    }

    /**
     * Returns 0 when no mission sync has been recorded.
     */
    fun getMissionsLastSyncMillis(): Long {
        return prefs.getLong(missionsLastSyncKey, 0)
    }

    /**
     * A missing or unrecognized stored name maps to ALL_MISSIONS.
     */
    var missionsSortingOption: MissionsAdapter.MissionsSortingType
        get() {
            val missionsSortingOption = prefs.getString(
                missionsSortingKey,
                MissionsAdapter.MissionsSortingType.ALL_MISSIONS.name
            )

            return when (missionsSortingOption) {
                MissionsAdapter.MissionsSortingType.ALL_MISSIONS.name -> MissionsAdapter.MissionsSortingType.ALL_MISSIONS
                MissionsAdapter.MissionsSortingType.MY_MISSIONS.name -> MissionsAdapter.MissionsSortingType.MY_MISSIONS
                else -> MissionsAdapter.MissionsSortingType.ALL_MISSIONS
            }
        }
        set(sortingOption) {
            val editor = prefs.edit()
            editor.putString(missionsSortingKey, sortingOption.name)
            editor.apply()
        }

    /**
     * Changes only the failure flag and leaves the last sync time as it was.
     */
    fun setMissionsSyncFailed(missionsLoadFailed: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(missionsSyncFailKey, missionsLoadFailed)
        editor.apply()
    }

    /**
     * Reads false until a sync result has been saved.
     */
    fun isMissionsSyncFailed(): Boolean {
        return prefs.getBoolean(missionsSyncFailKey, false)
    }
}
