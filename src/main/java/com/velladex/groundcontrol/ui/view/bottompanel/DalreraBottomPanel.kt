/*
 * Shows a bottom panel over the map with the selected location's name and coordinates, a weather
 * summary and list, an advisories section and a padlock button. The constructor injects
 * dependencies, inflates the layout, binds views and installs click handlers, in that order.
 * onLocationChanged starts a weather request whose callback fills both the adapter and the
 * temperature and icon views. Padlock visibility follows the GPS signal level, read on attach and
 * then from bus events, and each time the padlock appears a fly-zone sync is started. Host code
 * receives padlock outcomes through PadlockListener and must call applyAirspaceStatus to colour
 * the advisories icon.
 */
package com.velladex.groundcontrol.ui.view.bottompanel

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dalrera.airmapsdk.DalreRaException
import com.dalrera.airmapsdk.h.a.a_2
import com.dalrera.airmapsdk.models.DalreRaWeather
import com.dalrera.airmapsdk.models.DalreRaWeatherUpdate
import com.dalrera.airmapsdk.models.Coordinate
import com.dalrera.airmapsdk.models.status.DalreRaAirspaceStatus
import com.dalrera.airmapsdk.networking.services.b_2
import com.mapbox.mapboxsdk.geometry.LatLng
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.data.flyzone.DjiFlyZoneManager
import com.velladex.groundcontrol.dji.DjiManager
import com.velladex.groundcontrol.dji.GpsSignalLevelHolder
import com.velladex.groundcontrol.dji.account.UserAccountHelper
import com.velladex.groundcontrol.manager.WindSpeedFormatter
import com.velladex.groundcontrol.ui.adapter.WeatherAdapter
import com.velladex.groundcontrol.ui.view.bottompanel.advisories.AdvisoriesView
import com.velladex.groundcontrol.ui.view.gps.SignalIndicators
import com.velladex.groundcontrol.util.AirspaceUtil
import com.velladex.groundcontrol.util.UnitConverter
import com.velladex.groundcontrol.util.prefs.AppPreferences
import dji.common.error.DJIError
import dji.common.useraccount.UserAccountState
import dji.common.util.CommonCallbacks
import java.util.Date
import javax.inject.Inject
import org.greenrobot.eventbus.Subscribe

class DalreraBottomPanel : FrameLayout
{
    @BindView(R.id.dalrera_legend_details_container) lateinit var dalreraLegendDetailsContainer: View
    @BindView(R.id.dalrera_legend) lateinit var dalreraLegend: View
    @BindView(R.id.location_name) lateinit var locationName: TextView
    @BindView(R.id.location_coordinates) lateinit var locationCoordinates: TextView
    @BindView(R.id.weather_forecast) lateinit var weatherForecast: ImageView
    @BindView(R.id.weather_updates) lateinit var weatherList: RecyclerView
    @BindView(R.id.weather) lateinit var weather: View
    @BindView(R.id.advisories_info) lateinit var advisoriesInfo: AdvisoriesView
    @BindView(R.id.padlock) lateinit var padlock: ImageView
    @BindView(R.id.dalrera_advisories) lateinit var advisoriesTextView: TextView
    @BindView(R.id.weather_section) lateinit var weatherSection: View
    @BindView(R.id.weather_temperature) lateinit var currentTemperature: TextView
    // Resource patterns are read once while the view is built, so they use the configuration
    // current at that moment.
    private val logTag = DalreraBottomPanel::class.java.simpleName
    private val celsiusPattern = resources.getString(R.string.degree_celsius_pattern_short)
    private val fahrenheitPattern = resources.getString(R.string.degree_fahrenheit_pattern_short)
    private val coordinatePattern = resources.getString(R.string.coordinate_pattern)
    private val defaultLocationInfo = resources.getString(R.string.default_location_info)
    @Inject lateinit var djiManager: DjiManager
    @Inject lateinit var djiFlyZoneManager: DjiFlyZoneManager
    @Inject lateinit var djiAccountManager: UserAccountHelper
    @Inject lateinit var speedManager: WindSpeedFormatter
    @Inject lateinit var prefs: AppPreferences

