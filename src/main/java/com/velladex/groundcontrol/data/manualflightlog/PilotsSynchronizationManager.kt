/*
 * Downloads all pilot pages from the repository and replaces the current user's stored pilots with
 * them. Paging starts at offset "0" and follows each next link's "offset" parameter, collecting
 * pages in pilotResponses. The last page triggers a delete of the user's pilots and then an insert
 * of all mapped pages, each step chained from the previous success on the io scheduler. Results
 * are published through postTitle: null on success, and "" or an error text when the run stops.
 */
package com.velladex.groundcontrol.data.manualflightlog

import android.net.Uri
import android.util.Log
import com.velladex.groundcontrol.data.api.pilots.PilotListResponse
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.mapper.PilotMapper
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.injection.eighth.PilotListSource
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class PilotsSynchronizationManager {

    init {
        // Fills the @Inject fields at construction, before any sync call.
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var uiEventBus: EventPublisher
    @Inject
    lateinit var repository: PilotListSource
    @Inject
    lateinit var appDatabase: AppDatabase
    @Inject
    lateinit var prefs: AppPreferences

    private val tag = PilotsSynchronizationManager::class.java.simpleName
    /**
     * Accumulates every page of one run for the final insert.
     */
    private val pilotResponses = mutableListOf<PilotListResponse>()

    private val disposables = CompositeDisposable()

    /**
     * Makes the database and websevice synced up
     */
    fun startSync() {
        // Clearing first keeps pages from a previous run out of this one.
        pilotResponses.clear()
        getPilotList("0")
    }

    /**
     * Cancel the Rx disposables
     */
    fun clearDisposables() {
        disposables.clear()
    }

    private fun getPilotList(offset: String) {
        // The block given to fetchPilotList ends the run with "" if the repository calls it.
        val subscription = repository.fetchPilotList(offset) {
            postMessage("")
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                handlePilotResponse(it)
            }, {
                Log.e(tag, "Error when get pilot list: ${it?.message}")
                postMessage(it.message)
            })
        disposables.add(subscription)
    }

    private fun postMessage(message: String?) {
        uiEventBus.postTitle(message)
        // Disposes all tracked subscriptions, including the one whose callback is running; the
        // composite stays reusable.
        clearDisposables()
    }

    private fun handlePilotResponse(response: PilotListResponse) {
        pilotResponses.add(response)

        val pilotsList = response.response?.links
        if (pilotsList != null) {
            val next = pilotsList.next
            if (next != null) {
                val url = Uri.parse(next)
                // A next link such as "?offset=20" leads to fetching "20". Without the parameter,
                // paging stops silently and nothing is saved.
                val offset = url.getQueryParameter("offset")
                offset?.let {
                    getPilotList(offset)
                }
            } else {
                // No more pilots to fetch, load them into the db
                clearPilots()
            }
        } else {
            // Missing links end the run with "" and leave the database unchanged.
            postMessage("")
        }
    }

    private fun clearPilots() {
        prefs.getUser()?.uid?.let { userId ->
            val disposable = Single.fromCallable {
                // Only this user's pilots are removed, and they are removed before the insert.
                appDatabase.pilotDao.deleteByUser(userId)
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    savePilotsToDatabase()
                }, {
                    Log.e(tag, "Error when delete all pilots for user $userId: ${it?.message}")
                    postMessage(it.message)
                })
            disposables.add(disposable)
        } ?: run {
            // With no user uid the run ends with "" and nothing is changed.
            postMessage("")
        }
    }

    private fun savePilotsToDatabase() {
        prefs.getUser()?.uid?.let { userId ->
            val pilots = PilotMapper.mapPilots(userId, pilotResponses)
            val disposable = Single.fromCallable {
                appDatabase.pilotDao.insertAll(pilots)
            }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d(tag, "Pilots have been updated.")
                    // null signals that the insert succeeded.
                    postMessage(null)
                }, {
                    Log.e(tag, "Error when save new pilots: ${it?.message}")
                    postMessage(it.message)
                })
            disposables.add(disposable)
        } ?: run {
            postMessage("")
        }
    }
}
