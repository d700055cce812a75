package com.velladex.groundcontrol.data.flyzone

import android.content.Context
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.error.DJIError
import dji.common.flightcontroller.LocationCoordinate3D
import dji.common.flightcontroller.flyzone.CustomUnlockZone
import dji.common.flightcontroller.flyzone.FlyZoneCategory
import dji.common.flightcontroller.flyzone.FlyZoneInformation
import dji.common.flightcontroller.flyzone.FlyZoneState
import dji.common.util.CommonCallbacks
import dji.sdk.flightcontroller.FlyZoneManager
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DjiFlyZoneManager {

    private val tag = DjiFlyZoneManager::class.java.simpleName

    private val flyZoneManager: FlyZoneManager
    private var compositeDisposable = CompositeDisposable()
    private var maxRetries = 5 // maximum number of retries on FlyZoneManager functions
    private var syncAttempts = 0
    private var reloadAttempts = 0

    /** List of unlocked fly zones for the aircraft. */
    private var unlockedZones: List<FlyZoneInformation> = listOf()
    /** List of custom unlock zones from the aircraft. */
    private var customUnlockZones: List<CustomUnlockZone> = listOf()
    /** Currently enabled custom unlock zone. */
    private var customUnlockZone: CustomUnlockZone? = null

    private var flyZoneListener: FlyZoneListener? = null
    private var aircraftListener: AircraftFlyZoneListener? = null
    private var warningCallback: WarningCallback? = null

    // Text for proximity extra info
    private lateinit var proximityWithZoneText: String
    private lateinit var nearbyText: String
    private lateinit var distanceKmFormat: String
    private lateinit var distanceMiFormat: String

    // Text for fly zone warning
    private lateinit var heightLimitText: String
    private lateinit var restrictedZoneText: String
    private lateinit var nearRestrictedZoneText: String

    @Inject lateinit var context: Context
    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var prefs: AppPreferences

    init {
        GroundControlApplication.graph.inject(this)

        // The injected context is used here, so the graph injection above must run first; reading
        // the lateinit field earlier throws.
        flyZoneManager = FlyZoneManager(context)

        // Retrieve proximity texts
        proximityWithZoneText = context.getString(R.string.proximity_with_zone)
        nearbyText = context.getString(R.string.proximity_nearby)
        distanceKmFormat = context.getString(R.string.proximity_distance_km)
        distanceMiFormat = context.getString(R.string.proximity_distance_mi)

        // Get warning texts
        heightLimitText = context.getString(R.string.warning_with_height_limitation)
        restrictedZoneText = context.getString(R.string.restricted_zone)
        nearRestrictedZoneText = context.getString(R.string.near_restricted_zone)
    }

    /**
     * Get aircraft enabled custom zones.
     */
    private fun fetchEnabledCustomUnlockZone() {
        flyZoneManager.getEnabledCustomUnlockZone(object: CommonCallbacks.CompletionCallbackWith<CustomUnlockZone> {
            override fun onSuccess(customUnlockZone: CustomUnlockZone?) {
                this@DjiFlyZoneManager.customUnlockZone = customUnlockZone
                notifyAircraftListener()
            }

            override fun onFailure(djiError: DJIError?) {
                // A null error gives no listener update at all.
                if (djiError != null) {
                    Log.e(tag, "Get aircraft enabled custom zones with error: ${djiError.description}")
                    notifyAircraftListener()
                    aircraftListener?.onError(djiError.description)
                }
            }
        })
    }

    /**
     * Builds a new custom unlock zone list from the aircraft custom zones list
     * and the enabled custom unlock zone.
     */
    private fun buildCustomZoneList() : List<FlyZone> {
        val zoneList = ArrayList<FlyZone>()

        // The enabled zone is listed without proximity text; the others get it only while the
        // aircraft location is known.
        customUnlockZones.forEach { customZone ->
            if (customUnlockZone != null && customUnlockZone!!.id == customZone.id) {
                zoneList.add(
                    FlyZoneMapper.fromCustomZone(
                        customZone = customZone,
                        enabled = true
                    )
                )
            } else {
                var flyZone = FlyZoneMapper.fromCustomZone(
                    customZone = customZone,
                    enabled = false
                )
                val location = djiManager.getAircraftLocation()
                if (location != null) {
                    flyZone = setProximityText(
                        flyZone = flyZone,
                        currentPosition = LatLng(location.latitude, location.longitude)
                    )
                }
                zoneList.add(flyZone)
            }
        }
        return zoneList
    }

    /**
     * Notifies the aircraft listener of fly zones updates.
     */
    private fun notifyAircraftListener() {
        // Unlocked zones come first, then custom zones. Both lists are read as they stand, so the
        // fetch chain must have filled them before this runs.
        val flyZones = ArrayList<FlyZone>()
        flyZones.addAll(FlyZoneMapper.fromZoneInformationList(
            zones = unlockedZones,
            enabled = true
        ))
        flyZones.addAll(buildCustomZoneList())
        aircraftListener?.onAircraftZonesUpdated(flyZones)
    }

    /**
     * Updates fly zones with new proximity text.
     * @param flyZones list of fly zones.
     * @return new list of fly zones.
     */
    private fun updateDistances(flyZones: List<FlyZone>): List<FlyZone> {
        var zones = flyZones

        val location = djiManager.getAircraftLocation()
        if (location != null) {
            zones = zones.map {
                setProximityText(
                    flyZone = it,
                    currentPosition = LatLng(location.latitude, location.longitude)
                )
            }
        }
        return zones
    }

    /**
     * Set proximity text on the given fly zone.
     * @param flyZone fly zone object to modify.
     * @param currentPosition current position as LatLng object.
     * @return the same fly zone object with proximity text.
     */
    private fun setProximityText(
        flyZone: FlyZone,
        currentPosition: LatLng
    ): FlyZone {
        // The result is in meters, the same unit as the 1000 m margin below.
        val distance = SphericalUtil.computeDistanceBetween(
            currentPosition,
            flyZone.location
        )

        // Measured from the zone centre. Inside the radius shows the in-zone text, within 1000 m
        // of the edge shows the nearby text, otherwise the gap to the edge is shown. For example,
        // with a 500 m radius and 3500 m to the centre, 3000 m is passed to UnitConverter. The
        // passed object is changed in place and also returned.
        flyZone.extraInfo = if (distance < flyZone.radius) {
            proximityWithZoneText
        } else if (distance < flyZone.radius + 1000) { // less than 1 km
            nearbyText
        } else if (prefs.isImperialNotation) {
            val miles = UnitConverter.metersToMiles((distance - flyZone.radius).toFloat())
            String.format(distanceMiFormat, miles)
        } else {
            val km = UnitConverter.metersToKilometers((distance - flyZone.radius).toFloat())
            String.format(distanceKmFormat, km)
        }
        return flyZone
    }

    /**
     * Registers a callback to be notified when the aircraft flight zone state changes.
     */
    private fun registerFlyZoneStateCallback() {
        // Registered each time a warning callback is set. The current warningCallback is read when
        // each state arrives, so a later set takes effect at once.
        flyZoneManager.setFlyZoneStateCallback { flyZoneState ->
            when (flyZoneState) {
                // An empty string means no warning text; plain warning zones and unlisted states
                // also clear it.
                FlyZoneState.CLEAR -> warningCallback?.onWarningText("")
                FlyZoneState.IN_WARNING_ZONE_WITH_HEIGHT_LIMITATION -> warningCallback?.onWarningText(
                    heightLimitText
                )
                FlyZoneState.IN_WARNING_ZONE -> warningCallback?.onWarningText("")
                FlyZoneState.IN_RESTRICTED_ZONE -> warningCallback?.onWarningText(
                    restrictedZoneText
                )
                FlyZoneState.NEAR_RESTRICTED_ZONE -> warningCallback?.onWarningText(
                    nearRestrictedZoneText
                )
                else -> warningCallback?.onWarningText("")
            }
        }
    }

    /**
     * Sorts the list by proximity to the aircraft location; empty if the location is unknown.
     */
    private fun sortByDistance(zones: List<FlyZoneInformation>): List<FlyZoneInformation> {
        val location = djiManager.getAircraftLocation()
        if (location != null) {
            return zones.sortedWith(
                DistanceComparator(
                    origin = location
                )
            )
        }
        return ArrayList()
    }

    /**
     * Synchronize unlocked group zone to aircraft.
     */
    private fun synchUnlockedFlyZonesWithAircraft() {
        // Returns without changing the counter, so a pending retry that finds the aircraft
        // disconnected just stops.
        if (!djiManager.isConnected()) {
            return
        }

        // The counter starts at 0 and `<=` is used, so a round makes up to maxRetries + 1 calls (6
        // with the default) before giving up.
        if (syncAttempts <= maxRetries) {
            flyZoneManager.syncUnlockedZoneGroupToAircraft(object :
                CommonCallbacks.CompletionCallback<DJIError> {
                override fun onResult(error: DJIError?) {
                    if (error != null) {
                        Log.e(
                            tag,
                            "Synch unlocked zone group to aircraft with error ${error.description}"
                        )
                        // Each retry is scheduled 10 ms later and runs on the main thread.
                        syncAttempts++
                        val disposable =
                            Completable.timer(10, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this@DjiFlyZoneManager::synchUnlockedFlyZonesWithAircraft)
                        compositeDisposable.add(disposable)
                    } else {
                        syncAttempts = 0
                    }
                }
            })
        } else {
            // Reset after the attempts run out, so the next call starts a full new round.
            syncAttempts = 0
        }
    }

    /**
     * Get unlocked fly zones for aircraft.
     */
    fun fetchUnlockedZones() {
        flyZoneManager.getUnlockedFlyZonesForAircraft(object :
            CommonCallbacks.CompletionCallbackWith<List<FlyZoneInformation>> {
            override fun onSuccess(flyZoneInformationList: List<FlyZoneInformation>?) {
                unlockedZones = flyZoneInformationList ?: listOf()
                // Chained so the custom zones, and then the enabled one, are fetched only after
                // the unlocked list is stored; the listener hears once at the end of the chain.
                fetchCustomUnlockZonesFromAircraft()
            }

            override fun onFailure(djiError: DJIError?) {
                if (djiError != null) {
                    Log.e(tag, "Get unlocked fly zones for aircraft with error: ${djiError.description}")
                    // Custom zones from an earlier fetch are kept, and the rest of the chain is
                    // skipped.
                    unlockedZones = listOf()
                    notifyAircraftListener()
                    aircraftListener?.onError(djiError.description)
                }
            }
        })
    }

    /**
     * Get fly zones in surrounding area.
     */
    fun fetchSurroundingZones() {
        flyZoneManager.getFlyZonesInSurroundingArea(object :
            CommonCallbacks.CompletionCallbackWith<ArrayList<FlyZoneInformation>> {
            override fun onSuccess(flyZoneInformationList: ArrayList<FlyZoneInformation>?) {
                // A null list produces no listener call.
                if (flyZoneInformationList != null) {
                    // Filtered first, then sorted, so the comparator only sees kept zones. If the
                    // location is unknown, sorting yields an empty list.
                    val zones = keepAuthorizedAndRestricted(flyZoneInformationList)
                    val sorted = sortByDistance(zones)
                    val flyZones = FlyZoneMapper.fromZoneInformationList(
                        zones = sorted,
                        enabled = false
                    )
                    updateDistances(flyZones)
                    flyZoneListener?.onSurroundingZonesLoaded(flyZones)
                }
            }

            override fun onFailure(djiError: DJIError?) {
                if (djiError != null) {
                    Log.e(tag, "Get fly zones in surrounding area with error: ${djiError.description}")
                    // An empty list is sent before the error, so the listener drops the zones it
                    // showed before.
                    flyZoneListener?.onSurroundingZonesLoaded(listOf())
                    flyZoneListener?.onError(djiError.description)
                }
            }
        })
    }

    /**
     * Main aircraft fly zone listener.
     */
    fun setAircraftListener(onAircraftFlyZoneListener: AircraftFlyZoneListener) {
        this.aircraftListener = onAircraftFlyZoneListener
    }

    /**
     * Main fly zone listener.
     */
    fun setFlyZoneListener(flyZoneListener: FlyZoneListener?) {
        this.flyZoneListener = flyZoneListener
    }

    /**
     * Main warning callback.
     */
    fun setWarningCallback(warningCallback: WarningCallback?) {
        this.warningCallback = warningCallback
        registerFlyZoneStateCallback()
    }

    /**
     * Reload unlocked zone groups from server, then synchronize them to the aircraft.
     */
    fun synchronizeWithServer() {
        // This counter is separate from syncAttempts. The aircraft sync starts only after a
        // successful reload.
        if (reloadAttempts <= maxRetries) {
            flyZoneManager.reloadUnlockedZoneGroupsFromServer(object :
                CommonCallbacks.CompletionCallback<DJIError> {
                override fun onResult(error: DJIError?) {
                    if (error != null) {
                        Log.e(
                            tag,
                            "Reload unlocked zone groups from server with error ${error.description}"
                        )
                        reloadAttempts++
                        val disposable =
                            Completable.timer(10, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this@DjiFlyZoneManager::synchronizeWithServer)
                        compositeDisposable.add(disposable)
                    } else {
                        reloadAttempts = 0
                        synchUnlockedFlyZonesWithAircraft()
                    }
                }
            })
        } else {
            reloadAttempts = 0
        }
    }

    /**
     * Unlocks a given group of fly zones.
     */
    fun unlockFlyZones(zoneIds: ArrayList<Int>) {
        flyZoneManager.unlockFlyZones(zoneIds, object : CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (error != null) {
                    Log.e(tag, "Unlock fly zones with error ${error.description}")
                } else {
                    flyZoneListener?.onUnlockSucceeded()
                }
            }
        })
    }

    /**
     * Dispose all disposables.
     */
    fun dispose() {
        // After this, RxJava disposes any disposable added to the container at once, so a retry
        // scheduled later never runs.
        compositeDisposable.dispose()
    }

    /**
     * Enable a custom fly zone.
     */
    fun enableCustomUnlockZone(customZone: CustomUnlockZone) {
        flyZoneManager.enableCustomUnlockZone(customZone, object: CommonCallbacks.CompletionCallback<DJIError> {
            override fun onResult(djiError: DJIError?) {
                if (djiError != null) {
                    Log.e(tag, "Enable custom fly zones with error ${djiError.description}")
                } else {
                    aircraftListener?.onEnableSucceeded()
                }
            }
        })
    }

    /**
     * Keep only fly zones categorized as authorization or restricted on client interface.
     */
    private fun keepAuthorizedAndRestricted(flyZoneInformationList: ArrayList<FlyZoneInformation>) : List<FlyZoneInformation> {
        val list = ArrayList<FlyZoneInformation>()
        flyZoneInformationList.forEach { zone ->
            if (zone.category == FlyZoneCategory.AUTHORIZATION || zone.category == FlyZoneCategory.RESTRICTED) {
                list.add(zone)
            }
        }
        return list
    }

    /**
     * Fetches custom unlock zones from aircraft.
     */
    private fun fetchCustomUnlockZonesFromAircraft() {
        // The fetched list replaces the stored one before the enabled zone is asked for, so the id
        // match in buildCustomZoneList uses the fresh list.
        if (flyZoneManager.isCustomUnlockZoneSupported) {
            flyZoneManager.getCustomUnlockZonesFromAircraft(object : CommonCallbacks.CompletionCallbackWith<List<CustomUnlockZone>> {
                override fun onSuccess(zones: List<CustomUnlockZone>?) {
                    customUnlockZones = zones ?: listOf()
                    fetchEnabledCustomUnlockZone()
                }

                override fun onFailure(djiError: DJIError?) {
                    if (djiError != null) {
                        Log.e(tag, "Get custom unlock fly zones for aircraft with error: ${djiError.description}")
                        customUnlockZones = listOf()
                        notifyAircraftListener()
                        aircraftListener?.onError(djiError.description)
                    }
                }
            })
        } else {
            // Without support, the listener still gets an update using whatever custom zones are
            // already stored, empty on first use.
            notifyAircraftListener()
        }
    }

    interface FlyZoneListener {

        /**
         * Called when unlock is successful.
         */
        fun onUnlockSucceeded()

        /**
         * Called when fly zone manager has failed.
         * @param message error message.
         */
        fun onError(message: String)

        /**
         * Called when surrounding zones are loaded.
         * @param zones list of fly zones.
         */
        fun onSurroundingZonesLoaded(zones: List<FlyZone>)
    }

    interface AircraftFlyZoneListener {

        /**
         * Called when enabling zone is successful.
         */
        fun onEnableSucceeded()

        /**
         * Called when fly zone manager has failed.
         * @param message error message.
         */
        fun onError(message: String)

        /**
         * Called when aircraft zones are updated.
         * @param zones list of fly zones.
         */
        fun onAircraftZonesUpdated(zones: List<FlyZone>)
    }

    interface WarningCallback {

        /**
         * Called when warning text needs to be set.
         * @param text warning text (e.g. empty if current fly zone state is Clear).
         */
        fun onWarningText(text: String)
    }

    /**
     * The type parameter is not checked. Any element that is not a FlyZoneInformation throws
     * ClassCastException in compare.
     */
    class DistanceComparator<T>(private val origin: LocationCoordinate3D) : Comparator<T> {

        /**
         * Compares the two specified objects to determine their relative ordering. The ordering
         * implies the same ordering as produced by the distance between each fly zone to the origin.
         *
         * @param lhs the left hand object
         * @param rhs the right hand object
         * @return negative int if this is less than `other`; 0 if they are equal; positive
         * if this is greater than the other object (as specified by
         * [Comparable]).
         */
        override fun compare(lhs: T, rhs: T): Int {
            // Distances are recomputed on every comparison, and only latitude and longitude are
            // used, so the origin's altitude has no effect.
            val lItem = lhs as FlyZoneInformation
            val lFlyZone = LatLng(lItem.coordinate.latitude, lItem.coordinate.longitude)
            val lDistance = SphericalUtil.computeDistanceBetween(
                lFlyZone,
                LatLng(origin.latitude, origin.longitude)
            )

            val rItem = rhs as FlyZoneInformation
            val rFlyZone = LatLng(rItem.coordinate.latitude, rItem.coordinate.longitude)
            val rDistance = SphericalUtil.computeDistanceBetween(rFlyZone, LatLng(origin.latitude, origin.longitude))

            // Equal distances return 0, so the stable sortedWith keeps those zones in their input
            // order.
            return compareValues(lDistance, rDistance)
        }
    }
}
