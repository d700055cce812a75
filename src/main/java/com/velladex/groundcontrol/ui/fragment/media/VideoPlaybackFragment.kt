/*
 * Shows a selected media video with play and pause buttons, a seek bar, a preview image and an
 * on-screen feed widget. Button and seek-bar input goes to the inherited appMediaManager. Playback
 * state comes back through playbackListener, is stored in currentPlaybackState, and is posted to
 * the UI thread to move the seek bar and switch the controls. A seek made while playback is not
 * paused is held in three flags: playback is started, then paused, and the seek is sent once
 * PAUSED is reported. The fragment subscribes to the UI event bus in onCreateView and unsubscribes
 * in onDestroyView.
 */
package com.velladex.groundcontrol.ui.fragment.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.CurrentMediaFileChangeEvent
import com.velladex.groundcontrol.dji.DeleteButtonClickEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DownloadButtonClickEvent
import com.velladex.groundcontrol.dji.GotPreviewEvent
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.manager.AppMediaManager
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment

import dji.sdk.media.MediaFile.VideoPlaybackStatus
import dji.sdk.media.MediaManager
import dji.sdk.media.MediaManager.VideoPlaybackState
import dji.ux.widget.FPVWidget

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class VideoPlaybackFragment : BaseMediaFragment() {

    @BindView(R.id.video_player_play)
    lateinit var playButton: ImageView

    @BindView(R.id.video_player_pause)
    lateinit var pauseButton: ImageView

    @BindView(R.id.video_player_preview)
    lateinit var preview: ImageView

    @BindView(R.id.video_player_feed_progress)
    lateinit var videoPlaybackBar: SeekBar

    @BindView(R.id.video_feed_container)
    lateinit var videoFeedContainer: RelativeLayout

    /**
     * Created only while the current media file event names the selected file, and removed
     * otherwise, so at most one widget is in the container.
     */
    private var fpvWidget: FPVWidget? = null

    /**
     * Callbacks may arrive off the UI thread, so view work is posted to the seek bar while state
     * fields are written directly.
     */
    private val playbackListener = object : AppMediaManager.PlaybackListener {
        override fun onPlaybackStateChanged(videoPlaybackState: MediaManager.VideoPlaybackState) {
            // States with no playing file are dropped, so they never overwrite
            // currentPlaybackState.
            if (videoPlaybackState.playingMediaFile == null) {
                return
            }

            currentPlaybackState = videoPlaybackState
            videoPlaybackBar.post {
                // Position is in seconds and scaled to seek-bar ticks; for example, 12.34 s
                // becomes 123.
                val progress = (videoPlaybackState.playingPosition * PROGRESS_SCALE).toInt()
                updatePlaybackProgress(progress, videoPlaybackState)
                // Second half of a deferred seek: a PLAYING report pauses playback, and the
                // following PAUSED report sends the stored position and clears the pending flags.
                if (seekPending) {
                    when (videoPlaybackState.playbackStatus) {
                        VideoPlaybackStatus.PAUSED -> {
                            appMediaManager.seekVideo(seekPosition)
                            seekPending = false
                            seekPosition = 0.0f
                        }
                        VideoPlaybackStatus.PLAYING -> {
                            if (resumeAfterSeek) {
                                appMediaManager.pauseVideo()
                                resumeAfterSeek = false
                            }
                        }
                        else -> {
                            // Nothing to do
                        }
                    }
                }
            }
        }

        override fun onErrorMessage(errorMessageId: Int) {
            val errorMessage = getString(errorMessageId)
            showErrorDialog(errorMessage)
            // Clears the pending seek so that later progress updates move the seek bar again.
            seekPending = false
        }

        override fun onError(errorMessage: String) {
            showErrorDialog(errorMessage)
            seekPending = false
        }
    }

    /**
     * Last state reported by the listener. It is null before any playback and after stopPlayback,
     * so the next play starts fresh instead of resuming.
     */
    var currentPlaybackState: VideoPlaybackState? = null

    @Inject
    lateinit var uiEventBus: EventPublisher

    @Inject
    lateinit var djiManager: DjiManager

    /**
     * These three fields hold a seek made while playback was not paused, until the listener can
     * apply it.
     */
    private var resumeAfterSeek = false
    private var seekPosition = 0.0f
    private var seekPending = false

    init {
        // Injection runs in the constructor, so uiEventBus is set before onCreateView subscribes
        // with it.
        GroundControlApplication.graph.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        uiEventBus.subscribe(this)

        val view = inflater.inflate(R.layout.fragment_video_playback, container, false)
        // Views must be bound before setupViews, because each setup step touches a bound view.
        ButterKnife.bind(this, view)

        loadMediaFile()
        setupViews()

        return view
    }

    override fun onDestroyView() {
        // Unsubscribing first stops bus events from reaching views that are being torn down;
        // stopPlayback then detaches the playback listener.
        uiEventBus.unsubscribe(this)
        stopPlayback()
        removeFpvWidget()
        super.onDestroyView()
    }

    @Subscribe
    fun onCurrentMediaFileChangeEvent(e: CurrentMediaFileChangeEvent) {
        val file = selectedFile ?: return
        val currentPlayingFile = e.mediaFile ?: return

        // The feed widget is shown only for the selected file. Any other file stops playback,
        // resets the controls and removes the widget.
        if (currentPlayingFile == file) {
            addFpvWidget()
        } else {
            stopPlayback()
            videoPlaybackBar.post {
                videoPlaybackBar.progress = 0
                showPlayState()
            }
            removeFpvWidget()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onDownloadButtonClickEvent(e: DownloadButtonClickEvent) {
        // Pausing happens only when the last reported state is PLAYING; with no state yet this
        // does nothing.
        pauseIfPlaying()
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onDeleteButtonClickEvent(e: DeleteButtonClickEvent) {
        pauseIfPlaying()
    }

    @Subscribe
    fun onGotPreviewEvent(e: GotPreviewEvent) {
        val file = selectedFile ?: return
        if (e.mediaFile == file) {
            preview.post {
                // An event with null details means the full preview arrived; otherwise the
                // thumbnail is used.
                if (e.details == null) {
                    preview.setImageBitmap(file.preview)
                } else {
                    preview.setImageBitmap(file.thumbnail)
                }
            }
        }
    }

    private fun pauseIfPlaying() {
        if (currentPlaybackState?.playbackStatus == VideoPlaybackStatus.PLAYING) {
            appMediaManager.pauseVideo()
        }
    }

    private fun setupPauseButton() {
        pauseButton.setOnClickListener {
            pauseIfPlaying()
        }
    }

    private fun setupPlayButton() {
        playButton.setOnClickListener {
            startPlaybackOrResume()
        }
    }

    private fun loadPreview() {
        // A full preview is used when it is present. Otherwise the thumbnail stands in while a
        // preview is requested, and onGotPreviewEvent swaps in the result.
        selectedFile?.let {
            if (it.preview != null) {
                preview.setImageBitmap(it.preview)
            } else {
                if (it.thumbnail != null) {
                    preview.setImageBitmap(it.thumbnail)
                }

                appMediaManager.requestPreview(it)
            }
        }
    }

    private fun setupSeekBar() {
        // The duration is truncated to whole seconds before scaling; for example, 65.8 s gives a
        // maximum of 650 ticks.
        selectedFile?.let { file ->
            videoPlaybackBar.max = file.durationInSeconds.toInt() * PROGRESS_SCALE
        }

        videoPlaybackBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, newTime: Int, fromUser: Boolean) {
                // Do Nothing
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Do Nothing
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Ticks are converted back to seconds, with 0.2 added before rounding; for
                // example, 32 becomes 3.4 and rounds to 3, while 34 becomes 3.6 and rounds to 4.
                val position = Math.round(videoPlaybackBar.progress.toFloat() / PROGRESS_SCALE
                        + 0.2f).toFloat()

                // The seek bar is disabled while playing, so this branch mostly runs when paused
                // or before playback has started.
                if (currentPlaybackState?.playbackStatus == VideoPlaybackStatus.PAUSED) {
                    appMediaManager.seekVideo(position)
                } else {
                    // Playback has to be started first; the seek is applied once it reports PAUSED
                    seekPending = true
                    seekPosition = position
                    resumeAfterSeek = true
                    startPlaybackOrResume()
                }
            }

        })
    }

    private fun setupViews() {
        // The seek bar maximum is set first, so progress values from the other steps fit its
        // range.
        setupSeekBar()
        setupPlayButton()
        setupPauseButton()
        loadPreview()
    }

    private fun removeFpvWidget() {
        fpvWidget?.let {
            videoFeedContainer.removeView(it)
            // Clearing the field lets addFpvWidget create a new widget next time.
            fpvWidget = null
        }
    }

    private fun resetProgressAndControls() {
        videoPlaybackBar.progress = 0
        showPlayState()
    }

    private fun showErrorDialog(errorMessage: String) {
        videoPlaybackBar.post {
            // Failures reset the bar to zero and bring the play button back, so the user can try
            // again.
            resetProgressAndControls()

            val dialog = InfoDialogFragment()
            dialog.setText(errorMessage)
            dialog.setTitle(getString(R.string.error))
            val okButtonName = getString(R.string.app_ok)
            dialog.setPositiveAction(okButtonName, NoOpClickListener)
            dialog.show(childFragmentManager, "info_dialog")
        }
    }

    private fun addFpvWidget() {
        // Does nothing if a widget is already attached, so repeated matching events add only one.
        if (fpvWidget == null) {
            val widget = FPVWidget(context)
            fpvWidget = widget
            widget.setSourceCameraNameVisibility(false)

            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            params.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
            videoFeedContainer.addView(fpvWidget, params)
        }
    }

    private fun showPlayingControls() {
        playButton.visibility = View.GONE
        preview.visibility = View.GONE
        pauseButton.visibility = View.VISIBLE
        // Seeking is blocked while playing; the seek bar is enabled again by showPlayState.
        videoPlaybackBar.isEnabled = false
    }

    private fun showPlayState() {
        playButton.visibility = View.VISIBLE
        // The preview image returns only at position zero, so a video paused partway keeps the
        // preview hidden.
        if (videoPlaybackBar.progress == 0) {
            preview.visibility = View.VISIBLE
        }
        pauseButton.visibility = View.GONE
        videoPlaybackBar.isEnabled = true
    }

    private fun startPlaybackOrResume() {
        if (appMediaManager.isPlaybackSupported()) {
            selectedFile?.let { file ->

                currentPlaybackState?.let { playbackState ->
                    if (playbackState.playbackStatus == VideoPlaybackStatus.PAUSED) {
                        // A paused playback is resumed rather than restarted, and this return
                        // skips startPlayback. With a null or non-paused state, playback starts
                        // from the beginning.
                        appMediaManager.resumeVideo(playbackListener)
                        return
                    }
                }

                appMediaManager.startPlayback(file, playbackListener)
            }
        } else {
            // If playback is unsupported, the user sees an error dialog instead, and the bar and
            // controls are reset.
            val errorMessage = getString(R.string.video_playback_error_not_supported)
            showErrorDialog(errorMessage)
        }
    }

    private fun stopPlayback() {
        currentPlaybackState?.let {
            val playbackStatus = it.playbackStatus
            // Stop is sent only for an active or paused playback; other states just clear the
            // local state.
            if (playbackStatus == VideoPlaybackStatus.PLAYING || playbackStatus == VideoPlaybackStatus.PAUSED) {
                appMediaManager.stopVideo()
            }
        }
        currentPlaybackState = null

        // Detaching the listener keeps late callbacks from updating this fragment after a stop.
        appMediaManager.setPlaybackListener(null)
    }

    private fun updatePlaybackProgress(progress: Int, playbackState: VideoPlaybackState) {
        // While a seek is pending, progress updates are ignored so the thumb stays where the user
        // released it.
        if (!seekPending) {
            videoPlaybackBar.progress = progress
            val playbackStatus = playbackState.playbackStatus
            if (playbackStatus == VideoPlaybackStatus.PLAYING) {
                // The controls are swapped only on a change of state, judged by the play button's
                // visibility, so repeated reports of the same status do no view work.
                if (playButton.visibility == View.VISIBLE) {
                    showPlayingControls()
                }
            } else if (playButton.visibility == View.GONE) {
                showPlayState()
            }
        }
    }

    /**
     * Used as the dialog's positive action, which adds no behaviour of its own.
     */
    private object NoOpClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            //Do nothing
        }
    }

    companion object {

        /**
         * Seek-bar ticks per second of video, which gives tenth-of-a-second steps.
         */
        private const val PROGRESS_SCALE = 10
    }
}
