/*
 * Opens a single flight plan by id for the signed-in user, looking it up in both the grid plan and
 * the waypoint mission tables at once. The two lookups run on the io scheduler and are zipped into
 * a FlightPlanResult. The result is delivered on the main thread, where whichever entity carries
 * the requested uuid is shown. Subscriptions share one CompositeDisposable, and unsubscribe clears
 * it and also detaches the view.
 */
package com.velladex.groundcontrol.ui.activity.flightplan

import android.util.Log
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class OpenedFlightPlanPresenter: Subscriber<OpenedFlightPlanView> {
    private val logTag: String = OpenedFlightPlanPresenter::class.java.simpleName
    lateinit var database: AppDatabase
    lateinit var prefs: AppPreferences

    private var view: OpenedFlightPlanView? = null
    private val disposables = CompositeDisposable()

    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun attachView(value: OpenedFlightPlanView) {
        setView(value)
    }

    fun loadFlightPlan(flightPlanId: String) {
        val user = prefs.getUser() ?: return
        // defaultIfEmpty substitutes a blank entity because Maybe.zip completes empty, without
        // calling the success handler, if any source is empty; this way a plan found in only one
        // table still reaches the handler.
        val gridPlan = database.flightPlanDao.findByUuid(flightPlanId, user.uid).defaultIfEmpty(FlightPlan())
        val waypointPlan = database.appWaypointMissionDao.findByUuid(flightPlanId, user.uid).defaultIfEmpty(WaypointMission2())

        disposables.add(Maybe.zip(gridPlan, waypointPlan, OpenedFlightPlanCombiner)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The uuid check tells a real hit from the blank placeholder; the grid plan
                    // wins if both match, and if neither matches the view hears nothing.
                    if (it.gridFlightPlan?.uuid == flightPlanId) {
                        view?.showGridFlightPlan(it.gridFlightPlan)
                    }
                    else if (it.waypointFlightPlan?.uuid == flightPlanId) {
                        view?.showWaypointFlightPlan(it.waypointFlightPlan)
                    }
                }, {
                    Log.e(logTag, "Error when loading grid and waypoint flight plans: ${it.message}")
                    view?.onError(it.message)
                })
        )
    }

    fun setView(view: OpenedFlightPlanView) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
        disposables.clear()
    }

    internal class FlightPlanResult(
            val gridFlightPlan: FlightPlan?,
            val waypointFlightPlan: WaypointMission2?
    )
}
