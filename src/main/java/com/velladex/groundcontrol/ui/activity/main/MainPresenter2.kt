/*
 * Starts and stops the app-wide background synchronization tied to the main screen. The attached
 * NetworkChecker serves as both the lifecycle signal and the connectivity gate: loadInitialData
 * does nothing unless a view is attached and reports a network connection. It then fires
 * checklist, DJI log and photo, flight plan, mission, site and manual flight log sync in sequence.
 * unsubscribe detaches the view and stops those same managers.
 */
package com.velladex.groundcontrol.ui.activity.main

import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.data.manualflightlog.ManualFlightLogSynchronizationManager
import com.velladex.groundcontrol.data.mission.MissionsSyncManager
import com.velladex.groundcontrol.data.sync.SiteSyncManager
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.manager.FlightPlansSynchronizationManager
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.ChecklistPresenter
import javax.inject.Inject

class MainPresenter2: MainPresenter {

    @Inject lateinit var siteSyncManager: SiteSyncManager
    @Inject lateinit var presenter: ChecklistPresenter
    @Inject lateinit var missionSyncManager: MissionsSyncManager
    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var manualFlightLogSynchronizationManager: ManualFlightLogSynchronizationManager
    @Inject lateinit var syncManager: FlightPlansSynchronizationManager

    private var view: NetworkChecker? = null

    /**
     * Injection runs at construction, so every lateinit field is set before attachView or
     * loadInitialData can be called.
     */
    init { GroundControlApplication.graph.inject(this) }

    override fun loadInitialData() {
        // A missing view means the screen is detached, so no sync starts.
        val view: NetworkChecker = this.view ?: return
        if(!view.isNetworkConnected()) return
        presenter.refreshTemplates()
        presenter.downloadTemplates()
        presenter.uploadNotSubmitted()
        djiManager.uploadPendingLogs()
        djiManager.uploadPhotos()
        // Whether the motors are on is read once, at call time, and passed to the flight plan
        // sync.
        syncManager.synchronizeFlightPlanList(djiManager.isMotorsOn())
        missionSyncManager.startSync()
        siteSyncManager.startSync()
        manualFlightLogSynchronizationManager.startSynchronization()
    }

    override fun attachView(view: NetworkChecker) {
        this.view = view
    }

    /**
     * The view is cleared first, so a loadInitialData call arriving after this returns early until
     * attachView is called again.
     */
    override fun unsubscribe() {
        this.view = null
        presenter.unsubscribe()
        syncManager.clearDisposables()
        missionSyncManager.stopSync()
        siteSyncManager.stopSync()
        manualFlightLogSynchronizationManager.stopSynchronization()
    }
}
