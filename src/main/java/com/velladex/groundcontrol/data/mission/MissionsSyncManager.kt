/*
 * Mirrors server missions for the signed-in user into the local database under three status codes,
 * and decides when that sync has finished. startSync cancels any earlier run, loads local
 * missions, deletes those that ended before a 15-day cutoff, then requests the first page of each
 * code. Each page requests the next page and one info request per kept mission, and each result is
 * updated or inserted. Per-code expectedCounts and localCounts track progress: the run ends as
 * soon as every local count equals its expected count, or when a 30-second timer check finds the
 * counts close enough and the local upload done. All async work sits in one CompositeDisposable,
 * so stopSync cancels it in one step.
 */
package com.velladex.groundcontrol.data.mission

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.velladex.groundcontrol.mission.model.MissionInfoResponse
import com.velladex.groundcontrol.mission.dto.MissionData
import com.velladex.groundcontrol.mission.dto.MissionListDetailedResponse
import com.velladex.groundcontrol.mission.dto.MissionsListResponse
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.data.sync.LocalMissionSyncManager
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.converter.MissionMapper
import com.velladex.groundcontrol.domain.entity.mission.Mission
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.injection.fifth.MissionRepository
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs

class MissionsSyncManager {

    /**
     * Read from other threads through getSyncing; it is true from startSync until finishSync,
     * allCountsMatch or stopSync clears it.
     */
    @Volatile
    private var syncing = false
    private val tag = MissionsSyncManager::class.java.simpleName
    private val maxMismatch = 3
    private val maxPostpones = 5
    /**
     * Holds every pending database, network and timer subscription, so clearing it cancels the
     * whole run, including the pending completion check.
     */
    private val disposables = CompositeDisposable()
    /**
     * Replaced in startSync; missions are dropped or deleted by comparing their dates with it.
     */
    private var cutoffDate = DateTime()
    @Volatile
    private var expectedCounts = HashMap<String, Int>()
    @Volatile
    private var localCounts = HashMap<String, Int>()
    @Volatile
    private var syncedIds = mutableListOf<String?>()
    @Volatile
    private var updateTimes = HashMap<String,Long>()

    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Counts completion checks scheduled in this run; reset to 0 in startSync.
     */
    private var postponeCount = 0

    @Inject
    lateinit var missionRepository: MissionRepository

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var appDatabase: AppDatabase

    @Inject
    lateinit var localMissionsSyncManager: LocalMissionSyncManager

    @Inject
    lateinit var uiEventBus: EventPublisher

