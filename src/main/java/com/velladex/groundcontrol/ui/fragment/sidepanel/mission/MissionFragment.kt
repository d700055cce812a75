/*
 * Drives the mission side panel, switching among four views: the missions list, a short
 * mission-started screen, the mission-in-progress screen with a chronometer, and the flight plans
 * of the active mission. The presenter loads missions and flight plans and reports back through
 * the MissionView methods, while the two adapters report selections and open or download requests.
 * State that must outlive the view lives in two places: prefs persist the running mission's
 * SyncState, and the injected ChecklistState keeps the saved mission name, both list scroll
 * offsets and which screen was shown. onResume subscribes to the event bus, attaches the presenter
 * and rebuilds the screen from those stores; onPause saves the panel state and unsubscribes, so
 * bus handlers only run between the two.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.mission

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.data.mission.MissionSyncItem
import com.velladex.groundcontrol.data.mission.MissionsSyncManager
import com.velladex.groundcontrol.data.mission.SyncState
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.MissionsUpdatedEvent
import com.velladex.groundcontrol.dji.PanelClosedEvent
import com.velladex.groundcontrol.dji.PanelOpenedEvent
import com.velladex.groundcontrol.dji.PanelSlideEvent
import com.velladex.groundcontrol.domain.converter.MissionMapper
import com.velladex.groundcontrol.domain.entity.mission.Mission
import com.velladex.groundcontrol.domain.entity.mission.MissionFlightPlan
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.ui.activity.flightplan.FlightPlanActivity
import com.velladex.groundcontrol.ui.activity.mission.CreateMissionActivity
import com.velladex.groundcontrol.ui.adapter.MissionFlightPlansAdapter
import com.velladex.groundcontrol.ui.adapter.MissionsAdapter
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.util.ChecklistState
import com.velladex.groundcontrol.util.ConnectivityUtil
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * Implements the callback interfaces of both adapters and the presenter's view, so selections,
 * flight plan actions and loaded data all arrive in this fragment.
 */
