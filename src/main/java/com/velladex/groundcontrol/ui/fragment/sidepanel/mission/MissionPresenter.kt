/*
 * Loads missions from the local database for a side-panel view, downloads single flight plans into
 * that database, and pushes results to an attached MissionView. Each load zips a mission source
 * with the user's stored flight plans and flags the matching flight plans as selected. The work
 * runs on the io scheduler, and results arrive on the Android main thread. Every subscription goes
 * into one CompositeDisposable; results reach a view only after attachView, and unsubscribe drops
 * the view and cancels pending work.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.mission

import android.text.TextUtils
import android.util.Log
import com.velladex.groundcontrol.flightplan.FlightPlanRepository
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.flightplan.mapping.FlightPlanMapper
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission as BaseMission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.domain.entity.mission.Mission
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.FlightPlanHelper
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.joda.time.DateTime

class MissionPresenter : Subscriber<Any> {

    private var view: MissionView? = null

    private val tag: String

    /**
     * Holds every load and download in progress so unsubscribe can cancel them together; it is
     * cleared, not disposed, so later calls can still add to it.
     */
    private val subscriptions = CompositeDisposable()

    @Inject
    internal lateinit var prefs: AppPreferences

    @Inject
    internal lateinit var appDatabase: AppDatabase

    @Inject
    internal lateinit var flightPlanApiRepository: FlightPlanRepository

    @Inject
    internal lateinit var flightPlanUtil: FlightPlanHelper

    init {
        tag = MissionPresenter::class.java.simpleName

        // Injected fields are filled during construction, so they are ready before any public
        // method uses them.
        GroundControlApplication.graph.inject(this)
    }

    override fun attachView(value: Any) {
        // Throws ClassCastException when given anything other than a MissionView.
        val missionView = value as MissionView
        attachView(missionView)
    }

    /**
     * Sets each nested flight plan's selected flag when its uid equals the uuid of some stored
     * flight plan and clears it otherwise; missions are changed in place and the same list comes
     * back. Missions whose flightPlans is null are skipped.
     */
    private fun applyFlightPlanSelection(missions: List<Mission>, fps: List<FlightPlan>): List<Mission> {
        val ids = extractFlightPlanIds(fps)
        for (m in missions) {
            val flightPlans = m.flightPlans
            if (flightPlans != null) {
                for (fp in flightPlans) {
                    fp.selected = ids.contains(fp.uid)
                }
            }
        }
        return missions
    }

    private fun extractFlightPlanIds(fps: List<FlightPlan>): List<String> {
        val ids = ArrayList<String>()
        for (fp in fps) {
            ids.add(fp.uuid)
        }
        return ids
    }

    /**
     * Filter to only currently active missions
     *
     * @param missions [Mission]
     */
    private fun filterAndShowMissions(missions: List<Mission>) {
        // A mission is kept when its requested start falls within the last 15 days, when it has no
        // scheduled end date, or when that end is still ahead. With now at day 100, a start on day
        // 90 keeps it, a start on day 80 ending on day 95 drops it, and a start on day 80 ending
        // on day 110 keeps it.
        val twoWeeksAgo = DateTime.now().minusDays(15)
        val filteredList = ArrayList<Mission>()
        for (mission in missions) {
            val requestedStartDate = DateUtils.TimeFormatter.parseDateTime(mission.requestedStartDate)
            val scheduledEndDate = DateUtils.TimeFormatter.parseDateTime(mission.scheduledEndDate)
            if (requestedStartDate.isAfter(twoWeeksAgo)
                    || TextUtils.isEmpty(mission.scheduledEndDate) || scheduledEndDate.isAfterNow) {
                filteredList.add(mission)
            }
        }

        //Sort missions
        if (filteredList.size > 1) {
            // Orders by scheduledStartDate ascending; compareValues puts null dates first.
            filteredList.sortWith(ScheduledStartComparator())
        }

        view?.showMissions(filteredList)
    }

    fun downloadFlightPlan(flightPlanId: String) {
        // Maps the response with the stored user's uid, initializes it, flags it as downloaded and
        // inserts it into the table for its type; a FlightPlan takes the id that insert returns.
        // With no user, or when mapping gives null, nothing is stored.
        val dl = flightPlanApiRepository.getFlightPlan(flightPlanId, this::unsubscribe).flatMap { flightPlanResponse ->
            var mission: BaseMission? = null
            val user = prefs.getUser()
            if (user != null) {
                mission = FlightPlanMapper.toFlightPlan(flightPlanResponse, user.uid)
                if (mission != null) {
                    flightPlanUtil.initializeFlightPlan(mission)
                    mission.isDownloaded = true
                    if (mission is FlightPlan) {
                        mission.id = appDatabase.flightPlanDao.insert(mission)
                    } else if (mission is WaypointMission2) {
                        appDatabase.appWaypointMissionDao.insert(mission)
                    }
                }
            }
            Single.just(mission)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<BaseMission?> { mission ->
            view?.onFlightPlanDownloaded(flightPlanId)
        }, Consumer<Throwable> { throwable ->
            if (throwable != null) {
                // Both outcomes report back with the requested flightPlanId rather than anything
                // from the stored mission.
                Log.e(tag, "Error when downloading mission flight plan: " + throwable.message)
                view?.onFlightPlanError(throwable.message, flightPlanId)
            }
        })
        subscriptions.add(dl)
    }

    fun loadMissionById(missionId: String) {
        val user = prefs.getUser()
        if (user != null) {
            // Without a stored user or uid, the method returns quietly and the view gets nothing.
            val uid = user.uid ?: return
            val missionSource = appDatabase.missionDao.findByMissionId(missionId)
            val flightPlansSource = appDatabase.flightPlanDao.getAllForUser(uid)

            // The single mission is wrapped in a list so applyFlightPlanSelection can be reused,
            // then taken back out; errors are only logged, never passed to the view.
            val d = Single.zip(missionSource, flightPlansSource, BiFunction<Mission, List<FlightPlan>, Mission> { mission, flightPlans ->
                        val missions = ArrayList<Mission>()
                        missions.add(mission)
                        val result = applyFlightPlanSelection(missions, flightPlans)
                        result[0]
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Mission> { mission ->
                        view?.showMission(mission)
                    }, Consumer<Throwable> { throwable -> Log.e(tag, "Error when getting mission by id: " + throwable?.message) })

            subscriptions.add(d)
        }//if
    }

    fun loadLocalMissions() {
        val user = prefs.getUser()
        if (user != null) {
            val uid = user.uid ?: return
            val missionsSource = appDatabase.missionDao.getAllForUser(uid)
            val flightPlansSource = appDatabase.flightPlanDao.getAllForUser(uid)
            // Selection flags are set on the io thread, while filtering and sorting run on the
            // main thread.
            val d = Single.zip(missionsSource, flightPlansSource, BiFunction<List<Mission>, List<FlightPlan>, List<Mission>> { missions, flightPlans -> applyFlightPlanSelection(missions, flightPlans) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<List<Mission>> { this@MissionPresenter.filterAndShowMissions(it) }, Consumer<Throwable> { throwable -> Log.e(tag, "Error when getting local missions: " + throwable?.message) })

            subscriptions.add(d)
        }//if
    }

    fun attachView(view: MissionView) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
        // Clearing disposes the held subscriptions so their callbacks stop; the view is also
        // nulled.
        subscriptions.clear()
    }

    private class ScheduledStartComparator : Comparator<Mission> {
        override fun compare(o1: Mission, o2: Mission): Int {
            return compareValues(o1.scheduledStartDate, o2.scheduledStartDate)
        }
    }
}
