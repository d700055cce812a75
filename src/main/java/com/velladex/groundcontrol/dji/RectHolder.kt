/*
 * Wraps an Android floating-point rectangle in a passable object.
 */
package com.velladex.groundcontrol.dji

import android.graphics.RectF

class RectHolder(val rectangle: RectF)
