/*
 * Turns the aircraft, its camera and any SDK diagnostics into a DiagnosticsReport made of a colour
 * resource, a status text and the diagnostics list. buildStatusWithDiagnostics gives warnings
 * precedence and otherwise falls back to buildStatus, which runs connection and component checks
 * in order. For models in rcModeModels, buildStatus returns an interim white report and starts an
 * asynchronous remote controller mode query. That query's callback posts the final report as a
 * DroneStatusEvent on the DjiManager event bus. Display strings are resolved once from the Context
 * at construction.
 */
package com.velladex.groundcontrol.dji.util

import android.content.Context
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.DroneStatusEvent
import com.velladex.groundcontrol.dji.status.DiagnosticsReport
import com.velladex.groundcontrol.domain.entity.Camera
import com.velladex.groundcontrol.util.CameraUtils
import dji.common.error.DJIError
import dji.common.product.Model
import dji.common.remotecontroller.RCMode
import dji.common.util.CommonCallbacks
import dji.sdk.base.DJIDiagnostics
import dji.sdk.products.Aircraft

class DroneStatusResolver(
    context: Context,
    private var djiManager: DjiManager,
) {

    private val multipleWarningsText = context.getString(R.string.multiple_warnings)
    private val warningText = context.getString(R.string.warning)

    private val notConnectedText = context.getString(R.string.drone_not_connected)
    private val cameraNotConnectedText = context.getString(R.string.drone_camera_not_connected)
    private val gimbalNotConnectedText = context.getString(R.string.drone_gimbal_not_connected)
    private val batteryNotConnectedText = context.getString(R.string.drone_battery_not_connected)
    private val disconnectedText = context.getString(R.string.disconnected)
    private val connectedText = context.getString(R.string.drone_connected)
    private val picConnectedText = context.getString(R.string.pic_drone_connected)
    private val poConnectedText = context.getString(R.string.po_drone_connected)

    /**
     * Models whose connected status depends on the remote controller mode, so buildStatus queries
     * the mode for them.
     */
    private val rcModeModels = arrayListOf(
        Model.INSPIRE_1,
        Model.INSPIRE_1_PRO,
        Model.INSPIRE_1_RAW,
        Model.INSPIRE_2,
        Model.MATRICE_100,
        Model.MATRICE_600,
        Model.MATRICE_200,
        Model.MATRICE_210,
        Model.MATRICE_210_RTK,
        Model.MATRICE_600_PRO,
        Model.A3,
        Model.N3
    )

    private val flightModeModels = arrayListOf(
        Model.INSPIRE_2,
        Model.MATRICE_200,
        Model.MATRICE_210,
        Model.MATRICE_210_RTK
    )

    /**
     * Checks run from top to bottom and the first match wins. For example, a connected aircraft
     * with a flight controller and null cameras, whose camera CameraUtils recognises, skips the
     * camera and gimbal checks and is then judged by its batteries.
     */
    fun buildStatus(aircraft: Aircraft?, camera: Camera?): DiagnosticsReport {
        // A null camera gives false, so the camera and gimbal checks apply in full.
        val cameraSupportCheck = camera?.let { CameraUtils.isKnownCamera(it) } ?: false
        return when {
            aircraft == null -> DiagnosticsReport(R.color.white, disconnectedText, null)
            !aircraft.isConnected -> DiagnosticsReport(R.color.white, notConnectedText, null)
            aircraft.flightController == null -> DiagnosticsReport(R.color.white, notConnectedText, null)
            aircraft.cameras == null && !cameraSupportCheck -> DiagnosticsReport(R.color.drone_status_bar_red, cameraNotConnectedText, null)
            (aircraft.gimbal == null || aircraft.gimbals == null) && !cameraSupportCheck -> DiagnosticsReport(R.color.drone_status_bar_red, gimbalNotConnectedText, null)
            // Unlike the camera and gimbal checks, a recognised camera does not bypass the battery
            // check.
            aircraft.battery == null || aircraft.batteries == null -> DiagnosticsReport(R.color.drone_status_bar_red, batteryNotConnectedText, null)
            else -> {
                if (rcModeModels.contains(aircraft.model)) {
                    queryRcMode(aircraft)
                    // White marks this report as interim until modeCallback posts a green or red
                    // report.
                    DiagnosticsReport(R.color.white, connectedText, null)
                } else {
                    DiagnosticsReport(R.color.drone_status_bar_green, connectedText, null)
                }
            }
        }
    }

    fun buildStatusWithDiagnostics(
        diagnostics: List<DJIDiagnostics>,
        aircraft: Aircraft?,
        camera: Camera?
    ): DiagnosticsReport {
        return when {
            // Two or more diagnostics give the multiple-warnings text, and exactly one gives the
            // warning text followed by its reason. An empty list defers to buildStatus. Both
            // warning cases attach the list to the report.
            diagnostics.size > 1 -> DiagnosticsReport(R.color.drone_status_bar_red, multipleWarningsText, diagnostics)
            diagnostics.size == 1 -> DiagnosticsReport(R.color.drone_status_bar_red, "$warningText ${diagnostics[0].reason}", diagnostics)
            else -> buildStatus(aircraft, camera)
        }
    }

    /**
     * One callback instance serves every mode query, and neither branch returns anything to
     * buildStatus. Results reach listeners only through the event bus.
     */
    private val modeCallback = object : CommonCallbacks.CompletionCallbackWith<RCMode> {
        override fun onSuccess(mode: RCMode?) {
            val state = DiagnosticsReport(R.color.drone_status_bar_green, modeText(mode), null)
            djiManager.getEventBusInstance().post(DroneStatusEvent(state))
        }

        override fun onFailure(djiError: DJIError?) {
            // A null error still yields text, because Kotlin's toString on a null receiver gives
            // "null".
            val state = DiagnosticsReport(R.color.drone_status_bar_red, djiError.toString(), null)
            djiManager.getEventBusInstance().post(DroneStatusEvent(state))
        }
    }

    private fun queryRcMode(aircraft: Aircraft) {
        aircraft.remoteController.getMode(modeCallback)
    }

    /**
     * MASTER maps to picConnectedText and SLAVE to poConnectedText. Any other mode, or null, maps
     * to the plain connected text.
     */
    private fun modeText(mode: RCMode?): String = when (mode) {
        RCMode.MASTER -> picConnectedText
        RCMode.SLAVE -> poConnectedText
        else -> connectedText
    }
}
