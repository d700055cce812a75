/*
 * Hosts an airspace map screen that keeps a bottom advisory panel and a flight-authorization
 * button in step with the map camera and the rulesets the user has enabled. Data flows from
 * map-view callbacks and camera events into the panel, into a status query for the visible area,
 * and into presenter lookups whose results come back through the AirspaceView methods. The map
 * object is only available after onMapReady, so every camera-dependent path checks for null first.
 * A searchPending flag links a typed search to the presenter's later showLocation or
 * showErrorMessage call. Authorization callback URIs arriving by intent are turned into a result
 * dialog.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap

import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import b.b.a.a.d.c_2
import b.b.a.a.d.d_2
import b.b.a.a.d.f
import b.b.a.a.d.i
import butterknife.BindView
import butterknife.ButterKnife
import com.dalrera.airmapsdk.DalreRaException
import com.dalrera.airmapsdk.h.a.a_2
import com.dalrera.airmapsdk.i.a.g
import com.dalrera.airmapsdk.models.rules.DalreRaJurisdiction
import com.dalrera.airmapsdk.models.rules.DalreRaRuleset
import com.dalrera.airmapsdk.models.shapes.DalreRaPolygon
import com.dalrera.airmapsdk.models.status.DalreRaAirspaceStatus
import com.dalrera.airmapsdk.networking.services.MappingService
import com.dalrera.airmapsdk.networking.services.b_2
import com.dalrera.airmapsdk.ui.views.DalreRaMapView
import com.google.gson.Gson
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.api.entity.location.LocationInfo
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.dji.MoveToCurrentLocationEvent
import com.velladex.groundcontrol.dji.SwitchMapModeEvent
import com.velladex.groundcontrol.dji.account.UserAccountHelper
import com.velladex.groundcontrol.event.EventPublisher
import com.velladex.groundcontrol.ui.activity.airspacemap.auth.DalreraAuthorization
import com.velladex.groundcontrol.ui.activity.airspacemap.auth.DalreraAuthorizationResult
import com.velladex.groundcontrol.ui.dialog.FlightAuthorizationFragment
import com.velladex.groundcontrol.ui.dialog.FlightAuthorizationResultFragment
import com.velladex.groundcontrol.ui.dialog.InfoDialogFragment
import com.velladex.groundcontrol.ui.fragment.flyzone.FlyZonesPanelFragment
import com.velladex.groundcontrol.ui.view.MapActionButtons
import com.velladex.groundcontrol.ui.view.bottompanel.DalreraBottomPanel
import com.velladex.groundcontrol.ui.view.bottompanel.advisories.AdvisoriesView
import com.velladex.groundcontrol.util.AirspaceUtil
import com.velladex.groundcontrol.util.prefs.AppPreferences
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe

class AirspaceMapActivity : g(), AirspaceView, OnMapReadyCallback, MapboxMap.OnCameraIdleListener, MapboxMap.OnCameraMoveListener,
        AdvisoriesView.RulesetChangeListener, DalreraBottomPanel.PadlockListener {

    /**
     * Injection runs during construction, before onCreate, so the presenter, preferences, account
     * helper and event bus are already set when onCreate and the lifecycle methods use them.
     */
    init {
        GroundControlApplication.graph.inject(this)
    }

    /**
     * Registered with the map view in onMapReady and removed in onDestroy. Status results go
     * straight to the bottom panel, and a ruleset change starts a fresh status query through
     * updateAirspaceStatus.
     */
    private val mapListener = object : DalreRaMapView.j {
        override fun a(failure: DalreRaMapView.MapFailure?) {
            Log.d(tag, "On advisory status error")
        }

        override fun b(airspaceStatus: DalreRaAirspaceStatus?) {
            Log.d(tag, "On advisory status changed")
            dalreraBottomPanel.applyAirspaceStatus(airspaceStatus)
        }

        override fun c(unsupportedJurisdictions: ArrayList<DalreRaJurisdiction>?) {
            Log.d(tag, "On unsupported jurisdictions")
        }

        override fun d() {
            Log.d(tag, "On advisory status loading")
            dalreraBottomPanel.tintAdvisoriesIcon()
        }

        // Only the enabled list is passed on, so the status query covers just the rulesets
        // currently switched on.
        override fun e(enabledRulesets: MutableList<DalreRaRuleset>?, disabledRulesets: MutableList<DalreRaRuleset>?) {
            Log.d(tag, "On rulesets changed")
            updateAirspaceStatus(enabledRulesets)
        }

    }

    private val tag: String = AirspaceMapActivity::class.java.simpleName

    @BindView(R.id.air_space_back)
    lateinit var backButton: ImageView

    @BindView(R.id.request_flight_authorization)
    lateinit var requestFlightAuthorization: View

    @BindView(R.id.dalreRa)
    lateinit var dalreraMapView: DalreRaMapView

    @BindView(R.id.dalrera_bottom_panel)
    lateinit var dalreraBottomPanel: DalreraBottomPanel

    @BindView(R.id.maps_action_buttons)
    lateinit var mapActionButtons: MapActionButtons

    @BindView(R.id.search)
    lateinit var searchView: EditText

    /**
     * Holds the last ruleset configuration handed to the map view. It is rebuilt in onMapReady and
     * again on every onRulesetChanged.
     */
    var configuration: DalreRaMapView.g? = null

    lateinit var baseMapPresenter: AirspaceMapPresenter

    lateinit var djiAccountManager: UserAccountHelper

    lateinit var prefs: AppPreferences

    lateinit var uiEventBus: EventPublisher

    /**
     * Stays null until onMapReady. All uses go through a null check, so camera moves, status
     * queries and the authorization click do nothing before the map is ready.
     */
    var mapboxMap: MapboxMap? = null

    private var locationClient: c_2? = null

    /**
     * Set by startSearch and cleared only when showLocation moves the camera. A showLocation call
     * that arrives while no typed search is pending only updates the place name and leaves the
     * camera where it is.
     */
    private var searchPending = false

    private var flyZonesPanel: FlyZonesPanelFragment? = null

    /**
     * Views must be bound before setupViews touches the lateinit fields. handleIntent runs last,
     * so a launch through the authorization callback shows its dialog over a fully set-up screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_airspace_map)
        ButterKnife.bind(this)
        setupViews(savedInstanceState)
        Y().getMapAsync(this)
        baseMapPresenter.attachView(this)
        handleIntent(intent)
    }

    /**
     * Unregisters the listeners added in onMapReady and detaches the presenter before the activity
     * is destroyed.
     */
    override fun onDestroy() {
        mapboxMap?.a0(this)
        dalreraMapView.k0(mapListener)
        baseMapPresenter.unsubscribe()
        super.onDestroy()
    }

    /**
     * A callback URI delivered to a running instance goes through the same host check as one that
     * arrives at launch.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        dalreraMapView.O(outState)
    }


    override fun onLowMemory() {
        super.onLowMemory()
        dalreraMapView.L()
    }

    /**
     * The event bus subscription is held only while the activity is resumed, so map-mode and
     * move-to-location events sent while it is paused are not handled.
     */
    override fun onResume() {
        super.onResume()
        uiEventBus.subscribe(this)
        dalreraMapView.N()
    }

    override fun onPause() {
        dalreraMapView.M()
        uiEventBus.unsubscribe(this)
        super.onPause()
    }

    /**
     * Returns quietly if the panel fragment was not found in setupViews.
     */
    private fun showFlyZonesPanel() {
        val panel = flyZonesPanel ?: return
        supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.app_fade_in, R.anim.app_fade_out)
                .show(panel)
                .commit()
    }

    /**
     * The theme saved in preferences is applied first, then the listener is registered, then the
     * initial configuration enables the part107Rulesets.
     */
    override fun onMapReady(mapboxMap: MapboxMap) {
        this.mapboxMap = mapboxMap
        applyMapTheme()
        mapboxMap.a(this)
        dalreraMapView.d0(mapListener)
        configuration = DalreRaMapView.g(AdvisoriesView.part107Rulesets, null, true)
        dalreraMapView.f0(configuration)

    }

    @Subscribe
    fun onSwitchMapMode(@Suppress("UNUSED_PARAMETER") event: SwitchMapModeEvent) {
        toggleMapTheme()
    }

    @Subscribe
    fun onMoveToCurrentLocation(@Suppress("UNUSED_PARAMETER") event: MoveToCurrentLocationEvent) {
        requestCurrentLocation()
    }

    /**
     * Returns early if the map view has no map yet. If the current style matches the Satellite
     * theme, it switches to Standard and stores street mode as true; otherwise it switches to
     * Satellite and stores false. applyMapTheme reads that flag again on the next onMapReady.
     */
    private fun toggleMapTheme() {
        if (dalreraMapView.map == null) return
        if (dalreraMapView.map.A()?.p() == b_2.s(MappingService.DalreRaMapTheme.Satellite)) {
            dalreraMapView.mapTheme = MappingService.DalreRaMapTheme.Standard
            prefs.setStreetMode(true)
        } else {
            dalreraMapView.mapTheme = MappingService.DalreRaMapTheme.Satellite
            prefs.setStreetMode(false)
        }
    }

    /**
     * A null list returns early and leaves the button as it was. The query area is a polygon built
     * by AirspaceUtil from the camera target and the visible bounds. Both of these are null if the
     * map is not ready.
     */
    private fun updateAirspaceStatus(enabledRulesets: MutableList<DalreRaRuleset>?) {
        if (enabledRulesets == null) {
            return
        }
        val mapTarget = mapboxMap?.p()?.target
        val mapBounds = mapboxMap?.z()?.h()
        val dalreRaPolygon = DalreRaPolygon(AirspaceUtil.buildCoordinates(mapTarget, mapBounds))
        val rulesets = enabledRulesets.map { it.c() }
        // A failed query passes null, so the button's visibility follows whatever
        // AirspaceUtil.hasControlledAirspace returns for a missing status.
        b_2.g(dalreRaPolygon, rulesets,
                object : a_2<DalreRaAirspaceStatus>() {
                    override fun b(e: DalreRaException) {
                        updateAuthorizationButton(null)
                    }

                    override fun c(parsed: DalreRaAirspaceStatus?) {
                        updateAuthorizationButton(parsed)
                    }
                })
    }

    /**
     * INVISIBLE rather than GONE, so the button keeps its layout space and nearby views do not
     * shift when it toggles.
     */
    fun updateAuthorizationButton(airspaceStatus: DalreRaAirspaceStatus?) {
        if (AirspaceUtil.hasControlledAirspace(airspaceStatus)) {
            requestFlightAuthorization.visibility = View.VISIBLE
        } else {
            requestFlightAuthorization.visibility = View.INVISIBLE
        }
    }

    private fun applyMapTheme() {
        if (prefs.isStreetMode) {
            dalreraMapView.mapTheme = MappingService.DalreRaMapTheme.Standard
        } else {
            dalreraMapView.mapTheme = MappingService.DalreRaMapTheme.Satellite
        }
    }

    /**
     * Only URIs whose host equals the configured callback host are handled. A null intent, a
     * missing URI or any other host is ignored.
     */
    private fun handleIntent(intent: Intent?) {
        val data = intent?.data
        val authCallbackHost = resources.getString(R.string.dalrera_callback_url_host)

        if (data != null && data.host == authCallbackHost) {
                handleAuthorizationCallback(data)
        }

    }

    /**
     * Every field except the fourth starts as the "not available" text, and the fourth starts
     * empty. A missing or empty parameter marks the flight cancelled. A parsed empty array, such
     * as authorizations="[]", gives the no-authorization message. Exactly one entry is copied into
     * the result. Two or more entries are only logged, so the dialog shows the defaults. The
     * dialog is shown in every case.
     */
    private fun handleAuthorizationCallback(data: Uri) {

        val flightId = data.getQueryParameter("flight_id")
        Log.d(tag, "Dalrera flight id $flightId")
        val authorizations = data.getQueryParameter("authorizations")
        Log.d(tag, "Authorixation json $authorizations")

        val defaultString = baseContext.resources.getString(R.string.not_available)
        val result = DalreraAuthorizationResult(
                defaultString,
                defaultString,
                defaultString,
                "",
                defaultString
        )

        if (!TextUtils.isEmpty(authorizations)) {
            // Gson throws on malformed JSON, and nothing in this method catches the exception.
            val authorizationList = Gson().fromJson(authorizations, Array<DalreraAuthorization>::class.java)

            if (authorizationList.size == 0) {
                result.message = baseContext.resources.getString(R.string.no_authorization_returned)
                result.status = baseContext.resources.getString(R.string.flight_status_cancelled)
            } else if (authorizationList.size == 1) {
                // A null message becomes an empty string. Both statusMessage and status take the
                // same status value.
                authorizationList[0]!!.let {
                    result.authority = it.authority.name
                    result.statusMessage = it.status
                    result.description = it.description
                    result.message = it.message ?: ""
                    result.status = it.status
                }

            } else {
                for (msg: DalreraAuthorization? in authorizationList) {
                    Log.d(tag, "\n" +
                            " Authority : " + msg?.authority + " \n" +
                            " Description : " + msg?.description + " \n" +
                            " Status : " + msg?.status + " \n" +
                            " Message : " + msg?.message)
                }
            }

        } else {
            Log.d(tag, "No Authorizations returned")
            result.statusMessage = baseContext.resources.getString(R.string.flight_status_cancelled)
            result.message = baseContext.getString(R.string.authorization_was_cancelled)
            result.status = baseContext.resources.getString(R.string.flight_status_cancelled)
        }


        val defaultDialog = FlightAuthorizationResultFragment()
        defaultDialog.setAuthorizationResult(result)
        defaultDialog.show(supportFragmentManager, "")
    }

    private fun initMapView(savedInstanceState: Bundle?) {
        dalreraMapView.J(savedInstanceState)
        dalreraMapView.getMapAsync(this)
    }

    /**
     * Created lazily on the first location request and reused afterwards.
     */
    private fun createLocationClient() {
        locationClient = f.a(this)
    }

    @SuppressLint("MissingPermission")
    private fun requestCurrentLocation() {
        if (locationClient == null) {
            createLocationClient()
        }
        locationClient?.c(object : d_2<i> {

            override fun onFailure(exception: Exception) {
                // The failure is ignored
            }

            // A null result or a null location leaves the camera unchanged.
            override fun onSuccess(result: i?) {
                result?.f()?.let {
                    moveCameraToLocation(it)
                }
            }
        })
    }

    private fun moveCameraToLocation(location: Location) {
        // Always zooms to level 15, the same level moveCameraTo uses for search results.
        mapboxMap?.i(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 15.0))
    }

    private fun moveCameraTo(latLng: LatLng) {
        mapboxMap?.i(CameraUpdateFactory.newLatLngZoom(LatLng(latLng.b(), latLng.c()), 15.0))
    }

    private fun setupBackButton() {
        backButton.setOnClickListener { view -> onBackPressed() }
    }

    /**
     * Only the keyboard's search action is consumed. Any other action returns false so the
     * EditText keeps its default handling.
     */
    private fun setupSearch() {
        searchView.setOnEditorActionListener { _, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    startSearch(searchView.text.toString())
                    true
                }
                else -> false
            }
        }
    }

    private fun setupViews(savedInstanceState: Bundle?) {
        initMapView(savedInstanceState)
        setupBackButton()
        setupSearch()
        mapActionButtons.setupButtons()
        dalreraBottomPanel.setOnRulesetChangeListener(this)
        dalreraBottomPanel.setOnPadlockClickListener(this)
        // Uses the current camera target and converts it to the app's own LatLng type for the
        // presenter. Nothing happens if the map is not ready yet.
        requestFlightAuthorization.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val leaseLatLng = mapboxMap?.p()?.target
                leaseLatLng?.let { latLng ->
                    val link = baseMapPresenter.buildDalreraLink(baseContext, com.velladex.groundcontrol.api.entity.location.LatLng(latLng.b(), latLng.c()))
                    val dialog = FlightAuthorizationFragment()
                    dialog.setDalreraLink(link)
                    dialog.show(supportFragmentManager, "")
                }
            }
        })

        // The unchecked cast throws if the layout has no such fragment. onPadlockLocked then hides
        // the panel, so the screen starts with it hidden.
        flyZonesPanel = supportFragmentManager.findFragmentById(R.id.fly_zones_panel) as FlyZonesPanelFragment
        onPadlockLocked()
    }

    private fun startSearch(text: String) {
        searchPending = true
        baseMapPresenter.searchByAddress(baseContext, text)
    }

    /**
     * For example, a typed search for "Main St" sets searchPending. The first showLocation then
     * moves the camera to the result and clears the flag, and later calls only refresh the place
     * name.
     */
    override fun showLocation(locationInfo: LocationInfo) {
        if (searchPending) {
            moveCameraTo(LatLng(locationInfo.geometry.location.lat,
                    locationInfo.geometry.location.lng))
            searchPending = false
        }
        dalreraBottomPanel.showPlaceName(locationInfo.getShortAddress())
    }

    override fun showSearchFailure(message: String?) {
        if (message != null) {
            Log.d(tag, "Search location with $message")
        }
    }

    /**
     * The dialog appears only while a typed search is pending. The flag is not cleared here, so a
     * later showLocation would still move the camera.
     */
    override fun showErrorMessage(message: String?) {
        if (message != null) {
            Log.d(tag, "Search location with $message")
        }
        if (searchPending) {
            val errorText = getString(R.string.search_error)
            InfoDialogFragment().apply {
                setText(errorText)
                show(supportFragmentManager, "")
            }
        }
    }

    /**
     * Replaces the whole configuration each time, carrying only the rulesets and enabled flag of
     * this call.
     */
    override fun onRulesetChanged(rulesets: List<String>, enabled: Boolean) {
        configuration = DalreRaMapView.g(rulesets.toSet(), null, enabled)
        dalreraMapView.f0(configuration)
    }


    override fun Y(): DalreRaMapView {
        return dalreraMapView
    }

    override fun onAccountRequired() {
        val message = getString(R.string.please_login_with_dji_account)
        InfoDialogFragment().apply {
            setText(message)
            show(supportFragmentManager, "info_dialog")
        }
    }

    /**
     * On every camera stop, the panel gets the new target and the presenter starts a place lookup
     * for it, whose result returns through showLocation.
     */
    override fun onCameraIdle() {
        mapboxMap?.let {
            val latLng = it.p().target
            dalreraBottomPanel.onLocationChanged(latLng)
            baseMapPresenter.searchByLocation(baseContext, com.velladex.groundcontrol.api.entity.location.LatLng(latLng.b(), latLng.c()))
        }
    }

    /**
     * Sends live target updates only above zoom 8.5. For example, at zoom 8.0 the panel is not
     * updated, while at 9.0 it receives each target.
     */
    override fun onCameraMove() {
        mapboxMap?.let {
            if (it.p().zoom > 8.5) {
                val latLng = it.p().target
                dalreraBottomPanel.onLocationSelected(latLng)
            }
        }
    }

    /**
     * Also called once from setupViews, so the panel starts hidden.
     */
    override fun onPadlockLocked() {
        flyZonesPanel?.let { panel ->
            supportFragmentManager
                    .beginTransaction()
                    .setCustomAnimations(R.anim.app_fade_in, R.anim.app_fade_out)
                    .hide(panel)
                    .commit()
        }
    }

    override fun onLoginRequested() {
        djiAccountManager.showLocalDataInfo(baseContext, supportFragmentManager)
    }

    /**
     * Acts as a toggle: a hidden panel is shown, and a visible one is hidden again through
     * onPadlockLocked.
     */
    override fun onUnlockRequested() {
        flyZonesPanel?.let { panel ->
            if (panel.isHidden) {
                showFlyZonesPanel()
            } else {
                onPadlockLocked()
            }
        }
    }
}
