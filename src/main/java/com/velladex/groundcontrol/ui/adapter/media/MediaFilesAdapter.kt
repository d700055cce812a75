package com.velladex.groundcontrol.ui.adapter.media

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.manager.AppMediaManager
import dji.sdk.media.MediaFile

/**
 * Displays the thumbnails of media files in a grid.
 *
 * Supports displaying a thumbnail for a file, as well as processes when the thumbnail is
 * tapped by the user.
 */
class MediaFilesAdapter(
    // adapter's contents
    private val items: MutableList<MediaFileItem>,
    private var listener: OnFileClickListener?
) : RecyclerView.Adapter<MediaFilesAdapter.FileViewHolder>() {

    /**
     * Built fresh on every read, in adapter order; empty when nothing is selected.
     */
    val selectedFiles: List<MediaFile>
        get() {
            val selectedFiles = ArrayList<MediaFile>()
            for (item in items) {
                if (item.isSelected) {
                    selectedFiles.add(item.mediaFile)
                }
            }
            return selectedFiles
        }

    //ViewHolder stores the references to the views in a recycler view (layout/grid_item_file.xml)
    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // this 'view' is the grid_item_file.xml
        @BindView(R.id.file_thumbnail)
        lateinit var thumbnail: ImageView

        @BindView(R.id.file_type)
        lateinit var fileTypeImage: ImageView

        @BindView(R.id.file_content_view)
        lateinit var contentView: CardView

        @BindView(R.id.file_selected_border)
        lateinit var selectedBorder: View

        /**
         * Fills the lateinit fields; reading any of them before this line throws.
         */
        init {
            ButterKnife.bind(this, view)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        // Inflate the grid_item_file.xml and return a ViewHolder wrapping it
        return FileViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.grid_item_file, parent, false)
        )
    }

    // Fill in the views contained by a ViewHolder (thumbnail, video icon, selected border)
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val fileItem = items[position]

        //no thumbnail yet: show the placeholder image
        if (fileItem.mediaFile.getThumbnail() == null) {
            // Each branch sets the scale type, so a recycled holder never keeps the previous
            // file's setting.
            holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            holder.thumbnail.setImageResource(R.drawable.ic_thumbnail_no_image)
        }

        //if available, set the thumbnail
        val thumbnail = fileItem.mediaFile.getThumbnail()
        if (thumbnail != null) {
            holder.thumbnail.setImageBitmap(thumbnail)
            holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER)
        }

        //If it's a video, set the video icon
        if (AppMediaManager.isVideoFile(fileItem.mediaFile)) {
            // Both icons are set explicitly for the same recycling reason.
            holder.fileTypeImage.setImageResource(R.drawable.ic_video_type)
        } else {
            holder.fileTypeImage.setImageResource(R.drawable.ic_image_type)
        }

        //show the border based on whether the file is selected or not
        if (fileItem.isSelected) {
            holder.selectedBorder.visibility = View.VISIBLE
        } else {
            holder.selectedBorder.visibility = View.GONE
        }

        //When the file is clicked, notify the listener
        holder.contentView.setOnClickListener(object : View.OnClickListener {
            // position is the index at bind time. listener is read at click time, so clearing it
            // stops later clicks from being delivered.
            override fun onClick(v: View) {
                if (listener != null) {
                    listener!!.onFileClick(fileItem, position)
                }
            }
        })

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only rows that were selected get notified; position advances with the loop to match each
     * item's index.
     */
    fun clearSelection() {
        var position = 0
        for (item in items) {
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(position)
            }
            position++
        }
    }

    /**
     * Every new item starts unselected, so any earlier selection is dropped.
     */
    fun setFiles(files: List<MediaFile>) {
        val safeFiles = ArrayList<MediaFile>()
        safeFiles.addAll(files)
        items.clear()
        for (file in safeFiles) {
            items.add(MediaFileItem(file, false))
        }

        this.notifyDataSetChanged()
    }

    /**
     * MediaFileItem does not override equals, so lookup is by identity; an item not in the list is
     * ignored.
     */
    fun refreshItem(fileItem: MediaFileItem) {
        if (items.contains(fileItem)) {
            notifyItemChanged(items.indexOf(fileItem))
        }
    }

    /**
     * Notifies every row whose file equals mediaFile, not only the first.
     */
    fun refreshFile(mediaFile: MediaFile) {
        var position = 0
        for (item in items) {
            if (item.mediaFile == mediaFile) {
                notifyItemChanged(position)
            }
            position++
        }
    }

    /**
     * Implement this listener to handle taps on media thumbnails
     */
    interface OnFileClickListener {
        fun onFileClick(fileItem: MediaFileItem, position: Int)
    }
}
