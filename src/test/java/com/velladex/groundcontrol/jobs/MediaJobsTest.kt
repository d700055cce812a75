/*
 * Exercises the stored-media screens against the simulated aircraft. shoot creates files on the
 * Sim camera, storedMedia opens the media list from the fly screen's storage button, and detail
 * opens the detail screen for one file by its index in the filtered list. The lateinit media field
 * is set by storedMedia and read by detail and by the tests, so one of those two must run first.
 * run advances time for the simulated camera, while idle settles the UI. dialog finds the newest
 * dialog of a fragment type, and confirm presses its second action. Results are checked both in
 * the views and in Sim.media.
 */
package com.velladex.groundcontrol.jobs

import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds
import com.velladex.groundcontrol.ui.activity.fly.FlyActivity
import com.velladex.groundcontrol.ui.activity.media.DetailedFileInfoActivity
import com.velladex.groundcontrol.ui.activity.media.StoredMediaActivity
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.dialog.ProgressHorizontalDialogFragment
import com.velladex.groundcontrol.ui.fragment.FlyFragment
import dji.common.camera.SettingsDefinitions.CameraMode
import dji.common.camera.SettingsDefinitions.StorageLocation
import dji.sdk.media.MediaFile
import dji.sdk.sim.Sim
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/** Stored media from the fly screen's storage button, and the media detail screen. */
class MediaJobsTest : PanelTest() {
    /**
     * Set each time storedMedia opens the list; reading it before then throws.
     */
    private lateinit var media: StoredMediaActivity

    /** The pilot's shots: photos on the camera's current storage, and a video of some seconds. */
    private fun shoot(photos: Int, videoSeconds: Int = 0) {
        val camera = Sim.aircraft.camera
        // Each photo is followed by 700 ms of run time, so one shot is done before the next
        // starts.
        repeat(photos) { camera.startShootPhoto(null); run(700) }
        if (videoSeconds > 0) {
            // Recording needs video mode, and the camera is put back into photo mode afterwards so
            // later shots in the same test are photos.
            camera.setMode(CameraMode.RECORD_VIDEO, null)
            camera.startRecordVideo(null)
            // The video's length is the run time between start and stop: videoSeconds times 1000
            // milliseconds.
            run(videoSeconds * 1000L)
            camera.stopRecordVideo(null)
            camera.setMode(CameraMode.SHOOT_PHOTO, null)
        }
    }

    private fun storedMedia(): RecyclerView {
        val fly = fromMain(ViewIds.actionFly, FlyActivity::class.java)
        idle()
        (fly.supportFragmentManager.findFragmentById(R.id.fly_fragment) as FlyFragment).storageButton.performClick()
        media = next(StoredMediaActivity::class.java)
        idle()
        return media.findViewById(R.id.media_files)
    }

    private fun RecyclerView.tap(position: Int) {
        // The view holder must already be laid out; !! throws for a position that is off screen or
        // out of range.
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle(300)
    }

    private fun detail(file: MediaFile): DetailedFileInfoActivity {
        // The tap position is the file's index in filteredFiles, so this relies on the adapter
        // showing files in that list's order.
        storedMedia().tap(media.appMediaManager.filteredFiles.indexOf(file))
        return next(DetailedFileInfoActivity::class.java).also { idle() }
    }

    /**
     * lastOrNull picks the most recently added fragment of the type, and the result is its Dialog,
     * or null when none exists.
     */
    private inline fun <reified T : DialogFragment> DetailedFileInfoActivity.dialog() =
        supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.dialog

    private fun DetailedFileInfoActivity.confirm() {
        // confirm throws if no info dialog is present; dialogAction2 is the button that carries
        // out the delete in these tests.
        dialog<InfoDialogFragment>()!!.findViewById<View>(R.id.dialogAction2).performClick()
        idle()
    }

