/*
 * Lists weather updates in a RecyclerView, one list_item_weather row per update.
 * onCreateViewHolder inflates a row and calls loadLabels to cache its strings, and
 * onBindViewHolder fills the row from those strings, the update's values and the wind formatter.
 * When useMetric is false, temperatures go through UnitConverter.celsiusToFahrenheit. Row 0 shows
 * the now label in place of a time, and the first update not dated today gets the tomorrow marker.
 * setWeatherUpdates swaps in a new list and redraws every row.
 */
package com.velladex.groundcontrol.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrera.airmapsdk.models.DalreRaWeatherUpdate
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.manager.WindSpeedFormatter
import com.velladex.groundcontrol.util.DateUtils
import com.velladex.groundcontrol.util.UnitConverter
import java.util.Locale

class WeatherAdapter : RecyclerView.Adapter<WeatherAdapter.WeatherViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it show only after
     * setWeatherUpdates or a notify call.
     */
    private var weatherUpdates: List<DalreRaWeatherUpdate>
    private val useMetric: Boolean
    private val speedManager: WindSpeedFormatter

    /**
     * These stay null until loadLabels runs in the first onCreateViewHolder, and binding reads
     * them after that.
     */
    private var nowLabel: String? = null
    private var celsiusPattern: String? = null
    private var fahrenheitPattern: String? = null
    private var precipPattern: String? = null
    private var visibilityPattern: String? = null
    private var pressurePattern: String? = null

    constructor(weatherUpdates: List<DalreRaWeatherUpdate>?, useMetric: Boolean,
                speedManager: WindSpeedFormatter) {
        // A null list leaves an empty one, so getItemCount returns 0.
        this.weatherUpdates = ArrayList()
        if (weatherUpdates != null) {
            this.weatherUpdates = weatherUpdates
        }
        this.useMetric = useMetric
        this.speedManager = speedManager
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): WeatherViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val v = inflater.inflate(R.layout.list_item_weather, viewGroup, false)
        // This runs for every new row but fetches only strings that are still null or empty, so
        // resources are normally read once per adapter.
        loadLabels(viewGroup.context)

        return WeatherViewHolder(v)
    }

    override fun onBindViewHolder(weatherViewHolder: WeatherViewHolder, i: Int) {
        val weatherUpdate = weatherUpdates[i]
        // The tomorrow label goes on the first non-today update in the list.
        if (i == 0) {
            // Row 0 shows the upper-cased now label, and other rows show the time in that update's
            // own timezone.
            weatherViewHolder.timeText.text = nowLabel
        } else {
            weatherViewHolder.timeText.text = DateUtils.formatDateInZone(weatherUpdate.time, weatherUpdate.timezone)
        }

        // indexOfFirst scans the whole list on each bind. For example, with today 22:00, today
        // 23:00 and tomorrow 00:00 it returns 2, so only row 2 shows the marker. If every update
        // is today it returns -1, which matches no row.
        if (weatherUpdates.indexOfFirst { !DateUtils.isToday(it.time) } == i) {
            weatherViewHolder.tomorrowLabel.visibility = View.VISIBLE
        } else {
            weatherViewHolder.tomorrowLabel.visibility = View.GONE
        }

        val windUpdate = weatherUpdate.wind
        weatherViewHolder.windText.text = speedManager.formatWindInfo(
                windUpdate.b(), windUpdate.c(), windUpdate.a())
        // The !! needs loadLabels to have run already. toInt truncates, so f() = 0.457 gives 45.7,
        // which prints as 45, and j() loses its fraction the same way below.
        weatherViewHolder.precipText.text = String.format(precipPattern!!, (weatherUpdate.f() * 100).toInt())
        weatherViewHolder.visibilityText.text = String.format(visibilityPattern!!, weatherUpdate.j().toInt())

        // The temperature patterns use ?.let, so a missing pattern leaves the text null instead of
        // throwing. When useMetric is false, c() and g() are converted before truncation, so a
        // converted 71.6 shows as 71.
        if (!useMetric) {
            weatherViewHolder.dewPointText.text = fahrenheitPattern?.let {
                String.format(it, UnitConverter.celsiusToFahrenheit(weatherUpdate.c()).toInt())
            }
            weatherViewHolder.tempText.text = fahrenheitPattern?.let {
                String.format(it, UnitConverter.celsiusToFahrenheit(weatherUpdate.g()).toInt())
            }
        } else {
            weatherViewHolder.dewPointText.text = celsiusPattern?.let {
                String.format(it, weatherUpdate.c().toInt())
            }
            weatherViewHolder.tempText.text = celsiusPattern?.let {
                String.format(it, weatherUpdate.g().toInt())
            }
        }

        // e() is passed as is, so the pattern's specifier must fit its type, or String.format
        // throws IllegalFormatConversionException.
        weatherViewHolder.pressureText.text = String.format(pressurePattern!!, weatherUpdate.e())
    }

    private fun loadLabels(context: Context) {
        if (TextUtils.isEmpty(nowLabel)) {
            nowLabel = context.getString(R.string.now).uppercase(Locale.getDefault())
        }

        if (TextUtils.isEmpty(celsiusPattern)) {
            celsiusPattern = context.getString(R.string.degree_celsius_pattern)
        }

        if (TextUtils.isEmpty(fahrenheitPattern)) {
            fahrenheitPattern = context.getString(R.string.degree_fahrenheit_pattern)
        }

        if (TextUtils.isEmpty(precipPattern)) {
            precipPattern = context.getString(R.string.precip_info)
        }

        if (TextUtils.isEmpty(visibilityPattern)) {
            visibilityPattern = context.getString(R.string.visibility_info)
        }

        if (TextUtils.isEmpty(pressurePattern)) {
            pressurePattern = context.getString(R.string.pressure_info)
        }
    }

    override fun getItemCount(): Int {
        return weatherUpdates.size
    }

    fun setWeatherUpdates(weatherUpdates: List<DalreRaWeatherUpdate>?) {
        this.weatherUpdates = ArrayList()
        if (weatherUpdates != null) {
            this.weatherUpdates = weatherUpdates
        }
        // This rebinds every row, which also moves the now label and the tomorrow marker to match
        // the new list.
        this.notifyDataSetChanged()
    }

    class WeatherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tomorrowLabel: View
        val timeText: TextView
        val tempText: TextView
        val windText: TextView
        val precipText: TextView
        val visibilityText: TextView
        val dewPointText: TextView
        val pressureText: TextView

        init {
            tomorrowLabel = itemView.findViewById(R.id.tomorrow_label)
            timeText = itemView.findViewById(R.id.weather_time)
            tempText = itemView.findViewById(R.id.weather_temp)
            windText = itemView.findViewById(R.id.weather_wind)
            precipText = itemView.findViewById(R.id.weather_precip)
            visibilityText = itemView.findViewById(R.id.weather_visibility)
            dewPointText = itemView.findViewById(R.id.weather_dew_pt)
            pressureText = itemView.findViewById(R.id.weather_pressure)
        }
    }
}
