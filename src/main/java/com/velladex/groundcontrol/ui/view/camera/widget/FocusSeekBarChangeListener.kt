/*
 * Forwards every seek bar progress change to sendFocusRingValue, reading progress back from the
 * widget's own bar; fromUser and touch start and stop are ignored.
 */
package com.velladex.groundcontrol.ui.view.camera.widget

import android.widget.SeekBar

class FocusSeekBarChangeListener internal constructor(private val widget: AppManualFocusWidget) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        widget.sendFocusRingValue(widget.focusManualSeekBar.progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}
