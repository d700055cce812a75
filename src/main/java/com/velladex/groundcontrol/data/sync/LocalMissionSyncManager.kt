/*
 * Uploads the signed-in user's locally stored missions to the server and tracks progress that
 * callers poll through isUploadComplete. startSync resets the counters and reads the user's local
 * missions from the database; each mission is then uploaded on its own. Every successful upload
 * deletes the local copy and stores the returned mission unless a row with its missionId is found.
 * All Rx work runs on the io scheduler and is observed on the main thread, and every subscription
 * goes into one CompositeDisposable so stopSync can cancel the whole run.
 */
package com.velladex.groundcontrol.data.sync

import android.util.Log
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.converter.MissionMapper
import com.velladex.groundcontrol.domain.entity.mission.LocalMission
import com.velladex.groundcontrol.domain.entity.mission.Mission
import com.velladex.groundcontrol.injection.fifth.MissionRepository
import com.velladex.groundcontrol.mission.model.MissionInfoResponse
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers.io
import javax.inject.Inject

class LocalMissionSyncManager {

    private val tag = LocalMissionSyncManager::class.java.simpleName

    @Inject
    lateinit var repository: MissionRepository

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var prefs: AppPreferences

    private val disposables = CompositeDisposable()
    /**
     * Size of the list last delivered by loadLocalMissions, compared with processedCount to decide
     * completion.
     */
    private var missionCount = 0

    /**
     * Counts uploads that finished with success or error, so a failed upload never holds back
     * completion.
     */
    @Volatile
    private var processedCount = 0

    // True while the local mission list has been requested but not yet delivered.
    @Volatile
    private var loadPending = false

    init {
        // The @Inject fields are lateinit, so injection must run here before any sync method reads
        // repository, database or prefs.
        injectDependencies()
    }

    private fun injectDependencies() {
        val component = GroundControlApplication.graph
        component.inject(this)
    }

    private fun loadLocalMissions() {
        // With no signed-in user nothing loads and loadPending stays false, so isUploadComplete
        // reports true (0 == 0).
        val userUid = prefs.getUser()?.uid ?: return
        loadPending = true
        disposables.add(database.localMissionDao.getAllForUser(userUid)
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(
                { missions -> uploadMissions(missions) },
                { error ->
                    loadPending = false
                    Log.e(tag, "Error when getting local mission list: ${error?.message}")
                }
            )
        )
    }

    private fun uploadMissions(missions: List<LocalMission>) {
        // For example, with 3 missions and 2 processed, 3 != 2 means not complete; an empty list
        // makes the run complete at once.
        missionCount = missions.size
        loadPending = false
        missions.forEach { uploadMission(it) }
    }

    private fun uploadMission(mission: LocalMission) {
        val request = MissionMapper.toRemoteMission(mission)
        // The lambda given to uploadMission calls stopSync, which cancels every pending
        // subscription and resets the counters.
        disposables.add(repository.uploadMission(request) { stopSync() }
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(
                { response ->
                    deleteLocalMission(mission)
                    saveUploadResponse(response)
                    // Counted when the upload response arrives; the delete and save above are only
                    // started, so completion does not wait for that database work.
                    processedCount++
                },
                { error ->
                    Log.e(tag, "Error when getting local missions: ${error?.message}")
                    processedCount++
                }
            )
        )
    }

    private fun deleteLocalMission(mission: LocalMission) {
        disposables.add(deleteLocalMissionFromDb(mission)
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(
                { Log.d(tag, "Local mission ${mission.name} has been deleted.") },
                { error -> Log.e(tag, "Error when deleting local mission from Db: ${error?.message}") }
            )
        )
    }

    private fun deleteLocalMissionFromDb(mission: LocalMission): Single<Unit> =
        Single.fromCallable {
            database.localMissionDao.delete(mission)
        }

    private fun saveUploadResponse(response: MissionInfoResponse) {
        val mission = MissionMapper.toLocalMission(response.response?.data)
        prefs.getUser()?.uid?.let { mission.userUid = it }
        // If the mapped response has no missionId, no lookup or insert happens.
        val missionId = mission.missionId ?: return
        disposables.add(checkLocalMissionExists(missionId)
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(
                { Log.d(tag, "Mission ${mission.name} has been found in Db") },
                { error ->
                    Log.e(tag, "Error when getting mission in DB by missionId: ${error?.message}")
                    // The insert runs only from the lookup's error path; a successful lookup just
                    // logs.
                    insertMission(mission)
                }
            )
        )
    }

    private fun checkLocalMissionExists(missionId: String): Single<Mission> =
        database.missionDao.findByMissionId(missionId)

    private fun insertMission(mission: Mission) {
        disposables.add(addNewMissionToDb(mission)
            .subscribeOn(io())
            .observeOn(mainThread())
            .subscribe(
                { Log.d(tag, "Mission ${mission.name} has been added in Db") },
                { error -> Log.e(tag, "Error when inserting mission in DB: ${error?.message}") }
            )
        )
    }

    private fun addNewMissionToDb(mission: Mission): Single<Long> =
        Single.fromCallable { database.missionDao.insert(mission) }

    fun startSync() {
        resetCounters()
        loadLocalMissions()
    }

    fun stopSync() {
        // clear, unlike dispose, leaves the CompositeDisposable usable, so startSync can run again
        // later.
        disposables.clear()
        resetCounters()
    }

    /**
     * After stopSync this returns true, because the reset leaves loadPending false and both
     * counters at 0.
     */
    fun isUploadComplete(): Boolean = !loadPending && missionCount == processedCount

    private fun resetCounters() {
        missionCount = 0
        processedCount = 0
        loadPending = false
    }
}
