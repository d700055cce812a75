/*
 * Lists the media files stored on the DJI camera and lets the user pick SD card or internal
 * storage, filter by photos or videos, select and delete files, or open one in a detail screen. On
 * create it binds views, attaches AppMediaManager, asks DjiManager for the current storage
 * location and then loads from it. AppMediaManager reports back through the list, update and
 * delete callbacks, and each callback posts its work onto filesListView so that views are touched
 * on the main thread. The photo and video filters only re-read appMediaManager.filteredFiles and
 * never start a new load. Selection mode is tracked only by whether the delete button is visible.
 */
package com.velladex.groundcontrol.ui.activity.media

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.manager.AppMediaManager
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.adapter.media.MediaFileItem
import com.velladex.groundcontrol.ui.adapter.media.MediaFilesAdapter
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.ProgressDialogFragment

import dji.common.camera.SettingsDefinitions
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import dji.sdk.media.MediaFile

import javax.inject.Inject

/**
 * The activity passes itself as the listener to loadFiles and deleteFiles, and as the click
 * listener of the adapter.
 */
class StoredMediaActivity : AppCompatActivity(),
    AppMediaManager.FileListListener,
    AppMediaManager.DeleteListener,
    MediaFilesAdapter.OnFileClickListener {
    private val logTag = StoredMediaActivity::class.java.simpleName
    /**
     * Sent with the detail screen launch; onActivityResult reloads only when both this code and
     * RESULT_OK come back.
     */
    private val detailRequestCode = 1000
    private var filesAdapter: MediaFilesAdapter? = null
    /**
     * Defaults to true and can be overridden by the start_fly_activity extra; when false, leaving
     * the screen only finishes it, with no camera mode restore and no FlyActivity launch.
     */
    private var startFlyActivity: Boolean = true

    // region Inject
    @Inject lateinit var appMediaManager: AppMediaManager
    @Inject lateinit var djiManager: DjiManager
    // endregion

    // region Bind Views
    @BindView(R.id.media_button_select) lateinit var selectButton: Button
    @BindView(R.id.media_button_close) lateinit var closeButton: ImageView
    @BindView(R.id.media_button_delete) lateinit var deleteButton: ImageView
    @BindView(R.id.media_button_cancel) lateinit var cancelButton: Button
    @BindView(R.id.media_option_sd_card) lateinit var sdOption: RadioButton
    @BindView(R.id.media_option_internal_storage) lateinit var internalOption: RadioButton
    @BindView(R.id.media_option_all) lateinit var allFilesOption: RadioButton
    @BindView(R.id.media_option_photos) lateinit var photosOption: RadioButton
    @BindView(R.id.media_option_videos) lateinit var videosOption: RadioButton
    @BindView(R.id.media_files) lateinit var filesListView: RecyclerView
    @BindView(R.id.media_loading) lateinit var loadingProgressBar: ProgressBar
    @BindView(R.id.media_no_files) lateinit var noFilesLabel: TextView
    // endregion

    init {
        // Injection runs in the constructor, before onCreate, so both lateinit managers are set by
        // the time onCreate uses them.
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store_media)
        // Views must be bound before initViews touches any of them, and attach must come before
        // initViews because checkStorageType can start a load.
        ButterKnife.bind(this)
        readIntentExtras()
        appMediaManager.attach()
        initViews()
    }

    override fun onDestroy() {
        // The manager is reset before the activity is torn down, so it drops its state along with
        // this screen.
        appMediaManager.reset()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back goes through the same exit path as the close button, so the camera mode restore and
        // the FlyActivity launch also happen here.
        exitToFlyActivity()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == detailRequestCode && resultCode == Activity.RESULT_OK) {
            // RESULT_OK from the detail screen triggers a reload from the selected storage with the
            // spinner shown. Other results go to super.
            fetchMediaFiles(true, sdOption.isChecked)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun initViews() {
        setupCloseButton()
        setupSelectButton()
        setupDeleteButton()
        setupCancelButton()
        checkStorageType()
        setupFilterOptions()
        setupFilesList()
    }

    /**
     * Asks for the storage location asynchronously. On success, the matching option is enabled,
     * checked and loaded with the spinner shown. A null location, or one that is neither SDCARD
     * nor INTERNAL_STORAGE, starts no load and attaches neither storage listener.
     */
    private fun checkStorageType() {
        djiManager
            .getStorageLocation(object :
                CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.StorageLocation> {
                override fun onSuccess(storageLocation: SettingsDefinitions.StorageLocation?) {
                    // must be called in main thread
                    filesListView.post {
                        storageLocation?.let {
                            if (it == SettingsDefinitions.StorageLocation.SDCARD) {
                                sdOption.isEnabled = true
                                sdOption.isChecked = true
                                fetchMediaFiles(true, true)
                                // The listeners are attached only after isChecked is set. Otherwise
                                // setting isChecked would fire the listener and trigger a second
                                // fetch.
                                setupSdOption()
                                setupInternalOption()
                            }
                            if (storageLocation == SettingsDefinitions.StorageLocation.INTERNAL_STORAGE) {
                                internalOption.isEnabled = true
                                internalOption.isChecked = true
                                fetchMediaFiles(true, false)
                                // The listeners are attached only after isChecked is set. Otherwise
                                // setting isChecked would fire the listener and trigger a second
                                // fetch.
                                setupInternalOption()
                                setupSdOption()
                            }
                            // When a camera is present this runs after the branches above, so it
                            // can disable internalOption even though it was just enabled and
                            // checked.
                            djiManager.camera?.let { camera ->
                                internalOption.isEnabled = camera.isInternalStorageSupported
                            }
                        }
                    }
                }

                // A null error is ignored entirely. Otherwise the load runs without the spinner,
                // from whichever storage option is currently checked.
                override fun onFailure(error: DJIError?) {
                    error?.let {
                        Log.e(
                            logTag,
                            "Error when check storage type: ${it.description}"
                        )
                        // must be called in main thread
                        filesListView.post {
                            fetchMediaFiles(false, sdOption.isChecked)
                        }
                    }
                }
            })
    }

    /**
     * The load is started first and the spinner shown after it. The spinner stays until
     * onFileListRefreshed calls updateLoadingState(false). With showLoading false, the current
     * adapter contents (list or empty label) stay visible until the refresh arrives.
     */
    private fun fetchMediaFiles(showLoading: Boolean, sdCard: Boolean) {
        appMediaManager.loadFiles(sdCard, this)
        updateLoadingState(showLoading)
    }

    private fun showFilesList(showList: Boolean) {
        if (showList) {
            filesListView.visibility = View.VISIBLE
            noFilesLabel.visibility = View.GONE
        } else {
            filesListView.visibility = View.GONE
            noFilesLabel.visibility = View.VISIBLE
        }
    }

    /**
     * While loading, both the list and the empty label are hidden. Otherwise the spinner is hidden
     * and the adapter's count decides what shows: 0 items shows the no-files label, 5 shows the
     * list. If the adapter does not exist yet, only the spinner is hidden.
     */
    private fun updateLoadingState(loading: Boolean) {
        if (loading) {
            loadingProgressBar.visibility = View.VISIBLE
            filesListView.visibility = View.GONE
            noFilesLabel.visibility = View.GONE
        } else {
            loadingProgressBar.visibility = View.GONE
            filesAdapter?.let {
                if (it.itemCount == 0) {
                    showFilesList(false)
                } else {
                    showFilesList(true)
                }
            }
        }
    }

    /**
     * Does nothing when the adapter is null or nothing is selected. Confirming hands the captured
     * selection to deleteFiles, with this activity as the DeleteListener.
     */
    private fun confirmDeleteSelected() {
        val selectedFiles = filesAdapter?.selectedFiles
        if (!selectedFiles.isNullOrEmpty()) {
            val dialog = InfoDialogFragment()
            val text = getString(R.string.warning_message_delete_selected_files)
            dialog.setText(text)
            val action1 = getString(R.string.app_cancel)
            dialog.setNegativeAction(action1, EmptyClickListener)
            val action2 = getString(R.string.app_yes)
            dialog.setPositiveAction(action2, View.OnClickListener {
                appMediaManager.deleteFiles(selectedFiles, this@StoredMediaActivity)
                // Only larger batches get a progress dialog: 21 files shows it, 20 does not. Its
                // tag must match the one dismissProgressDialogs looks up.
                if (selectedFiles.size > 20) {
                    val progressDialog = ProgressDialogFragment()
                    val message = getString(R.string.deleting)
                    progressDialog.setMessage(message)
                    progressDialog.show(supportFragmentManager, "progress_dialog")
                }
            })
            dialog.show(supportFragmentManager, "info_dialog")
        }
    }

    /**
     * finish() runs in both cases; only the camera mode restore and the FlyActivity launch depend
     * on startFlyActivity.
     */
    private fun exitToFlyActivity() {
        if (startFlyActivity) {
            appMediaManager.restoreCameraMode()
            val intent = Intent(this, FlyActivity::class.java)
            startActivity(intent)
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
        }
        finish()
    }

    /**
     * Hiding the delete button is what ends selection mode for onFileClick, and clearSelection
     * drops any items that were marked.
     */
    private fun exitSelectionMode() {
        selectButton.visibility = View.VISIBLE
        deleteButton.visibility = View.GONE
        cancelButton.visibility = View.GONE
        filesAdapter?.clearSelection()
    }

    /**
     * Looks the dialog up by its tag, so it is dismissed only if confirmDeleteSelected actually
     * showed one.
     */
    private fun dismissProgressDialogs() {
        val dialog = supportFragmentManager.findFragmentByTag("progress_dialog")
        if (dialog != null && dialog is DialogFragment) {
            dialog.dismiss()
        }
    }

    private fun readIntentExtras() {
        val extras = intent.extras
        // The value is only overridden when the key is present; the fallback of true matches the
        // field default.
        if (extras != null && extras.containsKey("start_fly_activity")) {
            startFlyActivity = extras.getBoolean("start_fly_activity", true)
        }
    }

    // region Listeners
    private fun setupAllFilesOption() {
        // All three filter listeners act only on the option being checked. The option being
        // unchecked in the same change triggers nothing.
        allFilesOption
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    appMediaManager.showAllFiles()
                    filesAdapter?.setFiles(appMediaManager.filteredFiles)
                    // Hides the spinner and chooses between the list and the empty label for the
                    // newly filtered count.
                    updateLoadingState(false)
                }
            }
    }

    private fun setupCancelButton() {
        cancelButton.setOnClickListener { exitSelectionMode() }
    }

    private fun setupCloseButton() {
        closeButton.setOnClickListener { exitToFlyActivity() }
    }

    private fun setupDeleteButton() {
        deleteButton.setOnClickListener { confirmDeleteSelected() }
    }

    private fun setupFilterOptions() {
        setupAllFilesOption()
        setupPhotosOption()
        setupVideosOption()
    }

    private fun setupFilesList() {
        filesAdapter = MediaFilesAdapter(mutableListOf(), this)
        // The column count comes from an integer resource, so it can differ between resource
        // configurations.
        val itemCount = filesListView.context.resources.getInteger(R.integer.mediaFilesRowCount)
        filesListView.layoutManager =
            GridLayoutManager(filesListView.context, itemCount)
        filesListView.adapter = filesAdapter
    }

    /**
     * Switching storage reloads without the spinner. Only the option being checked triggers a
     * fetch, so the one losing its check does not load a second time.
     */
    private fun setupInternalOption() {
        internalOption.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                fetchMediaFiles(false, false)
            }
        }
    }

    private fun setupPhotosOption() {
        photosOption
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    appMediaManager.showPhotosOnly()
                    filesAdapter?.setFiles(appMediaManager.filteredFiles)
                    updateLoadingState(false)
                }
            }
    }

    /**
     * Reloads from the SD card, without the spinner, only when this option becomes checked.
     */
    private fun setupSdOption() {
        sdOption.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                fetchMediaFiles(false, true)
            }
        }
    }

    private fun setupSelectButton() {
        // Enters selection mode by showing delete and cancel. onFileClick then toggles items
        // instead of opening them.
        selectButton.setOnClickListener {
            selectButton.visibility = View.GONE
            deleteButton.visibility = View.VISIBLE
            cancelButton.visibility = View.VISIBLE
        }
    }

    private fun setupVideosOption() {
        videosOption
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    appMediaManager.showVideosOnly()
                    filesAdapter?.setFiles(appMediaManager.filteredFiles)
                    updateLoadingState(false)
                }
            }
    }
    // endregion

    override fun onFileListRefreshed() {
        // must be called in main thread
        filesListView.post {
            // Called when a load completes. The adapter receives the currently filtered list, so
            // the active photo or video filter still applies after a reload.
            filesAdapter?.setFiles(appMediaManager.filteredFiles)
            updateLoadingState(false)
        }
    }

    override fun onFileUpdated(file: MediaFile) {
        // must be called in main thread
        filesListView.post { filesAdapter?.refreshFile(file) }
    }

    override fun onDeleted(failedFiles: List<MediaFile>) {
        // must be called in main thread
        filesListView.post {
            dismissProgressDialogs()
            filesAdapter?.setFiles(appMediaManager.filteredFiles)
            updateLoadingState(false)
            exitSelectionMode()
        }
    }

    override fun onDeleteError(errorMessage: String) {
        // must be called in main thread
        filesListView.post {
            dismissProgressDialogs()
            val dialog = InfoDialogFragment()
            val title = getString(R.string.error)
            dialog.setTitle(title)
            dialog.setText(errorMessage)
            dialog.show(supportFragmentManager, "info_dialog")
        }
    }

    override fun onFileClick(file: MediaFileItem, position: Int) {
        // In selection mode a click only flips the item's selected flag and redraws that item.
        if (deleteButton.visibility == View.VISIBLE) {
            file.isSelected = !file.isSelected
            filesAdapter?.refreshItem(file)
        } else {
            // The clicked position is stored in the manager, and no extra is added to the intent.
            // The result comes back through onActivityResult with detailRequestCode.
            appMediaManager.currentIndex = position
            val intent = Intent(baseContext, DetailedFileInfoActivity::class.java)
            startActivityForResult(intent, detailRequestCode)
        }
    }
}
