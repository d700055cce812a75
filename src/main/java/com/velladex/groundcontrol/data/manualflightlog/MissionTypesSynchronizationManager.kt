/*
 * Refreshes the current user's mission types from the server through a chain of three asynchronous
 * steps: fetch from MissionRepository, delete the user's stored types, then insert the mapped
 * response. Each step starts the next from its success callback on the IO scheduler, so deletion
 * always comes before insertion. Every end of the chain, success or failure, goes through
 * reportSyncResult, which posts the outcome with postNoteTypeUpdated and clears every subscription
 * held in the shared CompositeDisposable.
 */
package com.velladex.groundcontrol.data.manualflightlog

import android.util.Log
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.converter.MissionMapper
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.injection.fifth.MissionRepository
import com.velladex.groundcontrol.missiontypes.MissionTypesResponse
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import javax.inject.Inject

class MissionTypesSynchronizationManager {
    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var missionRepository: MissionRepository

    @Inject
    lateinit var uiEventBus: EventPublisher

    private val logTag = MissionTypesSynchronizationManager::class.java.simpleName
    private val disposables = CompositeDisposable()

    init {
        GroundControlApplication.graph.inject(this)
    }

    private fun clearSubscriptions() {
        disposables.clear()
    }

    /**
     * Maps the response for the current user and inserts it; the posted result is null on success,
     * the error text on failure and an empty string when no user id is available.
     */
    private fun saveMissionTypes(missionTypesResponse: MissionTypesResponse) {
        val user = prefs.getUser()
        val currentUserId = user?.uid
        if (currentUserId == null) {
            reportSyncResult("")
        } else {
            val mappedSurveys = MissionMapper.toMissionTypes(currentUserId, missionTypesResponse)
            val disposable = Single
                    .fromCallable(Callable { database.missionTypeDao.insertAll(mappedSurveys) })
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            Consumer {
                                Log.d(logTag, "Mission types have been updated.")
                                reportSyncResult(null)
                            },
                            Consumer {
                                Log.e(logTag, "Error when saving types into db: ${it?.message}")
                                reportSyncResult(it.message)
                            }
                    )
            disposables.add(disposable)
        }
    }

    /**
     * Clearing here disposes every subscription of this manager, so one report ends any step of
     * the chain that is still pending.
     */
    private fun reportSyncResult(errorMessage: String?) {
        uiEventBus.postNoteTypeUpdated(errorMessage)
        clearSubscriptions()
    }

    /**
     * Deletes only the current user's rows, then saves from the success callback; the user is read
     * again in saveMissionTypes, so a missing user at either point reports an empty string.
     */
    private fun replaceMissionTypes(missionTypesResponse: MissionTypesResponse) {
        val user = prefs.getUser()
        val currentUserId = user?.uid
        if (currentUserId == null) {
            reportSyncResult("")
        } else {
            val disposable = Single
                    .fromCallable(Callable { database.missionTypeDao.deleteByUser(currentUserId) })
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            Consumer { saveMissionTypes(missionTypesResponse) },
                            Consumer {
                                Log.e(logTag, "Error when deleting all mission types: ${it?.message}")
                                reportSyncResult(it.message)
                            }
                    )
            disposables.add(disposable)
        }
    }

    fun synchronizeMissionTypes() {
        // The lambda given to getMissionTypes reports an empty string, the same result the no-user
        // branches post.
        val disposable = missionRepository.getMissionTypes { reportSyncResult("") }
                .subscribeOn(Schedulers.io())
                .subscribe(
                        Consumer { replaceMissionTypes(it) },
                        Consumer {
                            Log.e(logTag, "Error when getting mission types: ${it?.message}")
                            // A fetch failure is posted like failures of the database steps.
                            reportSyncResult(it.message)
                        }
                )

        disposables.add(disposable)
    }
}
