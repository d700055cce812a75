/*
 * Downloads all note type pages from the repository and replaces the current user's stored note
 * types with them. It fetches from offset "0" and follows each page's next link by its "offset"
 * query parameter, collecting the pages in noteTypeResponses. When a page has no next link, it
 * deletes the user's rows, then inserts the mapped pages. Each step runs on the io scheduler and
 * starts the next one from its success callback, so the order is fetch, delete, insert. The
 * outcome goes through postMessage: null means the insert succeeded, and "" or an error text means
 * the run stopped.
 */
package com.velladex.groundcontrol.data.manualflightlog

import android.net.Uri
import android.util.Log
import com.velladex.groundcontrol.data.api.notetypes.NoteTypeListResponse
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.domain.AppDatabase
import com.velladex.groundcontrol.domain.entity.mapper.NoteTypeMapper
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.injection.fourth.ManualFlightLogRepository
import com.velladex.groundcontrol.util.prefs.AppPreferences
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class NoteTypesSynchronizationManager {

    init {
        // Injection runs at construction, so the lateinit fields are set before startSync can use
        // them.
        GroundControlApplication.graph.inject(this)
    }

    @Inject
    lateinit var uiEventBus: EventPublisher
    @Inject
    lateinit var database: AppDatabase
    @Inject
    lateinit var prefs: AppPreferences
    @Inject
    lateinit var manualFlightLogApiRepository: ManualFlightLogRepository

    private val tag = NoteTypesSynchronizationManager::class.java.simpleName
    /**
     * Holds the pages of the current run in arrival order and is read once, when saving.
     */
    private val noteTypeResponses = mutableListOf<NoteTypeListResponse>()

    private val disposables = CompositeDisposable()

    /**
     * Makes the database and websevice synced up
     */
    fun startSync() {
        // Drops pages left from an earlier run so they are not inserted again.
        noteTypeResponses.clear()
        getNoteTypeList("0")
    }

    /**
     * Cancel the Rx disposables
     */
    fun clearDisposables() {
        disposables.clear()
    }

    private fun getNoteTypeList(offset: String) {
        // If the repository invokes the block passed here, the run ends with an empty message.
        val subscription = manualFlightLogApiRepository.getNoteTypes(offset) {
            postMessage("")
        }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    handleNoteTypeResponse(it)
                }, {
                    Log.e(tag, "Error when getting note type list: ${it?.message}")
                    postMessage(it.message)
                })
        disposables.add(subscription)
    }

    private fun postMessage(message: String?) {
        uiEventBus.postNoteTypeUpdated(message)
        // clear() disposes every tracked subscription but leaves the composite usable, so a later
        // startSync can add to it again.
        clearDisposables()
    }

    private fun handleNoteTypeResponse(response: NoteTypeListResponse) {
        noteTypeResponses.add(response)

        val noteTypesList = response.response?.links
        if (noteTypesList != null) {
            val next = noteTypesList.next
            if (next != null) {
                val url = Uri.parse(next)
                // For a next link ending in "?offset=50", the next fetch uses "50". A link without
                // that parameter stops the chain and posts no message.
                val offset = url.getQueryParameter("offset")
                offset?.let {
                    getNoteTypeList(offset)
                }
            } else {
                // No more note types to fetch, load them into the db
                clearNoteTypes()
            }
        } else {
            // A page without links ends the run with "" and writes nothing to the database.
            postMessage("")
        }
    }

    private fun clearNoteTypes() {
        // Without a user uid nothing is deleted, and the run ends with "".
        prefs.getUser()?.uid?.let { userId ->
            val disposable = Single.fromCallable {
                database.noteTypeDao.deleteByUser(userId)
            }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        // Inserting only after the delete succeeds keeps old and new rows from
                        // mixing; a failed delete leaves the old rows and posts the error.
                        saveNoteTypesToDatabase()
                    }, {
                        Log.e(tag, "Error when deletion all note types for user $userId: ${it?.message}")
                        postMessage(it.message)
                    })
            disposables.add(disposable)
        } ?: run {
            postMessage("")
        }
    }

    private fun saveNoteTypesToDatabase() {
        // The uid is read again here, and every collected page is mapped under it.
        prefs.getUser()?.uid?.let { userId ->
            val noteTypes = NoteTypeMapper.mapNoteTypes(userId, noteTypeResponses)
            val disposable = Single.fromCallable {
                database.noteTypeDao.insertAll(noteTypes)
            }
                    .subscribeOn(Schedulers.io())
                    .subscribe({
                        Log.d(tag, "Note types have been updated.")
                        // null marks success, unlike the "" posted by runs that stop early.
                        postMessage(null)
                    }, {
                        Log.e(tag, "Error when saving new note types: ${it?.message}")
                        postMessage(it.message)
                    })
            disposables.add(disposable)
        } ?: run {
            postMessage("")
        }
    }
}
