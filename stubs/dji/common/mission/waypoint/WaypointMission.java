// Stand-in for the DJI Mobile SDK: a V1 waypoint mission and its checks.
package dji.common.mission.waypoint;

import java.util.ArrayList;
import java.util.List;

import dji.common.error.DJIError;
import dji.sdk.sim.Sim;

public class WaypointMission {
    private final Builder b;

    private WaypointMission(Builder b) { this.b = b; }

    public List<Waypoint> getWaypointList() { return b.waypoints; }

    public int getWaypointCount() { return b.waypoints.size(); }

    public float getAutoFlightSpeed() { return b.autoSpeed; }

    public float getMaxFlightSpeed() { return b.maxSpeed; }

    public WaypointMissionFinishedAction getFinishedAction() { return b.finished; }

    public WaypointMissionHeadingMode getHeadingMode() { return b.heading; }

    public WaypointMissionFlightPathMode getFlightPathMode() { return b.path; }

    public boolean isGimbalPitchRotationEnabled() { return b.gimbalPitch; }

    public boolean isExitMissionOnRCSignalLostEnabled() { return b.exitOnSignalLost; }

    public DJIError checkParameters() {
        List<Waypoint> w = b.waypoints;
        if (w.size() < 2 || w.size() > 99) return new DJIError("A mission needs 2 to 99 waypoints");
        if (b.maxSpeed < 2 || b.maxSpeed > 15 || Math.abs(b.autoSpeed) > b.maxSpeed) return new DJIError("Flight speed out of range");
        for (int i = 0; i < w.size(); i++) {
            Waypoint p = w.get(i);
            if (p.altitude < -200 || p.altitude > 500) return new DJIError("Waypoint " + i + " altitude out of range");
            if (i > 0) {
                Waypoint q = w.get(i - 1);
                double d = Sim.distance(q.coordinate.getLatitude(), q.coordinate.getLongitude(), p.coordinate.getLatitude(), p.coordinate.getLongitude());
                if (d < 0.5 || d > 2000) return new DJIError("Waypoints " + (i - 1) + " and " + i + " are too close or too far apart");
            }
        }
        return null;
    }

    public static class Builder {
        private List<Waypoint> waypoints = new ArrayList<>();
        private float autoSpeed = 10, maxSpeed = 15;
        private WaypointMissionFinishedAction finished = WaypointMissionFinishedAction.NO_ACTION;
        private WaypointMissionHeadingMode heading = WaypointMissionHeadingMode.AUTO;
        private WaypointMissionFlightPathMode path = WaypointMissionFlightPathMode.NORMAL;
        private boolean gimbalPitch, exitOnSignalLost;

        public Builder waypointList(List<Waypoint> list) { waypoints = new ArrayList<>(list); return this; }

        /**
         * The count is ignored in this stub, so getWaypointCount always follows the list size; the
         * SDK's builder keeps the count it is given.
         */
        public Builder waypointCount(int count) { return this; }

        public Builder autoFlightSpeed(float speed) { autoSpeed = speed; return this; }

        public Builder maxFlightSpeed(float speed) { maxSpeed = speed; return this; }

        public Builder finishedAction(WaypointMissionFinishedAction action) { finished = action; return this; }

        public Builder headingMode(WaypointMissionHeadingMode mode) { heading = mode; return this; }

        public Builder flightPathMode(WaypointMissionFlightPathMode mode) { path = mode; return this; }

        public Builder setExitMissionOnRCSignalLostEnabled(boolean on) { exitOnSignalLost = on; return this; }

        public Builder setGimbalPitchRotationEnabled(boolean on) { gimbalPitch = on; return this; }

        public WaypointMission build() { return new WaypointMission(this); }
    }
}
