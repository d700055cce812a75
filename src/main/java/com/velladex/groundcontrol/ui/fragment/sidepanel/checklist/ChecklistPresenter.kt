/*
 * Manages a user's checklists and checklist templates, stored as JSON under the app's data
 * directory, and hands results to an attached ChecklistView. Template folders are read as a
 * three-level tree of mission types, roles and per-drone JSON files into a ChecklistCatalog,
 * trying the tenant's folder before the default one. Saved checklists sit as <id>.json files at
 * the top of the per-user checklist folder, and uploading or saving offline moves them into a
 * notsubmitted subfolder. Background work runs on the Rx io scheduler with results delivered on
 * the main thread. The view reference and pending subscriptions are dropped on unsubscribe.
 */
package com.velladex.groundcontrol.ui.fragment.sidepanel.checklist

import android.content.Context
import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.repository.checklist.Checklist
import com.velladex.groundcontrol.repository.checklist.ChecklistNote
import com.velladex.groundcontrol.repository.s3.PhotoUploader
import com.velladex.groundcontrol.repository.s3.UploadCallback
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.ChecklistCatalog
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.Drone
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.MissionType
import com.velladex.groundcontrol.ui.fragment.sidepanel.checklist.items.Role
import com.velladex.groundcontrol.util.ConnectivityUtil
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.prefs.AppPreferences

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileWriter
import java.io.InputStreamReader

import javax.inject.Inject

/**
 * The init block fills the injected fields during construction, so prefs and s3Repository are
 * usable from the first call, while results reach the screen only through an attached view.
 */
class ChecklistPresenter(private val context: Context) : Subscriber<ChecklistView> {

    private val tag = ChecklistPresenter::class.java.simpleName
    private var view: ChecklistView? = null
    /**
     * Both template paths are appended to getChecklistDir(), which already ends with a slash, so
     * the template tree lives inside the checklist folder.
     */
    private val templatesPath = "/templates/platform-templates/checklists"
    private val defaultTemplatesPath = "/templates/platform-templates/checklists/default"
    /**
     * Subfolder of the checklist folder that holds checklists moved aside after an upload attempt
     * or an offline save.
     */
    private val notSubmittedFolder = "notsubmitted"
    @Inject lateinit var s3Repository: PhotoUploader
    @Inject lateinit var prefs: AppPreferences
    /**
     * Holds the save, upload and download subscriptions, and is cleared on unsubscribe.
     */
    private val disposables = CompositeDisposable()
    private val gson = Gson()

    init {
        GroundControlApplication.graph.inject(this)
    }

    override fun attachView(value: ChecklistView) {
        setView(value)
    }

    fun setView(view: ChecklistView) {
        this.view = view
    }

    /**
     * Reads only the regular files directly in the checklist folder, so the template tree and the
     * notsubmitted subfolder are skipped; returns an empty list when the folder does not exist
     * yet.
     */
    private fun loadNotSubmittedChecklists(): List<Checklist> {
        val checklistDir = File(getChecklistDir())
        if (!checklistDir.exists()) {
            return emptyList()
        }

        val checklistFiles = mutableListOf<File>()
        checklistDir.listFiles().forEach { file ->
            if (file.isFile) {
                // Names of five characters or fewer are dropped: a bare ".json" (5) is skipped
                // while "a.json" (6) is kept, and the extension itself is not checked.
                if (file.name.length > 5) {
                    checklistFiles.add(file)
                }
            }
        }
        return parseChecklists(checklistFiles)
    }

    private fun parseChecklists(files: List<File>): List<Checklist> {
        // A file that fails to parse still yields an entry, the blank Checklist from
        // parseChecklist, so the list has one item per file.
        return files.map { parseChecklist(readFileText(it)) }
    }

    private fun readFileText(file: File): String {
        return file.readText(Charsets.UTF_8)
    }

