/*
 * Instruction banner that inflates its own layout and shows an icon and a message that callers
 * set. It forwards taps on its cancel text to an optional listener.
 */
package com.velladex.groundcontrol.ui.view.modes

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.ViewIds

class ActiveTrackInstruction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    private var cancelListener: CancelListener? = null

    init {

        inflate(context, R.layout.view_active_track_instruction, this)

        val cancelTextView = requireViewById<TextView>(ViewIds.cancel_text_view)
        // The listener is read at tap time, so a listener set later still applies. A tap made
        // before any listener is set does nothing.
        cancelTextView.setOnClickListener { cancelListener?.onCancel() }

    }

    fun setCancelListener(onCancelClick: CancelListener) {
        cancelListener = onCancelClick
    }

    fun setIcon(drawable: Drawable?) {
        // The view is looked up on each call, and requireViewById throws if the id is absent. A
        // null drawable clears the image.
        val imageView = requireViewById<ImageView>(ViewIds.mode_image_view)
        imageView.setImageDrawable(drawable)
    }

    fun setMessage(message: String) {
        val descriptionTextView = requireViewById<TextView>(ViewIds.description_text_view)
        descriptionTextView.text = message
    }

    interface CancelListener {
        fun onCancel()
    }

}