class MissionFragment : Fragment(),
    MissionsAdapter.MissionSelectionListener, MissionView, MissionFlightPlansAdapter.FlightPlanActionListener {

    @Inject
    lateinit var presenter: MissionPresenter

    @Inject
    lateinit var uiEventBus: EventPublisher

    /**
     * Panel state that outlives this view: checklistName holds the saved mission name, progress
     * and total the two scroll offsets, isEnabled a pending restore and isComplete whether flight
     * plans were showing.
     */
    @Inject
    lateinit var sidePanelStateUtil: ChecklistState

    @Inject
    lateinit var djiManager: DjiManager

    private val tag = MissionFragment::class.java.simpleName

    @Inject
    lateinit var missionsSyncManager: MissionsSyncManager

    @Inject
    lateinit var prefs: AppPreferences

    @BindView(R.id.missions_root_view)
    lateinit var missionsRootView: View

    @BindView(R.id.mission_flight_plans_title)
    lateinit var missionFlightPlansTitle: View

    @BindView(R.id.mission_flight_plans_container)
    lateinit var missionFlightPlansContainer: View

    @BindView(R.id.mission_in_progress_plans)
    lateinit var missionFlightPlans: View

    @BindView(R.id.mission_in_progress_root_view)
    lateinit var missionInProgressRootView: View

    @BindView(R.id.mission_started_root_view)
    lateinit var missionsStartedRootView: View

    @BindView(R.id.mission_syncing_progress)
    lateinit var missionSyncingProgress: ImageView

    @BindView(R.id.mission_syncing_status)
    lateinit var missionSyncingStatus: TextView

    @BindView(R.id.missions)
    lateinit var missionsList: RecyclerView

    @BindView(R.id.mission_flight_plans_list)
    lateinit var missionFlightPlansList: RecyclerView

    @BindView(R.id.missions_touch_interceptor)
    lateinit var missionsListTouchInterceptor: View

    @BindView(R.id.create_mission)
    lateinit var createMission: TextView

    @BindView(R.id.start_mission)
    lateinit var startMissionButton: Button

    @BindView(R.id.mission_in_progress_pause_or_resume)
    lateinit var pauseOrResumeButton: Button

    @BindView(R.id.mission_in_progress_end)
    lateinit var missionInProgressEndButton: Button

    @BindView(R.id.mission_started_name)
    lateinit var missionStartedName: TextView

    @BindView(R.id.mission_started_period)
    lateinit var missionStartedPeriod: TextView

    @BindView(R.id.mission_started_info)
    lateinit var missionStartedInfo: TextView

    @BindView(R.id.mission_in_progress_name)
    lateinit var missionInProgressName: TextView

    @BindView(R.id.mission_in_progress_period)
    lateinit var missionInProgressPeriod: TextView

    @BindView(R.id.mission_in_progress_info)
    lateinit var missionInProgressInfo: TextView

    @BindView(R.id.mission_in_progress_time)
    lateinit var missionTime: Chronometer

    @BindView(R.id.no_mission_plans_label)
    lateinit var noMissionFlightPlanLabel: TextView

    /**
     * Resource patterns that updateSyncStatus fills with the formatted last sync time.
     */
    private var lastSyncPattern: String? = null
    private var lastSyncFailPattern: String? = null
    private var syncAnimation: Animation? = null
    /**
     * Mission picked in the list or loaded by the presenter; its name becomes the persisted cursor
     * when a mission starts.
     */
    private var selectedMission: MissionSyncItem? = null
    private var missionsAdapter: MissionsAdapter? = null
    private var missionFlightPlansAdapter: MissionFlightPlansAdapter? = null
    /**
     * Status colors resolved in loadResources; they stay 0 when no context is available there.
     */
    private var grayColor: Int? = 0
    private var redColor: Int? = 0
    /**
     * Holds the delayed switch to the in-progress screen so onPause can cancel it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Persisted timer of the running mission: createdAt is the chronometer base in elapsedRealtime
     * milliseconds, and a positive updatedAt is the paused moment. Null when no mission is
     * running.
     */
    private var missionTimer: SyncState? = null

    init {
        // Injection runs at construction, so every @Inject field is set before any lifecycle
        // callback uses it.
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mission,
            container, false)
        ButterKnife.bind(this, view)
        loadResources()
        setUpViews()
        return view
    }

    @Subscribe
    fun onMissionsUpdated(missionsUpdatedEvent: MissionsUpdatedEvent) {
        // greenrobot EventBus delivers on the posting thread by default, so each handler posts to
        // the view to touch the UI on the main thread; with no view the update is skipped.
        view?.post {
            presenter?.loadLocalMissions()
            finishSync()
        }
    }

    @Subscribe
    fun onPanelSlideEvent(panelSlideEvent: PanelSlideEvent) {
        view?.post {
            // isEnabled is set by saveSidePanelState, so only the first slide after a save
            // restores scrolls; clearing it keeps later slide events from scrolling again.
            if (sidePanelStateUtil.isEnabled) {
                restoreScrollPositions()
                refreshSyncState()
                sidePanelStateUtil.isEnabled = false
            }
        }
    }

    @Subscribe
    fun onPanelOpenedEvent(panelOpenedEvent: PanelOpenedEvent) {
        view?.post {
            refreshSyncState()
        }
    }

    @Subscribe
    fun onPanelClosedEvent(panelClosedEvent: PanelClosedEvent) {
        view?.post {
            // Captures scroll offsets and the shown screen before the panel is hidden.
            saveSidePanelState()
        }
    }

    override fun onMissionSelected(mission: MissionSyncItem) {
        this.selectedMission = mission
        // Any selection enables start; it is disabled again while syncing and when a mission ends.
        if (!startMissionButton.isEnabled()) {
            startMissionButton.setEnabled(true)
        }
    }

    override fun showMissions(missions: List<Mission>) {
        missionsAdapter?.setMissions(MissionMapper.toMissionListItems(missions))
        // The return inside the inline forEach leaves showMissions itself, so a saved name
        // matching a loaded mission id is kept and its scroll restored; with no match the saved
        // name is cleared.
        missions.forEach { mission ->
            if (mission.missionId != null && mission.missionId == sidePanelStateUtil.checklistName) {
                restoreScrollPositions()
                return
            }
        }
        sidePanelStateUtil.checklistName = null
    }

    override fun showMission(mission: Mission?) {
        selectedMission = if (mission != null) {
            MissionMapper.toMissionListItem(mission)
        } else {
            null
        }
        // isComplete was saved as whether flight plans were on screen, so the same screen comes
        // back once the mission loads.
        if (mission != null) {
            val showFlightPlans = sidePanelStateUtil.isComplete
            if (showFlightPlans) {
                showFlightPlans()
            } else {
                showMissionInProgress()
            }
        } else {
            showMissionsList()
        }
    }

    override fun onFlightPlanDownloaded(flightPlanId: String) {
        missionFlightPlansAdapter?.updateDownloadState(flightPlanId, true)
    }

    override fun onFlightPlanError(error: String?, flightPlanId: String) {
        // A null error is not logged, but the flight plan is still marked as not downloaded.
        if (error != null) {
            onError(error)
        }
        missionFlightPlansAdapter?.updateDownloadState(flightPlanId, false)
    }

    fun onError(message: String) {
        Log.e(tag, "Error when getting local mission: " + message)
    }

    override fun onPause() {
        // Panel state is saved first; clearing disposables cancels a pending switch to the
        // in-progress screen, and unsubscribing keeps bus events from touching views after pause.
        saveSidePanelState()
        disposables.clear()
        presenter?.unsubscribe()
        uiEventBus.unsubscribe(this)
        missionTime.stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        uiEventBus.subscribe(this)
        presenter?.attachView(this)
        // The persisted timer decides the screen: a non-empty cursor means a mission is running,
        // so it is reloaded by that id and the timer display is rebuilt from createdAt and
        // updatedAt.
        val mission = prefs.getMissionState()
        missionTimer = mission
        updateTimer()
        updatePauseButtonText()
        val missionId = missionTimer?.cursor
        if (missionTimer != null && !TextUtils.isEmpty(missionId)) {
            presenter?.loadMissionById(missionId!!)
            val showFlightPlans = sidePanelStateUtil.isComplete
            if (showFlightPlans) {
                showFlightPlans()
            } else {
                showMissionInProgress()
            }
        } else {
            showMissionsList()
        }
    }

    override fun onOpenRequested(flightPlanId: String) {
        // Without an attached context nothing happens.
        val context = context ?: return
        // While djiManager reports a waypoint mission executing, opening a flight plan is refused
        // with an info dialog instead of starting FlightPlanActivity.
        if (djiManager.isWaypointMissionExecuting()) {
            val dialogFragment = InfoDialogFragment()
            dialogFragment.setTextRes(context, R.string.can_not_load_mission)
            val okButton = getString(R.string.app_ok)
            dialogFragment.setPositiveAction(okButton, null)
            dialogFragment.show(childFragmentManager, "info_dialog")
        } else {
            FlightPlanActivity.start(context, flightPlanId)
        }
    }

    override fun onDownloadRequested(flightPlanId: String) {
        presenter.downloadFlightPlan(flightPlanId)
    }

    private fun hideMissionInProgress() {
        missionInProgressRootView.setVisibility(View.GONE)
        // Stopping the chronometer keeps it from ticking while the in-progress screen is hidden.
        missionTime.stop()
    }

    private fun loadResources() {
        lastSyncPattern = getString(R.string.last_sync_pattern)
        lastSyncFailPattern = getString(R.string.last_sync_fail_pattern)
        val context = context
        if (context != null) {
            grayColor = ContextCompat.getColor(context, R.color.gray_4a)
            redColor = ContextCompat.getColor(context, R.color.red)
        }
        // Loaded even when context is null; showSyncing only animates when an animation is
        // present.
        syncAnimation = AnimationUtils.loadAnimation(context, R.anim.app_rotate)
    }

    private fun showSyncing() {
        if (syncAnimation != null) {
            // Alpha 100 of 255 dims the sync icon while it spins; resetSyncProgress restores 255.
            missionSyncingProgress.setImageAlpha(100)
            missionSyncingProgress.startAnimation(syncAnimation)
        }
        if (grayColor != null) {
            missionSyncingStatus.setTextColor(grayColor!!)
        }
        missionSyncingStatus.setText(R.string.syncing)
        setMissionsInteractive(false)
    }

    private fun finishSync() {
        resetSyncProgress()
        updateSyncStatus()
    }

    private fun togglePauseResume() {
        val mission = missionTimer
        if (mission != null) {
            // A positive pause time means the mission timer is currently paused
            val isPaused = mission.updatedAt > 0
            if (isPaused) {
                // On resume the base is moved back by the time already run. For example, createdAt
                // 10000 and updatedAt 100000 give 90000 ms. At now 500000 the base becomes 410000,
                // so the display continues from 1:30. createdAt moves with the base, so the paused
                // time stays out of the count after the fragment resumes.
                missionTime.setBase(SystemClock.elapsedRealtime() -
                    (mission.updatedAt - mission.createdAt))
                missionTime.start()
                mission.createdAt = missionTime.getBase()
                mission.updatedAt = 0L
            } else {
                // While running the base equals createdAt, so this stores createdAt plus the run
                // time. For example, base and createdAt 410000 at now 470000 give updatedAt
                // 470000, and 60 s show while paused.
                mission.updatedAt = mission.createdAt +
                    (SystemClock.elapsedRealtime() - missionTime.getBase())
                missionTime.stop()
            }
            updatePauseButtonText()
            // Persisting after each toggle lets onResume rebuild the same paused or running state.
            prefs?.setMissionState(missionTimer)
        }
    }

    private fun startMission(missionId: String) {
        // The base is set to the new createdAt, so the display starts at 0:00.
        val state = SyncState()
        // The caller passes the selected mission's name, which becomes the cursor that onResume
        // reloads by.
        state.cursor = missionId
        state.createdAt = SystemClock.elapsedRealtime()
        missionTimer = state
        prefs?.setMissionState(missionTimer)
        missionTime.setBase(state.createdAt)
        missionTime.start()
    }

    private fun setUpViews() {
        setUpMissionsList()
        setUpStartButton()
        setUpClickListeners()
        setUpFlightPlansList()
    }

    private fun setUpClickListeners() {
        // The in-progress plans entry opens the flight plans screen; the flight plans title leads
        // back.
        missionFlightPlans.setOnClickListener {
            showFlightPlans()
        }
        pauseOrResumeButton.setOnClickListener {
            togglePauseResume()
        }
        missionInProgressEndButton.setOnClickListener {
            // Ending a mission clears the selection, the saved name and the persisted timer, so
            // onResume will show the list.
            selectedMission = null
            sidePanelStateUtil.checklistName = null
            prefs?.setMissionState(null)
            startMissionButton.setEnabled(false)
            uiEventBus?.postUpdateDraggingView()
            showMissionsList()
        }
    }

    private fun setUpFlightPlansList() {
        missionFlightPlansTitle.setOnClickListener {
            showMissionInProgress()
        }
        // Starts empty; showFlightPlans fills it from the selected mission.
        missionFlightPlansAdapter = MissionFlightPlansAdapter(context,
            ArrayList<MissionFlightPlan>(), this)
        missionFlightPlansList.setLayoutManager(LinearLayoutManager(missionFlightPlansList.context,
            LinearLayoutManager.VERTICAL, false))
        missionFlightPlansList.setHasFixedSize(true)
        missionFlightPlansList.setAdapter(missionFlightPlansAdapter)
    }

    private fun setUpMissionsList() {
        createMission.setOnClickListener {
            startActivity(Intent(context, CreateMissionActivity::class.java))
        }
        missionSyncingProgress.setOnClickListener {
            // Offline, no sync starts; the attempt is saved with the current time and a true flag,
            // and the status is redrawn from prefs.
            if (ConnectivityUtil.isConnected(context)) {
                syncMissions()
            } else {
                prefs?.saveMissionsSync(System.currentTimeMillis(), true)
                updateSyncStatus()
            }
        }
        // Starts empty until the presenter calls showMissions.
        missionsAdapter = MissionsAdapter(prefs,
            emptyList(), this)
        missionsList.setLayoutManager(LinearLayoutManager(missionsList.context,
            LinearLayoutManager.VERTICAL, false))
        missionsList.setAdapter(missionsAdapter)
        // The overlay swallows touches only while setMissionsInteractive keeps it visible.
        missionsListTouchInterceptor.setOnTouchListener(TouchConsumer())
    }

    private fun setUpStartButton() {
        startMissionButton.setOnClickListener {
            // Without a selected name no timer starts, but the started screen still shows and
            // still gives way to the in-progress screen.
            if (selectedMission != null && selectedMission?.name != null) {
                startMission(selectedMission?.name!!)
                uiEventBus?.postUpdateDraggingView()
            }
            showMissionStarted()
            // After 5 seconds on the main thread the started screen is replaced by the in-progress
            // screen.
            val disposable = Single.timer(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ showMissionInProgress() }, { error ->
                    Log.e(tag, "Error when delay showing MissionListItem In Progress view " + error.message)
                })
            disposables.add(disposable)
        }
    }

    private fun updateTimer() {
        val mission = missionTimer
        if (mission != null) {
            val isPaused = mission.updatedAt > 0
            // Paused: the chronometer is stopped and shows the frozen run time as text. For
            // example, createdAt 20000 and updatedAt 95000 give 75 seconds.
            if (isPaused) {
                val seconds = ((mission.updatedAt - mission.createdAt) / 1000).toInt()
                missionTime.setText(DateUtils.formatDuration(seconds))
                missionTime.stop()
            } else {
                // Running: reusing createdAt as base keeps the count going when the fragment
                // resumes.
                missionTime.setBase(mission.createdAt)
                missionTime.start()
            }
        }
    }

    private fun saveSidePanelState() {
        // Only a non-null selection overwrites the saved name, so an earlier name survives when
        // nothing is selected.
        if (selectedMission != null) {
            sidePanelStateUtil.checklistName = selectedMission?.name
        }
        // Offsets of the missions list and the flight plans list, read back by
        // restoreScrollPositions.
        sidePanelStateUtil.progress = missionsList.computeVerticalScrollOffset()
        // Marks a pending restore for the next panel slide.
        sidePanelStateUtil.isEnabled = true
        // Read by onResume and showMission to return to flight plans if they were showing.
        sidePanelStateUtil.isComplete =
            missionFlightPlansContainer.visibility == View.VISIBLE
        sidePanelStateUtil.total = missionFlightPlansList.computeVerticalScrollOffset()
    }

    private fun showFlightPlans() {
        missionsRootView.setVisibility(View.GONE)
        missionsStartedRootView.setVisibility(View.GONE)
        hideMissionInProgress()
        missionFlightPlansContainer.setVisibility(View.VISIBLE)
        val item = selectedMission
        // With no selected mission the adapter and label keep what they showed before.
        if (item != null) {
            missionFlightPlansAdapter?.setFlightPlans(item.mission.flightPlans)
            val adapter = missionFlightPlansAdapter
            if (adapter != null) {
                // An empty plan list shows the label in place of the list.
                if (adapter.getItemCount() == 0) {
                    noMissionFlightPlanLabel.setVisibility(View.VISIBLE)
                    missionFlightPlansList.setVisibility(View.GONE)
                } else {
                    noMissionFlightPlanLabel.setVisibility(View.GONE)
                    missionFlightPlansList.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    private fun showMissionInProgress() {
        missionInProgressName.setText(selectedMission?.code)
        missionInProgressPeriod.setText(selectedMission?.type)
        // Info text falls back from ownerId to groupId to id, taking the first non-empty one.
        if (!TextUtils.isEmpty(selectedMission?.ownerId)) {
            missionInProgressInfo.setText(selectedMission?.ownerId)
        } else if (!TextUtils.isEmpty(selectedMission?.groupId)) {
            missionInProgressInfo.setText(selectedMission?.groupId)
        } else {
            missionInProgressInfo.setText(selectedMission?.id)
        }
        missionsRootView.setVisibility(View.GONE)
        missionsStartedRootView.setVisibility(View.GONE)
        missionInProgressRootView.setVisibility(View.VISIBLE)
        updateTimer()
        missionFlightPlansContainer.setVisibility(View.GONE)
        updatePauseButtonText()
    }

    private fun showMissionStarted() {
        missionStartedName.setText(selectedMission?.code)
        missionStartedPeriod.setText(selectedMission?.type)
        // Unlike the in-progress screen, this one falls back from ownerId straight to id.
        if (!TextUtils.isEmpty(selectedMission?.ownerId)) {
            missionStartedInfo.setText(selectedMission?.ownerId)
        } else {
            missionStartedInfo.setText(selectedMission?.id)
        }
        missionsRootView.setVisibility(View.GONE)
        missionsStartedRootView.setVisibility(View.VISIBLE)
        hideMissionInProgress()
        missionFlightPlansContainer.setVisibility(View.GONE)
    }

    private fun showMissionsList() {
        // Reloads local missions each time the list is shown, so showMissions refreshes the rows
        // and the saved selection.
        presenter.loadLocalMissions()
        missionsRootView.setVisibility(View.VISIBLE)
        missionsStartedRootView.setVisibility(View.GONE)
        hideMissionInProgress()
        missionFlightPlansContainer.setVisibility(View.GONE)
    }

    private fun syncMissions() {
        // The guard keeps a tap during an ongoing sync from starting a second one.
        if (!missionsSyncManager.getSyncing()) {
            missionsSyncManager.startSync()
            showSyncing()
        }
    }

    private fun resetSyncProgress() {
        missionSyncingProgress.setImageAlpha(255)
        missionSyncingProgress.clearAnimation()
    }

    private fun updateSyncStatus() {
        val lastSyncMillis = prefs.getMissionsLastSyncMillis()
        // The same formatted time fills the failure or success pattern, which also picks the
        // color: red after a failed sync, gray otherwise.
        val lastSyncText = DateUtils.formatMillisLowercase(lastSyncMillis)
        val failed = prefs.isMissionsSyncFailed()
        if (failed) {
            missionSyncingStatus.setText(lastSyncFailPattern?.format(lastSyncText))
            if (redColor != null) {
                missionSyncingStatus.setTextColor(redColor!!)
            }
        } else {
            missionSyncingStatus.setText(lastSyncPattern?.format(lastSyncText))
            if (grayColor != null) {
                missionSyncingStatus.setTextColor(grayColor!!)
            }
        }
        // Both a finished and a failed sync unlock the missions list.
        setMissionsInteractive(true)
    }

    private fun restoreScrollPositions() {
        // Posted to the list's queue so it runs after the current work, such as the adapter taking
        // new missions.
        missionsList.post {
            val missionId = sidePanelStateUtil.checklistName
            if (missionId != null) {
                missionsAdapter?.checkMissionById(missionId)
            }
            // Scrolling by the difference reaches the saved offset from wherever the list is:
            // saved 600 and current 200 scroll down by 400; saved 0 and current 300 scroll up by
            // 300.
            val listDx = sidePanelStateUtil.progress - missionsList.computeVerticalScrollOffset()
            missionsList.scrollBy(0, listDx)
            val flightListDx = sidePanelStateUtil.total -
                missionFlightPlansList.computeVerticalScrollOffset()
            missionFlightPlansList.scrollBy(0, flightListDx)
        }
    }

    private fun refreshSyncState() {
        // Matches the icon and status to the sync manager's current state when the panel opens or
        // slides.
        if (missionsSyncManager.getSyncing()) {
            showSyncing()
        } else {
            finishSync()
        }
    }

    private fun setMissionsInteractive(active: Boolean) {
        if (active) {
            missionsListTouchInterceptor.setVisibility(View.GONE)
        } else {
            // Locking also deselects every mission, disables start and saves the panel state.
            missionsListTouchInterceptor.setVisibility(View.VISIBLE)
            missionsAdapter?.deselectOthers(null)
            startMissionButton.setEnabled(false)
            saveSidePanelState()
        }
    }

    private fun updatePauseButtonText() {
        val mission = missionTimer
        // Without a running mission the button text stays as it is.
        if (mission != null) {
            val isPaused = mission.updatedAt > 0
            if (isPaused) {
                pauseOrResumeButton.setText(R.string.resume_mission)
            } else {
                pauseOrResumeButton.setText(R.string.pause_mission)
            }
        }
    }

    // Swallows all touches so the missions list can't be used while syncing
    private class TouchConsumer : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }
}
