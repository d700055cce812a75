/*
 * Distance-to-home dashboard widget that converts the parent's metric value to feet when the
 * imperial preference is set. It reuses the altitude unit strings and the shared metrics layout.
 */
package com.velladex.groundcontrol.ui.view.metrics

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences

import dji.ux.widget.dashboard.DistanceHomeWidget

import javax.inject.Inject

class AppDistanceHomeWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : DistanceHomeWidget(context, attrs) {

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
     * Imperial mode converts from whole meters through toInt, which drops the fraction. Metric
     * mode returns the raw Double.
     */
    override fun getValueFromMetricValue(): Double {
        return if (prefs.isImperialNotation) {
            UnitConverter.metersToFeetRounded(metricValue.toInt()).toDouble()
        } else {
            metricValue
        }
    }

    override fun initView(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        // Prefs is injected before unitString is read below, because getUnitString needs it. The
        // value field shows 0 until the parent supplies data.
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