    fun getSyncing(): Boolean {
        return syncing
    }
    private fun updateMission(
        mission: Mission,
        key: String
    ) {
        val s = Single.fromCallable(Callable {
            appDatabase.missionDao.update(mission)
        })
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d(tag, "Mission '${mission.name}' has been updated ${Gson().toJson(mission)}")
                    incrementLocalCount(key)
                }, { error ->
                    Log.e(tag,"Error when updating mission '${mission.name}': ${error?.message}")
                    // Treat error as if it was updated to avoid getting stuck
                    incrementLocalCount(key)
                })

        disposables.add(s)
    }

    /**
     * Synchronized because insert, update and info callbacks arrive on io threads; only codes
     * already seeded in handleLocalMissions are incremented.
     */
    @Synchronized
    private fun incrementLocalCount(key: String) {
        localCounts[key]?.let { localCounts[key] = it + 1 }
        notifyIfComplete()
    }

    /**
     * Runs from the timer. Codes with zero expected or no local count are skipped. Any difference
     * marks the run as mismatched, and a difference above maxMismatch postpones it. Example:
     * expected 40 and local 38 give 2, so the run may finish flagged; local 35 gives 5 and
     * postpones.
     */
    private fun checkCompletion() {

        var mismatch = false

        for ((key, value) in expectedCounts) {

            val expected = value
            if (expected > 0) {
                val local = localCounts[key]
                local?.minus(expected)?.let { diff ->
                    val absDiff = abs(diff)

                    if (absDiff > 0) mismatch = true

                    if (absDiff > maxMismatch) {
                        postponeCheckCompletion()
                        return
                    }
                }
            }
        }

        // Reached when no code is off by more than maxMismatch. Finishing also waits for the upload
        // side; until it is done the check is postponed again.
        if (localMissionsSyncManager.isUploadComplete()) {
            finishSync(mismatch)
        } else {
            postponeCheckCompletion()
        }
    }

    private fun notifyIfComplete() {
        // allCountsMatch saves the sync time and clears syncing itself when it returns true. Only
        // this manager's work is cleared; the local missions upload finishes on its own.
        if (allCountsMatch()) {
            // Clearing also cancels the pending timer check, so finishSync does not run afterwards
            // for this run.
            disposables.clear()
            uiEventBus.postMissionsUpdated()
        }
    }

    private fun loadExistingMissions() {
        // Without a signed-in user no pages are requested, so only the timer check can end the
        // run.
        val uid = prefs.getUser()?.uid ?: return

        // Results are observed on the main thread, so handleLocalMissions and the first page
        // requests start there.
        val s = appDatabase.missionDao.getAllForUser(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { missions ->
                            handleLocalMissions(missions)
                        },
                        { error ->
                            Log.e(tag, "Error when getting all missions: {${error.message}}")
                            abortSync()
                        }
                )
        disposables.add(s)
    }

    private fun processMissionList(
        response: MissionListDetailedResponse,
        code: String
    ) {
        val list = ArrayList<MissionData>().apply {
            addAll(filterMissions(response.data))
            addAll(filterMissions(response.included))
        }

        // increase by expected list, in place of the one the page stood for while requested
        expectedCounts[code]?.let { expectedCounts[code] = it + list.size - 1 }
        for (missionData in list) {
            // Each kept mission gets its own info request, and each must add one to
            // localCounts[code] for the counts to match.
            getMissionInfo(missionData.id, code)
        }
    }

    private fun getMissionInfo(
        id: String,
        code: String
    ) {
        // When the repository calls this lambda, the whole sync is aborted.
        val s = missionRepository.getMissionInfo(id) {
            abortSync()
        }
                .subscribeOn(Schedulers.io())
                .subscribe({ missionInfoResponse ->
                    handleMissionInfo(missionInfoResponse, code)
                }, { error ->
                    Log.e(tag,"Error when get mission info: ${error?.message}")
                    // An info failure sets the failed flag but the run goes on.
                    prefs.setMissionsSyncFailed(true)
                    // Count the mission anyway so the sync can still complete
                    incrementLocalCount(code)
                })

        disposables.add(s)
    }

    private fun processPagination(response: MissionListDetailedResponse, code: String) {
        response.links?.let { links ->
            if (!TextUtils.isEmpty(links.next)) {
                val nextPageUrl = links.next
                // Only the offset parameter of links.next is used, with the same code; a next link
                // without an offset ends paging for that code.
                val queryParameterValue = Uri.parse(nextPageUrl).getQueryParameter("offset")
                queryParameterValue?.let { getServerMissions(it, code) }
            }
        }
    }


    /**
     * Keeps missions that have an id and a requested start date when the requested start or the
     * scheduled start is after cutoffDate, when the scheduled end is empty, or when the scheduled
     * end is still ahead. The scheduled start falls back to the requested start. Example: a
     * mission that started 20 days ago and ends tomorrow is kept.
     */
    private fun filterMissions(missions: List<MissionData>): List<MissionData>  {
        val filterList = mutableListOf<MissionData>()
        for (e in missions) {
            if (!TextUtils.isEmpty(e.id)) {
                e.attributes?.requestedStartDate?.let { requestedStart ->
                    val rsd = DateUtils.parseDateTime(requestedStart)
                    val scheduledEnd = DateUtils.parseDateTime(e.attributes?.scheduledEndDate)
                    val scd = e.attributes?.scheduledStartDate?.let { scheduledKey ->
                        DateUtils.parseDateTime(scheduledKey)
                    } ?: rsd

                    if (rsd.isAfter(cutoffDate) || scd.isAfter(cutoffDate) ||
                            TextUtils.isEmpty(e.attributes?.scheduledEndDate) || scheduledEnd.isAfterNow()) {
                        filterList.add(e)
                    }
                }
            }
        }
        return filterList
    }

    private fun getServerMissions(offset: String, code: String) {
        // A requested page counts as one expected mission until it is handled, so missions of
        // other codes cannot make the counts match while it is on its way.
        expectedCounts[code]?.let { expectedCounts[code] = it + 1 }
        // The repository lambda aborts the sync, as in getMissionInfo.
        val s = missionRepository.getMissionsList(offset, code) {
            abortSync()
        }
                .subscribeOn(Schedulers.io())
                .subscribe({ missionListResponse ->
                    handleMissionList(missionListResponse, code)
                }, { error ->
                    Log.e(tag, "Error when getting mission list: ${error?.message}")
                    // A failed page saves the sync time with the failure flag and then aborts,
                    // while an info failure only counts the mission.
                    prefs.saveMissionsSync(System.currentTimeMillis(), true)
                    abortSync()
                })

        disposables.add(s)
    }

    private fun insertMission(
        mission: Mission,
        code: String
    ) {

        val disposable = Single.fromCallable(Callable {
            appDatabase.missionDao.insert(mission)
        })
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d(tag, "Mission '${mission.name}' has been inserted ${Gson().toJson(mission)}")
                    incrementLocalCount(code)
                }, { e ->
                    Log.e(tag, "Insert mission with error: ${e?.message}")
                    // Count the mission anyway so the sync can still complete
                    incrementLocalCount(code)
                })

        disposables.add(disposable)
    }

    /**
     * True only when every seeded code's local count equals its expected count, so no page can
     * still be in flight. On true it saves the sync time as successful and clears syncing.
     */
    private fun allCountsMatch(): Boolean {
        for ((key, expected) in expectedCounts) {
            val local = localCounts[key] ?: return false
            if (local != expected) return false
        }
        prefs.saveMissionsSync(System.currentTimeMillis(), false)
        syncing = false
        return true
    }

    /**
     * Ends the run from the timer path; mismatch is stored with the sync time as its failure flag.
     */
    private fun finishSync(mismatch: Boolean) {
        prefs.saveMissionsSync(System.currentTimeMillis(), mismatch)
        syncing = false
        disposables.clear()
        uiEventBus.postMissionsUpdated()
    }

    /**
     * Runs on the main thread. Ended missions are deleted and the others are recorded for update.
     * The three codes are seeded before their first page so their counts exist when callbacks
     * arrive.
     */
    private fun handleLocalMissions(list: List<Mission>){
        var missionId = prefs.missionId
        for (mission in list) {
            val missionEnd = DateUtils.parseDateTime(mission.scheduledEndDate)

            // Missions that ended before the cutoff are deleted instead of synced.
            if (!TextUtils.isEmpty(mission.scheduledEndDate) && missionEnd.isBefore(cutoffDate)) {
                // If the deleted mission is the one stored in prefs, its state is cleared and the
                // UI is told; missionId is blanked so no later mission matches it.
                if (mission.missionId == missionId) {
                    prefs.setMissionState(null)
                    uiEventBus.postUpdateDraggingView()
                    missionId = ""
                }
                // Deletions are not counted and do not affect completion.
                deleteMission(mission)
                continue
            }

            syncedIds.add(mission.missionId)
            mission.missionId?.let {
                updateTimes[it] = mission.id
            }
        }

        // Seeded with 0, then getServerMissions raises expected to 1 for the first page.
        expectedCounts["scheduled"] = 0
        localCounts["scheduled"] = 0
        getServerMissions("0", "scheduled")

        expectedCounts["inprogress"] = 0
        localCounts["inprogress"] = 0
        getServerMissions("0", "inprogress")

        expectedCounts["purchase_approved"] = 0
        localCounts["purchase_approved"] = 0
        getServerMissions("0", "purchase_approved")
    }

    private fun handleMissionInfo(missionInfoResponse: MissionInfoResponse, code: String) {
        val mission = MissionMapper.toLocalMission(missionInfoResponse.response?.data)

        prefs.getUser()?.uid?.let {
            mission.userUid = it
        }

        // Known ids take the local row's id so the update replaces that row; other missions are
        // inserted.
        if (syncedIds.contains(mission.missionId)) {
            mission.missionId?.let {
                updateTimes[it]?.let { it1 -> mission.id = it1 }
            }
            updateMission(mission, code)
        } else {
            insertMission(mission, code)
        }
    }

    private fun handleMissionList(listResponse: MissionsListResponse, code: String) {
        // processPagination runs first, so the next page's placeholder is added before this page's
        // is replaced. A null response leaves this page's placeholder counted.
        listResponse.response?.let { detailedResponse ->
            processPagination(detailedResponse, code)
            processMissionList(detailedResponse, code)
        }
    }

    /**
     * startSync schedules the first check, so with maxPostpones 5 the fifth check at about 150
     * seconds calls finishSync(true) instead of postponing again.
     */
    private fun postponeCheckCompletion() {
        if (postponeCount < maxPostpones) {
             // The timer is added to disposables, so clearing them cancels the pending check.
             Completable.timer(30L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                 .subscribe(Function0Action { checkCompletion() })
                .also { disposables.add(it) }

            postponeCount++
        } else {
            finishSync(true)
        }
    }

    private fun deleteMission(mission: Mission){
        // Errors are only logged, since deletions are not part of the counts.
        val s = Single.fromCallable(Callable {
            appDatabase.missionDao.delete(mission)
        })
                .subscribeOn(Schedulers.io())
                .subscribe({
                    Log.d(tag,"Mission with id ${mission.missionId} has been deleted.")
                }, { error ->
                    Log.e(tag,"Error when delete old mission: ${error?.message}.")
                })
        disposables.add(s)
    }

    /**
     * Cancels all pending work and the local upload. Unlike finishSync, it saves no sync time and
     * posts no event.
     */
    fun stopSync() {
        disposables.clear()
        syncing = false
        localMissionsSyncManager.stopSync()
    }

    // Ends a failed sync; the missions list otherwise keeps its spinner and stays locked.
    private fun abortSync() {
        stopSync()
        uiEventBus.postMissionsUpdated()
    }

    fun startSync() {
        // Only missions from the last 15 days are kept
        cutoffDate = DateTime.now().minusDays(15)

        // Stopping first disposes the callbacks of a previous run before the maps they update are
        // cleared.
        stopSync()

        syncedIds.clear()
        updateTimes.clear()
        expectedCounts.clear()
        localCounts.clear()
        syncing = true
        postponeCount = 0

        // The timer check starts before any request, so the run ends within the postpone limit
        // even when no user is signed in.
        postponeCheckCompletion()

        loadExistingMissions()
        localMissionsSyncManager.startSync()
    }
}
