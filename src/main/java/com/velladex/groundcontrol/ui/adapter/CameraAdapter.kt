package com.velladex.groundcontrol.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.domain.entity.Camera

/**
 * Adapter that provides small selectable list of [Camera].
 *
 * @property droneCameras list of cameras to show.
 * @property onItemClickListener listener that is notified whenever an item was selected.
 */
class CameraAdapter(
    val droneCameras: List<Camera>,
    private val onItemClickListener: CameraSelectListener
) : RecyclerView.Adapter<CameraAdapter.CameraViewHolder>() {

    /**
     * Generic item click listener, similar to [View.OnClickListener].
     */
    interface CameraSelectListener {
        /**
         * Called whenever a [Camera] from [CameraAdapter.droneCameras] was selected.
         */
        fun onCameraSelected(camera: Camera)
    }

    /**
     * Item view holder for a traditional RecyclerView [CameraAdapter].
     *
     * @property view root view of the list item.
     */
    class CameraViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(R.id.list_item_text)
    }

    override fun onBindViewHolder(holder: CameraViewHolder, position: Int) {
        // The label is the camera name at this position in droneCameras.
        holder.text.setText(droneCameras[position].name)
        holder.view.setOnClickListener {
            // droneCameras is read at click time with the position captured when this holder was
            // bound.
            onItemClickListener.onCameraSelected(droneCameras[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CameraViewHolder =
        CameraViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_simple_text, parent, false)
        )

    /**
     * Sets a camera through the list of cameras. If the selected camera is not part of the available list of
     * cameras in the adapter, nothing is done.
     *
     * @param camera camera to select.
     */
    fun selectCamera(camera: Camera) {
        // Matches by name, not by identity. Every camera with an equal name fires the callback,
        // and none fire if nothing matches. The list returned by onEach is unused.
        droneCameras.onEach { item ->
            if (item.name == camera.name) {
                onItemClickListener.onCameraSelected(item)
            }
        }
    }

    override fun getItemCount(): Int = droneCameras.size
}