    /**
     * The tenant folder wins whenever it exists and is non-empty, even if it holds no mission-type
     * subfolders and so yields an empty catalog; only a missing or empty tenant folder falls
     * through to the default, and null means neither gave a catalog.
     */
    private fun findMissionTemplate(tenantId: String): ChecklistCatalog? {
        var templateFilePath = getChecklistDir() + templatesPath + "/" + tenantId
        var mission = loadMissionTemplate(templateFilePath)

        mission?.let {
            return it
        }

        templateFilePath = getChecklistDir() + defaultTemplatesPath
        mission = loadMissionTemplate(templateFilePath)

        mission?.let {
            return it
        }

        return null
    }

    /**
     * First level: each subdirectory becomes a MissionType named after the folder, and plain files
     * at this level are ignored.
     */
    private fun loadMissionTemplate(templateDirPath: String): ChecklistCatalog? {
        val templateFolder = File(templateDirPath)

        if (!templateFolder.exists()) {
            return null
        }

        val templateFiles = templateFolder.listFiles()

        // No files
        if (templateFiles.isEmpty()) {
            return null
        }

        val missionType = ChecklistCatalog()
        // Emptied so the catalog holds only the mission types found on disk.
        missionType.missionTypes.clear()

        templateFiles.forEach {
            // Read only folder (mission type)
            if (it.isDirectory) {
                val role = MissionType().apply {
                    name = it.name
                    roles = readTemplateFolders(it)
                }

                missionType.missionTypes.add(role)
            }
        }

        return missionType
    }

    /**
     * Second level: each subdirectory of a mission-type folder becomes a Role with its drone list.
     */
    private fun readTemplateFolders(folder: File): MutableList<Role> {
        val roles = mutableListOf<Role>()
        folder.listFiles().forEach {
            if (it.isDirectory) {
                val subFolder = Role().apply {
                    name = it.nameWithoutExtension
                    drones = readTemplateFiles(it)
                }

                roles.add(subFolder)
            }
        }
        return roles
    }

    /**
     * Third level: each file becomes a Drone named by its file name without extension; empty files
     * are left out, while unparsable ones are kept with the blank checklist.
     */
    private fun readTemplateFiles(subFolder: File): MutableList<Drone> {
        val drones = mutableListOf<Drone>()
        subFolder.listFiles().forEach {
            if (it.isFile) {
                val drone = Drone().apply {
                    name = it.nameWithoutExtension
                    // name is assigned first inside apply, so the display name is derived from the
                    // file name.
                    displayName = toDisplayName(name)
                }

                val sqlTemplateJsonString = readFileText(it)
                if (!TextUtils.isEmpty(sqlTemplateJsonString)) {
                    drone.checklist = parseChecklist(sqlTemplateJsonString)
                    drones.add(drone)
                }
            }
        }
        return drones
    }

    /**
     * Any Gson failure is logged and replaced with a Checklist of empty strings and no notes, so
     * the exception never reaches callers.
     */
    private fun parseChecklist(checklistJsonString: String): Checklist {
        return try {
            gson.fromJson<Checklist>(checklistJsonString, object : TypeToken<Checklist>() {}.type)
        } catch (exception: Exception) {
            Log.e("$tag", "Error when parse string to checklist: ${exception.message}")
            val emptyNotes = mutableListOf<ChecklistNote>()
            Checklist("", "", "", "", "", "", "", "", "", "", "", emptyNotes)
        }
    }

    /**
     * Does nothing while no view is attached; otherwise writes the checklist to the top-level
     * checklist folder, overwriting any earlier file with the same id.
     */
    fun saveChecklist(checklist: Checklist) {

        if (view == null) {
            return
        }

        val checklistDir = getChecklistDir()

        saveChecklistStateToFile(checklist, checklistDir)
    }

