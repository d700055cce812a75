/*
 * A touch overlay where the user drags out a target box, and which then shows the tracking state
 * for that box. Touch events store the drag start and end in view pixels, and onDraw turns them
 * into activeRect. In the idle state it draws the box with a fill and a dashed border; in the
 * confirmed state (isFromTrackingView) it draws a status tint, an accent outline and corner
 * brackets. Rectangles go to the presenter as fractions of the view size and come back the same
 * way. fillPaint and borderPaint are shared between both states and are set up again on every
 * draw.
 */
package com.velladex.groundcontrol.ui.view.tracking

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication

import javax.inject.Inject

import kotlin.math.sqrt

class TrackingRenderView(context: Context, attrs: AttributeSet) : View(context, attrs), TrackingView {
    /**
     * These hold color resource IDs, not color ints; ContextCompat.getColor resolves them whenever
     * a paint is set up.
     */
    private var fillColor: Int = R.color.green_grid_rectangle
    private var strokeColor: Int = R.color.white

    /**
     * Drag points in view pixels, in touch order and never sorted; all zero means there is no box.
     */
    private var startX = 0f
    private var startY = 0f
    private var endX = 0f
    private var endY = 0f
    private var strokeWidth: Float = 12f
    /**
     * Side length in pixels of the checkmark square centered on the box.
     */
    private var confirmRectangleSize: Float = 120f

    private val fillPaint = Paint()
    private val activeRect = RectF()
    private val statusPaint = Paint()
    private val borderPaint = Paint()
    private val topLeftPath = Path()
    private val bottomLeftPath = Path()
    private val bottomRightPath = Path()
    private val topRightPath = Path()
    private val blackStrokePaint = Paint()

    /**
     * Picks the confirmed branch in onDraw; it is set whenever a rectangle is sent or a track is
     * confirmed.
     */
    private var isFromTrackingView: Boolean = false
    /**
     * Holds isTrackingEnabled from the last ACTION_DOWN; when true, releasing a drag sends nothing
     * and a tap inside the box sends it instead.
     */
    private var showCheckmark: Boolean = false

    init {
        GroundControlApplication.graph.inject(this)
        Rect()

        blackStrokePaint.apply{
            color= ContextCompat.getColor(context, R.color.black)
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }

        initStatusPaint()
        prepareIdlePaints()
        isFocusable = true
    }

    @Inject
    lateinit var trackingRenderPresenter: TrackingPresenter

    fun setFillColor(@ColorRes resId: Int) {
        // Only takes effect when initFillPaint runs, which is on the next idle-state draw.
        fillColor = resId
        invalidate()
        requestLayout()
    }

    fun setIsFromTrackingView(isFromTrackingView: Boolean) {
        this.isFromTrackingView = isFromTrackingView
    }

    fun setStrokeWidth(mStrokeWidth: Float) {
        strokeWidth = mStrokeWidth
        invalidate()
        requestLayout()
    }

    /**
     * The min/max getters give a valid box whatever the drag direction: start (300,200) and end
     * (100,50) give left 100, top 50, right 300, bottom 200.
     */
    private fun getBottomR() = maxOf(startY, endY)
    /**
     * Example: a box centered at (200,150) with size 120 gives Rect(140,90,260,210).
     */
    private fun getConfirmRectangle(): Rect = Rect(
        (activeRect.centerX() - (confirmRectangleSize) / 2).toInt(),
        (activeRect.centerY() - (confirmRectangleSize) / 2).toInt(),
        (activeRect.centerX() + (confirmRectangleSize) / 2).toInt(),
        (activeRect.centerY() + (confirmRectangleSize) / 2).toInt()
    )

