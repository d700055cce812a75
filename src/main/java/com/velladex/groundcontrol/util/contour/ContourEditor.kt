package com.velladex.groundcontrol.util.contour

import com.dalrera.airmapsdk.models.Coordinate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil
import com.velladex.groundcontrol.application.GroundControlApplication
import com.velladex.groundcontrol.util.polygon.PolygonPath
import com.velladex.groundcontrol.util.map.entity.Point
import kotlin.math.abs
import kotlin.math.sqrt

open class ContourEditor {

    private var worker:PolygonPath = PolygonPath()

    init {
        GroundControlApplication.graph.inject(this)
    }


    /**
     * Adds a new point to the contour.
     * Also adds its neighboring midpoints.
     *
     * @param point to be added/set
     */
    fun addPoint(point:Point) {
        worker.insertMidpoints(point)
    }

    /**
     * remove list of all points.
     */
    fun reset() {
        // This discards every point, including midpoints.
        worker = PolygonPath()
    }

    /**
     * Removes a certain point from the contour
     */
    fun removePoint(point:Point) {
        worker.removePoint(point)
    }

    fun addSurroundingPoints(position:LatLng) {

        // OUTER BOUNDS
        val squareSideLeth = 100.0
        val boundsBuilder = LatLngBounds.Builder()
        boundsBuilder.include(position)
        val bounds = boundsBuilder.build()
        // An offset of 100·√2 m on the 45° diagonal moves about 100 m north and 100 m east.
        // Together with the 225° offset this gives a square about 200 m wide centred on position.
        val northEast = SphericalUtil.computeOffset(bounds.northeast, squareSideLeth * sqrt(2.0), 45.0)
        val southWest = SphericalUtil.computeOffset(bounds.southwest, squareSideLeth * sqrt(2.0), 225.0)
        boundsBuilder.include(northEast)
        boundsBuilder.include(southWest)

        val largerBounds = boundsBuilder.build()

        val corner1Coordinate = LatLng(largerBounds.northeast.latitude, largerBounds.northeast.longitude)
        // Each edge midpoint takes position's latitude or longitude, so it sits halfway along its
        // edge.
        val middle1Coordinate = LatLng(position.latitude, largerBounds.northeast.longitude)

        val corner2Coordinate = LatLng(largerBounds.southwest.latitude, largerBounds.northeast.longitude)
        val middle2Coordinate = LatLng(largerBounds.southwest.latitude, position.longitude)

        val corner3Coordinate = LatLng(largerBounds.southwest.latitude, largerBounds.southwest.longitude)
        val middle3Coordinate = LatLng(position.latitude, largerBounds.southwest.longitude)

        val corner4Coordinate = LatLng(largerBounds.northeast.latitude, largerBounds.southwest.longitude)
        val middle4Coordinate = LatLng(largerBounds.northeast.latitude, position.longitude)

        val corner1 = Point(false, corner1Coordinate)
        val middle1 = Point(true, middle1Coordinate)
        val corner2 = Point(false, corner2Coordinate)
        val middle2 = Point(true, middle2Coordinate)
        val corner3 = Point(false, corner3Coordinate)
        val middle3 = Point(true, middle3Coordinate)
        val corner4 = Point(false, corner4Coordinate)
        val middle4 = Point(true, middle4Coordinate)

        // Points are added clockwise from the north-east corner, alternating corner and edge
        // midpoint. The midpoint logic in onMarkerMoved relies on this alternation.
        worker.addPoint(corner1)
        worker.addPoint(middle1)
        worker.addPoint(corner2)
        worker.addPoint(middle2)
        worker.addPoint(corner3)
        worker.addPoint(middle3)
        worker.addPoint(corner4)
        worker.addPoint(middle4)
    }

    /**
     * @return list of all contour points.
     */
    val points:List<Point>
        get() = worker.points

    /**
     * @return measure of contour.
     */
    fun computeMeasure():Float {
        // The area is narrowed to Float, so precision may be lost.
        return worker.computeArea().toFloat()
    }

    /**
     * @return Coordinate path for mission to follow
     */
    fun getCoordinates(): List<Coordinate>{
        val contourCoords = worker.latLngs
        val coordinates = mutableListOf<Coordinate>()
        for (pos in contourCoords) {
            coordinates.add(Coordinate(pos.latitude, pos.longitude))
        }
        return coordinates
    }

    /**
     * @return the number of real (non-midpoint) points of the contour
     */
    val pointCount: Int
        get() = worker.realPoints.size

    /**
     * Return the positions of the points that are not midpoint (plus) markers.
     *
     * @return A list of the positions of the non-midpoint markers
     */
    val notPlusMarkerLatLngs: List<LatLng>
        get() = worker.realLatLngs

    /**
     * Return all the points of the contour (markers and midpoints)
     *
     * @return A list of all point on the contour
     */
    fun getContourLatLngs(): List<LatLng> {
        return worker.latLngs
    }

    /**
     * Sets a new list of points for the contour
     */
    fun setPoints(newPoints: List<Point>) {
        worker.setPoints(newPoints)
    }

    /**
     * The core function to the magic behind the whole contour generation. when called
     * its causes an elastic-type movement of the contour. Both neighboring midpoints
     * also moves in respect to the position and movement of the marker.
     *
     * @param marker associated with the movement to the contour.
     */
    fun onMarkerMoved(marker: Marker) {
        // A marker without a Point tag, or whose point is not in the contour, is ignored.
        val point = marker.tag as Point? ?: return
        val realPoints: List<Point> = worker.points
        // This list holds midpoints too, so the index matches positions in worker.points.
        val index = realPoints.indexOf(point)
        if (index == -1) return

        // Set new value to point
        point.latLng = marker.position
        worker.setPoint(index, point)
        marker.tag = point

        // Recalculate midpoints
        if (!point.isFlagged)
        {
            val pointsSize = realPoints.size
            // Neighbours to the left, wrapping around the start of the list
            var point1: Point
            var point2: Point
            if (index < 2)
            {
                // Wraps backwards past the start of the list. With 8 points, index 0 takes 6 and
                // 7, and index 1 takes 7 and 0.
                point1 = realPoints[index - 2 + pointsSize]
                point2 = if (index == 0)
                    realPoints[pointsSize - 1]
                else
                    realPoints[index - 1]

            }
            else
            {
                point1 = realPoints[index - 2]
                point2 = realPoints[index - 1]
            }

            // Neighbours to the right, wrapping around the end of the list
            val point3: Point
            val point4: Point
            // Only the last two indices need wrapping here. This assumes at least three points so
            // the non-wrapping branches stay in range.
            if (index > pointsSize - 3)
            {
                // Wraps forwards past the end of the list. With 8 points, index 7 takes 1 and 0,
                // and index 6 takes 0 and 7.
                point3 = realPoints[abs(pointsSize - (index + 2))]
                point4 = if (index == pointsSize - 1)
                    realPoints[0]
                else
                    realPoints[index + 1]

            }
            else
            {
                point3 = realPoints[index + 2]
                point4 = realPoints[index + 1]
            }

            // Set the new midpoints
            worker.setMidpoint(point, point1, point2)
            worker.setMidpoint(point, point3, point4)
        }
    }
}
