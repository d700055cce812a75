/*
 * Imports a CSV file of latitude and longitude rows as a grid flight plan and hands the result to
 * an attached ImportView. importPlan runs loadCsvPlan on the IO scheduler. loadCsvPlan parses rows
 * into placemarks, then buildFlightPlan calls validatePlan, which calls applyAltitude, before
 * filling the plan's points. Failures travel through the shared errorMessageId field rather than
 * the return value: importPlan clears it before each load, the background thread sets it, and the
 * main-thread callbacks read it. attachView must come before importPlan for results to reach a
 * view, and unsubscribe drops the view and disposes pending loads.
 */
package com.velladex.groundcontrol.ui.fragment.flightplan.csvimport

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.R
import com.velladex.groundcontrol.dji.flightPlan.WaypointFlightType
import com.velladex.groundcontrol.domain.entity.FlightPlan
import com.velladex.groundcontrol.domain.entity.Mission
import com.velladex.groundcontrol.domain.entity.Waypoint2
import com.velladex.groundcontrol.domain.entity.WaypointMission2
import com.velladex.groundcontrol.event.Subscriber
import com.velladex.groundcontrol.util.PlacemarkCoordinate
import com.velladex.groundcontrol.util.WaypointPlanSettings
import com.velladex.groundcontrol.util.map.entity.Point
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.concurrent.Callable

class CsvImportPresenter : Subscriber<ImportView> {
    /**
     * Resource id of the first failure found in the current import, or null while none has been
     * found; once it is set, the later steps stop and the subscriber shows this message instead of
     * a plan.
     */
    private var errorMessageId: Int? = null
    private var view: ImportView? = null
    private val disposables = CompositeDisposable()
    private val altitudeModeRelativeToGround = "relativeToGround"
    private val altitudeModeRelativeToSeaFloor = "relativeToSeaFloor"
    private val altitudeModeAbsolute = "absolute"
    private val maxAltitude = 457.0 // 1500 ft
    /**
     * Longest allowed distance in metres between two placemarks; a segment of exactly 1950 m still
     * passes validateSegment.
     */
    private val maxDistanceMeters = 1950

    /**
     * Fills the grid plan's boundary points from the placemarks, adding a midpoint between each placemark and the next one.
     */
    private fun fillGridPoints(flightPlan: FlightPlan, placemarks: List<PlacemarkCoordinate>) {
        // The first Point argument is false for placemark nodes and true for the computed
        // midpoints, so the list alternates between the two kinds.
        val nodeList = arrayListOf<Point>()

        placemarks.forEachIndexed { index, location ->
            location.location?.let { latLng ->
                nodeList.add(Point(false, latLng))

                if (index + 1 < placemarks.size) {
                    // A midpoint is added only when both this placemark and the next have a
                    // location; it sits half the great-circle distance along the heading toward
                    // the next point.
                    placemarks[index + 1].location?.let { nextLatLng ->
                        // add the midpoint to the next location
                        val mid =
                            SphericalUtil.computeOffset(
                                latLng,
                                SphericalUtil.computeDistanceBetween(latLng, nextLatLng) / 2.0,
                                SphericalUtil.computeHeading(latLng, nextLatLng)
                            )
                        nodeList.add(Point(true, mid))
                    }
                }
            }
        }

        if (nodeList.isNotEmpty()) {
            // The final node is dropped: for placemarks A, B, C the list A, mid(AB), B, mid(BC), C
            // ends as A, mid(AB), B, mid(BC).
            nodeList.removeAt(nodeList.size - 1)
        }

        flightPlan.boundaryPoints = nodeList
    }

    /**
     * Fills the waypoint plan with a waypoint, numbered by its position, for each placemark that has a location.
     */
    private fun fillWaypoints(
        flightPlan: WaypointMission2,
        placemarks: List<PlacemarkCoordinate>
    ) {
        val nodeList = arrayListOf<Waypoint2>()
        placemarks.forEachIndexed { index, location ->
            Waypoint2().apply {
                // The number comes from the placemark's index in the full list, so a placemark
                // without a location leaves a gap, e.g. numbers 1 and 3 when the second placemark
                // has none.
                wpNumber = index + 1
                location.location?.let {
                    this.location = it
                    nodeList.add(this)
                }
            }
        }

        flightPlan.waypoints = nodeList
    }

