/*
 * Stores Mission objects through the database DAOs on the io scheduler and reports results on the
 * Android main thread. saveMission applies a default name and then routes by concrete type: new
 * rows are inserted and existing rows are updated. After an insert, the returned row id is written
 * back onto the mission, the view is told, and flight plans are synchronized using the current
 * motor state. updateMission sets a modified date, validates the mission and updates it silently,
 * only logging failures. unsubscribe drops the view and disposes pending work, while the
 * disposable container stays usable for later saves.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan

import android.util.Log
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager
import com.velladex.groundcontrol.util.DateUtils.TimeFormatter
import com.velladex.groundcontrol.util.FlightPlanHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import javax.inject.Inject

/**
 * Saves missions and reports the outcome to the attached SaveMissionView, which arrives through
 * attachView. All subscriptions are kept in one CompositeDisposable so unsubscribe can handle them
 * together.
 */
class FlightPlanPresenter : Subscriber<Any> {
    @Inject lateinit var flightPlanUtil: FlightPlanHelper
    @Inject lateinit var synchManager: FlightPlansSynchronizationManager
    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var appDatabase: AppDatabase
    private val tag = FlightPlanPresenter::class.java.simpleName
    private var view: SaveMissionView? = null

    private val compositeDisposable = CompositeDisposable()

    init {
        // Injection runs at construction, so the lateinit fields are set before any save or update
        // can reach them.
        GroundControlApplication.graph.inject(this)
    }

    private fun saveFlightPlan(flightPlan: FlightPlan) {
        if (flightPlan.uid == 0L) { // id 0: not stored yet
            // The DAO insert yields the new row id as a Long, which subscribeInsert writes back
            // onto the mission.
            val insertFlightPlan = Flowable.fromCallable(Callable { appDatabase.flightPlanDao.insert(flightPlan) })
            subscribeInsert(flightPlan, insertFlightPlan)
        } else {
            val updateFlightPlan = Flowable.fromCallable(Callable { appDatabase.flightPlanDao.update(flightPlan) })
            subscribeUpdate(updateFlightPlan)
        }
    }

    private fun saveSession(waypointSession: WaypointMission2) {
        if (waypointSession.uid == 0L) { // id 0: not stored yet
            val insertSession = Flowable.fromCallable(Callable { appDatabase.appWaypointMissionDao.insert(waypointSession) })
            subscribeInsert(waypointSession, insertSession)
        } else {
            val updateSession = Flowable.fromCallable(Callable { appDatabase.appWaypointMissionDao.update(waypointSession) })
            subscribeUpdate(updateSession)
        }
    }

    /**
     * Only FlightPlan and WaypointMission2 are stored; any other Mission subtype gets its default
     * name but is not saved, and the view gets no callback.
     */
    fun <T : Mission> saveMission(mission: T) {
        flightPlanUtil.applyDefaultName(mission)
        if (mission is FlightPlan) {
            saveFlightPlan(mission)
        } else if (mission is WaypointMission2) {
            saveSession(mission)
        }
    }

    fun attachView(view: SaveMissionView) {
        this.view = view
    }

    /**
     * The uid is assigned before onSaveSuccess, so the view already sees the stored id when it
     * reacts. Errors only reach the view and do not trigger synchronization.
     */
    private fun <T : Mission> subscribeInsert(mission: T, o: Flowable<Long>) {
        val subscribe = o
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ id: Long ->
                    mission.uid = id
                    // A FlightPlan keeps id equal to uid once the insert returns the new
                    // row id.
                    if (mission is FlightPlan) {
                        mission.id = id
                    }
                    view?.onSaveSuccess()
                    // Synchronization runs only after a successful insert, not after plain
                    // updates, and is given whether the drone motors are currently on.
                    synchManager.synchronizeFlightPlanList(djiManager.isMotorsOn())
                }, { throwable: Throwable ->
                    view?.onError(throwable.message)
                })
        compositeDisposable.add(subscribe)
    }

    /**
     * The Unit emission marks a completed update and is mapped to the same success callback that
     * inserts use.
     */
    private fun subscribeUpdate(update: Flowable<Unit>) {
        val subscribe = update
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ view?.onSaveSuccess() }) { t: Throwable -> view?.onError(t.message) }
        compositeDisposable.add(subscribe)
    }

    /**
     * Failures are logged at debug level and never reach the view, so an update made this way
     * gives the user no feedback.
     */
    private fun <T : Mission> subscribeUpdateWithoutFeedback(mission: T, update: Flowable<Unit>) {
        val subscribe = update
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(NoOpConsumer) { t: Throwable -> Log.d(tag, "updateMissionWithoutFeedback " + t.message) }
        compositeDisposable.add(subscribe)
    }

    fun <T : Mission> updateMission(mission: T) {
        // The date is stamped and validate runs on the calling thread before the write is
        // scheduled, so the stored row carries both.
        mission.dateLastModified = TimeFormatter.formatNowDate()
        mission.validate()
        val update: Flowable<Unit>
        if (mission is FlightPlan) {
            update = Flowable.fromCallable(Callable { appDatabase.flightPlanDao.update(mission) })
            subscribeUpdateWithoutFeedback(mission, update)
        } else if (mission is WaypointMission2) {
            update = Flowable.fromCallable(Callable { appDatabase.appWaypointMissionDao.update(mission) })
            subscribeUpdateWithoutFeedback(mission, update)
        }
    }

    override fun attachView(value: Any) {
        // Any value that is not a SaveMissionView makes this cast throw ClassCastException.
        attachView(value as SaveMissionView)
    }

    override fun unsubscribe() {
        this.view = null
        // clear disposes pending saves so no callback fires after detach, but new subscriptions
        // can still be added afterwards.
        compositeDisposable.clear()
    }

    /**
     * Success handler for silent updates, where only errors need handling.
     */
    private object NoOpConsumer : Consumer<Unit> {
        override fun accept(t: Unit) {}
    }
}
