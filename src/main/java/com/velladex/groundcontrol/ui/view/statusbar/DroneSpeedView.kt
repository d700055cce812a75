/*
 * Shows drone speed in the unit that WindSpeedFormatter supplies, either as one overall speed or
 * as separate horizontal and vertical speeds. Tapping the visible section switches to the other
 * one. Each axis of velocity arrives in its own event. The view stores each component in a field
 * and recomputes all three readouts from the latest stored values. The view listens to the event
 * bus only while attached, and every handler posts its work to the UI thread. Disconnect and
 * drone-off events set the components to zero and show the default text.
 */
package com.velladex.groundcontrol.ui.view.statusbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.dji.VelocityXChangeEvent
import com.velladex.groundcontrol.dji.VelocityYChangeEvent
import com.velladex.groundcontrol.dji.VelocityZChangeEvent
import com.velladex.groundcontrol.manager.WindSpeedFormatter
import com.velladex.groundcontrol.ui.view.gps.SignalIndicators
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * Displays horizontal and vertical drone speed information.
 */
class DroneSpeedView : LinearLayout {

    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var speedManager: WindSpeedFormatter

    @BindView(R.id.drone_speed_overall) lateinit var droneSpeedOverall: TextView
    @BindView(R.id.drone_speed_overall_section) lateinit var droneSpeedOverallSection: View
    @BindView(R.id.drone_speed_overall_notation) lateinit var droneSpeedOverallNotation: TextView
    @BindView(R.id.drone_speed_horizontal) lateinit var droneSpeedHorizontal: TextView
    @BindView(R.id.drone_speed_horizontal_and_vertical_section) lateinit var droneSpeedHorizontalAndVerticalSection: View
    @BindView(R.id.drone_speed_horizontal_notation) lateinit var droneSpeedHorizontalNotation: TextView
    @BindView(R.id.drone_speed_vertical) lateinit var droneSpeedVertical: TextView
    @BindView(R.id.drone_speed_vertical_notation) lateinit var droneSpeedVerticalNotation: TextView

    /**
     * These hold the last value received for each axis and are passed to fromMetersPerSecond. They
     * persist between events so that an update to one axis is combined with the current values of
     * the other two.
     */
    private var velocityX = 0f
    private var velocityY = 0f
    private var velocityZ = 0f

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        GroundControlApplication.graph.inject(this)

        inflate(context, R.layout.view_drone_speed_view, this)
        ButterKnife.bind(this)
        // This must run after ButterKnife.bind, because it attaches listeners and labels to the
        // bound views.
        setupListeners()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        djiManager.getEventBusInstance().register(this)
    }

    override fun onDetachedFromWindow() {
        djiManager.getEventBusInstance().unregister(this)
        super.onDetachedFromWindow()
    }
    @Subscribe
    fun onDjiDisconnectedEvent(droneDisconnectedEvent: DroneDisconnectedEvent) {
        post {
            resetSpeeds()
        }
    }

    @Subscribe
    fun onVelocityXChangeEvent(event: VelocityXChangeEvent) {
        post {
            // The field is written inside post, so the velocity fields are read and written only
            // on the UI thread.
            velocityX = event.value
            refreshSpeeds()
        }
    }

    @Subscribe
    fun onVelocityYChangeEvent(event: VelocityYChangeEvent) {
        post {
            velocityY = event.value
            refreshSpeeds()
        }
    }

    @Subscribe
    fun onVelocityZChangeEvent(event: VelocityZChangeEvent) {
        post {
            velocityZ = event.value
            refreshSpeeds()
        }
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        post {
            resetSpeeds()
        }
    }

    private fun refreshSpeeds() {
        // The overall speed uses all three components through distance3D, the horizontal speed
        // uses X and Y through planarDistance, and the vertical speed is Z alone. toInt truncates
        // toward zero, so 4.9 shows "4" and -1.5 shows "-1".
        droneSpeedOverall.text = "${speedManager.fromMetersPerSecond(SignalIndicators.distance3D(velocityX, velocityY, velocityZ)).toInt()}"
        droneSpeedHorizontal.text = "${speedManager.fromMetersPerSecond(SignalIndicators.planarDistance(velocityX, velocityY)).toInt()}"
        droneSpeedVertical.text = "${speedManager.fromMetersPerSecond(velocityZ).toInt()}"
    }

    private fun resetSpeeds() {
        // Zeroing all three stops old components from a previous flight being mixed into the first
        // single-axis update after a reconnect.
        velocityX = 0f
        velocityY = 0f
        velocityZ = 0f

        // The default string is shown instead of a computed "0", so a reset display looks
        // different from a drone reporting zero speed.
        droneSpeedOverall.setText(R.string.drone_speed_default_value)
        droneSpeedHorizontal.setText(R.string.drone_speed_default_value)
        droneSpeedVertical.setText(R.string.drone_speed_default_value)
    }

    private fun setupListeners() {
        // Each section's listener hides that section and shows the other one. The visibility at
        // start comes from the layout.
        droneSpeedOverallSection.setOnClickListener {
            droneSpeedOverallSection.visibility = View.GONE
            droneSpeedHorizontalAndVerticalSection.visibility = View.VISIBLE
        }

        droneSpeedHorizontalAndVerticalSection.setOnClickListener {
            droneSpeedOverallSection.visibility = View.VISIBLE
            droneSpeedHorizontalAndVerticalSection.visibility = View.GONE
        }

        // The label is read only once at construction, while the speed values are converted on
        // every refresh.
        val unitLabel = speedManager.unitShortLabel()
        droneSpeedOverallNotation.text = unitLabel
        droneSpeedHorizontalNotation.text = unitLabel
        droneSpeedVerticalNotation.text = unitLabel
    }

}
