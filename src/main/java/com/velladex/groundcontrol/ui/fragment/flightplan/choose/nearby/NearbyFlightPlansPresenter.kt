/*
 * Loads nearby flight plans from the remote repository, drops those that are deleted or already
 * stored locally, and downloads selected plans into the local database. Both operations run on the
 * io scheduler, deliver on the main thread and report to whichever view is attached at that
 * moment. All subscriptions share one CompositeDisposable. Starting a new nearby query clears it,
 * which also cancels any download still running, and unsubscribe clears it and detaches the view.
 * The signed-in user from preferences decides which local rows are compared and becomes the owner
 * of downloaded plans.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.choose.nearby

import android.text.TextUtils
import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.flightplan.mapping.FlightPlanMapper
import com.velladex.groundcontrol.mission.flightplan.FlightPlanResponse
import com.velladex.groundcontrol.flightplan.list.response.FlightPlanListResponse
import com.velladex.groundcontrol.flightplan.list.response.FlightPlanShortInfo
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.flightplan.FlightPlanRepository
import com.velladex.groundcontrol.util.FlightPlanHelper
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NearbyFlightPlansPresenter : Subscriber<NearbyFlightPlansView> {

    @Inject internal lateinit var flightPlanApiRepository: FlightPlanRepository
    @Inject internal lateinit var flightPlanUtil: FlightPlanHelper
    @Inject internal lateinit var appDatabase: AppDatabase
    @Inject internal lateinit var prefs: AppPreferences

    /**
     * Null between unsubscribe and attachView. Every callback uses a safe call, so results
     * arriving in that window are dropped.
     */
    private var view: NearbyFlightPlansView? = null

    private val tag = NearbyFlightPlansPresenter::class.java.simpleName
    private val disposables = CompositeDisposable()

    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun attachView(view: NearbyFlightPlansView) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
        disposables.clear()
    }

    fun getNearbyFlightPlans(gridModeEnabled: Boolean, location: LatLng) {
        // Without a signed-in user no query is made and the view gets no callback.
        prefs.getUser()?.let { user ->
            val dbFlightPlans = if (gridModeEnabled) {
                // Local plans of the chosen kind, compared by uuid with the remote list.
                appDatabase.flightPlanDao.getAllForUser(user.uid)
            } else {
                appDatabase.appWaypointMissionDao.getAllForUser(user.uid)
            }
            val type = if (gridModeEnabled) "grid" else "waypoint"

            // Cancels the previous query so only the latest location's result reaches the view;
            // downloads in the same container are cancelled too.
            disposables.clear()

            // zip waits for both the remote list and the local rows and emits once; if either
            // fails, the error branch runs. The lambda given to the repository calls unsubscribe,
            // which detaches the view and cancels everything when the repository invokes it.
            val subscription = Single.zip(
                    flightPlanApiRepository.getNearbyFlightPlanList(type, location) {
                        unsubscribe()
                    },
                    dbFlightPlans,
                    BiFunction<FlightPlanListResponse, List<Mission>, List<FlightPlanShortInfo>> { response, flightPlans ->
                        filterFlightPlans(response, flightPlans)
                    }
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<List<FlightPlanShortInfo>> { flightPlans ->
                        view?.showFlightPlans(flightPlans)
                    }, Consumer<Throwable> { t ->
                        t?.message?.let {
                            // Only errors that carry a message are logged and passed on to the
                            // view.
                            Log.e(tag, "Error when getting nearby flight plans: $it")
                            view?.onError(it)
                        }
                    })
            disposables.add(subscription)
        }
    }

    fun downloadNearbyFlightPlan(flightPlan: FlightPlanShortInfo) {
        // Same unsubscribe lambda as in getNearbyFlightPlans.
        val subscription = flightPlanApiRepository.getFlightPlan(flightPlan.uuid) {
            unsubscribe()
        }.flatMap(Function<FlightPlanResponse, Single<Mission?>> { flightPlanResponse ->
            val user = prefs.getUser()
            // Without a signed-in user the mapped plan is null and nothing is stored.
            val downloadedPlan = user?.let { FlightPlanMapper.toFlightPlan(flightPlanResponse, it.uid) }
            downloadedPlan?.let {
                flightPlanUtil.initializeFlightPlan(it)
                it.isDownloaded = true
                // Only a FlightPlan takes back the row id returned by insert. The insert result
                // for a WaypointMission2 is not stored.
                if (it is FlightPlan) {
                    it.id = appDatabase.flightPlanDao.insert(it)
                } else if (it is WaypointMission2) {
                    appDatabase.appWaypointMissionDao.insert(it)
                }
            }
            Single.just(downloadedPlan)
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Mission?> { downloadedPlan ->
                    if (downloadedPlan != null) {
                        view?.onFlightPlanDownloaded(flightPlan, downloadedPlan)
                    } else {
                        view?.onFlightPlanNotDownloaded(flightPlan)
                    }
                }, Consumer<Throwable> { error ->
                    error?.let {
                        Log.e(tag, "Error when downloading flight plan ${flightPlan.name}: ${it.message}")
                        view?.onFlightPlanNotDownloaded(flightPlan)
                    }
                })
        disposables.add(subscription)
    }

    // Drops deleted plans and plans already stored locally
    private fun filterFlightPlans(response: FlightPlanListResponse, flightPlans: List<Mission>): List<FlightPlanShortInfo> {
        // For example, remote plans A (deletedAt set), B (uuid stored locally) and C give [C]. A
        // null or empty deletedAt counts as not deleted.
        val filteredPlans = mutableListOf<FlightPlanShortInfo>()
        // This uuid list is scanned linearly for each remote plan.
        val dbFlightPlanUuids = flightPlans.map { it.uuid }
        response.response.data.attributes.flightplans.forEach { fp ->
            if (TextUtils.isEmpty(fp.deletedAt) && fp.uuid !in dbFlightPlanUuids) {
                filteredPlans.add(fp)
            }
        }
        // A list of zero or one plans is already in order.
        if (filteredPlans.size > 1) {
            filteredPlans.sortWith(FlightPlanComparator())
        }
        return filteredPlans
    }

    // Most recently edited plans first
    private class FlightPlanComparator<T> : Comparator<T> {

        /**
         * The arguments are swapped to give descending order, so dates 1, 3, 2 sort to 3, 2, 1.
         * compareValues ranks null below any value, so plans without a date end up last.
         */
        override fun compare(o1: T, o2: T): Int {
            val firstDate = (o2 as FlightPlanShortInfo).lastEditedDate
            val secondDate = (o1 as FlightPlanShortInfo).lastEditedDate
            return compareValues(firstDate, secondDate)
        }
    }
}
