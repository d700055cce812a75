package com.velladex.groundcontrol.manager

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.camera.SettingsDefinitions
import dji.common.camera.SettingsDefinitions.CameraMode
import dji.common.error.DJICameraError
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import dji.common.util.CommonCallbacks.CompletionCallback
import dji.sdk.media.DownloadListener
import dji.sdk.media.FetchMediaTask
import dji.sdk.media.FetchMediaTaskContent.PREVIEW
import dji.sdk.media.FetchMediaTaskContent.THUMBNAIL
import dji.sdk.media.FetchMediaTaskScheduler
import dji.sdk.media.MediaFile
import dji.sdk.media.MediaFile.MediaType
import dji.sdk.media.MediaManager
import dji.sdk.media.MediaManager.FileListState
import java.io.File
import javax.inject.Inject

class AppMediaManager {
    private val tag = AppMediaManager::class.java.simpleName
    private var dcimDirectory: File? = null
    private var mediaManager: MediaManager? = null
    private var fileListState: FileListState? = null
    private var fetchScheduler: FetchMediaTaskScheduler? = null
    private var fileListListener: FileListListener? = null
    private var downloadCallback: DownloadCallback? = null
    private var playbackListener: PlaybackListener? = null
    private var fileType: FileType = FileType.ALL
    @Inject
    lateinit var djiManager: DjiManager
    @Inject
    lateinit var uiEventBus: EventPublisher
    @Inject
    lateinit var prefs: AppPreferences

    enum class FileType {
        ALL, PHOTO, VIDEO
    }

    interface PlaybackListener {
        fun onPlaybackStateChanged(state: MediaManager.VideoPlaybackState)
        fun onErrorMessage(messageId: Int)
        fun onError(message: String)
    }

    interface FileListListener {
        fun onFileListRefreshed()
        fun onFileUpdated(file: MediaFile)
    }

    interface DownloadCallback {
        fun onDownloadStart()
        fun onDownloadSuccess(filePath: String?)
        fun onDownloadError(error: String)
        fun onDownloadProgress(progress: Int)
        fun onDownloadStopped()
    }

    interface DeleteListener {
        fun onDeleted(files: List<MediaFile>)
        fun onDeleteError(error: String)
    }

    companion object {
        /**
         * Only MOV and MP4 count as video. Every other type, panorama included, is treated as a
         * photo by the filters.
         */
        fun isVideoFile(file: MediaFile) = (file.mediaType == MediaType.MOV || file.mediaType == MediaType.MP4)
    }

    var currentIndex: Int = 0
    /**
     * Written only by the SDK listener that attach registers. releaseMediaManager unregisters it
     * but keeps the last value.
     */
    private val fileListStateListener = MediaManager.FileListStateListener { state -> fileListState = state }
    private val playbackStateListener = MediaManager.VideoPlaybackStateListener { state -> playbackListener?.onPlaybackStateChanged(state) }
    private var allFiles = mutableListOf<MediaFile>()
    val filteredFiles = mutableListOf<MediaFile>()
    /**
     * One callback serves both thumbnail and preview tasks, and content chooses which event is
     * posted. Errors for any other content are only logged.
     */
    private val fetchCallback = FetchMediaTask.Callback { file, content, error ->
        if (null == error) {
            when (content) {
                THUMBNAIL -> {
                    fileListListener?.onFileUpdated(file)
                    uiEventBus.postMediaDeleted(file, null)
                }
                PREVIEW -> uiEventBus.postMediaDownloaded(file, null)
                else -> fileListListener?.onFileUpdated(file)
            }
        } else {
            when (content) {
                THUMBNAIL -> uiEventBus.postMediaDeleted(file, error.description)
                PREVIEW -> uiEventBus.postMediaDownloaded(file, error.description)
                else -> Log.e(tag, "Error when fetch media task: ${error.description}")
            }
        }
    }

    init {
        GroundControlApplication.graph.inject(this)
    }

