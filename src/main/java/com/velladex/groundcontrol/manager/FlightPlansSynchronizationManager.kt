/*
 * Reconciles the signed-in user's flight plans between the server list and two local tables, one
 * of FlightPlan rows and one of WaypointMission2 rows. synchronizeFlightPlanList fetches all three
 * sources together. Once all arrive, each server entry is matched by uuid to a local plan, server
 * deletions remove local rows, and edit dates decide whether to pull or push. Unknown server plans
 * are downloaded, and local plans missing on the server are uploaded or deleted there. Every
 * network request is an Rx subscription kept in one CompositeDisposable, so a new round or
 * clearDisposables cancels whatever is still pending.
 */
package com.velladex.groundcontrol.manager

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.flightplan.mapping.FlightPlanMapper
import com.velladex.groundcontrol.flightplan.list.response.FlightPlanListResponse
import com.velladex.groundcontrol.flightplan.list.response.FlightPlanShortInfo
import com.velladex.groundcontrol.flightplan.model.FlightPlanModel
import com.velladex.groundcontrol.mission.flightplan.FlightPlanResponse
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.flightplan.FlightPlanRepository
import com.velladex.groundcontrol.util.FlightPlanHelper
import com.velladex.groundcontrol.util.prefs.AppPreferences

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class FlightPlansSynchronizationManager {
    @Inject
    lateinit var flightPlanRepository: FlightPlanRepository

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var remoteRepository: AuthRepository

    @Inject
    lateinit var appDatabase: AppDatabase

    @Inject
    lateinit var flightPlanUtil: FlightPlanHelper

    private val tag: String = FlightPlansSynchronizationManager::class.java.simpleName
    /**
     * Holds the list request and every per-plan request it spawns. clear() disposes them all but
     * keeps the container usable for new adds.
     */
    private val disposables = CompositeDisposable()

    init {
        GroundControlApplication.graph.inject(this)
    }

    fun synchronizeFlightPlanList(localDataMode: Boolean) {
        // Nothing is synchronized in local-data mode, or when no user is stored, or when the user
        // has no uid.
        if (localDataMode) return

        val currentUser = prefs.getUser() ?: return
        val userId = currentUser.uid ?: return

        // Cancels requests still running from an earlier round, so their callbacks cannot write
        // results after this round starts.
        disposables.clear()

        // Each repository call receives a callback that clears every pending subscription held
        // here.
        val getFlightPlanListObservable =
            flightPlanRepository.getFlightPlanList { this.clearDisposables() }
        val getFlightPlansObservable = appDatabase.flightPlanDao.getAllForUser(userId)
        val getAppWaypointsObservable = appDatabase.appWaypointMissionDao.getAllForUser(userId)

        // zip waits for one value from each of the three sources and then runs the reconciliation
        // once with all of them. If any source fails, the reconciliation is skipped and only the
        // error is logged.
        val disposable = Single.zip(
            getFlightPlanListObservable,
            getFlightPlansObservable,
            getAppWaypointsObservable,
            { flightPlanListResponse: FlightPlanListResponse, dbFlightPlans: List<FlightPlan>, dbAppWaypoints: List<WaypointMission2> ->
                this.synchronizeServerFlightPlans(
                    flightPlanListResponse,
                    dbFlightPlans,
                    dbAppWaypoints
                )
            })
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // Completion only means the reconciliation pass returned; the per-plan
                    // requests it started may still be running.
                    Log.d(
                        tag,
                        "Flight plans synchronization is completed"
                    )
                },
                { error: Throwable? ->
                    Log.e(
                        tag,
                        "Get flight plan list with error " + error!!.message
                    )
                })

        disposables.add(disposable)
    }

    fun clearDisposables() {
        disposables.clear()
    }

    private fun synchronizeServerFlightPlans(
        flightPlanListResponse: FlightPlanListResponse,
        dbFlightPlans: List<FlightPlan>,
        dbAppWaypoints: List<WaypointMission2>
    ) {
        Log.d(tag, "synchronizeServerFlightPlans")

        // Server entries are summaries, and the full plan data is fetched separately when a
        // download or pull is needed.
        val serverFlightPlans = flightPlanListResponse.response.data.attributes.flightplans

        // Both local tables are merged into one uuid list and one Mission list, so a server plan
        // is matched whichever table holds it.
        val localFlightPlanUuids = ArrayList<String?>()
        val localPlans = ArrayList<Mission>()

        for (localPlan in dbFlightPlans) {
            localFlightPlanUuids.add(localPlan.uuid)
            localPlans.add(localPlan)
        }

        for (appWaypoint in dbAppWaypoints) {
            localFlightPlanUuids.add(appWaypoint.uuid)
            localPlans.add(appWaypoint)
        }

        // A server plan unknown locally and already marked deleted on the server is ignored.
        for (serverPlan in serverFlightPlans) {
            if (localFlightPlanUuids.contains(serverPlan.uuid)) {
                // Returns the first match. FlightPlan rows were added before WaypointMission2
                // rows, so if both share a uuid the FlightPlan is used.
                val localPlan = findFlightPlanById(serverPlan.uuid, localPlans)

                if (localPlan != null) {
                    // reconcileTimestamps is skipped only when the local row was just removed
                    // because the server marked the plan deleted.
                    if (this.applyServerPlan(serverPlan, localPlan)) {
                        this.reconcileTimestamps(serverPlan, localPlan)
                    }
                }
            } else if (TextUtils.isEmpty(serverPlan.deletedAt)) { // download it
                // Fetch full data and save in local database
                this.getFlightPlanAndSaveOrUpdate(null, serverPlan.uuid, true)
            }
        }

        // Create missing on the server, or delete them there when deleted locally
        this.removeLocalOnlyPlans(serverFlightPlans, localPlans)
    }

    private fun removeLocalOnlyPlans(
        serverFlightPlans: List<FlightPlanShortInfo>,
        localPlans: List<Mission>
    ) {
        val serverFlightPlanUuids = ArrayList<String?>()

        for (serverPlan in serverFlightPlans) {
            serverFlightPlanUuids.add(serverPlan.uuid)
        }

        // A local plan absent from the server list is uploaded if it has no deletedAt, or a delete
        // request is sent if it has one. The local row is left in place either way.
        for (localPlan in localPlans) {
            if (!serverFlightPlanUuids.contains(localPlan.uuid)) {
                if (TextUtils.isEmpty(localPlan.deletedAt)) {
                    this.createFlightPlan(localPlan)
                } else { // Delete it
                    this.deleteFlightPlan(localPlan)
                }
            }
        }
    }

    // Returns false when the plan was deleted on the server and has been removed locally.
    private fun applyServerPlan(
        serverPlan: FlightPlanShortInfo,
        localPlan: Mission
    ): Boolean {
        // A non-empty deletedAt on the server wins, and the local row is removed from the table
        // that matches its type.
        if (!TextUtils.isEmpty(serverPlan.deletedAt)) {
            if (localPlan is FlightPlan) {
                appDatabase.flightPlanDao.delete(localPlan)
                return false
            } else if (localPlan is WaypointMission2) {
                appDatabase.appWaypointMissionDao.delete(localPlan)
                return false
            }

            // A Mission of neither subtype is not removed and returns true, so its dates are still
            // reconciled.
            return true
        }

        // When the plan is deleted locally but not on the server, a delete request is sent, yet
        // true is still returned, so reconcileTimestamps also runs for this plan.
        if (!TextUtils.isEmpty(localPlan.deletedAt)) {
            deleteFlightPlan(localPlan)
        }

        return true
    }

    private fun reconcileTimestamps(
        serverPlan: FlightPlanShortInfo,
        localPlan: Mission
    ) {
        // Equal edit dates mean both sides already match, so no request is made.
        if (serverPlan.lastEditedDate == localPlan.dateLastModified) return

        // If the server date is newer, the full plan is fetched and overwrites the local row; if
        // the local date is newer, the local plan is pushed with an update request.
        if (serverPlan.lastEditedDate.compareTo(localPlan.dateLastModified) > 0) {
            getFlightPlanAndSaveOrUpdate(localPlan, serverPlan.uuid, false)
        } else if (serverPlan.lastEditedDate.compareTo(localPlan.dateLastModified) < 0) {
            updateFlightPlan(localPlan)
        }
    }

    private fun getFlightPlanAndSaveOrUpdate(
        localPlan: Mission?,
        uuid: String,
        newMission: Boolean
    ) {
        // Falls back to an empty uid when no user or uid is stored, and the mapper still runs with
        // it.
        var userUid = ""
        val currentUser = prefs.getUser()
        if (currentUser != null) {
            currentUser.uid?.let { userUid = it }
        }

        val getFlightPlanObservable =
            flightPlanRepository.getFlightPlan(uuid) { this.clearDisposables() }
        val subscription = getFlightPlanObservable
            .subscribeOn(Schedulers.io())
            .subscribe(
                { response ->
                    val updatedFlightPlan =
                        FlightPlanMapper.toFlightPlan(
                            response,
                            userUid
                        )

                    // The mapper decides which local type results, and a result of neither type is
                    // dropped without saving.
                    if (updatedFlightPlan is FlightPlan) {
                        if (localPlan is FlightPlan) {
                            // Copies the stored id onto the fetched plan, so the later update
                            // refers to the row already kept locally.
                            updatedFlightPlan.id = localPlan.id
                        }

                        flightPlanUtil.initializeFlightPlan(updatedFlightPlan)
                        persistFlightPlan(newMission, updatedFlightPlan)
                    } else if (updatedFlightPlan is WaypointMission2) {
                        // Here databaseId is copied from any local Mission, not only from a
                        // WaypointMission2.
                        if (localPlan != null) updatedFlightPlan.databaseId = localPlan.databaseId
                        persistAppWaypoint(newMission, updatedFlightPlan)
                    }
                },
                { throwable: Throwable? ->
                    Log.e(
                        tag,
                        "Get flight plan with error " + throwable!!.message
                    )
                })

        disposables.add(subscription)
    }

    private fun persistFlightPlan(
        newFlightPlan: Boolean,
        updatedFlightPlan: FlightPlan
    ) {
        // Validation runs before both insert and update. Insert is chosen only for plans that had
        // no local match.
        updatedFlightPlan.validate()

        if (newFlightPlan) {
            appDatabase.flightPlanDao.insert(updatedFlightPlan) // Save on local db.
        } else {
            appDatabase.flightPlanDao.update(updatedFlightPlan) // Update on local db.
        }
    }

    private fun persistAppWaypoint(
        newFlightPlan: Boolean,
        updatedFlightPlan: WaypointMission2
    ) {
        // Follows the same validate-then-insert-or-update flow as persistFlightPlan, on the
        // waypoint table.
        updatedFlightPlan.validate()

        if (newFlightPlan) {
            appDatabase.appWaypointMissionDao.insert(updatedFlightPlan) // Save on local db.
        } else {
            appDatabase.appWaypointMissionDao.update(updatedFlightPlan) // Update on local db.
        }
    }

    /**
     * Linear search by uuid that returns null when nothing matches. A null uuid matches a local
     * plan whose uuid is also null, because Kotlin == treats two nulls as equal.
     */
    private fun findFlightPlanById(
        uuid: String?,
        flightPlanList: List<Mission>
    ): Mission? {
        for (model in flightPlanList) {
            if (model.uuid == uuid) {
                return model
            }
        }

        return null
    }

    private fun createFlightPlan(localPlan: Mission) {
        val flightPlanModel =
            FlightPlanMapper.toDto(localPlan)

        // toDto may return null, and in that case nothing is sent.
        if (flightPlanModel != null) {
            // Logs the whole request body as JSON before sending.
            Log.d(tag, "Flight plan entity " + Gson().toJson(flightPlanModel))

            // The server's response is only logged, and the local plan is not updated from it.
            val disposable =
                flightPlanRepository.createFlightPlan(flightPlanModel) {
                    this.clearDisposables()
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { flightPlanResponse: FlightPlanModel? ->
                            Log.d(
                                tag,
                                "Create flight plan " + Gson().toJson(flightPlanResponse)
                            )
                        },
                        { throwable: Throwable? ->
                            Log.e(
                                tag,
                                "Create flight plan error " + throwable!!.message
                            )
                        })

            disposables.add(disposable)
        }
    }

    private fun updateFlightPlan(localPlan: Mission) {
        val flightPlanModel =
            FlightPlanMapper.toDto(localPlan)

        // Follows the same shape as createFlightPlan but issues an update request, and the
        // response is likewise only logged.
        if (flightPlanModel != null) {
            Log.d(
                tag,
                "(Update) Flight plan entity " + Gson().toJson(flightPlanModel)
            )

            val disposable =
                flightPlanRepository.updateFlightPlan(flightPlanModel) {
                    this.clearDisposables()
                }
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        { flightPlanResponse: FlightPlanResponse? ->
                            Log.d(
                                tag,
                                "Update flight plan " + Gson().toJson(flightPlanResponse)
                            )
                        },
                        { throwable: Throwable? ->
                            Log.e(
                                tag,
                                "Update flight plan error " + throwable!!.message
                            )
                        })

            disposables.add(disposable)
        }
    }

    private fun deleteFlightPlan(localPlan: Mission) {
        // Only the uuid is sent, and the local row is kept. A failed request is only logged, so
        // the next round sends the delete again.
        val subscription =
            flightPlanRepository.deleteFlightPlan(localPlan.uuid) {
                this.clearDisposables()
            }
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { response: FlightPlanResponse? ->
                        Log.d(
                            tag,
                            "Delete flight plan " + Gson().toJson(response)
                        )
                    },
                    { throwable: Throwable? ->
                        Log.e(
                            tag,
                            "Delete flight plan error " + throwable!!.message
                        )
                    })

        disposables.add(subscription)
    }
}