    // Nullable, so every padlock outcome is dropped silently until a host calls
    // setOnPadlockClickListener.
    private var padlockListener: PadlockListener? = null

    // Assigned in setupWeatherList during construction, so fetchWeather's callback can use it any
    // time after the constructor returns.
    private lateinit var weatherAdapter: WeatherAdapter

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        // Injection must come first because setupListeners reads prefs, speedManager and the
        // account helper; binding must come before setupListeners because every handler is set on
        // a bound view.
        GroundControlApplication.graph.inject(this)
        FrameLayout.inflate(context, R.layout.view_dalrera_bottom_panel, this)
        ButterKnife.bind(this)
        setupListeners()
    }

    protected fun setupListeners()
    {
        setupPadlockClick()
        setupLegendClick()
        setupWeatherList()
        setupAdvisoriesClick()
    }

    // Branches on account state: authorized and disconnected reports onPadlockLocked and hides the
    // padlock, authorized and connected reports onUnlockRequested, unauthorized opens
    // onLoginRequested in local data mode or else starts the helper's login, and not authorized
    // reports onAccountRequired. If none of the three checks is true, the tap does nothing.
    private fun setupPadlockClick()
    {
        padlock.setOnClickListener {
            if (djiAccountManager.isAuthorized)
            {
                if (!djiManager.isConnected())
                {
                    padlockListener?.onPadlockLocked()
                    hidePadlock()
                    // Returns early so a disconnected drone never also triggers onUnlockRequested.
                    return@setOnClickListener
                }
                padlockListener?.onUnlockRequested()
            } else if (djiAccountManager.isUnauthorized)
            {
                if (prefs.isLocalDataMode)
                {
                    padlockListener?.onLoginRequested()
                } else
                {
                    djiAccountManager.login(true, context, object : CommonCallbacks.CompletionCallbackWith<UserAccountState>
                    {
                        // A successful login changes nothing here; the next tap re-reads the
                        // account state.
                        override fun onSuccess(state: UserAccountState?)
                        {
                        }

                        override fun onFailure(error: DJIError?)
                        {
                            if (error != null)
                            {
                                Log.e(logTag, "Dji account login with error ${error.description}")
                            }
                        }
                    })
                }
            } else if (djiAccountManager.isNotAuthorized)
            {
                padlockListener?.onAccountRequired()
            }
        }
    }

    protected fun setupLegendClick()
    {
        // Hiding fades to alpha 0 and only then sets GONE; showing must set VISIBLE first and fade
        // back to 1, since alpha stays 0 after a hide.
        dalreraLegend.setOnClickListener {
            if (dalreraLegendDetailsContainer.visibility == VISIBLE)
            {
                dalreraLegendDetailsContainer.animate().alpha(0f).withEndAction {
                    dalreraLegendDetailsContainer.visibility = GONE
                }.start()
            } else
            {
                dalreraLegendDetailsContainer.visibility = VISIBLE
                dalreraLegendDetailsContainer.animate().alpha(1f).start()
            }
        }
    }

    protected fun setupWeatherList()
    {
        val linearLayoutManager = LinearLayoutManager(context)
                .apply {
                    orientation = LinearLayoutManager.VERTICAL
                    reverseLayout = false
                }
        weatherList.run {
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
        }
        // The metric flag is read once here, so a later change to the imperial preference does not
        // reach this adapter until the panel is rebuilt.
        weatherAdapter = WeatherAdapter(arrayListOf(), !prefs.isImperialNotation, speedManager)
        weatherList.adapter = weatherAdapter
        weatherSection.setOnClickListener {
            if (weather.visibility == VISIBLE)
            {
                hideWeather()
            } else
            {
                weather.visibility = VISIBLE
                weather.animate().alpha(1f).start()
            }
        }
        // A tap anywhere on the expanded weather view collapses it again.
        weather.setOnClickListener { hideWeather() }
    }

    protected fun setupAdvisoriesClick()
    {
        advisoriesTextView.setOnClickListener {
            if (advisoriesInfo.visibility == VISIBLE)
            {
                advisoriesInfo.animate().alpha(0f).withEndAction {
                    advisoriesInfo.visibility = GONE
                }.start()
            } else
            {
                advisoriesInfo.visibility = VISIBLE
                advisoriesInfo.animate().alpha(1f).start()
            }
        }
    }

    // Tints only the first compound drawable of the advisories text, with white as in the
    // null-status branch of applyAirspaceStatus.
    fun tintAdvisoriesIcon()
    {
        advisoriesTextView.compoundDrawables[0].setTint(ContextCompat.getColor(context, R.color.white))
    }

    override fun onAttachedToWindow()
    {
        super.onAttachedToWindow()
        // Registration here must stay paired with unregister in onDetachedFromWindow, or the bus
        // keeps delivering to a detached view.
        djiManager.getEventBusInstance().register(this)
        // Sets the initial padlock state from the current level, since bus events only report
        // later changes.
        if (SignalIndicators.hasUsableSignal(djiManager.getGpsSignalLevel()))
        {
            showPadlock()
            return
        }
        hidePadlock()
    }

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        djiManager.getEventBusInstance().unregister(this)
        djiFlyZoneManager.dispose()
    }

    @Subscribe
    fun onGpsSignalChangeEvent(gpsSignalChangeEvent: GpsSignalLevelHolder)
    {
        // post runs the check on the view's UI thread, because a default @Subscribe handler runs
        // on whatever thread posted the event.
        post {
            // A weak signal does not hide an already visible padlock here; hiding happens on
            // attach or on a disconnected tap.
            if (SignalIndicators.hasUsableSignal(gpsSignalChangeEvent.signalLevel))
            {
                showPadlock()
            }
        }
    }

    private fun showPadlock()
    {
        // Syncing only on the GONE to VISIBLE change stops repeated good-signal events from
        // starting a new server sync each time.
        if (padlock.visibility == GONE)
        {
            padlock.visibility = VISIBLE
            djiFlyZoneManager.synchronizeWithServer()
        }
    }

    private fun hidePadlock()
    {
        if (padlock.visibility == VISIBLE)
        {
            padlock.visibility = GONE
        }
    }

    private fun hideWeather()
    {
        if (weather.visibility == VISIBLE)
        {
            weather.animate().alpha(0f).withEndAction { weather.visibility = GONE }.start()
        }
    }

    private fun showCoordinates(coordinate: Coordinate)
    {
        // Formats coordinate.a() and coordinate.b() with the coordinate resource pattern;
        // String.format uses the default locale.
        val coordinates = java.lang.String.format(coordinatePattern, coordinate.a(), coordinate.b())
        locationCoordinates.text = coordinates
    }

    private fun updateWeather(weatherUpdates: List<DalreRaWeatherUpdate>?)
    {
        if (weatherSection.visibility == GONE)
        {
            weatherSection.visibility = VISIBLE
        }
        // With no update the temperature and icon keep their previous values. The section is
        // still made visible above, and the adapter already received the list.
        if (weatherUpdates.isNullOrEmpty())
        {
            return
        }
        // Only the first update drives the temperature and icon; the full list is shown by the
        // adapter.
        val weather = weatherUpdates[0]
        if (prefs.isImperialNotation)
        {
            // The converted value is cut to an Int, dropping the fraction toward zero, so 68.9
            // would display as 68.
            currentTemperature.text = java.lang.String.format(fahrenheitPattern, UnitConverter.celsiusToFahrenheit(weather.g()).toInt())
        } else
        {
            currentTemperature.text = java.lang.String.format(celsiusPattern, weather.g())
        }
        val forecast = weather.icon
        weatherForecast.setImageResource(weatherIconFor(forecast))
    }

    // Maps the weather icon string to a drawable; any unlisted value, such as "hail", falls back
    // to ic_cloudy, the same as "cloudy".
    private fun weatherIconFor(forecast: String): Int
    {
        return when (forecast)
        {
            "clear_day" -> R.drawable.ic_clear_day
            "clear_night" -> R.drawable.ic_clear_night
            "rain" -> R.drawable.ic_rain
            "snow" -> R.drawable.ic_snow
            "sleet" -> R.drawable.ic_sleet
            "wind" -> R.drawable.ic_wind
            "fog" -> R.drawable.ic_fog
            "cloudy" -> R.drawable.ic_cloudy
            "partly_cloudy_day" -> R.drawable.ic_partly_cloudy_day
            "partly_cloudy_night" -> R.drawable.ic_partly_cloudy_night
            else -> R.drawable.ic_cloudy
        }
    }

    private fun fetchWeather(coordinate: Coordinate)
    {
        val startDate = Date()
        // The request window starts now and ends one day later, for example a start time of 1,000
        // ms gives an end of 86,401,000 ms.
        val endDate = Date(startDate.time + CURRENT_WEATHER_END_OFFSET_MS)

        b_2.w(
            coordinate,
            startDate,
            endDate,
            object : a_2<DalreRaWeather>()
            {
                override fun b(e: DalreRaException?)
                {
                    // Errors are only logged, so the panel keeps showing the last weather it
                    // received.
                    Log.d(logTag, "Get weather error $e")
                }

                override fun c(response: DalreRaWeather?)
                {
                    if (response != null)
                    {
                        Log.d(logTag, "Weather response $response")
                        // The adapter gets the list before updateWeather runs, so it is updated
                        // even when the list is empty and the summary views keep their old values.
                        weatherAdapter.setWeatherUpdates(response.b())
                        updateWeather(response.b())
                    } else
                    {
                        Log.d(logTag, "Weather response with empty response")
                    }
                }
            }
        )
    }

    // A null status clears the advisories view through showAdvisories and resets the icon tint to
    // white; otherwise the tint comes from the status's advisory colour mapped by AirspaceUtil.
    fun applyAirspaceStatus(airspaceStatus: DalreRaAirspaceStatus?)
    {
        advisoriesInfo.showAdvisories(airspaceStatus)
        val color = if (airspaceStatus != null)
        {
            val color = airspaceStatus.advisoryColor
            AirspaceUtil.getStatusColorRes(color)
        } else
        {
            R.color.white
        }

        advisoriesTextView.compoundDrawables[0].setTint(ContextCompat.getColor(context, color))
    }

    fun setOnPadlockClickListener(listener: PadlockListener?)
    {
        padlockListener = listener
    }

    fun setOnRulesetChangeListener(onRulesetChangeListener: AdvisoriesView.RulesetChangeListener)
    {
        advisoriesInfo.setOnRulesetChangeListener(onRulesetChangeListener)
    }

    // Updates only the coordinate text; unlike onLocationChanged it starts no weather request.
    fun onLocationSelected(location: LatLng)
    {
        val coordinate = Coordinate(location)
        showCoordinates(coordinate)
    }

    fun showPlaceName(placeName: String)
    {
        // An empty place name shows the default location text instead of leaving the label blank.
        if (TextUtils.isEmpty(placeName))
        {
            locationName.text = defaultLocationInfo
        } else
        {
            locationName.text = placeName
        }
    }

    // Each call starts a new weather request with no cancelling of earlier ones, so responses fill
    // the panel in whatever order they arrive.
    fun onLocationChanged(location: LatLng)
    {
        val coordinate = Coordinate(location)
        fetchWeather(coordinate)
        showCoordinates(coordinate)
    }

    // The panel picks exactly one of these per padlock tap, based on account state, connection and
    // local data mode.
    interface PadlockListener
    {
        fun onLoginRequested()
        fun onAccountRequired()
        fun onUnlockRequested()
        fun onPadlockLocked()
    }

    companion object
    {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day; it fits in an Int and is widened to Long
        // when added to the start time.
        private const val CURRENT_WEATHER_END_OFFSET_MS = 24 * 60 * 60 * 1000
    }
}
