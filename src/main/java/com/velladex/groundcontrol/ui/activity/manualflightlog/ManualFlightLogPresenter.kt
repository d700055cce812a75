/*
 * Backs the manual flight log form. It loads drones, pilots, missions, mission types and
 * accessories from the local database on an IO thread and hands each list to the attached view on
 * the main thread. It resolves the device's last known location into a country code through the
 * shared airspace map presenter. Saving writes the log locally first, then uploads it when online,
 * and deletes the local row once the server accepts it. attachView must precede the loads for
 * results to reach a view, and unsubscribe drops the view, the location client and pending
 * database subscriptions.
 */
package com.velladex.groundcontrol.ui.activity.manualflightlog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.velladex.groundcontrol.api.entity.location.LatLng
import com.velladex.groundcontrol.api.entity.location.LocationInfo
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.Accessory
import com.velladex.groundcontrol.domain.entity.ManualFlightLog
import com.velladex.groundcontrol.domain.entity.mapper.FlightLogMapper
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepository
import com.velladex.groundcontrol.api.ApiResponse
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceMapPresenter
import com.velladex.groundcontrol.ui.activity.airspacemap.AirspaceView
import com.velladex.groundcontrol.util.ConnectivityUtil
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ManualFlightLogPresenter: Subscriber<ManualFlightLogView> {

    @Inject lateinit var database: AppDatabase
    @Inject lateinit var baseMapPresenter: AirspaceMapPresenter
    @Inject lateinit var manualFlightLogApiRepository: ManualFlightLogRepository
    @Inject lateinit var prefs: AppPreferences

    private val tag = ManualFlightLogPresenter::class.java.simpleName
    private val disposables = CompositeDisposable()
    private var view: ManualFlightLogView? = null
    /**
     * Created lazily by the location methods and cleared in unsubscribe, so each method call after
     * unsubscribe builds a new client.
     */
    private var locationClient: FusedLocationProviderClient? = null

    /**
     * Keeps only entries whose type is exactly "accessories", in their original order. For
     * example, types [accessories, battery, accessories] keep the first and third entries, and an
     * empty input gives an empty list.
     */
    private fun  filterAccessories(accessories: List<Accessory>): List<Accessory> {
        val ret: MutableList<Accessory> = mutableListOf()
        for(accessory in accessories) {
            if(accessory.type == "accessories") ret.add(accessory)
        }
        return ret
    }

    /**
     * Borrows the injected airspace map presenter with a one-shot listener, and each callback
     * detaches it through unsubscribe after a single result. The country code reaches the view
     * only on success; both failure paths just log.
     */
    private fun searchAddressByLocation(activity: Context, location: com.mapbox.mapboxsdk.geometry.LatLng) {
        val listener = object: AirspaceView {
            override fun showErrorMessage(message: String?) {
                Log.e(tag, "Error when searching address by location: $message.")
                baseMapPresenter.unsubscribe()
            }

            override fun showLocation(locationInfo: LocationInfo) {
                view?.showIsoCountry(locationInfo.getIsoCountry())
                baseMapPresenter.unsubscribe()
            }

            override fun showSearchFailure(message: String?) {
                Log.e(tag, "Error when searching address by location: $message.")
                baseMapPresenter.unsubscribe()
            }
        }
        baseMapPresenter.attachView(listener)
        // Converts the Mapbox coordinate into the app's own LatLng type expected by
        // searchByLocation; the local name shadows the parameter.
        val location = LatLng(location.latitude, location.longitude)
        baseMapPresenter.searchByLocation(activity, location)
    }

    // Removes the local copy unless the server answered with an error
    private fun deleteUploadedLog(manualFlightLog: ManualFlightLog, answer: ApiResponse) {
        if (answer.type == "Error") return
        Single.fromCallable { database.manualFlightLogDao.delete(manualFlightLog) }
                .subscribeOn(Schedulers.io())
                .subscribe({ Log.d(tag, "Manual flight log '${manualFlightLog.name}' has been deleted") },
                        { e -> Log.e(tag, "Error when deleting manual flight log after uploadin it to server: ${e?.message}") })
    }

    private fun uploadManualFlightLog(activity: Context?, manualFlightLog: ManualFlightLog) {
        // When offline the upload is skipped, so the log stays only in the local database.
        if(!ConnectivityUtil.isConnected(activity)) return
        val data = FlightLogMapper.toFlightLogRequest(manualFlightLog)
        // The upload runs on an IO thread, and the server answer is handled on the main thread by
        // deleteUploadedLog.
        manualFlightLogApiRepository.uploadManualFlightLog(data) {} .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ answer -> deleteUploadedLog(manualFlightLog, answer) },
                        { e -> Log.e(tag, "Error when uploading manual flight log: ${e?.message}") })
    }

    /**
     * Like the other load methods, a result that arrives after unsubscribe is dropped, because
     * view is null by then.
     */
    fun loadAccessories() {
        val disposable = database.accessoryDao.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { accessories ->
                    view?.showAccessories(filterAccessories(accessories))
                }, { e -> Log.e(tag, "Error when getting accessories: ${e?.message}") })
        disposables.add(disposable)
    }

    fun requestLastLocation(activity: AppCompatActivity) {
        if (locationClient == null)
            locationClient = LocationServices.getFusedLocationProviderClient(activity)
        // Without coarse location permission this returns silently and never requests the
        // permission, so the view gets no country code.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return
        }
        locationClient?.lastLocation?.addOnSuccessListener { location ->
            if (location ==null) return@addOnSuccessListener
            val latLng = com.mapbox.mapboxsdk.geometry.LatLng(location.latitude, location.longitude)
            searchAddressByLocation(activity, latLng)
        }
    }

    fun loadDrones() {
        val disposable = database.droneDao.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { drones ->
                    view?.showDrones(drones)
                }, { e -> Log.e(tag, "Error when getting drones: ${e?.message}") })
        disposables.add(disposable)
    }

    /**
     * Follows the same client and permission rules as requestLastLocation, but passes the raw
     * Location to the view instead of resolving a country.
     */
    fun showLastLocation(activity: AppCompatActivity) {
        if (locationClient == null)
            locationClient = LocationServices.getFusedLocationProviderClient(activity)
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) {
            return
        }
        locationClient?.lastLocation?.addOnSuccessListener {
            if (it == null) return@addOnSuccessListener
            view?.showLocation(it)
        }
    }

    fun loadMissionTypes() {
        val disposable = database.missionTypeDao.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { missionTypes ->
                    view?.showMissionTypes(missionTypes)
                }, { e -> Log.e(tag, "Error when getting mission types: ${e?.message}") })
        disposables.add(disposable)
    }

    fun loadMissions() {
        val disposable = database.missionDao.all
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { missions ->
                    view?.showMissions(missions)
                }, { e -> Log.e(tag, "Error when getting missions: ${e?.message}") })
        disposables.add(disposable)
    }

    fun loadPilots() {
        val disposable = database.pilotDao.getAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { pilots ->
                    view?.showPilots(pilots)
                }, { e -> Log.e(tag, "Error when getting pilots: ${e?.message}") })
        disposables.add(disposable)
    }

    /**
     * The log is stored with the current user's uid when one is logged in; otherwise userUid keeps
     * whatever value it already held.
     */
    fun saveManualFlightLog(activity: Context?, manualFlightLog: ManualFlightLog) {
        val user = prefs.getUser()
        if(user != null)
            manualFlightLog.userUid = user.uid
        val disposable = Single.fromCallable { database.manualFlightLogDao.insert(manualFlightLog) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ id ->
                    manualFlightLog.rowId = id
                    uploadManualFlightLog(activity, manualFlightLog)
                    // onSaved is called right after the local insert and does not wait for the
                    // upload, which continues on its own.
                    view?.onSaved()
                }, { e ->
                    Log.e(tag, "Error when saving manual flight log: ${e?.message}")
                    view?.onError(e.message)
                })
        disposables.add(disposable)
    }

    init { GroundControlApplication.graph.inject(this) }

    override fun unsubscribe() {
        view = null
        locationClient = null
        // clear(), unlike dispose(), leaves the CompositeDisposable usable, so load methods called
        // after reattaching still get tracked.
        disposables.clear()
    }

    override fun attachView(view: ManualFlightLogView) {
        this.view = view
    }
}
