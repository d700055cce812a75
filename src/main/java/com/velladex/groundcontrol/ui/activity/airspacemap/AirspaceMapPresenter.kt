/*
 * Presenter for the airspace map screen. It looks up a place by coordinates or by typed address
 * through AuthRepository and shows the result on the attached AirspaceView. It also builds a link
 * that carries a flight request for a chosen point. Searches run on the io scheduler and deliver
 * on the main thread, and each subscription is kept in a CompositeDisposable. attachView must be
 * called before results can show.
 */
package com.velladex.groundcontrol.ui.activity.airspacemap

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.api.entity.location.LatLng
import com.velladex.groundcontrol.api.entity.location.LocationResponse
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.auth.AuthRepository
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.ui.activity.airspacemap.auth.Geometry
import com.velladex.groundcontrol.ui.activity.airspacemap.auth.GeometryGeoJson
import com.velladex.groundcontrol.util.AppInfoHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AirspaceMapPresenter : Subscriber<AirspaceView> {

  /**
   * Log tag taken from the class's simple name.
   */
  private val TAG = AirspaceMapPresenter::class.java.simpleName

  @Inject lateinit var apiUserRepository: AuthRepository

  /**
   * Only this exact status counts as success in handleLocationResponse.
   */
  private val OK_STATUS: String = "OK"

  /**
   * Every callback goes through view?., so after unsubscribe clears this field, late results are
   * dropped.
   */
  private var view: AirspaceView? = null

  init {
    // Injection happens at construction, so apiUserRepository is set before any search can use it.
    GroundControlApplication.graph.inject(this)
  }

  private fun buildCallbackUrl(context: Context): String {
    val callbackUrlScheme = context.resources.getString(R.string.dalrera_callback_url_scheme)
    val callbackUrlHost = context.resources.getString(R.string.dalrera_callback_url_host)
    return "$callbackUrlScheme://$callbackUrlHost"
  }

  /**
   * Builds the https flight-creation URL for one point, carrying its geometry as GeoJSON, a fixed
   * ruleset and altitude, and the app's callback address.
   */
  private fun buildFlightUrl(context: Context, location: LatLng): String {

    // GeoJSON puts longitude first: lat 40.0 and lng -75.0 give [-75.0, 40.0].
    val geoJsonStr = Gson().toJson(Geometry(GeometryGeoJson("Point", arrayOf(location.lng, location.lat))))

    // Uri.Builder percent-encodes each query value, so the JSON's braces and quotes arrive
    // encoded.
    val builder = Uri.Builder()

    val flightUrl = builder.scheme("https")
        .authority("app.dalrera.io")
        .appendPath("create_flight")
        .appendPath("v1")
        .appendQueryParameter("geometry", geoJsonStr)
        .appendQueryParameter("ruleset_ids", "usa_part_107")
        .appendQueryParameter("altitude", "30.48") // 100 feet ~= 30.48 m
        .appendQueryParameter("callback_url", buildCallbackUrl(context))
        .build().toString()

    return flightUrl
  }

  /**
   * Called in the success consumer after observeOn, so it always runs on the main thread.
   */
  private fun handleLocationResponse(locationResponse: LocationResponse) {
    if (locationResponse.status == OK_STATUS) {
      // The first result with all info wins, and otherwise the first result is shown. Any status
      // other than OK shows the error message instead.
      locationResponse.results.forEach {
        if (it.hasAllInfo()) {
          view?.showLocation(it)
          return
        }
      }
      view?.showLocation(locationResponse.results[0])
      return
    }
    view?.showErrorMessage(locationResponse.errorMessage)
  }

  /**
   * Wraps the flight URL in an outer link: the fixed parameters name the target apps, a fallback
   * page and campaign tags, and the flight URL rides in link.
   */
  fun buildDalreraLink(context: Context, location: LatLng): String {
    val flightUrl = buildFlightUrl(context, location)
    val builder = Uri.Builder()
    // appendQueryParameter encodes the whole flight URL, so it travels as a single link value.
    val url = builder.scheme("https")
        .authority("xjy5t.app.goo.gl")
        .appendQueryParameter("apn", "com.dalrera.dalrera")
        .appendQueryParameter("isi", "YOUR_APP_STORE_ID")
        .appendQueryParameter("ibi", "com.dalrera.DalreRa")
        .appendQueryParameter("efr", "1")
        .appendQueryParameter("ofl", "https://www.dalrera.com/airspace-authorization/")
        .appendQueryParameter("utm_source", "partner")
        .appendQueryParameter("utm_medium", "deeplink")
        .appendQueryParameter("utm_campaign", "laanc")
        .appendQueryParameter("utm_content", "com.velladex.groundcontrol")
        .appendQueryParameter("link", flightUrl)
        .build().toString()

    return url
  }

  /**
   * Holds every running search so that unsubscribe can cancel them together.
   */
  private val disposables = CompositeDisposable()

  fun searchByLocation(context: Context, latLng: LatLng) {
    // Latitude goes first here: lat 40.0 and lng -75.0 become "40.0, -75.0".
    val location = latLng.lat.toString() + ", " + latLng.lng
    // The key and the app signature hash are read again on every call and sent with the package
    // name.
    val apiKey = context.getString(R.string.google_map_api_key)
    val appId = AppInfoHelper.getAppSignatureHash(context, "com.velladex.groundcontrol")

    // Errors also arrive on the main thread and go to showSearchFailure with the throwable's
    // message, which may be null.
    val searchByLocationDisposable = apiUserRepository
        .searchPlaceByLocation(location, apiKey, "com.velladex.groundcontrol", appId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Consumer { handleLocationResponse(it) },
            Consumer {
              Log.d(TAG, "searchPlace by location with error " + it?.message)
              view?.showSearchFailure(it?.message)

            })
    // Added so that a search still running at unsubscribe is disposed and its result never
    // delivered.
    disposables.add(searchByLocationDisposable)
  }

  fun searchByAddress(context: Context, address: String) {
    // Blank or whitespace-only input makes no request, and any other address is sent untrimmed.
    if (TextUtils.isEmpty(address.trim()))
      return

    val apiKey = context.getString(R.string.google_map_api_key)
    val appId = AppInfoHelper.getAppSignatureHash(context, "com.velladex.groundcontrol")

    val searchAddressDisposable = apiUserRepository
        .searchPlaceByAddress(address, apiKey, "com.velladex.groundcontrol", appId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            Consumer { handleLocationResponse(it) },
            Consumer {
              Log.d(TAG, "searchPlace by address with error " + it?.message)
              view?.showSearchFailure(it?.message)
            })
    disposables.add(searchAddressDisposable)
  }

  /**
   * Replaces any view attached before; results go to whichever view is set when they arrive.
   */
  override fun attachView(view: AirspaceView) {
    this.view = view
  }

  override fun unsubscribe() {
    // The view is detached here so later responses cannot reach it.
    view = null
    // clear disposes the pending searches but, unlike dispose, leaves the container open, so
    // searches started after a later attachView still work.
    disposables.clear()
  }
}
