/*
 * Base class for presenters that show a mission of type T on a Google map and handle its
 * waypoints, route, tracking, timer, coverage and imagery views and confirmation dialogs.
 * Subclasses implement almost all of it. The one concrete method, fitCameraToPoints, frames the
 * camera on a list of points. When the list is empty it centres on the entity instead. Otherwise
 * it moves the camera twice: once to measure the fitted region, then again with bounds widened to
 * the left.
 */
package com.velladex.groundcontrol.manager.flightplan

import android.content.Context
import android.view.View
import android.widget.Chronometer
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.dalrera.airmapsdk.models.Coordinate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ui.IconGenerator
import com.velladex.groundcontrol.AppMapWidget
import com.velladex.groundcontrol.dji.MissionWaypointUpdateEvent
import com.velladex.groundcontrol.domain.entity.Mission
import dji.common.flightcontroller.LocationCoordinate3D

abstract class FlightPlanPresenter<T : Mission>(context: Context) {

    init {
        IconGenerator(context)
    }

    abstract fun reset()

    abstract fun initialize(activity: AppCompatActivity, googleMap: GoogleMap)

    abstract fun refresh()

    abstract fun addWaypoint(point: LatLng, googleMap: GoogleMap)

    abstract fun showRoute(googleMap: GoogleMap)

    abstract fun stopTracking()

    abstract fun handleAircraftState(acState: MissionWaypointUpdateEvent)

    /**
     * Stays null until assigned; while null, fitCameraToPoints with an empty point list leaves the
     * camera where it is.
     */
    var entity: T? = null

    /**
     * This T is the method's own type parameter, separate from the class's T, so intent may be of
     * any type.
     */
    abstract fun <T> bindEntity(intent: T, googleMap: GoogleMap)

    abstract fun bindWidget(activity: AppCompatActivity, widget: AppMapWidget, googleMap: GoogleMap)

    abstract fun bindContainers(coverageContainer: View, imageryContainer: View)

    abstract fun recordPhoto(fileName: String, googleMap: GoogleMap?, droneLocation: LocationCoordinate3D?): Boolean

    abstract fun bindCoverageView(coverageView: TextView)

    abstract fun bindImageryView(imageryView: TextView)

    abstract fun resume()

    abstract fun updateTimer(chronometer: Chronometer, isExecuting: Boolean, progress: Int)

    abstract fun dismiss()

    open fun fitCameraToPoints(googleMap: GoogleMap?, latLngPoints: List<LatLng>, padding: Int) {
        val builder = LatLngBounds.builder()
        val halfScreenBuilder = LatLngBounds.builder()
        // Records whether any point was included, because building LatLngBounds from no points
        // fails.
        var isEmpty = true

        for (latLng in latLngPoints) {
            builder.include(latLng)
            halfScreenBuilder.include(latLng)
            isEmpty = false
        }

        if (isEmpty) {
            entity?.centerLocation?.also { latLng ->
                googleMap?.apply {
                    moveCamera(CameraUpdateFactory.newLatLng(latLng))
                }
            }
        } else {
            googleMap?.apply {
                // The first move uses zero padding so that the projection read next reflects the
                // bare fit of the points.
                moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 0))

                val visibleRegion = projection.visibleRegion
                var farLeft = visibleRegion.farLeft
                val farRight = visibleRegion.farRight
                // The heading runs from the far-right corner toward the far-left one, so
                // offsetting along it pushes further left along the top edge.
                val heading = SphericalUtil.computeHeading(farRight, farLeft)
                var distance = SphericalUtil.computeDistanceBetween(farLeft, farRight)

                // Example: a top edge 1000 m wide gives 400 m, so the far-left corner moves 400 m
                // further out.
                distance /= 2.5

                // Extend the bounds past the left edge of the fitted region
                farLeft = SphericalUtil.computeOffset(farLeft, distance, heading)

                // The builder already holds every point, so adding the moved corner widens the
                // bounds and leaves the points in the right part of the view.
                halfScreenBuilder.include(farLeft)

                // The caller's padding is applied only on this final move.
                moveCamera(CameraUpdateFactory.newLatLngBounds(halfScreenBuilder.build(), padding))
            }
        }
    }

    abstract fun getCoordinates(): List<Coordinate>

    abstract fun drawOnMap(googleMap: GoogleMap)

    abstract fun updateOnMap(googleMap: GoogleMap)

    abstract fun isAnyPointFartherThan(homeLocation: LatLng, maxDistance: Int): Boolean

    abstract fun clearMarkers(googleMap: GoogleMap)

    abstract fun setSelected(isSelected: Boolean)

    abstract fun setMapVisible(googleMap: GoogleMap, isVisible: Boolean)

    abstract fun setMapInteractive(googleMap: GoogleMap, isInteractive: Boolean)

    abstract fun showConfirmation(activity: FragmentActivity, action: () -> Unit)

    abstract fun attachTo(activity: AppCompatActivity, googleMap: GoogleMap)

    abstract fun getPlanName(): String

    abstract fun isNewPlan(): Boolean

    abstract fun dispose()
}
