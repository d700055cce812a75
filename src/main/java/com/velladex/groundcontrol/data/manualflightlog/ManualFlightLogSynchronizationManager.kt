/*
 * Uploads the current user's locally stored manual flight logs and, in the same pass, starts five
 * other synchronization managers, then gathers their completion events into one summary.
 * startSynchronization subscribes to the event bus, resets the pending counter and summary, loads
 * the logs from the database and starts each manager. Loads, uploads and deletions run on the IO
 * scheduler, and their subscriptions collect in one CompositeDisposable. Each @Subscribe handler
 * lowers the shared counter and appends a line, and when the counter reaches zero the summary is
 * posted and the bus subscription is dropped. stopSynchronization unsubscribes and clears all
 * pending work.
 */
package com.velladex.groundcontrol.data.manualflightlog

import android.util.Log
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.AccessoriesUpdateEvent
import com.velladex.groundcontrol.dji.NoteTypeUpdatedEvent
import com.velladex.groundcontrol.dji.ValueHolder
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.ManualFlightLog
import com.velladex.groundcontrol.domain.entity.mapper.FlightLogMapper
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepository
import com.velladex.groundcontrol.api.ApiResponse
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.Callable
import javax.inject.Inject

class ManualFlightLogSynchronizationManager {
    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var manualFlightLogApiRepository: ManualFlightLogRepository

    @Inject
    lateinit var pilotsSynchronizationManager: PilotsSynchronizationManager

    @Inject
    lateinit var missionTypesSynchronizationManager: MissionTypesSynchronizationManager

    @Inject
    lateinit var noteTypesSynchronizationManager: NoteTypesSynchronizationManager

    @Inject
    lateinit var accessoriesSynchronizationManager: AccessoriesSynchronizationManager

    @Inject
    lateinit var dronesSynchronizationManager: DronesSynchronizationManager

    @Inject
    lateinit var uiEventBus: EventPublisher

    private val logTag = ManualFlightLogSynchronizationManager::class.java.simpleName
    private var disposables = CompositeDisposable()
    /**
     * Counts the completion events still outstanding; startSynchronization sets it and each
     * handler lowers it, and only an exact zero triggers the final post.
     */
    private var pendingSyncCount: Int = 0
    /**
     * Collects one line per completion event; it is reset to empty at each start so a rerun does
     * not carry over the previous summary.
     */
    private var syncSummary: String? = null

    init {
        GroundControlApplication.graph.inject(this)
    }

    // Publishes the collected summary once every pending synchronization has reported back
    private fun finishSyncIfDone() {
        if (pendingSyncCount == 0) {
            uiEventBus.postUploadPath(syncSummary)
            uiEventBus.unsubscribe(this)
        }
    }

    /**
     * The counter is lowered before the check runs, so this event is already counted; starting
     * from 5, three such events leave 2.
     */
    @Subscribe fun onPilotSynchronizationComplete(pilotUpdatedEvent: ValueHolder) {
        pendingSyncCount --
        syncSummary += "\n${pilotUpdatedEvent.value}"
        finishSyncIfDone()
    }

    @Subscribe fun onNoteTypesSynchronizationComplete(noteTypeUpdatedEvent: NoteTypeUpdatedEvent) {
        pendingSyncCount --
        syncSummary += "\n${noteTypeUpdatedEvent.value}"
        finishSyncIfDone()
    }

    @Subscribe fun onAccessoriesSynchronizationComplete(accessoriesUpdateEvent: AccessoriesUpdateEvent) {
        pendingSyncCount --
        syncSummary += "\n${accessoriesUpdateEvent.value}"
        finishSyncIfDone()
    }

    /**
     * Removes a log from the local database after the server accepted it, so the next load for
     * this user no longer returns it for upload.
     */
    private fun deleteUploadedLog(log: ManualFlightLog) {
        val disposable = Observable
                .fromCallable(Callable {
                    database.manualFlightLogDao.delete(log)
                })
                .subscribeOn(Schedulers.io())
                .subscribe(
                        Consumer { Log.d(logTag, "Manual flight log ${log.name} has been uploaded and deleted from db") },
                        Consumer<Throwable> { "Error when deleting manual flight log from db: ${it?.message}" }
                )

        disposables.add(disposable)
    }

    private fun handleUploadResponse(log: ManualFlightLog, response: ApiResponse) {
        // Only a response whose type is exactly "Error" keeps the log; any other type counts as
        // success and deletes the local copy.
        if (response.type == "Error") {
            Log.e(logTag, "Error when uploading manual flight log: server error ${response.message}")
        } else {
            deleteUploadedLog(log)
        }
    }

    /**
     * Starts one independent upload per log, so uploads can finish in any order, and each response
     * alone decides whether its own log is deleted.
     */
    private fun uploadManualFlightLogs(logs: List<ManualFlightLog>) = logs.forEach { log ->
        val missionRecord = FlightLogMapper.toFlightLogRequest(log)

        val disposable = manualFlightLogApiRepository.uploadManualFlightLog(missionRecord, {})
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer { handleUploadResponse(log, it) },
                        Consumer { Log.e(logTag, "Error when uploading manual flight log from local db: ${it?.message}") })

        disposables.add(disposable)
    }

    private fun loadManualFlightLogs() {
        // With no logged-in user nothing is loaded or uploaded, but the other managers are still
        // started.
        prefs.getUser()?.let { currentUser ->
            val disposable = database.manualFlightLogDao.getAllForUser(currentUser.uid)
                    .subscribeOn(Schedulers.io())
                    .subscribe(Consumer { uploadManualFlightLogs(it) },
                            Consumer { Log.e(logTag, "Error when getting all manual flight logs ${it.message}") })

            disposables.add(disposable)
        }
    }

    fun startSynchronization() {
        // Subscribing before the managers start lets the handlers receive the completion events
        // those managers post.
        uiEventBus.subscribe(this)

        // Five matches the number of managers started below.
        pendingSyncCount = 5
        syncSummary = ""
        loadManualFlightLogs()

        pilotsSynchronizationManager.startSync()
        missionTypesSynchronizationManager.synchronizeMissionTypes()
        noteTypesSynchronizationManager.startSync()
        accessoriesSynchronizationManager.startSync()
        dronesSynchronizationManager.startSync()
    }

    fun stopSynchronization() {
        uiEventBus.unsubscribe(this)
        // clear disposes the tracked subscriptions but leaves the CompositeDisposable usable, so a
        // later startSynchronization can add to it again.
        disposables.clear()
    }
}
