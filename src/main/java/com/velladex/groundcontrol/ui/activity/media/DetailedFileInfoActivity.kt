/*
 * An activity that shows the media manager's filtered files in a swipeable pager. From here the
 * user can delete the current file after confirming, or download it while a progress dialog is
 * shown. AppMediaManager holds the shared state: the file list and currentIndex. The pager
 * listener writes currentIndex, and every other action reads the current file through it. The
 * download callback is registered in onResume and detached in onPause, which also stops any
 * download and removes its dialog.
 */
package com.velladex.groundcontrol.ui.activity.media

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.manager.AppMediaManager
import com.velladex.groundcontrol.ui.adapter.media.MediaPagerAdapter
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.ProgressHorizontalDialogFragment
import com.velladex.groundcontrol.util.ImmersiveUtils

import dji.sdk.media.MediaFile

import javax.inject.Inject

class DetailedFileInfoActivity: AppCompatActivity() {
    init {
        // Injects appMediaManager and uiEventBus
        GroundControlApplication.graph.inject(this)
    }

    @BindView(R.id.detailed_file_info_root_view)
    lateinit var rootView: View

    @BindView(R.id.detailed_file_info_back)
    lateinit var backButton: ImageView

    @BindView(R.id.detailed_file_info_name)
    lateinit var fileName: TextView

    @BindView(R.id.detailed_file_info_delete)
    lateinit var deleteButton: ImageView

    @BindView(R.id.detailed_file_info_download)
    lateinit var downloadButton: Button

    @BindView(R.id.detailed_file_info_pager)
    lateinit var pager: ViewPager

    /**
     * Becomes true only inside the delete callback and is never reset. finishWithResult reads it
     * to pick the result code.
     */
    private var dataChanged = false

    @Inject
    lateinit var appMediaManager: AppMediaManager

    @Inject
    lateinit var uiEventBus: EventPublisher

    private lateinit var mediaAdapter: MediaPagerAdapter

    public override fun onBackPressed() {
        // Routing back through finishWithResult ensures a result code is always set before
        // finishing.
        finishWithResult()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detailed_file_info)
        ButterKnife.bind(this)