    /**
     * Returns the too-large error id when the two placemarks are more than maxDistanceMeters apart
     * on the sphere, otherwise null.
     */
    private fun validateSegment(location1: PlacemarkCoordinate, location2: PlacemarkCoordinate): Int? {
        val distanceMeters =
            SphericalUtil.computeDistanceBetween(location1.location, location2.location)

        if (distanceMeters > maxDistanceMeters) {
            return R.string.error_csv_waypoint_is_too_large
        }
        return null
    }

    /**
     * Records only the first problem in errorMessageId and returns early; applyAltitude runs only
     * for a plan that passes every check.
     */
    private fun validatePlan(
        waypointPlanSettings: WaypointPlanSettings
    ) {
        if (waypointPlanSettings.description == altitudeModeRelativeToSeaFloor
            || waypointPlanSettings.description == altitudeModeAbsolute
        ) {
            errorMessageId = R.string.error_altitude_is_not_supported
            return
        }

        // At least three placemarks are required; with two or fewer, the not-enough-coordinates
        // error is set and no distance is checked.
        if (waypointPlanSettings.placemarks.size > 2) {
            // every segment between consecutive placemarks
            for (i in 1 until waypointPlanSettings.placemarks.size) {
                val errorMsgId = validateSegment(waypointPlanSettings.placemarks[i], waypointPlanSettings.placemarks[i - 1])
                if (errorMsgId != null) {
                    errorMessageId = errorMsgId
                    return
                }
            }

            // closing segment from the first to the last placemark
            val errorMsgId = validateSegment(waypointPlanSettings.placemarks.first(), waypointPlanSettings.placemarks.last())
            // The closing segment from the last placemark back to the first must also fit within
            // maxDistanceMeters.
            if (errorMsgId != null) {
                errorMessageId = errorMsgId
                return
            }
            applyAltitude(waypointPlanSettings)
        } else {
            errorMessageId = R.string.error_not_enough_coordinates
        }
    }

    /**
     * "/sdcard/plans/field.csv" gives "field.csv", keeping the extension; a path without any slash
     * gives "Untitled.csv".
     */
    private fun extractFileName(csvFileLocation: String): String {
        val lastSlashIndex: Int = csvFileLocation.lastIndexOf('/')
        return if (lastSlashIndex != -1) {
            csvFileLocation.substring(lastSlashIndex + 1)
        } else {
            "Untitled.csv"
        }
    }

    private fun buildFlightPlan(
        waypointPlanSettings: WaypointPlanSettings
    ): Mission? {

        // validatePlan reports failure only through errorMessageId, which each branch checks right
        // after creating its plan object.
        validatePlan(waypointPlanSettings)

        val flightPlan = when (waypointPlanSettings.type) {
            WaypointFlightType.WAYPOINT -> {
                WaypointMission2().apply {
                    waypointSource = waypointPlanSettings
                    type = WaypointFlightType.WAYPOINT.typeName

                    if (errorMessageId != null) {
                        // This is a non-local return: buildFlightPlan itself returns null, and the
                        // partly built object is discarded.
                        return null
                    }

                    fillWaypoints(this, waypointPlanSettings.placemarks)
                }
            }
            WaypointFlightType.GRID -> {
                FlightPlan().apply {
                    waypointSource = waypointPlanSettings
                    type = WaypointFlightType.GRID.typeName

                    if (errorMessageId != null) {
                        return null
                    }

                    fillGridPoints(this, waypointPlanSettings.placemarks)
                }
            }
        }

        flightPlan.apply {
            missionName = waypointPlanSettings.name
            isDownloaded = true
        }

        return flightPlan
    }

