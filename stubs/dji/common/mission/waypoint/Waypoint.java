// Stand-in for the DJI Mobile SDK: one waypoint of a V1 mission.
package dji.common.mission.waypoint;

import java.util.ArrayList;
import java.util.List;

import dji.common.model.LocationCoordinate2D;

public class Waypoint {
    public LocationCoordinate2D coordinate;
    public float altitude, gimbalPitch, speed, cornerRadiusInMeters = 0.2f, shootPhotoTimeInterval, shootPhotoDistanceInterval;
    public int heading, actionRepeatTimes = 1, actionTimeoutInSeconds = 60;
    public WaypointTurnMode turnMode = WaypointTurnMode.CLOCKWISE;
    public List<WaypointAction> waypointActions = new ArrayList<>();

    public Waypoint(double latitude, double longitude, float altitude) {
        coordinate = new LocationCoordinate2D(latitude, longitude);
        this.altitude = altitude;
    }

    public boolean addAction(WaypointAction action) { return waypointActions.size() < 15 && waypointActions.add(action); }
}
