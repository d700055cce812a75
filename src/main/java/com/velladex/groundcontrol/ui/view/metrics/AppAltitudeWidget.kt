/*
 * Altitude dashboard widget that shows its value and unit in feet or meters, following the
 * injected imperial-notation preference. It fills the app's own metrics layout in place of the
 * parent's.
 */
package com.velladex.groundcontrol.ui.view.metrics

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences

import dji.ux.widget.dashboard.AltitudeWidget

import javax.inject.Inject

class AppAltitudeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : AltitudeWidget(context, attrs) {

    @Inject
    lateinit var prefs: AppPreferences

    override fun getUnitString(): String {
        return if (prefs.isImperialNotation) {
            context.getString(R.string.altitude_feet)
        } else {
            context.getString(R.string.altitude_met)
        }
    }

    /**
     * The metric value is cut to whole meters before conversion, so 12.9 m is converted as 12. In
     * metric mode the raw Double passes through.
     */
    override fun getValueFromMetricValue(): Double {
        return if (prefs.isImperialNotation) {
            UnitConverter.metersToFeetRounded(metricValue.toInt()).toDouble()
        } else {
            metricValue
        }
    }

    override fun initView(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        // Injection must come first, because reading unitString below calls getUnitString, which
        // uses the lateinit prefs and would throw if prefs were still unset.
        GroundControlApplication.graph.inject(this)
        View.inflate(context, R.layout.widget_metrics_app, this)
        titleTextView = findViewById(R.id.textview_metrics_title)
        valueTextView = findViewById(R.id.textview_metrics_value)
        unitTextView = findViewById(R.id.textview_metrics_unit)
        titleTextView?.setText(title)
        unitTextView?.setText(unitString)
        valueTextView?.setText("0")
    }

}
