/*
 * Shows the camera's current thermal display mode and measurement mode as two text labels. On
 * construction it injects the DjiManager, inflates the layout, binds the labels, then asks the
 * manager once for each mode. Each answer arrives through a completion callback and is mapped to a
 * string resource. The label update is then posted to the view. Failures are only logged, so the
 * label keeps the text the layout gave it.
 */
package com.velladex.groundcontrol.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.DjiManager
import dji.common.camera.SettingsDefinitions
import dji.common.camera.ThermalMeasurementMode
import dji.common.error.DJIError
import dji.common.util.CommonCallbacks
import javax.inject.Inject

class ThermalSettingsView(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {
    private val tag = ThermalSettingsView::class.java.simpleName

    @BindView(R.id.display_mode)
    lateinit var displayModeLabel: TextView
    @BindView(R.id.measurement_mode)
    lateinit var measurementModeLabel: TextView

    @Inject
    lateinit var djiManager: DjiManager

    /**
     * Injection and binding must happen before refreshModes, because the requests use djiManager
     * and the callbacks write to the bound labels.
     */
    init {
        GroundControlApplication.graph.inject(this)
        View.inflate(context, R.layout.view_thermal_settings, this)
        ButterKnife.bind(this)

        refreshModes()
    }

    /**
     * Each callback touches only its own label, so the order in which the two requests answer does
     * not matter.
     */
    private fun refreshModes() {
        getMeasurementMode()
        getDisplayMode()
    }

    private fun showDisplayMode(displayMode: SettingsDefinitions.DisplayMode?) {
        // A null mode from a successful callback leaves the label unchanged.
        displayMode?.let {
            // post puts the label update on the view's message queue rather than running it inside
            // the callback.
            post {
                // Any display mode without its own case here falls back to the RGB label.
                when (it) {
                    SettingsDefinitions.DisplayMode.VISUAL_ONLY -> displayModeLabel.setText(R.string.rgb)
                    SettingsDefinitions.DisplayMode.THERMAL_ONLY -> displayModeLabel.setText(R.string.if_label)
                    SettingsDefinitions.DisplayMode.MSX -> displayModeLabel.setText(R.string.msx)
                    SettingsDefinitions.DisplayMode.PIP -> displayModeLabel.setText(R.string.pip)
                    else -> displayModeLabel.setText(R.string.rgb)
                }
            }
        }
    }

    private fun showMeasurementMode(measurementMode: ThermalMeasurementMode?) {
        measurementMode?.let {
            post {
                // Only DISABLED and SPOT_METERING have cases; every other measurement mode is
                // shown as disabled.
                when (it) {
                    ThermalMeasurementMode.DISABLED -> measurementModeLabel.setText(R.string.disabled)
                    ThermalMeasurementMode.SPOT_METERING -> measurementModeLabel.setText(R.string.spot)
                    else -> measurementModeLabel.setText(R.string.disabled)
                }
            }
        }
    }

    private fun getDisplayMode() {
        djiManager.getDisplayMode(object : CommonCallbacks.CompletionCallbackWith<SettingsDefinitions.DisplayMode> {
            override fun onSuccess(displayMode: SettingsDefinitions.DisplayMode?) {
                showDisplayMode(displayMode)
            }

            override fun onFailure(error: DJIError?) {
                error?.let {
                    Log.e(tag, "Error when getting display mode: ${it.description}")
                }
            }
        })
    }

    private fun getMeasurementMode() {
        djiManager.getThermalMeasurementMode(object : CommonCallbacks.CompletionCallbackWith<ThermalMeasurementMode> {
            override fun onSuccess(measurementMode: ThermalMeasurementMode?) {
                showMeasurementMode(measurementMode)

            }

            override fun onFailure(error: DJIError?) {
                error?.let {
                    Log.e(tag, "Error when getting thermal measurement mode: ${it.description}")
                }
            }
        })
    }
}
