/*
 * Wraps an OptionEditText value field, a metrics label and a click-interceptor view from an
 * inflated layout, and exposes setters that forward to them. Touches on the interceptor reach the
 * value field only while the injected FlightPlanController reports a current mission that is not
 * in progress. The value listener set here fires whenever the field confirms its text.
 */
package com.velladex.groundcontrol.ui.view.option

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.manager.flightplan.FlightPlanController

import javax.inject.Inject

/**
 * Option component showing an editable value with an optional metrics label.
 */
class OptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    @Inject
    lateinit var missionManager: FlightPlanController

    @BindView(R.id.option_click_interceptor)
    lateinit var clickInterceptor: View
    @BindView(R.id.option_value_metrics)
    lateinit var metrics: TextView
    @BindView(R.id.option_value)
    lateinit var value: OptionEditText

    private var optionClickListener: OptionClickListener? = null

    /**
     * Order matters: injection supplies missionManager, the layout must be inflated before
     * ButterKnife can bind its views, and listeners are attached only once clickInterceptor is
     * bound.
     */
    init {
        GroundControlApplication.graph.inject(this)
        inflate(context, R.layout.view_option, this)
        ButterKnife.bind(this)
        initListeners()
    }

    private fun initListeners() {
        setupClickListeners()
    }

    private fun setupClickListeners() {
        clickInterceptor.setOnClickListener {
            optionClickListener?.onValueConfirmed(value.text.toString()) }
        // A touch listener that returns true stops the interceptor's own touch handling, so the
        // click listener above runs only when this returns false; otherwise the result comes from
        // this FrameLayout's own onTouchEvent.
        clickInterceptor.setOnTouchListener { _, event ->
            val mission = missionManager.getCurrentMission()
            // Touches go to the value field only while a mission exists that is not in progress.
            if (mission != null && !mission.inProgress) {
                value.onTouchEvent(event)
                true
            } else {
                super.onTouchEvent(event)
            }
        }
    }

    fun disableValueInput() {
        value.isFocusableInTouchMode = false
        value.isEnabled = false
        // If the field held focus, clearing it triggers its focus listener, which confirms the
        // current text to the value listener.
        value.clearFocus()
    }

    fun enableValueInput() {
        value.isFocusableInTouchMode = true
        value.isEnabled = true
    }

    /**
     * Only VISIBLE becomes GONE here; an INVISIBLE label stays as it is, and showMetrics likewise
     * only restores a GONE label.
     */
    fun hideMetrics() {
        if (metrics.visibility == View.VISIBLE) {
            metrics.visibility = View.GONE
        }
    }

    fun showMetrics() {
        if (metrics.visibility == View.GONE) {
            metrics.visibility = View.VISIBLE
        }
    }

    fun setInputType(inputType: Int) {
        value.inputType = inputType
    }

    fun setMetricsText(id: Int) {
        metrics.setText(id)
    }

    fun setOnOptionClickListener(onClickListener: OptionClickListener) {
        optionClickListener = onClickListener
    }

    fun setOnValueUpdateListener(listener: OptionEditText.ValueUpdateListener?) {
        value.setOnValueUpdateListener(listener)
    }

    fun setValueText(text: String) {
        value.setText(text)
    }

    interface OptionClickListener {
        fun onValueConfirmed(value: String)
    }

}
