/*
 * Mirrors the accessory sync for drones: pages from offset "0" are gathered in droneList, each
 * page's next link gives the following offset, and after the last one the user's stored drones are
 * deleted and the gathered pages inserted. Each step runs on the io scheduler and starts from the
 * previous step's success callback, and each ending, success or failure, goes through
 * dispatchUiEvent, which posts the result and clears the subscriptions.
 */
package com.velladex.groundcontrol.data.manualflightlog

import android.net.Uri
import android.util.Log
import com.velladex.groundcontrol.api.drone.DroneListResponse
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.mapper.DroneMapper
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.drone.DroneRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Pages through the server's drone list, then replaces the user's stored drones: delete all,
 * then insert every collected page.
 */
class DronesSynchronizationManager {

    private val tag = DronesSynchronizationManager::class.java.simpleName
    /**
     * Collected pages of the running sync; startSync empties it and saveDrones maps them all
     * together.
     */
    private val droneList = mutableListOf<DroneListResponse>()

    /**
     * One container for all subscriptions of a sync, so clearing it stops whichever step is
     * pending.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    @Inject lateinit var database: AppDatabase
    @Inject lateinit var droneManagementApiRepository: DroneRepository
    @Inject lateinit var prefs: AppPreferences
    @Inject lateinit var uiEventBus: EventPublisher

    /**
     * Injection must precede any use of the lateinit fields, which would otherwise throw
     * UninitializedPropertyAccessException.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Offset "0" is the first page; later offsets come only from the next links in responses.
     */
    fun startSync() {
        droneList.clear()
        fetchDronePage("0")
    }

    /**
     * Disposes pending work; called from outside, it stops the sync with no event posted.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    private fun fetchDronePage(offset: String) {
        disposables.add(droneManagementApiRepository.getDroneList(offset)
            {
                // The trailing lambda passed to getDroneList ends the sync with an empty status.
                dispatchUiEvent("")
            }
            .subscribeOn(Schedulers.io())
            .subscribe({droneListResponse ->
                processDroneList(droneListResponse)
            }, { throwable ->
                Log.e(tag, "Error when getting drone list: ${throwable.message}")
                // A failed page stops the chain, and stored drones stay unchanged because deletion
                // has not started.
                dispatchUiEvent(throwable.message)
            })
        )
    }

    /**
     * Every ending goes through here and posts through postAccessoriesUpdate, as the accessories
     * sync does: null on success, error text on failure, empty otherwise.
     */
    private fun dispatchUiEvent(message: String?) {
        uiEventBus.postAccessoriesUpdate(message)
        // Clearing here also drops the finished steps' subscriptions, so the container does not
        // grow across syncs.
        clearDisposables()
    }

    private fun processDroneList(droneListResponse: DroneListResponse) {
        droneList.add(droneListResponse)
        droneListResponse.response?.links?.let {
            if (it.next != null) {
                // For example, a next link ending in "?offset=40" yields "40"; a link without an
                // offset parameter starts no further fetch.
                val match: String? = Uri.parse(it.next).getQueryParameter("offset")
                match?.let { nextOffset ->
                    fetchDronePage(nextOffset)
                }
            }
            else {
                deleteAllDrones()
            }
            // Unit keeps the let result non-null, so a null from match?.let does not also trigger
            // the elvis branch.
            Unit
        } ?: dispatchUiEvent("")
    }

    private fun deleteAllDrones() {
        // Without a signed-in user id nothing is deleted and the sync ends with an empty message.
        prefs.getUser()?.uid?.let { userId ->
            disposables.add(
                Single.fromCallable {
                    database.droneDao.deleteByUser(userId)
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Saving waits for the delete to succeed, so old and new rows never
                        // coexist after a successful sync.
                        saveDrones()
                    }, { throwable ->
                        Log.e(tag, "Error when deletion all drones for user $userId: ${throwable.message}")
                        dispatchUiEvent(throwable.message)
                    })
            )
        } ?: dispatchUiEvent("")
    }

    private fun saveDrones() {
        prefs.getUser()?.uid?.let { userId ->
            val drones = DroneMapper.mapDrones(userId, droneList)
            disposables.add(
                Single.fromCallable {
                    database.droneDao.insertAll(drones)
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        Log.d(tag, "Drones have been updated.")
                        // Null tells listeners the drones were replaced successfully.
                        dispatchUiEvent(null)
                    }, { throwable ->
                        Log.e(tag, "Error when saving new drones: ${throwable.message}")
                        dispatchUiEvent(throwable.message)
                    })
            )
        } ?: dispatchUiEvent("")
    }

}
