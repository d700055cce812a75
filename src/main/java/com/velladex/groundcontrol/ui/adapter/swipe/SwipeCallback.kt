/*
 * Swipe-to-delete callback for the flight plans list that keeps header rows fixed by giving them
 * no drag or swipe flags. Every other row keeps SwipeListener's left swipe.
 */
package com.velladex.groundcontrol.ui.adapter.swipe

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.velladex.groundcontrol.ui.adapter.FlightPlansAdapter

class SwipeCallback(context: Context, onRemoveListener: SwipeListener.ItemDismissListener) :
    SwipeListener(context, onRemoveListener) {

    init {
        // Sets the red background's bottom inset to 1 pixel.
        setMargin(MARGIN_OF_HEADER)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        return if (viewHolder is FlightPlansAdapter.HeaderViewHolder) {
            makeMovementFlags(0, 0)
        } else super.getMovementFlags(recyclerView, viewHolder)
    }

    companion object {
        private const val MARGIN_OF_HEADER = 1
    }
}
