/*
 * Shows one drone photo at full size. It draws the selected file's preview if one exists.
 * Otherwise it shows the thumbnail and asks the media manager for the preview, and bitmaps that
 * arrive later as bus events replace the image. The progress bar stays up until a bitmap is shown
 * or a failure is handled. onCreateView binds the views, loads the file, draws, and then
 * subscribes to the bus, and onDestroyView unsubscribes.
 */
package com.velladex.groundcontrol.ui.fragment.media

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.GotPreviewEvent
import com.velladex.groundcontrol.dji.GotThumbnailEvent
import com.velladex.groundcontrol.event.EventPublisher
import dji.sdk.media.MediaFile
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class PhotoFragment : BaseMediaFragment() {

    @BindView(R.id.detailed_image_info_image)
    lateinit var zoomPhoto: ImageView

    @BindView(R.id.photo_loading_progress)
    lateinit var progressBar: ProgressBar

    /**
     * Filled by this class's own init block, which runs after BaseMediaFragment's init has filled
     * appMediaManager.
     */
    @Inject
    lateinit var uiEventBus: EventPublisher

    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Does nothing if no file was found. When there is no preview, the thumbnail, if present, is
     * shown at once as a placeholder, and the preview is requested either way. If there is no
     * thumbnail either, the progress bar keeps showing.
     */
    private fun showPreview() {
        val file = selectedFile
        if (file != null) {
            if (file.preview != null) {
                zoomPhoto.setImageBitmap(file.preview)
                progressBar.visibility = View.GONE
            } else {
                file.thumbnail?.let {
                    zoomPhoto.setImageBitmap(it)
                    progressBar.visibility = View.GONE
                }
                // preview not available yet, so fetch it
                appMediaManager.requestPreview(file)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_detailed_image_info, container, false)
        // The views must be bound and selectedFile loaded before showPreview uses them.
        ButterKnife.bind(this, view)
        loadMediaFile()
        showPreview()
        uiEventBus.subscribe(this)
        return view
    }

    override fun onDestroyView() {
        // Unsubscribing first stops later events from reaching views that are being destroyed.
        uiEventBus.unsubscribe(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onGotThumbnailEvent(event: GotThumbnailEvent) {
        val file = selectedFile
        // Events for any other file are ignored.
        if (file != null && event.mediaFile == file) {
            // A @Subscribe method with no thread mode runs on the thread that posted the event, so
            // UI changes are posted to the image view.
            zoomPhoto.post {
                progressBar.visibility = View.GONE
                when {
                    // A null details means success, and the preview is drawn if present, otherwise
                    // the thumbnail. Any non-null details shows an error toast instead. The
                    // progress bar is hidden in both cases.
                    event.details == null -> when {
                        event.mediaFile.preview != null -> zoomPhoto.setImageBitmap(
                            event.mediaFile.preview
                        )
                        else -> zoomPhoto.setImageBitmap(event.mediaFile.thumbnail)
                    }
                    else -> Toast.makeText(context, R.string.error_when_loading_photo, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    @Subscribe
    fun onGotPreviewEvent(event: GotPreviewEvent) {
        val file = selectedFile
        if (file != null && event.mediaFile == file) {
            zoomPhoto.post(PreviewUpdater(file, this, event))
        }
    }

    /**
     * On success it draws the preview. On failure it falls back to the thumbnail, and if there is
     * no thumbnail it queues a thumbnail fetch and leaves the progress bar showing.
     */
    private class PreviewUpdater(val file: MediaFile, val fragment: PhotoFragment, val event: GotPreviewEvent) : Runnable {

        override fun run() {
            when {
                event.details == null -> {
                    fragment.zoomPhoto.setImageBitmap(file.preview)
                    fragment.progressBar.visibility = View.GONE
                }
                file.thumbnail != null -> {
                    fragment.zoomPhoto.setImageBitmap(file.thumbnail)
                    fragment.progressBar.visibility = View.GONE
                }
                else -> fragment.appMediaManager.queueThumbnailFetch(file)
            }
        }
    }
}
