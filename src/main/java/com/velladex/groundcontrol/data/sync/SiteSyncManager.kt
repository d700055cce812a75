/*
 * Replaces the signed-in user's cached sites with a freshly fetched list, then tells the UI
 * through the event publisher. startSync fetches the list and deletes the user's existing rows.
 * Only after that deletion succeeds are the mapped sites inserted, so the table ends up holding
 * just the new list. Every step subscribes on the io scheduler with no observeOn, so callbacks and
 * the posted event come from background threads. Subscriptions share one CompositeDisposable that
 * stopSync clears.
 */
package com.velladex.groundcontrol.data.sync

import android.util.Log
import com.velladex.groundcontrol.site.SiteListResponse
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.converter.SiteMapper
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.injection.sixth.SiteListSource
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers.io
import javax.inject.Inject

class SiteSyncManager {

    private val tag = SiteSyncManager::class.java.simpleName

    @Inject
    lateinit var uiEventBus: EventPublisher

    @Inject
    lateinit var repository: SiteListSource

    @Inject
    lateinit var database: AppDatabase

    @Inject
    lateinit var prefs: AppPreferences

    private val disposables = CompositeDisposable()

    init {
        injectDependencies()
    }

    private fun injectDependencies() {
        GroundControlApplication.graph.inject(this)
    }

    private fun fetchSiteList() {
        // The callback handed to fetchSites also ends in notifySitesSynced, which posts the update
        // and then stops the sync.
        disposables.add(repository.fetchSites {
            notifySitesSynced()
        }
            .subscribeOn(io())
            .subscribe(
                { siteListResponse -> deleteSitesForUser(siteListResponse) },
                { error -> Log.e(tag, "Error when getting site list: ${error?.message}") }
            )
        )
    }

    /**
     * Posts the confirmation before clearing, so the post is not cancelled by stopSync.
     */
    private fun notifySitesSynced() {
        uiEventBus.postSiteListUpdate()
        stopSync()
    }

    private fun deleteSitesForUser(siteListResponse: SiteListResponse) {
        // With no signed-in user the run ends here, with no delete, no insert and no update
        // posted.
        val userUid = prefs.getUser()?.uid ?: return
        disposables.add(
            Single.fromCallable {
                database.siteDao.deleteByUser(userUid)
            }.subscribeOn(io())
                .subscribe(
                    { insertSites(siteListResponse) },
                    { error ->
                        Log.e(
                            tag,
                            "Error when deletion all sites for user $userUid: ${error?.message}"
                        )
                    }
                )
        )
    }

    private fun insertSites(siteListResponse: SiteListResponse) {
        // The user is read again; if it is null by now, the old rows are already gone, nothing is
        // inserted and no update is posted.
        val userUid = prefs.getUser()?.uid ?: return
        val sites = SiteMapper.toSites(userUid, siteListResponse)
        disposables.add(Single.fromCallable {
            database.siteDao.insertAll(sites)
        }.subscribeOn(io())
            .subscribe(
                {
                    Log.d(tag, "Sites have been updated.")
                    // This stopSync clears the composite, which also holds this finished insert
                    // subscription.
                    notifySitesSynced()
                },
                { error -> Log.e(tag, "Error when saving new sites: ${error?.message}") }
            )
        )
    }

    fun startSync() {
        fetchSiteList()
    }

    fun stopSync() {
        disposables.clear()
    }
}
