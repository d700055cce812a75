/*
 * Holds an ordered ring of map points for a polygon, where flagged points are midpoints halfway
 * between their neighbours and unflagged points are real vertices. insertMidpoints adds a flagged
 * point on each side of a real vertex. removePoint turns a real vertex back into the midpoint of
 * its new neighbours. The getters turn the ring into LatLng lists, and getClosedPath repeats the
 * first vertex so computeArea measures the closed shape. Neighbour lookups wrap at both ends, so
 * the first and last entries count as adjacent.
 */
package com.velladex.groundcontrol.util.polygon;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.velladex.groundcontrol.util.map.entity.Point;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PolygonPath {

    private List<Point> points = new LinkedList<>();

    public void addPoint(Point point) {
        points.add(point);
    }

    /**
     * Places midpoint halfway along the great circle from pointA to pointB; if either end has no
     * LatLng, the midpoint keeps its current position.
     */
    public void setMidpoint(Point pointA, Point pointB, Point midpoint) {

        LatLng latLngA = pointA.getLatLng();
        LatLng latLngB = pointB.getLatLng();

        if (latLngA != null && latLngB != null) {

            LatLng newMidpoint = SphericalUtil.interpolate(latLngA, latLngB, 0.5);
            midpoint.setLatLng(newMidpoint);

        }
    }

    /**
     * The path is closed first so the edge from the last point back to the start is counted;
     * SphericalUtil returns the area in square metres.
     */
    public Double computeArea() {
        return SphericalUtil.computeArea(getClosedPath());
    }

    /**
     * Turns a real vertex into a midpoint. For example, with [R0, M0, R1, M1, R2, M2], removing R1
     * flags it and drops M0 and M1, giving [R0, R1, R2, M2], then moves R1 halfway between R0 and
     * R2.
     */
    public void removePoint(Point point) {

        // If the point is already a midpoint...
        if (point.isFlagged()) {
            return;
        }

        Point midpoint;
        List<Point> neighbors = new ArrayList<>();
        int pointIndex = points.indexOf(point);

        // If the point is a starting point...
        if (pointIndex == 0) {
            // Flag the point as a midpoint and get its neighbors.
            midpoint = points.get(pointIndex);
            midpoint.setFlagged(true);
            neighbors.add(points.get(points.size() - 1));
            neighbors.add(points.get(1));
        }
        // Also if the point is the last index...
        else if (pointIndex == points.size() - 1) {
            midpoint = points.get(pointIndex);
            midpoint.setFlagged(true);
            neighbors.add(points.get(points.size() - 2));
            neighbors.add(points.get(0));
        }
        // Else if the point is not a starting point or the last index...
        else {
            midpoint = points.get(pointIndex);
            midpoint.setFlagged(true);
            neighbors.add(points.get(pointIndex - 1));
            neighbors.add(points.get(pointIndex + 1));
        }

        // The index is looked up again after this removal, because dropping the neighbour before
        // the point shifts the point one place left.
        points.removeAll(neighbors);

        pointIndex = points.indexOf(midpoint);

        Point neighborA;
        Point neighborB;

        if (pointIndex == 0) {
            neighborA = points.get(points.size() - 1);
            neighborB = points.get(1);
        }
        else if (pointIndex == points.size() - 1) {
            neighborA = points.get(points.size() - 2);
            neighborB = points.get(0);
        }
        else {
            neighborA = points.get(pointIndex - 1);
            neighborB = points.get(pointIndex + 1);
        }

        setMidpoint(neighborA, neighborB, midpoint);

    }

    /**
     * With [A, B, C] and B at index 1, midPointA is inserted at 1, giving [A, mAB, B, C], then
     * midPointB at 3, giving [A, mAB, B, mBC, C]. The second index is +2 because the first insert
     * pushed B one place right.
     */
    public void insertMidpoints(Point realPoint) {

        int pointIndex = points.indexOf(realPoint);
        Point pointA;
        Point pointB;

        if (pointIndex == 0) {
            pointA = points.get(points.size() - 1);
        }
        else {
            pointA = points.get(pointIndex - 1);
        }

        if (pointIndex == points.size() - 1) {
            pointB = points.get(0);
        }
        else {
            pointB = points.get(pointIndex + 1);
        }

        Point midPointA = new Point(true, null);
        Point midPointB = new Point(true, null);

        setMidpoint(pointA, realPoint, midPointA);
        setMidpoint(pointB, realPoint, midPointB);

        points.add(pointIndex, midPointA);
        points.add(pointIndex + 2, midPointB);
    }

    public List<LatLng> getLatLngs() {

        List<LatLng> latLngPoints = new ArrayList<>();

        for (Point point : points) {
            latLngPoints.add(point.getLatLng());
        }

        return latLngPoints;
    }

    public List<LatLng> getClosedPath() {
        List<LatLng> vertices = getLatLngs();

        if (vertices.isEmpty()) {
            return new ArrayList<>();
        }

        List<LatLng> closedPath = new ArrayList<>(vertices);
        closedPath.add(vertices.get(0)); // Repeat the starting point as the last point

        return closedPath;
    }

    public List<Point> getRealPoints() {

        List<Point> realPoints = new ArrayList<>();

        for (Point point : points) {
            if (!point.isFlagged()) {
                realPoints.add(point);
            }
        }

        return realPoints;
    }

    public List<LatLng> getRealLatLngs() {

        List<Point> realPoints = getRealPoints();
        List<LatLng> realLatLngs = new ArrayList<>();

        for (Point point : realPoints) {

            realLatLngs.add(point.getLatLng());
        }

        return realLatLngs;
    }

    /**
     * Returns the live list, so changes made by callers alter the ring directly.
     */
    public List<Point> getPoints() {
        return points;
    }

    public void setPoint(int index, Point newPoint) {
        points.set(index, newPoint);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it show
     * up here.
     */
    public void setPoints(List<Point> newPoints) {
        points = newPoints;
    }

}
