/*
 * Downloads the accessory list page by page, then replaces the current user's stored accessories
 * with it. startSync begins at offset "0", each page is kept in memory, and the page's next link
 * supplies the following offset. After the last page the user's rows are deleted, the collected
 * pages inserted, and one update is posted through the event bus, which also clears every
 * subscription. Each step runs on the io scheduler and starts from the previous step's success
 * callback.
 */
package com.velladex.groundcontrol.data.manualflightlog

import android.net.Uri
import android.util.Log
import com.velladex.groundcontrol.model.accessory.AccessoryListResponse
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.mapper.AccessoryMapper
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.accessory.AccessoryRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AccessoriesSynchronizationManager {

    private val tag = AccessoriesSynchronizationManager::class.java.simpleName

    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Pages of the current sync in arrival order; only startSync empties it, and saveAccessories
     * maps all of them in one pass.
     */
    private val accessoryList = mutableListOf<AccessoryListResponse>()

    /**
     * Holds the page, delete and insert subscriptions of one sync; dispatchUiEvent clears it at
     * every ending.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Filled by the graph injection in init; reading these before it throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var database: AppDatabase
    @Inject lateinit var accessoryApiRepository: AccessoryRepository
    @Inject lateinit var prefs: AppPreferences
    @Inject lateinit var uiEventBus: EventPublisher

    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Must run before the first page arrives, because processAccessoryList only appends to the
     * list.
     */
    fun startSync() {
        accessoryList.clear()
        fetchAccessoryPage("0")
    }

    /**
     * Disposes every pending page, delete or insert subscription, so a call from outside stops the
     * chain without posting an event.
     */
    fun clearDisposables() {
        disposables.clear()
    }

    private fun fetchAccessoryPage(offset: String) {
        disposables.add(accessoryApiRepository.getAccessoryList(offset)
            {
                // The repository may invoke this trailing lambda, which ends the sync with an
                // empty message.
                dispatchUiEvent("")
            }
            .subscribeOn(Schedulers.io())
            .subscribe({accessoryListResponse ->
                processAccessoryList(accessoryListResponse)
            }, { throwable ->
                Log.e(tag, "Error when getting accessory list: ${throwable.message}")
                // A failed page ends the sync; pages already collected are not saved.
                dispatchUiEvent(throwable.message)
            })
        )
    }

    /**
     * Posts null on success, the error text on failure, and an empty message when the user or
     * links are missing.
     */
    private fun dispatchUiEvent(message: String?) {
        uiEventBus.postAccessoriesUpdate(message)
        clearDisposables()
    }

    private fun processAccessoryList(accessoryListResponse: AccessoryListResponse) {
        accessoryList.add(accessoryListResponse)
        accessoryListResponse.response?.links?.let {
            if (it.next != null) {
                // For example, a next link ending in "?offset=20" yields "20", and that page is
                // fetched next.
                val match: String? = Uri.parse(it.next).getQueryParameter("offset")
                match?.let { nextOffset ->
                    fetchAccessoryPage(nextOffset)
                }
            }
            else {
                deleteAllAccessories()
            }
            // Returning Unit keeps the block non-null, so the elvis branch runs only when response
            // or links is null.
            Unit
        } ?: dispatchUiEvent("")
    }

    private fun deleteAllAccessories() {
        // Deletion comes first so the stored set ends up matching the downloaded pages; with no
        // user id the sync ends with an empty message.
        prefs.getUser()?.uid?.let { userId ->
            disposables.add(
                Single.fromCallable {
                    database.accessoryDao.deleteByUser(userId)
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Inserting from the success callback guarantees it starts only after the
                        // delete has finished.
                        saveAccessories()
                    }, { throwable ->
                        Log.e(tag, "Error when deletion all accessories for user $userId: ${throwable.message}")
                        dispatchUiEvent(throwable.message)
                    })
            )
        } ?: dispatchUiEvent("")
    }

    private fun saveAccessories() {
        prefs.getUser()?.uid?.let { userId ->
            val accessories = AccessoryMapper.mapAccessories(userId, accessoryList)
            disposables.add(
                Single.fromCallable {
                    database.accessoryDao.insertAll(accessories)
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        Log.d(tag, "Accessories have been updated.")
                        // Null is the success signal for listeners of postAccessoriesUpdate.
                        dispatchUiEvent(null)
                    }, { throwable ->
                        Log.e(tag, "Error when saving new accessories: ${throwable.message}")
                        dispatchUiEvent(throwable.message)
                    })
            )
        } ?: dispatchUiEvent("")
    }
}
