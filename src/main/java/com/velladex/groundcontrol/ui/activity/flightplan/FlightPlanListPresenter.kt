/*
 * Loads the signed-in user's active grid flight plans and waypoint missions and passes them to a
 * FlightPlanListView. Each load method reads the user from prefs and builds the DAO queries. It
 * runs them on the io scheduler and switches to the main thread. It validates entries that lack a
 * center location, then calls the matching show method or onError. All subscriptions share one
 * CompositeDisposable, so unsubscribe both detaches the view and cancels queries still running.
 * Results that arrive while no view is attached are dropped.
 */
package com.velladex.groundcontrol.ui.activity.flightplan

import android.util.Log
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FlightPlanListPresenter: Subscriber<FlightPlanListView> {
    private val logTag: String = FlightPlanListPresenter::class.java.simpleName
    /**
     * Must be assigned before any load call, or reading it throws
     * UninitializedPropertyAccessException; the init block passes this instance to the application
     * graph for that.
     */
    lateinit var database: AppDatabase
    lateinit var prefs: AppPreferences

    private var view: FlightPlanListView? = null
    private val disposables = CompositeDisposable()

    init {
        GroundControlApplication.graph.inject(this)
    }

    // Validates every mission that has no center location yet
    private fun <T : Mission> fillMissingIds(missions: List<T>) : List<T> {
        // Mutates the list's items in place and returns the same list, so callers may ignore the
        // result.
        missions.forEach { mission ->
            if (mission.centerLocation == null) {
                mission.validate()
            }
        }
        return missions
    }

    override fun attachView(value: FlightPlanListView) {
        setView(value)
    }

    fun loadGridAndWaypointPlans() {
        // With no stored user there is no query and no view callback at all.
        val user = prefs.getUser() ?: return
        val gridPlans = database.flightPlanDao.getActiveForUser(user.uid)
        val waypointPlans = database.appWaypointMissionDao.getActiveForUser(user.uid)

        // Single.zip emits only after both queries succeed; if either fails, the error handler
        // runs once and neither list is shown.
        disposables.add(Single.zip(gridPlans, waypointPlans, FlightPlanListCombiner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread because of the observeOn above.
                    fillMissingIds(it.gridFlightPlans)
                    view?.showGridFlightPlans(it.gridFlightPlans)
                    fillMissingIds(it.waypointFlightPlans)
                    view?.showWaypointFlightPlans(it.waypointFlightPlans)
                }, {
                    Log.e(logTag, "Error when loading grid and waypoint flight plans: ${it.message}")
                    view?.onError(it.message)
                })
        )
    }

    fun loadGridPlans() {
        val user = prefs.getUser() ?: return
        val gridPlans = database.flightPlanDao.getActiveForUser(user.uid)

        disposables.add(gridPlans.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fillMissingIds(it)
                    view?.showGridFlightPlans(it)
                }, {
                    Log.e(logTag, "Error when loading grid and waypoint flight plans: ${it.message}")
                    view?.onError(it.message)
                })
        )
    }

    fun loadWaypointPlans() {
        val user = prefs.getUser() ?: return
        val waypointPlans = database.appWaypointMissionDao.getActiveForUser(user.uid)

        disposables.add(waypointPlans.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fillMissingIds(it)
                    view?.showWaypointFlightPlans(it)
                }, {
                    Log.e(logTag, "Error when loading grid and waypoint flight plans: ${it.message}")
                    view?.onError(it.message)
                })
        )
    }

    fun setView(view: FlightPlanListView) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
        // clear disposes pending queries but, unlike dispose, keeps the composite usable, so a
        // later load after reattaching still works.
        disposables.clear()
    }

    class FlightPlansResult(
            val gridFlightPlans: List<FlightPlan>,
            val waypointFlightPlans: List<WaypointMission2>
    )
}