        setupViews()
        // Immersive mode is applied here and again each time the window regains focus, because
        // focus changes such as dialogs can bring the system bars back.
        ImmersiveUtils.enableImmersiveMode(window.decorView)
    }

    override fun onDestroy() {
        // Removes the pager's listeners so page events no longer reach this activity's manager
        // updates and event posts once it is destroyed.
        pager.clearOnPageChangeListeners()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        // The callback is detached before the download is stopped, so this activity's listener is
        // no longer the registered callback when the stop is issued. The progress dialog is
        // therefore dismissed directly on the next line.
        appMediaManager.setDownloadCallback(null)
        dismissProgressDialog()
        cancelDownload()
    }

    override fun onResume() {
        super.onResume()

        // Paired with onPause: the listener is registered only while the activity is in the
        // foreground.
        appMediaManager.setDownloadCallback(downloadListener)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            ImmersiveUtils.enableImmersiveMode(window.decorView)
        }
    }

    private fun deleteCurrentFile() {
        val currentFile = appMediaManager.getCurrentFile()
        if (currentFile != null) {
            // Deletes a one-element list. Any onDeleted call marks the data as changed, whatever
            // failedFiles holds.
            appMediaManager.deleteFiles(listOf(currentFile), object : AppMediaManager.DeleteListener {
                override fun onDeleted(failedFiles: List<MediaFile>) {
                    // Posting to the pager runs the handling on the UI thread, which updating
                    // views and finishing requires.
                    pager.post {
                        dataChanged = true
                        if (appMediaManager.filteredFiles.isEmpty()) {
                            // Once the last filtered file is gone, the activity closes with
                            // RESULT_OK instead of showing an empty pager.
                            finishWithResult()
                        } else {
                            onFilesRemoved()
                        }
                    }
                }

                override fun onDeleteError(error: String) {
                    pager.post {
                        val infoDialogFragment = InfoDialogFragment()
                        infoDialogFragment.setText(error)
                        infoDialogFragment.setPositiveAction(getString(R.string.app_ok), object : View.OnClickListener {
                            override fun onClick(v: View?) {}
                        })
                        infoDialogFragment.show(supportFragmentManager, "info_dialog")
                    }
                }
            })
        }
    }

    private fun dismissProgressDialog() {
        val fragment = supportFragmentManager.findFragmentByTag("progress_horizontal_dialog")
        if (fragment is ProgressHorizontalDialogFragment) {
            fragment.dismiss()
        }
    }

    private fun onFilesRemoved() {
        if (!appMediaManager.filteredFiles.isEmpty()) {
            // Clamps an index left past the end. With 5 files at index 4, deleting the last one
            // leaves 4 files, so the index becomes 3. After a mid-list delete the index is
            // unchanged and shows the file that shifted into that slot.
            if (appMediaManager.currentIndex >= appMediaManager.filteredFiles.size) {
                appMediaManager.currentIndex = appMediaManager.filteredFiles.size - 1
            }
        }
        refreshPager()
        updateFileName()
    }

    private fun setupBackButton() {
        backButton.setOnClickListener {
            finishWithResult()
        }
    }

    private fun setupDeleteButton() {
        deleteButton.setOnClickListener {
            var message = getString(R.string.warning_message_delete_file)
            val currentFile = appMediaManager.getCurrentFile()
            if (currentFile != null) {
                // Formatting happens only when a current file exists; otherwise the unformatted
                // warning text is shown.
                message = String.format(message, currentFile.fileName)
            }

            val infoDialogFragment = InfoDialogFragment()
            infoDialogFragment.setText(message)
            infoDialogFragment.setNegativeAction(getString(R.string.app_cancel), object : View.OnClickListener {
                override fun onClick(v: View?) {}
            })
            infoDialogFragment.setPositiveAction(getString(R.string.app_yes), object : View.OnClickListener {
                override fun onClick(v: View?) {
                    deleteCurrentFile()
                }
            })
            infoDialogFragment.show(supportFragmentManager, "info_dialog")

            // Posted when the confirmation dialog opens, before the user confirms or cancels.
            uiEventBus.postDeleteButtonClick()
        }
    }

    private fun setupDownloadButton() {
        downloadButton.setOnClickListener {
            val currentFile = appMediaManager.getCurrentFile()
            if (currentFile != null) {
                // Progress and completion arrive through downloadListener, which is registered
                // only while resumed.
                appMediaManager.downloadFile(baseContext, currentFile)
            }

            // Posted on every click, even when there is no current file to download.
            uiEventBus.postDownloadButtonClick()
        }
    }

    /**
     * refreshPager runs before the listener is added, so setting the initial currentItem does not
     * set currentIndex or post a selection through it. refreshPager posts that first selection
     * itself.
     */
    private fun setupPager() {
        refreshPager()
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            // Fires for user swipes and for currentItem changes made after the listener was added.
            // It is the only place currentIndex is written from paging.
            override fun onPageSelected(position: Int) {
                appMediaManager.currentIndex = position
                updateFileName()

                uiEventBus.postCurrentMediaFileChange(appMediaManager.getCurrentFile())
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun setupViews() {
        setupBackButton()
        // Runs before the pager is set up, so the name reflects the currentIndex set before this
        // activity started.
        updateFileName()
        setupDeleteButton()
        setupDownloadButton()
        setupPager()
    }

    // RESULT_OK tells the caller that files were deleted
    private fun finishWithResult() {
        if (dataChanged) {
            setResult(RESULT_OK)
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    private fun refreshPager() {
        val mediaFiles = appMediaManager.filteredFiles
        // A new adapter is built on every refresh, so the pager rebuilds its pages from the
        // updated filteredFiles after a deletion.
        mediaAdapter = MediaPagerAdapter(supportFragmentManager, mediaFiles)
        pager.adapter = mediaAdapter
        pager.currentItem = appMediaManager.currentIndex
        // Deferred to a later UI-thread pass, after the adapter and current item have been
        // applied.
        pager.post {
            uiEventBus.postCurrentMediaFileChange(appMediaManager.getCurrentFile())
        }
    }

    private fun showDownloadProgressDialog() {
        val progressHorizontalDialogFragment = ProgressHorizontalDialogFragment()
        progressHorizontalDialogFragment.setMessage(getString(R.string.downloading))
        progressHorizontalDialogFragment.setCancelListener(object : ProgressHorizontalDialogFragment.OnCancelClickListener {
            override fun onCancel() {
                cancelDownload()
            }
        })
        // The same tag is used by dismissProgressDialog and updateProgress to find this dialog
        // again.
        progressHorizontalDialogFragment.show(supportFragmentManager, "progress_horizontal_dialog")
    }

    /**
     * Every callback posts to rootView, so dialog changes run on the UI thread whichever thread
     * the manager calls from.
     */
    private val downloadListener = object : AppMediaManager.DownloadCallback {
        override fun onDownloadStart() {
            rootView.post {
                showDownloadProgressDialog()
            }
        }

        override fun onDownloadProgress(progress: Int) {
            rootView.post {
                updateProgress(progress)
            }
        }

        override fun onDownloadSuccess(absolutePath: String?) {
            rootView.post {
                dismissProgressDialog()
                showInfoDialog(getString(R.string.complete_saving_title), getString(R.string.complete_saving_description))
            }
        }

        override fun onDownloadError(error: String) {
            rootView.post {
                dismissProgressDialog()
                // Every error is shown with the same cancelled title and message; the error string
                // itself is not displayed.
                showInfoDialog(getString(R.string.cancelled), getString(R.string.download_cancelled))
            }
        }

        override fun onDownloadStopped() {
            rootView.post {
                // A stop only removes the progress dialog and shows no message.
                dismissProgressDialog()
            }
        }
    }

    private fun showInfoDialog(title: String, message: String) {
        val infoDialogFragment = InfoDialogFragment()
        infoDialogFragment.setTitle(title)
        infoDialogFragment.setText(message)
        infoDialogFragment.setPositiveAction(getString(R.string.app_ok), object : View.OnClickListener {
            override fun onClick(v: View?) {}
        })
        infoDialogFragment.show(supportFragmentManager, "info_dialog")
    }

    private fun cancelDownload() {
        // Targets whichever file is current at the time of the call. With no current file, nothing
        // is stopped.
        val currentFile = appMediaManager.getCurrentFile()
        if (currentFile != null) {
            appMediaManager.stopDownload(currentFile)
        }
    }

    private fun updateProgress(progress: Int) {
        // If the dialog is not showing, for example when the posted start has not yet run, the
        // progress update is dropped.
        val fragment = supportFragmentManager.findFragmentByTag("progress_horizontal_dialog")
        if (fragment is ProgressHorizontalDialogFragment) {
            fragment.setProgress(progress)
        }
    }

    private fun updateFileName() {
        val currentFile = appMediaManager.getCurrentFile()
        // When there is no current file, the name is cleared.
        fileName.text = currentFile?.fileName
    }
}
