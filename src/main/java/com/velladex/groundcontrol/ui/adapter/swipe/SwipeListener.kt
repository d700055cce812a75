package com.velladex.groundcontrol.ui.adapter.swipe

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextPaint

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.velladex.groundcontrol.R

/**
 * Magic class to realize "delete through swipe"-functionality for an item in a specified
 * RecyclerView.
 */
open class SwipeListener(
    private val context: Context,
    private val removeListener: ItemDismissListener
) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    private val background: ColorDrawable = ColorDrawable(Color.RED)
    private lateinit var paint: TextPaint

    /**
     * Initializers run in declaration order. initPaint reads only context, which is already set by
     * the constructor.
     */
    init {
        initPaint()
    }

    private val deleteText: String = context.resources.getString(R.string.delete)
    private var margin: Int = context.resources.getDimensionPixelSize(R.dimen.view_margin_small)

    private fun initPaint() {
        paint = TextPaint()
        paint.color = Color.WHITE
        paint.typeface = Typeface.DEFAULT
        paint.textSize = context.resources.getDimension(R.dimen.delete_options_text_size)
    }

    protected fun setMargin(margin: Int) {
        this.margin = margin
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // The red box starts 20px left of the swipe offset and stops margin px above the row
        // bottom. For example, right=1000 and dX=-300 give left=680.
        if (dX < 0) { // Swiping to the left
            background.setBounds(
                itemView.right + dX.toInt() - 20,
                itemView.top, itemView.right,
                itemView.bottom - margin
            )
        } else { // view is unSwiped
            // Empty bounds draw nothing unless the row is swiped left.
            background.setBounds(0, 0, 0, 0)
        }

        background.draw(canvas)

        // Draw text to the right (within the red area)
        val x = (itemView.width / 1.22f)
        // The text starts at about 82% of the row width and its baseline sits about 56% down the
        // row. For example, width 1220 gives x=1000.
        val y = (itemView.y + (itemView.height / 1.8f))
        canvas.drawText(deleteText, x, y, paint)

        // Called last so the parent still moves the item view by dX after the background is drawn.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The position is passed on unchecked. It can be RecyclerView.NO_POSITION if the item has
        // already left the adapter.
        val pos = viewHolder.adapterPosition
        removeListener.onRemove(pos)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Drag is disabled by the zero drag flags, so rows are never reordered.
        return false
    }

    /**
     * Interface used to notify whose implementing class u want to be notified about the
     * the selected dismissed item of your RecyclerView.
     */
    interface ItemDismissListener {
        /**
         * Called when an item is deleted through swipe-to-delete.
         * @param position the position of the item being removed.
         */
        fun onRemove(position: Int)
    }
}