    @Test
    fun storedMediaStorageFilterGridSelectAndDelete() {
        // Sim.settings picks the storage each shot lands on: one photo on internal storage, then
        // two photos and a three-second video on the SD card.
        Sim.settings["StorageLocation"] = StorageLocation.INTERNAL_STORAGE
        shoot(1)
        Sim.settings["StorageLocation"] = StorageLocation.SDCARD
        shoot(2, videoSeconds = 3)
        val list = storedMedia()
        // The list opens with three of the four files, since the internal photo appears only under
        // the internal-storage option.
        assertEquals(3, list.adapter!!.itemCount)
        media.findViewById<View>(R.id.media_option_videos).performClick()
        assertEquals(1, list.adapter!!.itemCount)
        media.findViewById<View>(R.id.media_option_photos).performClick()
        assertEquals(2, list.adapter!!.itemCount)
        media.findViewById<View>(R.id.media_option_all).performClick()
        idle(300)
        // In select mode, taps mark rows instead of opening the detail screen, so rows 0 and 2 are
        // marked for deletion.
        media.findViewById<View>(R.id.media_button_select).performClick()
        list.tap(0)
        list.tap(2)
        media.findViewById<View>(R.id.media_button_delete).performClick()
        idle(300)
        (media.supportFragmentManager.findFragmentByTag("info_dialog") as DialogFragment).dialog!!.findViewById<View>(R.id.dialogAction2).performClick()
        // The second action of the info dialog confirms the delete.
        idle()
        // Two of the four files are deleted, which leaves two in Sim.media and one in the SD card
        // list.
        assertEquals(2, Sim.media.size)
        assertEquals(1, list.adapter!!.itemCount)
        // The select button is visible again, so select mode has ended after the delete.
        assertEquals(View.VISIBLE, media.findViewById<View>(R.id.media_button_select).visibility)
        media.findViewById<View>(R.id.media_option_internal_storage).performClick()
        idle()
        assertEquals(1, list.adapter!!.itemCount)
        // The internal-storage filter shows only the photo shot before the storage setting
        // changed.
        assertEquals(StorageLocation.INTERNAL_STORAGE, media.appMediaManager.filteredFiles.single().storageLocation)
    }

    @Test
    fun storedMediaWithNoFilesShowsTheEmptyLabel() {
        val list = storedMedia()
        assertEquals(0, list.adapter!!.itemCount)
        // With no shots, the list is hidden and the empty label is shown in its place.
        assertEquals(View.GONE, list.visibility)
        assertEquals(View.VISIBLE, media.findViewById<View>(R.id.media_no_files).visibility)
    }

    @Test
    fun mediaDetailShowsPhotoPlaysVideoDownloadsAndDeletes() {
        // One photo and then a four-second video: the test takes the photo as the first entry and
        // the video as Sim.media[1] when it moves the pager.
        shoot(1, videoSeconds = 4)
        val photo = Sim.media.first()
        val detail = detail(photo)
        assertEquals(photo.fileName, detail.findViewById<TextView>(R.id.detailed_file_info_name).text.toString())
        assertNotNull(detail.findViewById<ImageView>(R.id.detailed_image_info_image).drawable)
        detail.findViewById<View>(R.id.detailed_file_info_download).performClick()
        idle()
        // Download writes the file under the public DCIM folder with the media file's own name,
        // and a non-zero length shows that data arrived.
        assertTrue(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), photo.fileName).length() > 0)
        assertEquals(app.getString(R.string.complete_saving_title),
            detail.dialog<InfoDialogFragment>()!!.findViewById<TextView>(R.id.dialogTextTitle).text.toString())

        val pager = detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.detailed_file_info_pager)
        // The pager is moved to the video's index in filteredFiles, the same order the list uses.
        pager.currentItem = media.appMediaManager.filteredFiles.indexOf(Sim.media[1])
        idle(300)
        detail.findViewById<View>(R.id.video_player_play).performClick()
        // After two seconds of playback, the pause button must be visible and the seek bar must
        // have moved.
        run(2000)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.video_player_pause).visibility)
        assertTrue(detail.findViewById<SeekBar>(R.id.video_player_feed_progress).progress > 0)

        detail.findViewById<View>(R.id.detailed_file_info_delete).performClick()
        idle(300)
        detail.confirm()
        // Deleting the video leaves only the photo, and the pager falls back to showing it.
        assertEquals(listOf(photo), Sim.media)
        assertEquals(photo.fileName, detail.findViewById<TextView>(R.id.detailed_file_info_name).text.toString())
    }

    @Test
    fun downloadCancelledFromTheProgressDialog() {
        // A sixty-second video with no photos makes a file large enough that its download is still
        // running after 100 ms.
        shoot(0, videoSeconds = 60)
        val detail = detail(Sim.media.single())
        detail.findViewById<View>(R.id.detailed_file_info_download).performClick()
        run(100)
        val progress = detail.dialog<ProgressHorizontalDialogFragment>()!!
        // Progress strictly between 0 and 100 shows that the cancel happens mid-download.
        assertTrue(progress.findViewById<android.widget.ProgressBar>(R.id.dialog_progress_horizontal_progress).progress in 1..99)
        progress.findViewById<View>(R.id.dialog_progress_horizontal_cancel).performClick()
        run(500)
        // Cancel removes the progress dialog, found by its tag, and shows an info dialog titled
        // with the cancelled string.
        assertNull(detail.supportFragmentManager.findFragmentByTag("progress_horizontal_dialog"))
        assertEquals(app.getString(R.string.cancelled),
            detail.dialog<InfoDialogFragment>()!!.findViewById<TextView>(R.id.dialogTextTitle).text.toString())
    }
}
