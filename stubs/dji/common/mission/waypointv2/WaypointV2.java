// Stand-in for the DJI Mobile SDK: one waypoint of a V2 mission.
package dji.common.mission.waypointv2;

import dji.common.model.LocationCoordinate2D;
import dji.common.mission.waypointv2.WaypointV2MissionTypes.WaypointV2FlightPathMode;
import dji.common.mission.waypointv2.WaypointV2MissionTypes.WaypointV2HeadingMode;
import dji.common.mission.waypointv2.WaypointV2MissionTypes.WaypointV2TurnMode;

public class WaypointV2 {
    private LocationCoordinate2D coordinate;
    private float altitude, heading, autoFlightSpeed, maxFlightSpeed;
    private WaypointV2HeadingMode headingMode = WaypointV2HeadingMode.AUTO;
    private WaypointV2FlightPathMode flightPathMode = WaypointV2FlightPathMode.GOTO_POINT_STRAIGHT_LINE_AND_STOP;
    private WaypointV2TurnMode turnMode = WaypointV2TurnMode.CLOCKWISE;

    public LocationCoordinate2D getCoordinate() { return coordinate; }

    public float getAltitude() { return altitude; }

    public float getHeading() { return heading; }

    public float getAutoFlightSpeed() { return autoFlightSpeed; }

    public float getMaxFlightSpeed() { return maxFlightSpeed; }

    public WaypointV2HeadingMode getHeadingMode() { return headingMode; }

    public WaypointV2FlightPathMode getFlightPathMode() { return flightPathMode; }

    public WaypointV2TurnMode getTurnMode() { return turnMode; }

    public static class Builder {
        private final WaypointV2 w = new WaypointV2();

        public Builder setCoordinate(LocationCoordinate2D c) { w.coordinate = c; return this; }

        public Builder setAltitude(double a) { w.altitude = (float) a; return this; }

        public Builder setAltitude(float a) { w.altitude = a; return this; }

        public Builder setHeading(float h) { w.heading = h; return this; }

        public Builder setHeadingMode(WaypointV2HeadingMode m) { w.headingMode = m; return this; }

        public Builder setFlightPathMode(WaypointV2FlightPathMode m) { w.flightPathMode = m; return this; }

        public Builder setTurnMode(WaypointV2TurnMode m) { w.turnMode = m; return this; }

        public Builder setAutoFlightSpeed(float s) { w.autoFlightSpeed = s; return this; }

        public Builder setMaxFlightSpeed(float s) { w.maxFlightSpeed = s; return this; }

        public WaypointV2 build() { return w; }
    }
}
