/*
 * Loads the signed-in user's active missions of one kind from the local database, fills in missing
 * center data, sorts them and hands them to the attached view. Removing a mission either deletes
 * its row outright, when it is downloaded, or stamps deletedAt and updates the row, then goes on
 * to a server delete through the repository before dropping the row. Dependencies are injected at
 * construction, and attachView must come before a load for results to reach a view. unsubscribe
 * detaches the view and cancels all pending work, which is held in one CompositeDisposable.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.flightplan.FlightPlanRepository
import com.velladex.groundcontrol.util.DateUtils.TimeFormatter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class MissionChoosePresenter : Subscriber<MissionChooseView> {

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var flightPlanApiRepository: FlightPlanRepository 

    @Inject
    lateinit var appDatabase: AppDatabase

    /**
     * Nullable because every callback goes through view?. so results that arrive after unsubscribe
     * are silently dropped.
     */
    private var view: MissionChooseView? = null
    private val TAG = MissionChoosePresenter::class.java.simpleName

    /**
     * Holds every subscription made here, so one clear() cancels loads, local deletes and server
     * deletes together.
     */
    private val disposables = CompositeDisposable()

    init {
        // Injection runs in the constructor, so the lateinit fields are set before any method can
        // touch them.
        GroundControlApplication.graph.inject(this)
    }

    override fun attachView(view: MissionChooseView) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
        // Cancels every pending load and delete started here; the composite stays usable for the
        // next attach.
        disposables.clear()
    }

    /**
     * Calls validate() on each mission whose centerLocation is null and leaves the others as they
     * are. The list is changed in place and returned as is, which lets it serve as a map step; an
     * empty list passes through unchanged.
     */
    private fun fillMissingDetails(flightPlans: List<Mission>): List<Mission> {
        for (mission in flightPlans) {
            if (mission.centerLocation == null) {
                mission.validate()
            }
        }
        return flightPlans
    }

    private fun removeFromDatabase(mission: Mission) {
        // Only FlightPlan and WaypointMission2 produce work here; any other Mission subtype leaves
        // this null, and the apply block below is skipped.
        var completable: Observable<Unit>? = null
        when (mission) {
            is FlightPlan ->
                completable = Observable.fromCallable {
                    appDatabase.flightPlanDao.delete(mission)
                }
            is WaypointMission2 ->
                completable = Observable.fromCallable {
                    appDatabase.appWaypointMissionDao.delete(mission)
                }
        }

        completable?.apply {
            // There is no observeOn, so both the log and the error callback run on a computation
            // thread.
            val disposable = subscribeOn(Schedulers.computation())
                    .subscribe({ Log.d(TAG, "Flight plan has been deleted from db") },
                            {
                                view?.onError(it.message)
                            })
            disposables.add(disposable)
        }
    }

    /**
     * Generic over the Mission subtype so the queries from both DAOs share one pipeline.
     */
    private fun <T : Mission> subscribeToMissions(getMissionsRequest: Single<List<T>>) {

        // The query runs on a computation thread, but observeOn comes before map, so
        // fillMissingDetails and the view calls both run on the main thread.
        val disposable = getMissionsRequest
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(this::fillMissingDetails)
                .subscribe({ missions ->
                    val flightPlans: MutableList<Mission> = ArrayList()
                    // Sorted by dateLastModified, newest first, then copied into a new mutable list
                    // for the view.
                    flightPlans.addAll(missions.sortedBy { it.dateLastModified }.reversed())
                    view?.showFlightPlans(flightPlans)

                }, {
                    view?.onError(it.message)
                })
        disposables.add(disposable)
    }

    /**
     * Returns the stored user's uid, or an empty string when no user or no uid is stored.
     */
    private fun getUserId(): String {
        return prefs.getUser()?.uid ?: ""
    }

    /**
     * Reached only after a non-downloaded mission was stamped with deletedAt and updated. When
     * com.dalrera.airmapsdk.util.f.i(context) returns true, the repository is asked to delete by
     * uuid, and the local row is removed only on success. A failed server delete is only logged,
     * so the row stays in place with deletedAt set. When the check returns false, the row is
     * removed at once.
     */
    private fun tryToDeleteFlightPlan(context: Context?, mission: Mission) {
        if (com.dalrera.airmapsdk.util.f.i(context)) {
            val subscription = flightPlanApiRepository.deleteFlightPlan(mission.uuid, this::unsubscribe)
                    .subscribeOn(Schedulers.computation())
                    .subscribe({
                        Log.d(TAG, "Delete flight plan ${Gson().toJson(it)}")
                        removeFromDatabase(mission)
                    }, {
                        Log.e(TAG, "Delete flight plan ${it.message}")
                    })
            disposables.add(subscription)

        } else {
            removeFromDatabase(mission)
        }
    }

    /**
     * Works in two stages: first a local delete or soft-delete, then onItemRemoved(position) so
     * the view drops that same adapter row. Only missions that are not downloaded go on to
     * tryToDeleteFlightPlan.
     */
    fun removeFlightPlan(context: Context?, flightPlan: Mission, position: Int) {
        var completable: Observable<Unit>? = null
        when (flightPlan) {
            is FlightPlan -> {
                completable = if (flightPlan.isDownloaded) {
                    Observable.fromCallable {
                        appDatabase.flightPlanDao.delete(flightPlan)
                    }
                } else {
                    // deletedAt is set on the caller's object before the update is queued, so it
                    // stays set in memory even if the update fails.
                    flightPlan.deletedAt = TimeFormatter.formatNowDateTime()
                    Observable.fromCallable {
                        appDatabase.flightPlanDao.update(flightPlan)
                    }
                }
            }
            is WaypointMission2 -> {
                completable = if (flightPlan.isDownloaded) {
                    Observable.fromCallable {
                        appDatabase.appWaypointMissionDao.delete(flightPlan)
                    }
                } else {
                    flightPlan.deletedAt = TimeFormatter.formatNowDateTime()
                    Observable.fromCallable {
                        appDatabase.appWaypointMissionDao.update(flightPlan)
                    }
                }
            }
        }

        // For other Mission subtypes completable is null, so nothing is subscribed and the view is
        // never told to remove the item.
        val disposable = completable?.subscribeOn(Schedulers.computation())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    view?.onItemRemoved(position)
                    if (!flightPlan.isDownloaded) {
                        tryToDeleteFlightPlan(context, flightPlan)
                    }
                }, {
                    view?.onError(it.message)
                })
        disposable?.let { disposables.add(it) }

    }

    fun loadFlightPlans() {
        // Grid flight plans come from flightPlanDao, keyed by the current user id.
        subscribeToMissions(appDatabase.flightPlanDao.getActiveForUser(getUserId()))
    }

    fun loadLocalFlightPlans() {
        // Waypoint missions come from appWaypointMissionDao, filtered by the same user id.
        subscribeToMissions(appDatabase.appWaypointMissionDao.getActiveForUser(getUserId()))
    }
}