    /**
     * On the io scheduler, copies the checklist into notsubmitted, then deletes the original
     * top-level file so it drops out of loadChecklists; the view is told and the list reloaded on
     * the main thread only if both steps finish without throwing.
     */
    private fun saveNotSubmittedFile(checklist: Checklist, file: File) {
        val savingDisposable = Observable.fromCallable {
            // save state
            saveChecklistStateToFile(checklist, getNotSubmittedDir())

            // after saving, delete uploaded file from device
            val deleted = file.delete()
            Log.d(tag, "saveNotSubmittedFile checklist file ${file.absolutePath} has been deleted $deleted")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onChecklistSaved()
                loadChecklists()
            }, {
                Log.d(tag, "saveNotSubmittedFile with error ${it.message}")
            })

        disposables.add(savingDisposable)
    }

    private fun getNotSubmittedDir(): String {
        return "${getChecklistDir()}/$notSubmittedFolder"
    }

    /**
     * Creates the folder if needed, stamps finished_date with the current time on the passed
     * object itself, and writes it as <id>.json, so a checklist saved twice keeps only the latest
     * write and time stamp.
     */
    private fun saveChecklistStateToFile(
        checklist: Checklist,
        checklistDir: String
    ) {

        // check parent folder
        var checkListFolder = File(checklistDir)
        if (!checkListFolder.exists()) {
            checkListFolder.mkdirs()
        }

        checklist.apply {
            this.finished_date = DateUtils.TimeFormatter.formatNowDate()

        }
        val checklistString = gson.toJson(checklist)

        FileWriter("${checkListFolder.absolutePath}/${checklist.id}.json").use { writer ->
            writer.write(checklistString)
        }
    }

    /**
     * Deletes the default template tree and, when a stored user has a tenant uid, that tenant's
     * tree, so loadTemplateForUser finds nothing until templates are on disk again.
     */
    fun clearTemplates() {
        val defaultTemplate = File("${getChecklistDir()}$defaultTemplatesPath")
        if (defaultTemplate.exists()) {
            defaultTemplate.deleteRecursively()
        }

        prefs.getUser()?.tenantUid?.let {
            val templateFile = File("${getChecklistDir()}$templatesPath/$it")
            if (templateFile.exists()) {
                templateFile.deleteRecursively()
            }
        }
    }

    /**
     * Looks up <id>.json in the top-level folder; if it is absent, nothing happens in either
     * branch.
     */
    fun uploadChecklist(checklist: Checklist) {

        val file = findChecklistFile(checklist.id)
        if (ConnectivityUtil.isConnected(context)) {
            // connected, upload and save to cloud immediately
            file?.let {
                // do upload
                val uploadDisposable = Observable.fromCallable {
                    // upload file
                    s3Repository.uploadPhotoWithCallback(file, view, object : UploadCallback {
                        override fun onComplete() {
                            saveNotSubmittedFile(checklist, file)
                        }
                    })
                }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view?.onChecklistSaved()
                        loadChecklists()
                    }, UploadErrorConsumer)

                disposables.add(uploadDisposable)
            }
        } else {
            // offline, just save to device
            file?.let {
                // The move runs in the background, so the reload below can still list the file;
                // the finished move brings a second notification and reload.
                saveNotSubmittedFile(checklist, it)
                view?.onChecklistSaved()
                loadChecklists()
            }
        }
    }

    private fun findChecklistFile(checklistId: String): File? {
        val checklistDir = File(getChecklistDir())

        checklistDir.listFiles().forEach {
            if (it.isFile) {
                if (it.name == "$checklistId.json") {
                    return it
                }
            }
        }
        return null
    }

    /**
     * Sends each file in the notsubmitted folder whose name is longer than five characters, with
     * no callback, so the files stay there after sending; a missing folder makes listFiles return
     * null and the loop is skipped.
     */
    fun uploadNotSubmitted() {

        if (!ConnectivityUtil.isConnected(context)) {
            // offline, wait for next time
            return
        }

        // read file and upload
        val notSubmittedDir = getNotSubmittedDir()
        val notSubmittedFile = File(notSubmittedDir)

        notSubmittedFile.listFiles()?.forEach {
            if (it.isFile) {
                if (it.name.length > 5) {
                    s3Repository.uploadPhotoWithCallback(it, view, null)
                }
            }
        }
    }

    fun refreshTemplates() {

        // The view is captured at call time, so the fallback uses this view even if the field is
        // cleared before the stream finishes.
        val currentView = view ?: return

        // After cancelUploads runs on the io scheduler, the stored profile JSON becomes the
        // template file's text, or the view's fetchTemplateName() result when no file is found or
        // the cancel call failed.
        val cancellableUploadDisposable = Observable.fromCallable {
            s3Repository.cancelUploads()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                readTemplateJson()?.let {
                    saveTemplateName(it)
                } ?: run {
                    saveTemplateName(currentView.fetchTemplateName())
                }
            }, {
                saveTemplateName(currentView.fetchTemplateName())
            })
    }

    private fun saveTemplateName(newTemplateName: String) {
        prefs.setProfileJson(newTemplateName)
    }

    @Throws(FileNotFoundException::class)
    private fun readTemplateJson(): String? {
        val folder = File(getProfileTemplatesDir())
        if (!folder.exists()) {
            return null
        }

        // The folder itself marks "nothing found". Downloads keep their keys' subfolders, so the
        // whole tree is searched; among several .json files, the last one found wins.
        var jsonFile = folder
        folder.walk().forEach {
            if (it.isFile) {
                // The suffix match is case-sensitive, so a file named "A.JSON" is not picked.
                if (it.name.takeLast(5) == ".json") {
                    jsonFile = it
                }
            }
        }

        if (jsonFile.isDirectory) {
            return null
        }

        // Reads the whole file as UTF-8, and use closes the reader together with the underlying
        // stream.
        return InputStreamReader(FileInputStream(jsonFile), Charsets.UTF_8)
            .use(InputStreamReader::readText)
    }

    /**
     * Shows nothing unless a stored user has a tenant uid and some template folder yields a
     * catalog.
     */
    fun loadTemplateForUser() {

        prefs.getUser()?.tenantUid?.let {
            findMissionTemplate(it)?.let { mission ->
                view?.showMissionTemplate(mission)
            }
        }
    }

    /**
     * Per-user root keyed by the stored user's email, falling back to "unknownUser"; an email
     * value E gives <dataDir>/app/E/checkList/ with a trailing slash.
     */
    fun getChecklistDir(): String {
        val userFolder = if (prefs.getUser() == null) {
            "unknownUser"
        } else {
            prefs.getUser()!!.email
        }

        return "${context.applicationInfo.dataDir}/app/$userFolder/checkList/"
    }

    /**
     * Same per-user root as getChecklistDir, under profile/templates and without a trailing slash;
     * readTemplateJson searches this tree.
     */
    fun getProfileTemplatesDir(): String {
        val userFolder = if (prefs.getUser() == null) {
            "unknownUser"
        } else {
            prefs.getUser()!!.email
        }

        return "${context.applicationInfo.dataDir}/app/$userFolder/profile/templates"
    }

    override fun unsubscribe() {
        // Callbacks that go through view?. become no-ops after this.
        view = null
        // Cleared, not disposed, so the presenter keeps working after the next attach.
        disposables.clear()
    }

    /**
     * Runs releaseResources on the io scheduler and only logs the outcome, without notifying the
     * view.
     */
    fun downloadTemplates() {
        val downloadingDisposable = Observable.fromCallable {
            s3Repository.releaseResources()
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d(tag, "Checklist template has been gotten.")
            }, { error ->
                Log.e(tag, "Error when getting checklist template: ${error?.message}")
            })

        disposables.add(downloadingDisposable)
    }

    /**
     * Reads the disk on the calling thread, which is the main thread when reached from the
     * subscribe callbacks above.
     */
    fun loadChecklists() {
        val checklists = loadNotSubmittedChecklists()
        view?.showChecklists(checklists)
    }
}