    fun attach() {
        // Releasing first keeps listeners from being registered twice on a repeated attach. The
        // filter also resets to ALL.
        releaseMediaManager()
        fileType = FileType.ALL
        // If there is no camera or media manager, mediaManager and fetchScheduler stay null and
        // every later media call becomes a no-op.
        djiManager.camera?.mediaManager?.run {
            mediaManager = this
            addUpdateFileListStateListener(fileListStateListener)
            addMediaUpdatedVideoPlaybackStateListener(playbackStateListener)
            djiManager.camera?.setMode(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD,
                    object : CompletionCallback<DJIError> {
                        override fun onResult(error: DJIError?) {
                            if (null != error)
                                Log.e(tag, "Error when set camera mode to MEDIA_DOWNLOAD: ${error.description}")
                        }
                    })
            // The scheduler comes from the same media manager, so both are set and cleared
            // together.
            fetchScheduler = scheduler
        }
    }

    fun isPlaybackSupported(): Boolean = mediaManager?.isVideoPlaybackSupported ?: false

    fun pauseVideo() {
        mediaManager?.pause(object : CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (null != error) {
                    Log.e(tag, "Error when pausing video: ${error.description}")
                    playbackListener?.onError(error.description)
                }
            }
        })
    }

    fun startPlayback(file: MediaFile, listener: PlaybackListener?) {
        playbackListener = listener
        // Playback starts only after the mode is confirmed. When the camera is not in
        // MEDIA_DOWNLOAD it is switched first, and play is issued from the setMode result.
        djiManager.camera?.getMode(object : CommonCallbacks.CompletionCallbackWith<CameraMode> {
            override fun onSuccess(mode: CameraMode?) {
                if (null != mode) {
                    if (mode != CameraMode.MEDIA_DOWNLOAD) {
                        enterDownloadModeForPlayback(file)
                    } else {
                        playVideoFile(file)
                    }
                } else {
                    Log.e(tag, "Error when getting camera mode during play video: mode is null")
                    playbackListener?.onErrorMessage(R.string.video_playback_error_camera)
                }
            }

            override fun onFailure(error: DJIError?) {
                // A failure without an error object leaves the playback listener uninformed.
                if (null != error) {
                    Log.e(tag, "Error when getting camera mode during play video: ${error.description}")
                    playbackListener?.onErrorMessage(R.string.video_playback_error_camera)
                }
            }
        })
    }

    fun loadFiles(useSdCard: Boolean, listener: FileListListener?) {
        fileListListener = listener
        // Refreshes only once the SDK has reported a list state that is not SYNCING or DELETING.
        // Before the first state callback the state is null and the call does nothing.
        fileListState?.let { state ->
            if (state != FileListState.SYNCING && state != FileListState.DELETING) {
                if (useSdCard) refreshSdCard() else refreshInternalStorage()
            } else {
                Log.d(tag, "Media storage is busy: syncing or deleting.")
            }
        }
    }

    fun restoreCameraMode() {
        // Restores the mode stored in preferences. When find yields null, no mode is set.
        CameraMode.find(prefs.cameraMode)?.run {
            djiManager.camera?.setMode(this, object : CompletionCallback<DJIError> {
                override fun onResult(error: DJIError?) {
                    if (null != error) {
                        Log.e(tag, "Error when set camera mode to SHOOT_PHOTO: ${error.description}")
                    }
                }
            })
        }
    }

    fun resumeVideo(listener: PlaybackListener?) {
        playbackListener = listener
        mediaManager?.resume(object : CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (null != error) {
                    Log.e(tag, "Error when resuming video: ${error.description}")
                    playbackListener?.onError(error.description)
                }
            }
        })
    }

    fun seekVideo(position: Float) {
        mediaManager?.moveToPosition(position, object : CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (null != error) {
                    Log.e(tag, "Error when rewinding video to position $position: ${error.description}")
                    playbackListener?.onError(error.description)
                }
            }
        })
    }

    fun setDownloadCallback(callback: DownloadCallback?) {
        downloadCallback = callback
    }

    fun setPlaybackListener(listener: PlaybackListener?) {
        playbackListener = listener
    }

    fun showAllFiles() {
        fileType = FileType.ALL
        filterFiles()
    }

    fun showPhotosOnly() {
        fileType = FileType.PHOTO
        filterFiles()
    }

    fun showVideosOnly() {
        fileType = FileType.VIDEO
        filterFiles()
    }

    fun stopDownload(file: MediaFile) {
        file.stopFetchingFileData(object : CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (null != error) {
                    Log.e(tag, "Error when stopping download file: ${error.description}")
                } else {
                    // Stopped is reported only when the SDK confirms the stop. An error is only
                    // logged.
                    downloadCallback?.onDownloadStopped()
                }
            }
        })
    }

    fun stopVideo() {
        mediaManager?.stop(object : CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (null != error) {
                    Log.e(tag, "Error when stopping video: ${error.description}")
                }
            }
        })
    }

    fun reset() {
        releaseMediaManager()
        // Unlike attach, reset also drops the file list listener. The download and playback
        // listeners are kept.
        fileListListener = null
    }

    private fun releaseMediaManager() {
        // Runs only while a media manager is held. Playback stops and listeners are removed before
        // downloading is exited and queued fetches are dropped, and the references are nulled
        // last.
        mediaManager?.run {
            stop(null)
            removeFileListStateCallback(fileListStateListener)
            removeMediaUpdatedVideoPlaybackStateListener(playbackStateListener)
            exitMediaDownloading()
            fetchScheduler?.removeAllTasks()
            mediaManager = null
            fetchScheduler = null
        }
    }

    private fun enterDownloadModeForPlayback(file: MediaFile) {
        djiManager.camera?.setMode(SettingsDefinitions.CameraMode.MEDIA_DOWNLOAD,
                object: CompletionCallback<DJIError> {
                    override fun onResult(error: DJIError?) {
                        if (null != error) {
                            Log.e(tag, "Error when settings camera mode as MEDIA_DOWNLOAD during play video: ${error.description}")
                            playbackListener?.onErrorMessage(R.string.video_playback_error_camera)
                        } else {
                            playVideoFile(file)
                        }
                    }
                })
    }

    private fun playVideoFile(file: MediaFile) {
        // A non-video file is rejected here before the SDK is called.
        if (isVideoFile(file)) {
            mediaManager?.playVideoMediaFile(file, object : CompletionCallback<DJIError> {
                override fun onResult(error: DJIError?) {
                    if (null != error) {
                        Log.e(tag, "Error when playing video: ${error.description}")
                        playbackListener?.onError(error.description)
                    }
                }
            })
        } else {
            playbackListener?.onErrorMessage(R.string.is_not_a_video_file)
        }
    }

    private fun filterFiles() {
        filteredFiles.clear()
        when (fileType) {
            FileType.ALL -> filteredFiles.addAll(allFiles)
            // PHOTO means "not video", so any non-video type is included.
            FileType.PHOTO -> allFiles.forEach { if (!isVideoFile(it)) filteredFiles.add(it) }
            FileType.VIDEO -> allFiles.forEach { if (isVideoFile(it)) filteredFiles.add(it) }
        }
    }

    private fun sortFilesByTime() {
        // Sorts newest first because the arguments are swapped (o2 before o1): creation times 10,
        // 30 and 20 end up as [30, 20, 10].
        allFiles.sortWith(kotlin.Comparator { o1, o2 -> compareValues(o2.timeCreated, o1.timeCreated) })
    }

    private fun refreshInternalStorage() {
        mediaManager?.run {
            refreshFileListOfStorageLocation(SettingsDefinitions.StorageLocation.INTERNAL_STORAGE,
                    object : CompletionCallback<DJIError> {
                        override fun onResult(error: DJIError?) {
                            if (null == error) {
                                clearFileListsIfLoaded()
                                val files = internalStorageFileListSnapshot
                                if (null != files) {
                                    allFiles = files
                                    refreshFiles()
                                } else {
                                    throw NullPointerException()
                                }
                            } else {
                                Log.e(tag, "Error when refresh file list on internal storage: ${error.description}")
                            }
                        }
                    })
        }
    }

    private fun refreshSdCard() {
        mediaManager?.run {
            refreshFileListOfStorageLocation(SettingsDefinitions.StorageLocation.SDCARD,
                    object : CompletionCallback<DJIError> {
                        override fun onResult(error: DJIError?) {
                            if (null == error) {
                                clearFileListsIfLoaded()
                                val files = sdCardFileListSnapshot
                                if (null != files) {
                                    allFiles = files
                                    sortFilesByTime()
                                    filterFiles()
                                    refreshFiles()
                                } else {
                                    throw NullPointerException()
                                }
                            } else {
                                Log.e(tag, "Error when refresh file list on sd card: ${error.description}")
                            }
                        }
                    })
        }
    }

    private fun clearFileListsIfLoaded() {
        // Clears only when the state is known and not INCOMPLETE. A null state keeps both lists.
        fileListState?.let { state ->
            if (state != FileListState.INCOMPLETE) {
                allFiles.clear()
                filteredFiles.clear()
            }
        }
    }

    private fun refreshFiles() {
        // Sorting must come before filtering so filteredFiles keeps the newest-first order. The
        // listener is told before thumbnails are queued.
        sortFilesByTime()
        filterFiles()
        fileListListener?.onFileListRefreshed()
        fetchThumbnails()
    }

    private fun fetchThumbnails() {
        fetchScheduler?.resume(object : CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (null == error) {
                    // Iterates allFiles, not filteredFiles, so files hidden by the current filter
                    // still get thumbnails.
                    allFiles.forEach { file -> queueThumbnailFetch(file) }
                } else {
                    Log.e(tag, "Error when result scheduler: ${error.description}")
                }
            }
        })
    }

    fun queueThumbnailFetch(file: MediaFile) {
        // Each call builds a new task, so queuing the same file twice creates two tasks.
        val task = FetchMediaTask(file, THUMBNAIL, fetchCallback)
        fetchScheduler?.resume(object : CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (null == error) {
                    // The task is placed only after the scheduler has resumed successfully.
                    fetchScheduler?.moveTaskToNext(task)
                } else {
                    Log.e(tag, "Error when getting file thumbnail ${error.description}")
                }
            }
        })
    }

    private fun queuePreviewFetch(file: MediaFile) {
        val task = FetchMediaTask(file, PREVIEW, fetchCallback)
        fetchScheduler?.resume(object : CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (null == error) {
                    fetchScheduler?.moveTaskToNext(task)
                } else {
                    Log.e(tag, "Error when getting file preview ${error.description}")
                }
            }
        })
    }

    private fun sendMediaScanBroadcast(context: Context, path: String) {
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(File(path))
        context.sendBroadcast(intent)
    }

    fun removeDeletedFiles(failedFiles: List<MediaFile>, deletedFiles: List<MediaFile>) {
        val newList: MutableList<MediaFile> = mutableListOf()
        allFiles.forEach {
            // A file listed in failedFiles stays even if it is also in deletedFiles. Files in
            // neither list stay as well. Matching uses contains, so it depends on MediaFile
            // equality.
            if (failedFiles.contains(it)) newList.add(it)
            else if (!deletedFiles.contains(it)) newList.add(it)
        }
        allFiles.clear()
        allFiles.addAll(newList)
        filterFiles()
    }

    /**
     * delete files
     */
    fun deleteFiles(files: List<MediaFile>, listener: DeleteListener?) {
        mediaManager?.deleteFiles(files, object : CommonCallbacks.CompletionCallbackWithTwoParam<List<MediaFile>, DJICameraError> {
            override fun onSuccess(failedFiles: List<MediaFile>?, cameraError: DJICameraError?) {
                // A camera error takes precedence over the failed list. With no error and a null
                // failed list, neither the list nor the listener is touched.
                if (null != cameraError) {
                    Log.e(tag, "Error when deleting media file: ${cameraError.description}")
                    listener?.onDeleteError(cameraError.description)
                } else if (null != failedFiles) {
                    // The whole requested list is passed as deleted, and removeDeletedFiles keeps
                    // the ones the camera reports as failed.
                    removeDeletedFiles(failedFiles, files)
                    listener?.onDeleted(failedFiles)
                }
            }

            override fun onFailure(error: DJIError?) {
                // A failure without an error object is silent.
                if (null != error) {
                    Log.e(tag, "Error when deleting media file: ${error.description}")
                    listener?.onDeleteError(error.description)
                }
            }
        })
    }

    /**
     * download file
     */
    fun downloadFile(context: Context, file: MediaFile) {
        // Panorama and shallow-focus files return at once, and no download callback is invoked for
        // them.
        if (file.mediaType == MediaType.PANORAMA || file.mediaType == MediaType.SHALLOW_FOCUS) return
        // The public DCIM directory is looked up once and reused for later downloads.
        if (dcimDirectory == null)
            dcimDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // Starts at -1 so the first rate update, even at 0%, is always forwarded. Later updates
        // reach the callback only when the whole percent changes, so there are at most about 101
        // progress calls per download.
        var previousProgress = -1
        dcimDirectory?.run {
            file.fetchFileData(this, null, object : DownloadListener<String> {
                override fun onStart() {
                    // Reset on start so a fresh transfer through this listener reports from 0
                    // again.
                    previousProgress = -1
                    downloadCallback?.onDownloadStart()
                }

                override fun onRateUpdate(total: Long, current: Long, persize: Long) {
                    // Whole percent, truncated: 512 of 2048 bytes gives 25, and 2047 of 2048 gives
                    // 99. With total 0 the double division yields NaN (0/0), which toInt turns
                    // into 0, or Infinity, which becomes Int.MAX_VALUE.
                    val progress = (current / total.toDouble() * 100).toInt()
                    if (progress != previousProgress) {
                        previousProgress = progress
                        downloadCallback?.onDownloadProgress(progress)
                    }
                }

                override fun onProgress(total: Long, current: Long) {}

                override fun onSuccess(filePath: String?) {
                    downloadCallback?.onDownloadSuccess(filePath)
                    // The scanner gets the directory from onSuccess joined with the file name;
                    // nothing is scanned when no path is returned.
                    filePath?.let { sendMediaScanBroadcast(context, "$filePath/${file.fileName}") }
                }

                override fun onFailure(djiError: DJIError?) {
                    djiError?.run {
                        Log.e(tag, "Error when downloading media file: ${this.description}")
                        downloadCallback?.onDownloadError(this.description)
                    }
                }

                override fun onRealtimeDataUpdate(bytes: ByteArray?, current: Long, persize: Boolean) {}
            })
        }
    }

    fun requestPreview(file: MediaFile) {
        // Resumes the scheduler, and queuePreviewFetch then resumes it again before placing the
        // task.
        fetchScheduler?.resume(object : CompletionCallback<DJIError> {
            override fun onResult(error: DJIError?) {
                if (null == error) {
                    queuePreviewFetch(file)
                } else {
                    Log.e(tag, "Error when result scheduler: ${error.description}")
                }
            }
        })
    }

    fun getCurrentFile(): MediaFile? =
            if (filteredFiles.size > currentIndex) filteredFiles[currentIndex] else null

    fun findFileByName(name: String): MediaFile? {
        // Searches only the filtered list and returns the first file whose name matches.
        return filteredFiles.find { it.fileName == name }
    }
}
