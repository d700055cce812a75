/*
 * Shows a pre-flight panel with a scrollable section and a list of warnings, driven by drone
 * events from the DjiManager event bus and by fly-zone warning text from DjiFlyZoneManager. Both
 * sources are connected only while the view is attached to a window. Every handler posts its work,
 * so the views and the adapter are changed on the UI thread whatever thread delivered the event.
 * Disconnect and drone-off events hide the panel, while a control event toggles it.
 */
package com.velladex.groundcontrol.ui.view.statusbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager
import com.velladex.groundcontrol.dji.AppPreFlightCheckListControlEvent
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneDiagnosticsStateChangeEvent
import com.velladex.groundcontrol.dji.DroneDisconnectedEvent
import com.velladex.groundcontrol.dji.DroneOffEvent
import com.velladex.groundcontrol.ui.adapter.WarningAdapter

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe

class AppPreFlightCheckView @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
        LinearLayout(context, attrs),
        DjiFlyZoneManager.WarningCallback {

    @Inject
    lateinit var djiManager: DjiManager
    @Inject
    lateinit var djiFlyZoneManager: DjiFlyZoneManager

    @BindView(R.id.pre_flight_section)
    lateinit var preFlightSection: NestedScrollView
    @BindView(R.id.warnings_list)
    lateinit var warningsList: RecyclerView
    @BindView(R.id.warnings_section)
    lateinit var warningsSection: View

    /**
     * Created in initWarningsList during construction, so it is set before any event can arrive on
     * attach.
     */
    lateinit var adapter: WarningAdapter

    init {
        GroundControlApplication.graph.inject(this)
        LinearLayout.inflate(context, R.layout.view_app_pre_flight_check, this)
        ButterKnife.bind(this)
        init()
    }

    private fun init() {
        initWarningsList()
    }

    private fun initWarningsList() {
        adapter = WarningAdapter(null)
        warningsList.layoutManager = LinearLayoutManager(warningsList.context)
        // Marks the list's own size as independent of changes to the adapter's contents.
        warningsList.setHasFixedSize(true)
        warningsList.adapter = adapter
    }

    @Subscribe
    fun onDjiDisconnectedEvent(droneDisconnectedEvent: DroneDisconnectedEvent) {
        post {
            visibility = View.GONE
        }
    }

    @Subscribe
    fun onDroneDiagnosticsStateChangeEvent(droneDiagnosticsStateChangeEvent:
                                           DroneDiagnosticsStateChangeEvent) {
        post {
            val droneDiagnostics = droneDiagnosticsStateChangeEvent.diagnosticsState.diagnostics
            // The section is hidden when diagnostics are null or empty, and the list is replaced
            // with the converted messages either way.
            if (droneDiagnostics == null || droneDiagnostics.isEmpty()) {
                warningsSection.visibility = View.GONE
            } else {
                warningsSection.visibility = View.VISIBLE
            }
            adapter.setWarnings(StatusBarMessages.toStatusMessages(droneDiagnostics).toMutableList())
        }
    }

    @Subscribe
    fun onDroneOffEvent(droneOffEvent: DroneOffEvent) {
        post {
            visibility = View.GONE
        }
    }

    @Subscribe
    fun onPreFlightCheckListControlEvent(
            appPreFlightCheckListControlEvent: AppPreFlightCheckListControlEvent) {
        post {
            // Toggles: VISIBLE becomes GONE, and GONE or INVISIBLE becomes VISIBLE; the scroll
            // position is reset to the top on every toggle.
            visibility = if (visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
            preFlightSection.scrollTo(0, 0)
        }
    }

    override fun onWarningText(message: String) {
        post {
            // Non-empty text adds a warning and shows the section; empty text instead prunes
            // dismissed warnings and hides the section once the adapter holds none.
            if (!TextUtils.isEmpty(message)) {
                warningsSection.visibility = View.VISIBLE
                adapter.addWarning(StatusMessage(message, true))
            } else {
                adapter.removeDismissed()
                if (adapter.itemCount == 0) {
                    warningsSection.visibility = View.GONE
                } else {
                    warningsSection.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        djiManager.getEventBusInstance().register(this)
        djiFlyZoneManager.setWarningCallback(this)
    }

    override fun onDetachedFromWindow() {
        // Tears down in reverse of onAttachedToWindow, before super, so no callback or bus event
        // reaches this view after it leaves the window.
        djiFlyZoneManager.setWarningCallback(null)
        djiManager.getEventBusInstance().unregister(this)
        super.onDetachedFromWindow()
    }

}
