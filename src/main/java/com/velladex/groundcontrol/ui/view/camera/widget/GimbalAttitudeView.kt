/*
 * Displays the gimbal's current pitch as the position of a disabled seek bar, with the number
 * drawn onto a rotated thumb image. Pitch arrives through the ATTITUDE_IN_DEGREES gimbal key:
 * transformValue caches the Attitude and updateWidget maps its pitch onto the bar. The pitch
 * limits come from DjiAircraftController. They are reloaded when the view attaches and on connect,
 * diagnostics and drone-off events. With no linked aircraft or no gimbal, the display shows 0.
 */
package com.velladex.groundcontrol.ui.view.camera.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiAircraftController
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import dji.common.gimbal.Attitude
import dji.keysdk.DJIKey
import dji.keysdk.GimbalKey
import dji.ux.base.SimpleFrameLayoutWidget
import javax.inject.Inject
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe

class GimbalAttitudeView(context: Context, attrs: AttributeSet) :
    SimpleFrameLayoutWidget(context, attrs, 0) {

    @Inject
    lateinit var djiSettingsManager: DjiAircraftController

    /**
     * Shared by every thumb drawing; set up in init before any thumb is drawn.
     */
    private lateinit var paint: Paint
    private var attitudeKey: GimbalKey? = null
    private var attitude: Attitude? = null
    @BindView(R.id.gimbal_attitude_value)
    lateinit var gimbalAttitudeSeekBar: SeekBar
    private var pitchMin: Int = 0
    private var pitchMax: Int = 0
    /**
     * Stays 0 until a pitch capability is loaded, which setSeekBarGimbalPitch treats as no known
     * range.
     */
    private var pitchRange: Int = 0

    init {
        GroundControlApplication.graph.inject(this)
        initPaint()
    }

    override fun initKey() {
        attitudeKey = GimbalKey.create(GimbalKey.ATTITUDE_IN_DEGREES)
        addDependentKey(attitudeKey)
    }

    override fun initView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        inflate(context, com.velladex.groundcontrol.R.layout.view_gimbal_attitude, this)
        ButterKnife.bind(this)
        // Disabled so the bar only displays pitch and cannot be dragged.
        gimbalAttitudeSeekBar.isEnabled = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with unregisterListener in onDetachedFromWindow, so the view is registered only
        // while attached.
        djiSettingsManager.registerListener(this)
        refreshFromSettings()
    }

    override fun onDetachedFromWindow() {
        djiSettingsManager.unregisterListener(this)
        super.onDetachedFromWindow()
    }

    @Subscribe
    fun onDjiConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        refreshFromSettings()
    }

    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(
        droneDiagnosticsStateChangeEvent: DroneDiagnosticsStateChangeEvent
    ) {
        refreshFromSettings()
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        refreshFromSettings()
    }

    private fun refreshFromSettings() {
        // post runs the refresh on the view's UI thread queue, where the seek bar and thumb are
        // changed.
        post {
            if (djiSettingsManager.isAircraftLinked() && djiSettingsManager.hasGimbal()) {
                loadPitchRange()
            } else {
                updatePitchDisplay(0)
            }
        }
    }

    private fun loadPitchRange() {
        val pitchCapability = djiSettingsManager.getAdjustPitchCapability()
        if (pitchCapability != null) {
            pitchMin = pitchCapability.min.toInt()
            pitchMax = pitchCapability.max.toInt()
            // Example: min -90 and max 30 give 90 + 30 = 120.
            pitchRange = abs(pitchMin) + abs(pitchMax)
            // If no attitude has arrived yet, the bar keeps its current position and thumb.
            attitude?.let { updatePitchDisplay(it.pitch.toInt()) }
        }
    }

    private fun updatePitchDisplay(pitch: Int) {
        setSeekBarGimbalPitch(pitch)
        gimbalAttitudeSeekBar.thumb = createThumbDrawable(pitch)
    }

    override fun transformValue(value: Any?, key: DJIKey?) {
        if (key == attitudeKey) {
            attitude = value as Attitude
        }
    }

    override fun updateWidget(key: DJIKey?) {
        if (key == attitudeKey) {
            updatePitchDisplay(attitude!!.pitch.toInt())
        }
    }

    private fun createThumbDrawable(value: Int): BitmapDrawable {
        val text: String = value.toString()
        val bitmapDrawable =
            ContextCompat.getDrawable(context, R.drawable.ic_slider) as BitmapDrawable
        // Copied as a mutable ARGB_8888 bitmap because Canvas needs a mutable target, and the
        // drawable's own bitmap stays unchanged.
        val bitmap = bitmapDrawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(bitmap)

        // Text size and baseline scale with the thumb's height, so the number keeps its proportion
        // at any resource density.
        paint.textSize = bitmap.height / 3.11F
        val dy: Float = bitmap.height / 1.63F
        // The start x moves left as the text gets wider: 0 to 9 at width/2.4, 10 and up at
        // width/3, -1 to -9 at width/2.8, -10 and below at width/4. For example, -45 starts at a
        // quarter of the width.
        val dx: Float = if (value >= 0) {
            if (value < 10) bitmap.width / 2.4F else bitmap.width / 3F
        } else {
            when {
                value <= -10 -> bitmap.width / 4F
                else -> bitmap.width / 2.8F
            }
        }
        canvas.drawText(text, dx, dy, paint)

        val matrix = Matrix()
        matrix.postRotate(90F)
        val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

        return BitmapDrawable(resources, rotatedBitmap)
    }

    private fun setSeekBarGimbalPitch(pitch: Int) {
        if (pitchRange > 0) {
            // Example: min -90, range 120, pitch -30 gives 60 / 120 = 0.5; with a bar max of 100
            // the progress becomes 50.
            val seekBarProgressValue: Float = (pitch - pitchMin).toFloat() / pitchRange
            val seekBarTransformedProgressValue: Float =
                seekBarProgressValue * gimbalAttitudeSeekBar.max

            gimbalAttitudeSeekBar.progress = seekBarTransformedProgressValue.toInt()
        } else {
            // With no known range, the thumb is parked at the bar's max.
            gimbalAttitudeSeekBar.progress = gimbalAttitudeSeekBar.max
        }
    }

    protected fun initPaint() {
        paint = Paint()
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        paint.typeface = Typeface.DEFAULT_BOLD
    }

}