    private fun getLeftR() = minOf(startX, endX)

    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        return sqrt((dx * dx).toDouble() + (dy * dy).toDouble()).toFloat()
    }

    /**
     * Each corner becomes an L made of two 35 px arms along the box edges. The paths follow
     * activeRect, so they must be rebuilt after it changes; prepareConfirmedPaints does this on
     * each confirmed draw.
     */
    private fun buildCornerPaths() {
        topLeftPath.reset()
        topLeftPath.moveTo(activeRect.left, activeRect.top + 35f)
        topLeftPath.lineTo(activeRect.left, activeRect.top)
        topLeftPath.lineTo(activeRect.left + 35f, activeRect.top)

        bottomLeftPath.reset()
        bottomLeftPath.moveTo(activeRect.left + 35f, activeRect.bottom)
        bottomLeftPath.lineTo(activeRect.left, activeRect.bottom)
        bottomLeftPath.lineTo(activeRect.left, activeRect.bottom - 35f)

        bottomRightPath.reset()
        bottomRightPath.moveTo(activeRect.right - 35f, activeRect.bottom)
        bottomRightPath.lineTo(activeRect.right, activeRect.bottom)
        bottomRightPath.lineTo(activeRect.right, activeRect.bottom - 35f)

        topRightPath.reset()
        topRightPath.moveTo(activeRect.right, activeRect.top + 35f)
        topRightPath.lineTo(activeRect.right, activeRect.top)
        topRightPath.lineTo(activeRect.right - 35f, activeRect.top)
    }

    private fun getRightR() = maxOf(startX, endX)
    private fun getTopR() = minOf(startY, endY)

    private fun initStatusPaint() {
        statusPaint.apply {
            style = Paint.Style.FILL
            // A transparent status fill hides the status layer until a low-confidence or
            // cannot-confirm event arrives, and clearTrack brings this state back.
            color = ContextCompat.getColor(context, R.color.transparent)
        }
    }

    /**
     * Turns a 0..1 rectangle into pixels: width 1000, height 500 and (0.1,0.2,0.5,0.6) give
     * (100,100,500,300); getRectForActiveTrack does the reverse.
     */
    private fun scaleRectToView(rect: RectF): RectF = RectF(
        rect.left * width,
        rect.top * height,
        rect.right * width,
        rect.bottom * height
    )

    private fun initFillPaint() {
        fillPaint.apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, fillColor)
        }
    }

    /**
     * In the confirmed state fillPaint becomes a 6 px accent stroke; prepareIdlePaints sets it
     * back to a FILL with fillColor.
     */
    private fun prepareConfirmedPaints() {
        buildCornerPaths()
        setupSolidBorderPaint()
        setupAccentPaint()
    }

    private fun prepareIdlePaints() {
        setupDashedBorderPaint()
        initFillPaint()
    }

    private fun setupSolidBorderPaint() {
        borderPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@TrackingRenderView.strokeWidth
            color = ContextCompat.getColor(context, strokeColor)
            pathEffect = null
        }
    }

    private fun setupDashedBorderPaint() {
        borderPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@TrackingRenderView.strokeWidth
            color = ContextCompat.getColor(context, strokeColor)
            // Dashes 30 px long with 20 px gaps.
            pathEffect = DashPathEffect(floatArrayOf(30f, 20f), 0f)
        }
    }

    private fun setupAccentPaint() {
        fillPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 6f
            color = ContextCompat.getColor(context,R.color.colorAccent)
        }
    }

    override fun showLowConfidence() {
        statusPaint.apply { color = ContextCompat.getColor(context, R.color.lowConf) }
        // postInvalidate is used because EventBus delivers on the posting thread by default, which
        // need not be the main thread. The tint only shows in the confirmed branch.
        this.postInvalidate()
    }

    override fun showCannotConfirm() {
        statusPaint.apply { color = ContextCompat.getColor(context, R.color.errorConfirm) }
        this.postInvalidate()
    }

    override fun showRectangle(displayRectangle: RectF) {
        // The idle branch of onDraw rebuilds activeRect from the drag points, so a received
        // rectangle lasts only while the view is in the confirmed state.
        activeRect.set(scaleRectToView(displayRectangle))
        this.postInvalidate()
    }

    override fun confirmTrack(){
        isFromTrackingView = true

        // Sends the box currently shown as fractions, so the view and the camera layer agree on
        // the box.
        trackingRenderPresenter.sendRectangle(getRectForActiveTrack())

        postInvalidate()
    }

    // Active rectangle in coordinates relative to the view size (0..1)
    private fun getRectForActiveTrack():RectF{
        return RectF(
            activeRect.left / width,
            activeRect.top / height,
            activeRect.right / width,
            activeRect.bottom / height
        )
    }

    override fun clearTrack() {
        // Posted to the UI thread so that the fields change on the same thread as onDraw and touch
        // handling. With every point at zero the drag distance is 0, and onDraw draws nothing
        // until a new drag starts.
        this.post {
            startX = 0f
            startY = 0f
            endX = 0f
            endY = 0f
            activeRect.setEmpty()
            initStatusPaint()
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ties event delivery to the window lifecycle, so callbacks reach this view only while it
        // is attached.
        trackingRenderPresenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        trackingRenderPresenter.detachView()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until the drag is longer than 20 px
        if (distance(startX, startY, endX, endY) <= 20) return
        // The layers are drawn in order: status tint, then accent outline, then corner brackets on
        // top.
        if (isFromTrackingView) {
            prepareConfirmedPaints()

            canvas.drawRect(this.activeRect, this.statusPaint)

            canvas.drawRect(this.activeRect, this.fillPaint)

            canvas.drawPath(this.topLeftPath, this.borderPaint)
            canvas.drawPath(this.topRightPath, this.borderPaint)

            canvas.drawPath(this.bottomLeftPath, this.borderPaint)
            canvas.drawPath(this.bottomRightPath, this.borderPaint)


        } else {
            prepareIdlePaints()

            // A 20 px check on a drag from (0,0) to (12,16) gives exactly 20, so that drag is not
            // drawn.
            activeRect.left = getLeftR()
            activeRect.top = getTopR()
            activeRect.right = getRightR()
            activeRect.bottom = getBottomR()

            canvas.drawRect(this.activeRect, this.fillPaint)

            canvas.drawRect(this.activeRect, this.borderPaint)

            if (showCheckmark) {
                // The checkmark marks the box as tappable to confirm when the current mode allows
                // tracking.
                val checkmarkDrawable = ContextCompat.getDrawable(context, R.drawable.list_check_done)
                checkmarkDrawable?.bounds = getConfirmRectangle()
                checkmarkDrawable?.draw(canvas)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.action
        val x = event.x
        val y = event.y

        when (action) {
            // In tracking modes, a tap inside the existing box confirms it and returns without
            // starting a new drag or invalidating. A tap outside clears the box and starts a new
            // drag at the touch point.
            MotionEvent.ACTION_DOWN -> {
                isFromTrackingView = false
                showCheckmark = trackingRenderPresenter.isTrackingEnabled()

                if (showCheckmark){
                    val hasTappedInRect = activeRect.contains(x, y)
                    if (hasTappedInRect) {
                        isFromTrackingView = true
                        trackingRenderPresenter.sendRectangle(getRectForActiveTrack())
                        return true
                    } else {
                        activeRect.setEmpty()
                    }
                }

                startX = x
                startY = y
                endX = x
                endY = y
            }
            MotionEvent.ACTION_MOVE -> {
                endX = x
                endY = y
            }
            MotionEvent.ACTION_UP -> {
                // In modes without tracking, lifting the finger sends the dragged box at once.
                if (!showCheckmark){
                    isFromTrackingView = true
                    trackingRenderPresenter.sendRectangle(getRectForActiveTrack())
                }
                endX = x
                endY = y
            }
        }
        invalidate()
        // Returning true for every event keeps the whole gesture coming to this view.
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
