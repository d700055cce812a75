/*
 * Keeps the bar's aircraft readouts in step with the events posted on DjiManager's event bus. The
 * view registers with the bus while it is attached to a window and unregisters on detach. Each
 * handler wraps its change in post, so views are touched on the UI thread whatever thread
 * delivered the event. A disconnect or power-off puts every readout back to placeholders. The
 * radio icon is drawn from two qualities that arrive in separate events and are kept in fields.
 */
package com.velladex.groundcontrol.ui.view.statusbar

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.AppPreFlightCheckListControlEvent
import com.velladex.groundcontrol.dji.CountEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneConnectedEvent
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.dji.DroneStatusEvent
import com.velladex.groundcontrol.dji.GpsSignalLevelHolder
import com.velladex.groundcontrol.dji.IndexEvent
import com.velladex.groundcontrol.dji.IntEvent
import com.velladex.groundcontrol.dji.LevelEvent
import com.velladex.groundcontrol.dji.status.DiagnosticsReport
import com.velladex.groundcontrol.dji.util.DroneStatusResolver
import com.velladex.groundcontrol.manager.PermissionChecker
import com.velladex.groundcontrol.ui.view.gps.SignalIndicators
import com.velladex.groundcontrol.util.prefs.AppPreferences
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

/**
 * The bar at the top of a screen: back, a title and, where enabled, the aircraft's state,
 * satellites, radio signal and remote controller battery. A tap on the aircraft section opens or
 * closes the pre-flight check.
 */
class StatusBarView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    @Inject
    lateinit var djiManager: DjiManager
    @Inject
    lateinit var permissionChecker: PermissionChecker
    @Inject
    lateinit var appPreferences: AppPreferences

    @BindView(R.id.status_bar_drone_info_section)
    lateinit var droneInfoSection: View
    @BindView(R.id.back)
    lateinit var actionBack: ImageView
    @BindView(R.id.drone_state)
    lateinit var droneState: TextView
    @BindView(R.id.satellite_count)
    lateinit var satelliteCount: TextView
    @BindView(R.id.radio_signal_state)
    lateinit var rcSignalState: ImageView
    @BindView(R.id.rc_battery_value)
    lateinit var rcBatteryValue: TextView
    @BindView(R.id.status_bar_title_section)
    lateinit var titleSection: View
    @BindView(R.id.status_bar_title_section_back)
    lateinit var titleSectionBack: ImageView
    @BindView(R.id.status_bar_title)
    lateinit var title: TextView

    /**
     * Each radio event carries only one of these two values, so both are kept here for the icon;
     * resetViews puts both back to 0.
     */
    private var uplinkQuality = 0
    private var downlinkQuality = 0

    init {
        GroundControlApplication.graph.inject(this)
        // Inflating with this as root attaches the layout's children to the bar, and it must come
        // before ButterKnife.bind, which looks the bound ids up among them.
        inflate(context, R.layout.view_status_bar, this)
        ButterKnife.bind(this)
        // With as?, a tap does nothing when the view's context is not an Activity.
        actionBack.setOnClickListener { (context as? Activity)?.onBackPressed() }
        titleSectionBack.setOnClickListener { (context as? Activity)?.onBackPressed() }
        droneInfoSection.setOnClickListener {
            djiManager.getEventBusInstance().post(AppPreFlightCheckListControlEvent())
        }
        // The aircraft section starts hidden; screens that want it call setDroneInfoEnabled(true).
        setDroneInfoEnabled(false)
        resetViews()
    }

    fun setHomeEnabled(enabled: Boolean) {
        titleSectionBack.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setDroneInfoEnabled(enabled: Boolean) {
        droneInfoSection.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attach and detach come in pairs, so the view is registered at most once, as EventBus
        // throws on a second register.
        djiManager.getEventBusInstance().register(this)
        // An aircraft linked before this view attached sends no event until its state changes.
        if (djiManager.isConnected()) showDroneState(DroneStatusResolver(context, djiManager).buildStatus(djiManager.aircraft, null))
    }

    override fun onDetachedFromWindow() {
        djiManager.getEventBusInstance().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(event: DroneDiagnosticsStateChangeEvent) {
        // EventBus delivers a @Subscribe method with no thread mode on the posting thread, which
        // is why each handler posts its view work.
        post { showDroneState(event.diagnosticsState) }
    }

    @Subscribe
    fun onDroneConnectedEvent(event: DroneConnectedEvent) {
        post { showDroneState(event.droneState) }
    }

    @Subscribe
    fun onDroneStatusEvent(event: DroneStatusEvent) {
        post { showDroneState(event.droneState) }
    }

    @Subscribe
    fun onDroneDisconnectedEvent(event: DroneDisconnectedEvent) {
        post { resetViews() }
    }

    @Subscribe
    fun onDroneOffEvent(event: DroneOffEvent) {
        post { resetViews() }
    }

    @Subscribe
    fun onGpsSignalChangeEvent(event: GpsSignalLevelHolder) {
        post {
            // Only the colour comes from this event; the number comes from CountEvent, so text and
            // colour can change at different times.
            satelliteCount.setTextColor(ContextCompat.getColor(context, SignalIndicators.getSignalColor(event.signalLevel)))
        }
    }

    @Subscribe
    fun onSatelliteCountChangeEvent(event: CountEvent) {
        post { satelliteCount.text = "${event.value}" }
    }

    @Subscribe
    fun onRcBatteryChangeEvent(event: IntEvent) {
        post {
            // A value of 55 shows as 55%, coloured by getStrengthColor(55).
            rcBatteryValue.text = "${event.value}%"
            rcBatteryValue.setTextColor(ContextCompat.getColor(context, SignalIndicators.getStrengthColor(event.value)))
        }
    }

    @Subscribe
    fun onUplinkSignalChangeEvent(event: IndexEvent) {
        // The field is set before post, so a redraw queued by either link event reads the newest
        // pair: uplink 3 then downlink 4 draws the icon for (3, 4).
        uplinkQuality = event.value
        post { showRadioSignal() }
    }

    @Subscribe
    fun onDownlinkSignalChangeEvent(event: LevelEvent) {
        downlinkQuality = event.value
        post { showRadioSignal() }
    }

    private fun showDroneState(report: DiagnosticsReport) {
        droneState.text = report.text
        // errorCode is passed to getColor, so it must hold a colour resource id rather than a
        // plain numeric code.
        droneState.setTextColor(ContextCompat.getColor(context, report.errorCode))
    }

    private fun showRadioSignal() {
        rcSignalState.setImageResource(SignalIndicators.getRadioSignalIcon(uplinkQuality, downlinkQuality))
    }

    private fun resetViews() {
        val white = ContextCompat.getColor(context, R.color.white)
        droneState.setText(R.string.drone_not_connected)
        droneState.setTextColor(white)
        satelliteCount.setText(R.string.empty_value)
        satelliteCount.setTextColor(white)
        rcBatteryValue.setText(R.string.empty_value)
        rcBatteryValue.setTextColor(white)
        // With both qualities at 0, the icon is redrawn for (0, 0) at once rather than on the next
        // radio event.
        uplinkQuality = 0
        downlinkQuality = 0
        showRadioSignal()
    }
}
