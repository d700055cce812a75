/*
 * Saves missions from the KML dialog on a background thread and reports the outcome to a
 * UseKmlView on the main thread. Every plan gets a default name and the current user's uid. A
 * FlightPlan also gets its ground sample distance, overlap and planned path, and is stored in the
 * flight plan table. A WaypointMission2 is stored in the waypoint mission table. Any other Mission
 * subtype is named but not stored. The view is held from setView until unsubscribe, which also
 * disposes pending saves.
 */
package com.velladex.groundcontrol.ui.dialog.kml

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.util.FlightPlanHelper
import com.velladex.groundcontrol.util.contour.FlightPathPlanner
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

open class UseKmlPresenter : Subscriber<Any> {

    @Inject lateinit var gridHelper: FlightPathPlanner
    @Inject lateinit var flightPlanUtil: FlightPlanHelper
    @Inject lateinit var database: AppDatabase
    @Inject lateinit var prefs: AppPreferences

    private var view: UseKmlView? = null
    private val disposables = CompositeDisposable()

    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Throws ClassCastException if the value is not a UseKmlView.
     */
    override fun attachView(value: Any) {
        setView(value as UseKmlView)
    }

    override fun unsubscribe() {
        view = null
        // clear, unlike dispose, leaves the CompositeDisposable usable, so saves started after a
        // later resume are still tracked.
        disposables.clear()
    }

    fun setView(view: UseKmlView) {
        this.view = view
    }

    private fun saveFlightPlans(flightPlans: List<Mission>) {
        // With no stored user, plans are saved with an empty uid.
        val userUid = prefs.getUser()?.uid ?: ""
        flightPlans.forEach { plan ->
            flightPlanUtil.applyDefaultName(plan)
            plan.userUid = userUid
            when (plan) {
                is FlightPlan -> {
                    flightPlanUtil.updateGroundSampleDistance(plan)
                    flightPlanUtil.applyOverlap(plan)
                    // The same planner is reused for each plan in turn, so it is given this plan's
                    // boundary right before planPath runs.
                    gridHelper.setPoints(plan.boundaryPoints)
                    gridHelper.planPath(plan)
                    flightPlanUtil.initializeFlightPlan(plan)
                    // The id returned by the insert is written back onto the plan.
                    plan.id = database.flightPlanDao.insert(plan)
                }
                is WaypointMission2 -> {
                    // Waypoint missions keep their row id in databaseId, not in id.
                    plan.databaseId = database.appWaypointMissionDao.insert(plan)
                }
            }
        }
    }

    fun savePlans(flightPlans: List<Mission>) {
        // An exception from any plan stops the loop and is delivered to onError with its message.
        // On success, the view gets the same list, whose plans now carry their new ids.
        val disposable = Single.fromCallable { saveFlightPlans(flightPlans) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { view?.onFlightPlansLoaded(flightPlans) },
                { error -> view?.onError(error?.message) }
            )
        disposables.add(disposable)
    }
}
