/*
 * Shows the drone's battery level either as one overall value or as two separate battery values,
 * with only one of the two sections visible at a time. The constructor injects dependencies,
 * inflates the layout and binds its views. The view listens to the DJI event bus only while it is
 * attached to a window. Each handler posts its work to the view's queue, so text, color and
 * visibility are changed on the UI thread. Events choose which section shows, write each level
 * with a color that depends on the level, and turn the values green when a drone connects.
 * Disconnect and drone-off events clear all three values to a placeholder in the default color.
 */
package com.velladex.groundcontrol.ui.view.statusbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.CounterHolder
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.dji.DualBattery1ChangeEvent
import com.velladex.groundcontrol.dji.DualBatteryInfoEvent
import com.velladex.groundcontrol.dji.IntHolder
import com.velladex.groundcontrol.ui.view.gps.SignalIndicators
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * Displays drone battery information.
 */
class DroneBatteryView : LinearLayout {

    /**
     * Set by the dependency graph in the constructor, which runs before onAttachedToWindow uses
     * its event bus.
     */
    @Inject
    lateinit var djiManager: DjiManager

    @BindView(R.id.drone_overall_battery_value)
    lateinit var overallBattery: TextView
    @BindView(R.id.drone_overall_battery_section)
    lateinit var overallBatterySection: View
    @BindView(R.id.drone_dual_battery_section)
    lateinit var dualBatterySection: View
    @BindView(R.id.drone_dual_battery_1_value)
    lateinit var dualBattery1: TextView
    @BindView(R.id.drone_dual_battery_2_value)
    lateinit var dualBattery2: TextView

    /**
     * Both colors are resolved once from the view's context. The default color is applied on
     * reset, and the connected color is applied when a drone connects.
     */
    private var defaultColor = ContextCompat.getColor(context, R.color.white)
    private var connectedColor = ContextCompat.getColor(context, R.color.drone_status_bar_green)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Injection comes first so djiManager is set before any attach. Binding must come after
        // inflation because ButterKnife looks up the ids in the inflated children.
        GroundControlApplication.graph.inject(this)

        inflate(context, R.layout.view_drone_battery, this)
        ButterKnife.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with unregister in onDetachedFromWindow, so a view that is off
        // screen gets no events.
        djiManager.getEventBusInstance().register(this)
    }

    override fun onDetachedFromWindow() {
        djiManager.getEventBusInstance().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe
    fun onGetDualBatteryInfoEvent(event: DualBatteryInfoEvent) {
        // With EventBus's default thread mode a subscriber runs on the thread that posted the
        // event, so the view changes are moved to the UI thread here.
        post {
            // When enabled is true the two-battery section shows and the overall section hides;
            // otherwise the reverse.
            if (event.enabled) {
                overallBatterySection.visibility = View.GONE
                dualBatterySection.visibility = View.VISIBLE
            } else {
                overallBatterySection.visibility = View.VISIBLE
                dualBatterySection.visibility = View.GONE
            }
        }
    }

    @Subscribe
    fun onDjiDisconnectedEvent(droneDisconnectedEvent: DroneDisconnectedEvent) {
        post {
            resetViews()
        }
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        post {
            resetViews()
        }
    }

    @Subscribe
    fun onDroneConnectedEvent(droneConnectedEvent: DroneConnectedEvent) {
        post {
            // Only the colors change here and the old text stays. The next level event replaces
            // this green with the color chosen for that level.
            overallBattery.setTextColor(connectedColor)
            dualBattery1.setTextColor(connectedColor)
            dualBattery2.setTextColor(connectedColor)
        }
    }

    @Subscribe
    fun onOverallBatteryChangeEvent(event: CounterHolder) {
        post {
            // For example, a count of 57 shows "57", and its color is whatever resource
            // getStrengthColor returns for 57.
            overallBattery.text = "${event.count}"
            overallBattery.setTextColor(getBatteryColor(event.count))
        }
    }

    @Subscribe
    fun onDualBattery1ChangeEvent(event: DualBattery1ChangeEvent) {
        post {
            dualBattery1.text = "${event.value}"
            dualBattery1.setTextColor(getBatteryColor(event.value))
        }
    }

    @Subscribe
    fun onDualBattery2ChangeEvent(event: IntHolder) {
        post {
            dualBattery2.text = "${event.value}"
            dualBattery2.setTextColor(getBatteryColor(event.value))
        }
    }

    /**
     * Maps a level to a color resource through SignalIndicators.getStrengthColor and resolves it in
     * this view's context.
     */
    private fun getBatteryColor(batteryLevel: Int): Int {
        val colorResInt = SignalIndicators.getStrengthColor(batteryLevel)
        return ContextCompat.getColor(context, colorResInt)
    }

    /**
     * Called on both disconnect and drone-off. It clears all three values, including the ones in
     * the hidden section.
     */
    private fun resetViews() {
        resetOverallBattery()
        resetDualBattery1()
        resetDualBattery2()
    }

    private fun resetDualBattery1() {
        dualBattery1.setTextColor(defaultColor)
        dualBattery1.setText(R.string.empty_value)
    }

    private fun resetDualBattery2() {
        dualBattery2.setTextColor(defaultColor)
        dualBattery2.setText(R.string.empty_value)
    }

    private fun resetOverallBattery() {
        overallBattery.setTextColor(defaultColor)
        overallBattery.setText(R.string.empty_value)
    }

}
