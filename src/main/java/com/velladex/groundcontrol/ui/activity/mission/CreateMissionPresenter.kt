/*
 * Drives the create-mission screen. It reads mission types and sites from the local database for
 * the view. It also uploads a new mission: on success it stores the server's version through
 * missionDao, and on failure it stores the unsent mission through localMissionDao. Every Rx chain
 * works on the io scheduler, delivers on the main thread and is held in one CompositeDisposable.
 * Results reach the view only through the nullable view field, so a view must be set before
 * loading or the results are dropped.
 */
package com.velladex.groundcontrol.ui.activity.mission

import android.util.Log
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.mission.request.MissionRequest
import com.velladex.groundcontrol.mission.model.MissionInfoResponse
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.mission.LocalMission
import com.velladex.groundcontrol.domain.converter.MissionMapper
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.injection.fifth.MissionRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class CreateMissionPresenter : Subscriber<Any> {
    @Inject
    lateinit var missionRepository: MissionRepository
    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    lateinit var database: AppDatabase

    private val tag = CreateMissionPresenter::class.java.simpleName

    private val disposables = CompositeDisposable()
    private var view: CreateMissionView? = null

    /**
     * Injection runs in the constructor, so the lateinit fields are set before any method can use
     * them.
     */
    init {
        val graph = GroundControlApplication.graph
        graph.inject(this)
    }

    fun setView(view: CreateMissionView) {
        this.view = view
    }

    override fun attachView(value: Any) {
        // The cast throws ClassCastException when the value is not a CreateMissionView.
        setView(value as CreateMissionView)
    }

    fun uploadMission(localMission: LocalMission) {
        // With no stored user, the mission is uploaded without an assigned user.
        prefs.getUser()?.let { localMission.assignUser(it) }

        val request: MissionRequest =
            MissionMapper.toRemoteMission(localMission)

        // The callback given to the repository calls unsubscribe, which disposes every pending
        // chain of this presenter and detaches the view.
        val disposable = missionRepository.uploadMission(request) { this.unsubscribe() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ createMissionResponse ->
                saveUploadedMission(createMissionResponse)
            }, { e ->
                Log.e(tag, "Error when creating a new mission: ${e?.message}")
                // Upload failed: keep the mission in the local database instead
                insertMission(localMission)
            })

        disposables.add(disposable)
    }

    fun loadMissionTypes() {
        val disposable = database.missionTypeDao.getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ missionTypes -> view?.showMissionTypes(missionTypes) }, { e ->
                Log.e(tag, "Error when getting mission types: ${e?.message}")
            })

        disposables.add(disposable)
    }

    fun loadSites() {
        val disposable = database.siteDao.getAll()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sites -> view?.showSites(sites) }, { e ->
                Log.e(tag, "Error when getting sites: ${e?.message}")
            })

        disposables.add(disposable)
    }

    /**
     * clear disposes the held chains but, unlike dispose, lets this presenter accept new
     * subscriptions afterwards.
     */
    override fun unsubscribe() {
        disposables.clear()
        view = null
    }

    private fun insertMission(mission: LocalMission) {
        // fromCallable defers the DAO insert so it runs on the io thread; the view then sees the
        // same onMissionCreated as after a successful upload.
        val disposable = Single.fromCallable { database.localMissionDao.insert(mission) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onMissionCreated()
            }, { e ->
                Log.e(tag, "Error when inserting mission in DB: ${e?.message}")
                // The message may be null, which onError accepts.
                view?.onError(e.message)
            })

        disposables.add(disposable)
    }

    private fun saveUploadedMission(createMissionResponse: MissionInfoResponse) {
        val localMission =
            MissionMapper.toLocalMission(createMissionResponse.response?.data)

        // userUid is overwritten only when a user with a non-null uid is stored.
        prefs.getUser()?.uid?.let {
            localMission.userUid = it
        }

        // Because of the == true check, only an empty list is filled from the response's
        // assignments. For example, an empty list with two assignments gets two pilots, while a
        // null list stays null.
        if (localMission.assignedPilots?.isEmpty() == true) {
            createMissionResponse.response?.data?.attributes?.missionAssignments?.let {
                val assignedPilots = MissionMapper.pilotsFromAssignments(it)

                localMission.assignedPilots = assignedPilots.toMutableList()
            }
        }

        val disposable = Single.fromCallable { database.missionDao.insert(localMission) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onMissionCreated()
            }, { e ->
                Log.e(tag, "Error when inserting mission in DB: ${e?.message}")
                view?.onError(e.message)
            })

        disposables.add(disposable)
    }
}
