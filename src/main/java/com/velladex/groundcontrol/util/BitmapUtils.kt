/*
 * Renders a drawable resource into a square bitmap whose side comes from a dimension resource.
 */
package com.velladex.groundcontrol.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.res.ResourcesCompat

class BitmapUtils {
    companion object BitmapLoader {
        fun createBitmapFromDrawable(context: Context, drawableId: Int, size: Int): Bitmap {
            // The size parameter is a dimension resource id. It is shadowed here by its pixel
            // value, so the bitmap is that many pixels wide and high.
            val size = context.resources.getDimensionPixelSize(size)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val drawable = ResourcesCompat.getDrawable(context.resources, drawableId, null)
            // If the drawable cannot be loaded, the blank ARGB_8888 bitmap is returned with
            // nothing drawn on it.
            drawable?.setBounds(0, 0, size, size)
            drawable?.draw(canvas)
            return bitmap
        }
    }
}
