/*
 * Shows a floating, draggable histogram of the connected product's camera image and hides or shows
 * itself from the camera's histogram-enabled key. The base widget registers the key in initKey,
 * hands each new value to transformValue, which stores it, and then calls updateWidget, which
 * applies it to the view's visibility. While a camera is known, its histogram callback passes each
 * ShortArray to updateCharts. That method decodes bins 3 through 60 into five reused FloatArrays,
 * each with its own mask and shift, one per chart. The close button hides the view and writes
 * false to the key, and touches elsewhere drag the widget.
 */
package com.velladex.groundcontrol.ui.view.camera.widget.histogram

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.velladex.groundcontrol.R

import dji.common.error.DJIError
import dji.keysdk.CameraKey
import dji.keysdk.DJIKey
import dji.keysdk.KeyManager
import dji.keysdk.callback.SetCallback
import dji.sdk.camera.Camera
import dji.sdk.sdkmanager.DJISDKManager
import dji.ux.base.FrameLayoutWidget
import dji.ux.internal.LineChartView
import dji.ux.model.base.BaseWidgetAppearances

import kotlin.experimental.and

class AppHistogramWidget(context: Context, attrs: AttributeSet) :
    FrameLayoutWidget(context, attrs, 0), View.OnClickListener, View.OnTouchListener {
    private var lightChart: LineChartView? = null
    private var redChart: LineChartView? = null
    private var greenChart: LineChartView? = null
    private var blueChart: LineChartView? = null
    private var alphaChart: LineChartView? = null
    private var closeButton: ImageView? = null
    /**
     * Last value received for histogramKey; only transformValue writes it, so onClick and its
     * failure path read the key's last reported state, not the visibility.
     */
    private var histogramEnabled = false
    private var histogramKey: DJIKey? = null
    private var camera: Camera? = null
    private var appearances: HistogramAppearances? = null
    private var dragging = false
    private var touchOffsetX = 0
    private var touchOffsetY = 0
    private var backgroundColor = 0
    private var lineColor = 0

    /**
     * Created on first request and then reused, so every call returns the same
     * HistogramAppearances instance.
     */
    override fun getWidgetAppearances(): BaseWidgetAppearances? {
        if (appearances == null) {
            appearances = HistogramAppearances()
        }
        return appearances
    }

    /**
     * Registering the key as dependent is what makes the base widget call transformValue and then
     * updateWidget with each new value.
     */
    override fun initKey() {
        histogramKey = CameraKey.create(CameraKey.HISTOGRAM_ENABLED)
        addDependentKey(histogramKey)
    }

    override fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        super.initView(context, attrs, defStyleAttr)
        initColors()
        setupCharts()
        closeButton = findViewById<View>(R.id.close_btn) as ImageView
        closeButton!!.setOnClickListener(this)
        setOnTouchListener(this)
        // In the layout editor no SDK product exists, so the camera lookup and callback
        // registration are skipped there.
        if (!isInEditMode) {
            initCamera()
        }
    }

    /**
     * The cast assumes the key always delivers a Boolean; any other type throws
     * ClassCastException.
     */
    override fun transformValue(value: Any, key: DJIKey) {
        if (key == histogramKey) {
            histogramEnabled = value as Boolean
        }
    }

    override fun updateWidget(key: DJIKey) {
        if (key == histogramKey) {
            setWidgetState(histogramEnabled)
        }
    }

    protected fun initColors() {
        backgroundColor = ContextCompat.getColor(context, R.color.transparent)
        lineColor = ContextCompat.getColor(context, R.color.white)
    }

    protected fun setupCharts() {
        initCharts()
    }

    fun showLightChartOnly() {
        lightChart!!.setVisibility(View.VISIBLE)
        redChart!!.setVisibility(View.GONE)
        greenChart!!.setVisibility(View.GONE)
        blueChart!!.setVisibility(View.GONE)
        alphaChart!!.setVisibility(View.GONE)
    }

    fun showRgbCharts() {
        lightChart!!.setVisibility(View.GONE)
        redChart!!.setVisibility(View.VISIBLE)
        greenChart!!.setVisibility(View.VISIBLE)
        blueChart!!.setVisibility(View.VISIBLE)
        alphaChart!!.setVisibility(View.GONE)
    }

    fun showAlphaChartOnly() {
        lightChart!!.setVisibility(View.GONE)
        redChart!!.setVisibility(View.GONE)
        greenChart!!.setVisibility(View.GONE)
        blueChart!!.setVisibility(View.GONE)
        alphaChart!!.setVisibility(View.VISIBLE)
    }

    /**
     * The visibility flips at once from the stored key value, then false is written to the key;
     * only a failed write restores the visibility from histogramEnabled, which this method never
     * changes.
     */
    override fun onClick(v: View) {
        setWidgetState(!histogramEnabled)
        if (histogramKey != null) {
            KeyManager.getInstance()
                ?.setValue(histogramKey, false, object : SetCallback {
                    override fun onSuccess() {}
                    override fun onFailure(error: DJIError) {
                        setWidgetState(histogramEnabled)
                    }
                })
        }
    }

    /**
     * Clearing the callback stops the camera from pushing histogram data into a detached view.
     */
    override fun onDetachedFromWindow() {
        if (camera != null) {
            camera!!.setHistogramCallback(null)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Drag handling: the touch point inside the view is kept under the finger, so with a press at
     * x 20 and a finger later at raw x 300 the view moves to x 280. Returning true consumes every
     * event.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                dragging = true
                touchOffsetX = event.x.toInt()
                touchOffsetY = event.y.toInt()
                // Keeps the parent from intercepting the following move events and ending the
                // drag.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragging) {
                    setX(event.rawX - touchOffsetX)
                    setY(event.rawY - touchOffsetY)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
            }
        }
        return true
    }

    fun setShouldShowCloseButton(isShow: Boolean) {
        closeButton!!.setVisibility(if (isShow) View.VISIBLE else View.GONE)
    }

    /**
     * Enabling retries the camera lookup, because initCamera may have found no connected product
     * when the view was created.
     */
    private fun setWidgetState(enable: Boolean) {
        if (enable) {
            if (camera == null) {
                initCamera()
            }
            setVisibility(View.VISIBLE)
        } else {
            setVisibility(View.GONE)
        }
    }

    /**
     * Caches the first camera found; while the SDK or product is missing it stays null and every
     * call looks again.
     */
    private val cameraInstance: Camera?
        private get() {
            if (camera == null) {
                if (DJISDKManager.getInstance() != null) {
                    val product = DJISDKManager.getInstance().getProduct()
                    if (null != product) {
                        camera = product.getCamera()
                    }
                }
            }
            return camera
        }

    /**
     * With no camera the callback is not registered, and later calls to setWidgetState with true
     * retry this.
     */
    private fun initCamera() {
        camera = cameraInstance
        if (camera != null) {
            camera!!.setHistogramCallback(object : Camera.HistogramCallback {
                override fun onUpdate(data: ShortArray) {
                    updateCharts(data)
                }
            })
        }
    }

    private fun initCharts() {
        initLightChart()
        initRedChart()
        initGreenChart()
        initBlueChart()
        initAlphaChart()
    }

    private fun initLightChart() {
        lightChart = findViewById(R.id.fpv_camera_chart_line_light)
        lightChart!!.setDrawGrid(false)
        lightChart!!.setDrawCubic(true)
        lightChart!!.setFillColor(lineColor)
        lightChart!!.setLineColor(lineColor)
    }

    private fun initRedChart() {
        redChart = findViewById(R.id.fpv_camera_chart_line_red)
        redChart!!.setDrawGrid(false)
        redChart!!.setDrawCubic(false)
        redChart!!.setFillColor(ContextCompat.getColor(context, R.color.red_semi_transparent))
        redChart!!.setLineColor(ContextCompat.getColor(context, R.color.red))
    }

    private fun initGreenChart() {
        greenChart = findViewById(R.id.fpv_camera_chart_line_green)
        greenChart!!.setDrawGrid(false)
        greenChart!!.setDrawCubic(false)
        greenChart!!.setBackgroundColor(backgroundColor)
        greenChart!!.setFillColor(ContextCompat.getColor(context, R.color.green_semi_transparent))
        greenChart!!.setLineColor(ContextCompat.getColor(context, R.color.green))
    }

    private fun initBlueChart() {
        blueChart = findViewById(R.id.fpv_camera_chart_line_blue)
        blueChart!!.setDrawGrid(false)
        blueChart!!.setDrawCubic(true)
        blueChart!!.setBackgroundColor(backgroundColor)
        blueChart!!.setFillColor(ContextCompat.getColor(context, R.color.blue_semi_transparent))
        blueChart!!.setLineColor(ContextCompat.getColor(context, R.color.blue))
    }

    private fun initAlphaChart() {
        alphaChart = findViewById(R.id.fpv_camera_chart_line_alpha)
        alphaChart!!.setDrawGrid(false)
        alphaChart!!.setDrawCubic(true)
        alphaChart!!.setFillColor(ContextCompat.getColor(context, R.color.white_semi_transparent))
        alphaChart!!.setLineColor(lineColor)
    }

    /**
     * Each chart gets its own copy of the bins, and the FloatArrays are overwritten in place, so
     * each update replaces the previous points entirely.
     */
    private fun updateCharts(histogramData: ShortArray) {
        fill(lightData, histogramData.copyOf(), lightMask, 0)
        lightChart!!.setData(lightData)
        fill(redData, histogramData.copyOf(), redMask, offset)
        redChart!!.setData(redData)
        fill(greenData, histogramData.copyOf(), greenMask, greenShift)
        greenChart!!.setData(greenData)
        fill(blueData, histogramData.copyOf(), blueMask, blueShift)
        blueChart!!.setData(blueData)
        fill(alphaData, histogramData.copyOf(), alphaMask, alphaShift)
        alphaChart!!.setData(alphaData)
    }

    /**
     * Number of bins from startIndex to 60 inclusive: 60 − 3 + 1 = 58 points per chart.
     */
    private val pointCount = 60 - startIndex + 1
    /**
     * Keeps the low 15 bits, so a bin of 0x0025 plots as 37.
     */
    private val lightMask: Short = 0x7FFF
    private var lightData = FloatArray(pointCount)
    /**
     * Red, green, blue and alpha each keep two bits, and each shift moves them to 0xC0, so these
     * charts plot only 0, 64, 128 or 192. For a bin of 0x25 red gives 0, green gives 0x20 shl 2 =
     * 128, blue gives 0x04 shl 4 = 64, and alpha gives 0x01 shl 6 = 64.
     */
    private val redMask: Short = 0xC0
    private var offset = 0
    private var redData = FloatArray(pointCount)
    private val greenMask: Short = 0x30
    private val greenShift = 2
    private var greenData = FloatArray(pointCount)
    private val blueMask: Short = 0x0C
    private val blueShift = 4
    private var blueData = FloatArray(pointCount)
    private val alphaMask: Short = 0x03
    private val alphaShift = 6
    private var alphaData = FloatArray(pointCount)

    companion object {
        // Bins below this index are never plotted.
        private const val startIndex = 3

        // Writes the masked and shifted value of each histogram bin from startIndex to 60 into the chart data
        private fun fill(data: FloatArray, source: ShortArray, mask: Short, shift: Int) {
            // Reads source indices 3 through 60, so a histogram with fewer than 61 entries throws
            // ArrayIndexOutOfBoundsException; the and on Short comes from kotlin.experimental.
            for (i in startIndex..60) {
                data[i - startIndex] = ((source[i] and mask).toInt() shl shift).toFloat()
            }
        }
    }
}
