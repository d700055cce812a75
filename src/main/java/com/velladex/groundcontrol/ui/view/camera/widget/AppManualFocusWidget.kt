/*
 * Shows a seek bar that mirrors the camera's focus ring and lets the user move it, but only while
 * the camera is in manual focus mode. initKey registers three camera keys. transformValue caches
 * each incoming value (ring upper bound, ring value, focus mode), and updateWidget then either
 * moves the bar or changes visibility. User drags reach sendFocusRingValue through
 * FocusSeekBarChangeListener, which scales 0–100 progress to the ring range and writes it through
 * KeyManager. If that write fails, the bar is put back at the last ring value the camera reported.
 */
package com.velladex.groundcontrol.ui.view.camera.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import butterknife.BindView
import butterknife.ButterKnife
import dji.common.camera.SettingsDefinitions.FocusMode
import dji.common.error.DJIError
import dji.keysdk.CameraKey
import dji.keysdk.DJIKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.SetCallback
import dji.ux.base.SimpleFrameLayoutWidget

/**
 * App-local manual focus widget.
 */
class AppManualFocusWidget(
    context: Context,
    attrs: AttributeSet
) : SimpleFrameLayoutWidget(context, attrs, 0) {

    @BindView(com.velladex.groundcontrol.R.id.focus_manual_value)
    lateinit var focusManualSeekBar: SeekBar
    private var focusModeKey: CameraKey? = null
    private val progressMax: Float = 100f
    private var focusRingUpperBound: Int = 100
    private var focusRingValueKey: CameraKey? = null
    private var focusRingUpperBoundKey: CameraKey? = null
    private var focusMode: FocusMode? = null
    private var focusRingValue: Int = 0
    private val seekBarListener = FocusSeekBarChangeListener(this)
    /**
     * Last ring value shown on the bar; starts at -1 so the first real value always passes the
     * change check in setFocusWidgetState.
     */
    private var focusWidgetState: Int = DEFAULT_FOCUS_WIDGET_STATE

    /**
     * Hide, show based on focus mode
     */
    private fun updateVisibilityForMode() {
        // Until a focus mode value has arrived, visibility is left as it is.
        if (focusMode != null) {
            // Show this widget only in manual focus mode
            setVisibility(if (focusMode === FocusMode.MANUAL) View.VISIBLE else View.GONE)
        }
    }


    // Set focus ring widget state based max value ranges
    private fun setFocusWidgetState(state: Int) {
        if (focusWidgetState != state) {
            focusWidgetState = state
            // Example: state 300 with upper bound 600 gives 300 / 600 * 100 = 50; dividing as
            // Float keeps the ratio from truncating to 0 before scaling.
            val progressValue: Int =
                (state / focusRingUpperBound.toFloat() * progressMax).toInt() // normalize progress

            // Detaching the listener stops this programmatic setProgress from firing
            // onProgressChanged, which would write the camera's own value back to it.
            focusManualSeekBar.setOnSeekBarChangeListener(null)
            focusManualSeekBar.setProgress(progressValue)
            focusManualSeekBar.setOnSeekBarChangeListener(seekBarListener)
        }
    }

    /**
     * Converts seekbar [progress] values in the range of 0 to 100
     * to a focus ring value, based on the widget max value:[focusRingUpperBound].
     */
    fun sendFocusRingValue(progress: Int) {
        // Example: progress 25 with upper bound 400 gives 25 / 100 * 400 = 100; any fraction is
        // dropped by toInt.
        val ringValue = (progress / progressMax * focusRingUpperBound).toInt() // normalize progress
        focusRingValueKey?.apply {
            KeyManager.getInstance()?.setValue(this, ringValue, object : SetCallback {
                override fun onSuccess() {}
                override fun onFailure(error: DJIError) {
                    // post queues the revert on the view's UI thread, where the seek bar is
                    // changed.
                    post {
                        // Revert seekbar back to the current value
                        focusWidgetState = DEFAULT_FOCUS_WIDGET_STATE
                        setFocusWidgetState(focusRingValue)
                    }
                }
            })
        }
    }

    override fun initKey() {
        focusRingUpperBoundKey = CameraKey.create(CameraKey.FOCUS_RING_VALUE_UPPER_BOUND)
        addDependentKey(focusRingUpperBoundKey)
        focusRingValueKey = CameraKey.create(CameraKey.FOCUS_RING_VALUE)
        addDependentKey(focusRingValueKey)
        focusModeKey = CameraKey.create(CameraKey.FOCUS_MODE)
        addDependentKey(focusModeKey)

    }

    override fun initView(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) {
        inflate(
            context, com.velladex.groundcontrol.R.layout.view_manual_focus_widget, this
        )
        ButterKnife.bind(this)
    }

    override fun transformValue(`object`: Any, djiKey: DJIKey) {
        if (djiKey == focusRingUpperBoundKey) {
            focusRingUpperBound = `object` as Int
        } else if (djiKey === focusRingValueKey) {
            focusRingValue = `object` as Int
        } else if (djiKey == focusModeKey) {
            focusMode = `object` as FocusMode
        }
    }

    /**
     * An upper bound change alone does not move the bar; the new bound is used from the next ring
     * value or drag onward.
     */
    override fun updateWidget(djiKey: DJIKey?) {
        if (djiKey == focusRingValueKey) {
            setFocusWidgetState(focusRingValue)
        } else if (djiKey == focusModeKey) updateVisibilityForMode()
    }

    companion object {
        private const val DEFAULT_FOCUS_WIDGET_STATE: Int = -1
    }

}