    private fun loadCsvPlan(csvFileLocation: String): Mission? {
        // Every CSV import is a ground-relative GRID plan at 100 m; that altitude is copied into
        // each placemark and later read back by applyAltitude.
        val waypointPlanSettings = WaypointPlanSettings()
        waypointPlanSettings.name = extractFileName(csvFileLocation)
        waypointPlanSettings.description = altitudeModeRelativeToGround
        waypointPlanSettings.altitude = 100.0
        waypointPlanSettings.type = WaypointFlightType.GRID

        val file = File(csvFileLocation)
        // A missing or unreadable file throws here, and the exception reaches the error consumer
        // in importPlan.
        val fileInputStream = FileInputStream(file)

        val coordinates = arrayListOf<PlacemarkCoordinate>()

        val reader = BufferedReader(InputStreamReader(fileInputStream))

        // The header is split on commas and lowercased, so column order and case are free but
        // surrounding spaces are not trimmed; an empty file gives a null header and the format
        // error.
        val header = reader.readLine()?.split(",")?.map { it.lowercase() }
        val latitudeIndex = header?.indexOf("latitude")
        val longitudeIndex = header?.indexOf("longitude")
        if (longitudeIndex == null || longitudeIndex == -1 || latitudeIndex == null || latitudeIndex == -1) {
            errorMessageId = R.string.error_csv_file_invalid_format
            return null
        }

        var line: String? = reader.readLine()
        while (line != null) {
            val values = line.split(",")
            // A row too short to hold either column fails the whole import rather than being
            // skipped.
            if (values.size <= latitudeIndex || values.size <= longitudeIndex) {
                errorMessageId = R.string.error_csv_file_invalid_format
                return null
            }

            // A value that does not parse as a number also ends the import with the format error.
            val latitude = try {
                values[latitudeIndex].toDouble()
            } catch (e: Exception) {
                errorMessageId = R.string.error_csv_file_invalid_format
                return null
            }

            val longitude = try {
                values[longitudeIndex].toDouble()
            } catch (e: Exception) {
                errorMessageId = R.string.error_csv_file_invalid_format
                return null
            }

            try {
                coordinates.add(
                    PlacemarkCoordinate(
                        LatLng(latitude, longitude),
                        waypointPlanSettings.altitude
                    )
                )
            } catch (e: Exception) {
                errorMessageId = R.string.error_csv_file_invalid_format
                return null
            }
            line = reader.readLine()
        }
        waypointPlanSettings.placemarks = coordinates

        return when (val plan = buildFlightPlan(
            waypointPlanSettings,
        )) {
            // This is a fallback: if no reason was recorded, a null plan still gets the generic
            // format error.
            null -> {
                if (errorMessageId != null) {
                    null
                } else {
                    errorMessageId = R.string.error_csv_file_invalid_format
                    null
                }
            }
            else -> plan
        }
    }

    /**
     * A ground-relative plan takes its altitude from the first placemark: 600 becomes 457, 0
     * becomes 457, and 100 stays 100.
     */
    private fun applyAltitude(waypointPlanSettings: WaypointPlanSettings) {
        if (waypointPlanSettings.description == altitudeModeRelativeToGround) {
            if (waypointPlanSettings.placemarks.isNotEmpty()) {
                val desiredAltitude = waypointPlanSettings.placemarks.first().altitude
                if (desiredAltitude > maxAltitude) {
                    waypointPlanSettings.altitude = maxAltitude
                } else if (desiredAltitude == 0.0) {
                    waypointPlanSettings.altitude = maxAltitude
                } else {
                    waypointPlanSettings.altitude = desiredAltitude
                }
            }
        } else {
            // Any other altitude mode gets 0.
            waypointPlanSettings.altitude = 0.0
        }
    }

    fun importPlan(context: Context, csvFileLocation: String?) {
        if (csvFileLocation != null) {
            // Cleared so that an error left over from an earlier import is not reported for this
            // one.
            errorMessageId = null
            val disposable =
                Single
                    .fromCallable(Callable { loadCsvPlan(csvFileLocation) })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<Mission?> {
                            override fun accept(loadedMission: Mission?) {
                                // The error is checked first because loadCsvPlan returns null when
                                // a reason is set, and the message takes priority over any plan.
                                errorMessageId?.let {
                                    view?.onError(context.getString(it))
                                    return
                                }

                                loadedMission?.let { view?.onPlanLoaded(it) }
                            }
                    }, object : Consumer<Throwable> {
                        override fun accept(t: Throwable?) {
                            // A recorded reason wins over the exception's own message, which may
                            // itself be null.
                            errorMessageId?.let {
                                view?.onError(context.getString(it))
                                return
                            }

                            view?.onError(t?.message)
                        }
                    })

            // Kept so that unsubscribe can dispose an import that is still running, before it
            // calls back into a detached view.
            disposables.add(disposable)
        }
    }

    override fun attachView(view: ImportView) {
        this.view = view
    }

    override fun unsubscribe() {
        view = null
        disposables.clear()
    }
}
